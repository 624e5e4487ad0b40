/*
 * Drives RacingReplayer through downloading and playing a race file served by ContentServer. Every
 * PlaybackState change and the time of each boat packet go into synchronized lists, because the
 * replayer reports from its own timer thread while the test reads them. Each test loads a file,
 * waits for Ready, then starts, pauses, resumes, restarts, stops or changes playbackSpeed, and
 * checks playbackTime and the packets delivered. Together the expected state sequence, the
 * wall-clock match and the rule that no boat packet arrives after playbackTime pin down the
 * replayer's timing.
 */
package com.seldelix.acplus.custom_classes;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.RacingReplayer.PlaybackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RacingReplayerTest {
    private final List<PlaybackState> states = Collections.synchronizedList(new ArrayList<PlaybackState>());
    private final List<Double> boatTimes = Collections.synchronizedList(new ArrayList<Double>());
    /**
     * Records the packets other than boat packets; only course entries include the tag, which
     * checks that the replayer's own tag, Replay, is passed through.
     */
    private final List<String> others = Collections.synchronizedList(new ArrayList<String>());

    private final RacingDataListener listener = new RacingDataListener() {
        public void boatData(String tag, BoatPacket packet) {
            boatTimes.add(packet.time);
        }

        public void courseInfoData(String tag, CourseInfoPacket packet) {
            others.add(tag + " course " + packet.RID);
        }

        public void roundingMarkData(String tag, RoundingMarkPacket packet) {
            others.add("mark " + packet.markID);
        }

        public void buoyData(String tag, BuoyPacket packet) {
            others.add("buoy");
        }

        public void penaltyData(String tag, PenaltyPacket packet) {
        }

        public void audioPacket(String tag, AudioPacket packet) {
        }

        public void warpboxHeartbeat(String tag) {
        }

        public void serverHeartbeat(String tag) {
        }
    };

    @Test
    public void replayDownloadsThenPlaysPausesAndResumes() throws Exception {
        TestSupport.startServers();
        Context context = RuntimeEnvironment.getApplication();
        AndroidNetworking.initialize(context);
        // states::add is the state callback, so every transition lands in states in order, from
        // Loading onward.
        RacingReplayer replayer = new RacingReplayer("Replay", states::add, listener);
        replayer.loadReplayData(context, "http://config.example/mobile/SampleRace.bin");
        await(() -> states.contains(PlaybackState.Ready));

        replayer.startReplayData();
        // It starts ten seconds before the first rounding (the start at 13:00:01) with the buoys
        // and each boat's first position.
        assertEquals("Replay course 1", others.get(0));
        await(() -> boatTimes.size() >= 8);
        assertTrue(others.contains("buoy"));
        assertEquals(46790.0, boatTimes.get(0), 0);

        replayer.pauseReplayData();
        // The 100 ms wait lets any tick already under way finish; after that, 1.2 s of pause must
        // add neither packets nor playback time.
        Thread.sleep(100);
        int paused = boatTimes.size();
        double pausedAt = replayer.playbackTime;
        Thread.sleep(1200);
        assertEquals(paused, boatTimes.size());
        assertEquals(pausedAt, replayer.playbackTime, 0);

        // The clock is read just before unpausing, so the comparison below covers only the resumed
        // stretch.
        long resumed = System.currentTimeMillis();
        replayer.unpauseReplayData();
        await(() -> boatTimes.size() > paused + 8);
        replayer.stopReplayData();
        // Playback runs at the race's own speed, and no packet comes before its time.
        double played = replayer.playbackTime - pausedAt;
        // Played time must stay within one second of the elapsed wall-clock time, which is speed
        // 1, and no delivered boat packet may be timed after playbackTime.
        assertEquals((System.currentTimeMillis() - resumed) / 1000.0, played, 1.0);
        for (double time : boatTimes) {
            assertTrue(time <= replayer.playbackTime);
        }
        assertEquals(Arrays.asList(PlaybackState.Loading, PlaybackState.Ready, PlaybackState.Playing,
                PlaybackState.Paused, PlaybackState.Playing, PlaybackState.Stopped), states);
    }

    /**
     * Common setup for the later tests: a new replayer, a download of the given URL, then a wait
     * for Ready.
     */
    private RacingReplayer load(String url) throws Exception {
        TestSupport.startServers();
        Context context = RuntimeEnvironment.getApplication();
        AndroidNetworking.initialize(context);
        RacingReplayer replayer = new RacingReplayer("Replay", states::add, listener);
        replayer.loadReplayData(context, url);
        await(() -> states.contains(PlaybackState.Ready));
        return replayer;
    }

    @Test
    public void startingAgainReplaysFromTheFirstPacketsOnOneTimer() throws Exception {
        RacingReplayer replayer = load("http://config.example/mobile/SampleRace.bin");
        replayer.startReplayData();
        await(() -> boatTimes.size() >= 8);
        replayer.stopReplayData();
        boatTimes.clear();
        replayer.startReplayData();
        await(() -> boatTimes.size() >= 4);
        // After a stop, a new start begins again at the first boat time, 46790.0, not where
        // playback stopped.
        assertEquals(46790.0, boatTimes.get(0), 0);

        // started while playing, then stopped: nothing plays on
        replayer.startReplayData();
        replayer.stopReplayData();
        // If starting while already playing had left a second timer running, playbackTime would
        // still move after the stop, and the check below would fail.
        Thread.sleep(100);
        double stoppedAt = replayer.playbackTime;
        Thread.sleep(1200);
        assertEquals(stoppedAt, replayer.playbackTime, 0);
    }

    @Test
    public void rewindingPastTheEndsPlaysThePacketsAgain() throws Exception {
        RacingReplayer replayer = load("http://config.example/mobile/SampleRace.bin");
        replayer.startReplayData();
        replayer.playbackSpeed = 20000; // a tick of 10000 s passes the whole race
        // Once playbackTime passes 60000, a tick has gone beyond the whole race, so every boat
        // packet has been delivered once and all is one full pass.
        await(() -> replayer.playbackTime > 60000);
        int all = boatTimes.size();
        replayer.playbackSpeed = -20000;
        // Running backwards past the start must deliver every boat packet a second time, and
        // running forward again a third, so each count is an exact multiple of one pass.
        await(() -> boatTimes.size() == 2 * all);
        replayer.playbackSpeed = 20000;
        await(() -> boatTimes.size() == 3 * all);
        replayer.stopReplayData();
    }

    @Test
    public void aReplayWithoutRoundingMarksStartsBeforeItsFirstBoatPacket() throws Exception {
        ByteArrayOutputStream race = new ByteArrayOutputStream();
        // Two boat packets and no rounding mark; the trailing comments give their times.
        race.write(RacingDataParserTest.frame(0xB3, 2, 0, 1, 0, 0x41, 0, 0x01, 0x86, 0xA0)); // 1000.00 s
        race.write(RacingDataParserTest.frame(0xB3, 2, 0, 1, 0, 0x41, 0, 0x01, 0x8A, 0x88)); // 1010.00 s
        ContentServer.route("cdn.example", exchange -> ContentServer.send(exchange, 200, race.toByteArray()));
        try {
            RacingReplayer replayer = load("http://cdn.example/race.bin");
            replayer.startReplayData();
            // With no rounding mark, playback starts ten seconds before the first boat packet:
            // 1000 − 10 = 990.
            assertEquals(990.0, replayer.playbackTime, 1.0);
            // 600 ms at normal speed only reaches about 990.6 s, well before 1000, so no boat
            // packet may have been delivered by the stop.
            Thread.sleep(600);
            replayer.stopReplayData();
            assertTrue(boatTimes.isEmpty());
        } finally {
            ContentServer.route("cdn.example", null);
        }
    }
}
