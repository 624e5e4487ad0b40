/*
 * Downloads a replay file, parses it into time-ordered packet lists per id, and then feeds those
 * packets to a RacingDataListener on a 500 ms timer as if they were arriving live. loadReplayData
 * sets the state to Loading, and once the download finishes, loadRaceDataFromFile fills the lists
 * and sets Ready or Error. startReplayData is the call that rewinds playbackTime and the per-id
 * send indices before starting the timer. Each tick advances playbackTime and sends every packet
 * whose time it has reached; pause, unpause and stop only control the timer. State changes go to
 * the PlaybackStateListener, and the lists, indices and playbackTime are shared between the
 * caller's methods and the timer's thread.
 */
package com.seldelix.acplus.custom_classes;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RacingReplayer {

    static private final String TAG = RacingReplayer.class.getName();

    // playback state
    public enum PlaybackState {
        NoData,
        Loading,
        Ready,
        Playing,
        Paused,
        Stopped,
        Error,
    }
    /**
     * Every change made inside this class also notifies mListener.
     */
    public PlaybackState replayState;
    private PlaybackStateListener mListener;

    // replay timer
    private Timer playbackTimer;
    private final long PLAYBACK_PACKET_CHECK_FREQ = 500; // in millis
    /**
     * The 500 ms tick is also the playback step: each tick adds playbackSpeed × 0.5 to
     * playbackTime, so speed 2.0 moves the replay one second per tick.
     */
    private final float PLAYBACK_PACKET_CHECK_FREQ_DEC = PLAYBACK_PACKET_CHECK_FREQ/1000.0f;
    /**
     * Compared directly with each packet's time field, and set to minPlaybackTime by
     * startReplayData.
     */
    public double playbackTime; // in seconds
    /**
     * Multiplier on the per-tick step; a negative value plays boat packets backwards, while all
     * other packet kinds only ever advance.
     */
    public double playbackSpeed; // relative rate

    // filesystem
    private static final String REPLAYRACE_FILE = "ReplayRace.bin";

    // racing data state
    private int mFileSize;
    /**
     * Every course info packet in file order, but startReplayData sends only the last one.
     */
    private ArrayList<RacingDataListener.CourseInfoPacket> mCourseInfoPackets;
    /**
     * Keyed by boat id, with each list in file order, which the tick loops treat as time order;
     * packets with time <= 0 are dropped while loading.
     */
    private HashMap<Integer, ArrayList<RacingDataListener.BoatPacket>> mBoatPackets;
    /**
     * Keyed by buoy id; unlike boats and rounding marks, buoy packets are stored without a time
     * check.
     */
    private HashMap<Integer, ArrayList<RacingDataListener.BuoyPacket>> mBuoyPackets;
    /**
     * Keyed by boat id and replayed only inside the boat-packet loop, so marks for an id with no
     * boat packets are never sent.
     */
    private HashMap<Integer, ArrayList<RacingDataListener.RoundingMarkPacket>> mRoundingMarkPackets;
    /**
     * Keyed by the penalised boat's id, with the same dependence on mBoatPackets as rounding
     * marks.
     */
    private HashMap<Integer, ArrayList<RacingDataListener.PenaltyPacket>> mPenaltyPackets;
    /**
     * Filled only by debugCreateAudioPackets; the parser's audio callback stores nothing.
     */
    private ArrayList<RacingDataListener.AudioPacket> mAudioPackets;
    /**
     * Index of the next packet to send for each id. These indices persist across pause and stop;
     * startReplayData resets them.
     */
    private HashMap<Integer, Integer> mBoatPacketIdxs;
    private HashMap<Integer, Integer> mBuoyPacketIdxs;
    private HashMap<Integer, Integer> mRoundingMarkPacketIdxs;
    private HashMap<Integer, Integer> mPenaltyPacketIdxs;
    /**
     * A single index, because audio packets form one list rather than one list per id.
     */
    private Integer mAudioPacketIdx = 0;

    /**
     * May be null, in which case ticks still advance the indices but send nothing; every packet
     * sent is tagged with playbackDataTag.
     */
    private RacingDataListener mDataListener;
    private String playbackDataTag;
    /**
     * Ten seconds before the earliest rounding mark, or before the earliest boat packet when the
     * file has no rounding marks.
     */
    private double minPlaybackTime;

    /**
     * Only stores the collaborators and creates empty containers; nothing is downloaded or parsed
     * until loadReplayData.
     */
    public RacingReplayer(String dataTag, PlaybackStateListener listener, RacingDataListener dataListener) {

        playbackDataTag = dataTag;
        mListener = listener;
        mDataListener = dataListener;

        replayState = PlaybackState.NoData;
        mFileSize = 0;
        mCourseInfoPackets = new ArrayList<>();
        mBoatPackets = new HashMap<>();
        mBuoyPackets = new HashMap<>();
        mRoundingMarkPackets = new HashMap<>();
        mPenaltyPackets = new HashMap<>();
        mAudioPackets = new ArrayList<>();
        mBoatPacketIdxs = new HashMap<>();
        mBuoyPacketIdxs = new HashMap<>();
        mRoundingMarkPacketIdxs = new HashMap<>();
        mPenaltyPacketIdxs = new HashMap<>();
    }

    /**
     * All state changes except the one in startReplayData pass through here, and the listener is
     * notified even when the state is unchanged.
     */
    private void setPlaybackState(PlaybackState state) {
        replayState = state;
        if (null != mListener)
            mListener.replayStateChanged(replayState);
    }

    /**
     * Returns immediately after starting an asynchronous download into getFilesDir under the fixed
     * name ReplayRace.bin; parsing starts only from the completion callback.
     */
    public void loadReplayData(final Context context, String replayFileUrl) {

        setPlaybackState(PlaybackState.Loading); // notify the ui to show the loading screen

        // download the replay file
        AndroidNetworking.download(replayFileUrl, context.getFilesDir().getPath(), REPLAYRACE_FILE)
                .setTag(REPLAYRACE_FILE)
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        Log.d(TAG, "Downloaded " + bytesDownloaded + "bytes");
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // read the file and load the data into memory, then notify the calling activity that we are ready to
                        // start replaying the data
                        File file = new File(context.getFilesDir(), REPLAYRACE_FILE);
                        // The length taken here bounds the read loop in loadRaceDataFromFile, so
                        // it must be set before that call.
                        mFileSize = (int)file.length();
                        // openFileInput resolves the bare name in getFilesDir, the same directory
                        // the download wrote to.
                        loadRaceDataFromFile(context, REPLAYRACE_FILE);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e(TAG, error.getLocalizedMessage());
                        // Only the state changes; packets parsed by an earlier load stay in
                        // memory.
                        setPlaybackState(PlaybackState.Error);
                    }
                });
    }

    /**
     * Has no effect during Loading. It cancels the timer but keeps playbackTime and the send
     * indices, so unpauseReplayData continues from the same point.
     */
    public void pauseReplayData() {
        if (replayState == PlaybackState.Loading)
            return;
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer.purge();
            playbackTimer = null;
        }
        setPlaybackState(PlaybackState.Paused);
    }

    /**
     * Resumes only from Paused with no timer running; Stopped and Ready are ignored, so a stopped
     * replay needs startReplayData.
     */
    public void unpauseReplayData() {
        if (replayState == PlaybackState.Loading)
            return;
        if (replayState != PlaybackState.Paused)
            return;
        if (playbackTimer != null)
            return;

        playbackTimer = new Timer();
        // The zero delay makes the first tick run at once, advancing playbackTime by one step
        // immediately.
        playbackTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                playbackTimerUpdate();
            }
        }, 0, PLAYBACK_PACKET_CHECK_FREQ);
        setPlaybackState(PlaybackState.Playing);
    }

    /**
     * Sends the latest course info, rewinds to minPlaybackTime at speed 1.0 and starts ticking from
     * the first packets. A running playback is replaced.
     */
    public void startReplayData() {

        // Set the course info to the latest one.
        if (mCourseInfoPackets.size() > 0) {
            RacingDataListener.CourseInfoPacket courseInfoPacket = mCourseInfoPackets.get(mCourseInfoPackets.size() - 1);
            if (mDataListener != null)
                mDataListener.courseInfoData(playbackDataTag, courseInfoPacket);
        }

        // Start the replay
        if (playbackTimer != null)
            playbackTimer.cancel();
        // Clearing the maps makes each id start again from its first packet, because the next tick
        // re-creates missing entries at index 0.
        mBoatPacketIdxs.clear();
        mBuoyPacketIdxs.clear();
        mRoundingMarkPacketIdxs.clear();
        mPenaltyPacketIdxs.clear();
        mAudioPacketIdx = 0;
        // Since the first tick runs immediately, the first packets sent are those up to
        // minPlaybackTime + 0.5; for example, a start at 90.0 first sends packets timed 90.5 or
        // earlier.
        playbackTime = minPlaybackTime;
        playbackSpeed = 1.0;
        try {
            playbackTimer = new Timer();
            playbackTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    playbackTimerUpdate();
                }
            }, 0, PLAYBACK_PACKET_CHECK_FREQ);
        }
        catch (IllegalStateException e) {
            Log.e("REPLAY TIMER", "already running");
        }
        replayState = PlaybackState.Playing;
        if (null != mListener)
            mListener.replayStateChanged(replayState);
    }

    /**
     * Keeps playbackTime and the indices, but unpauseReplayData refuses Stopped, so the only way
     * back is startReplayData, which rewinds to minPlaybackTime.
     */
    public void stopReplayData() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer.purge();
            playbackTimer = null;
        }
        setPlaybackState(PlaybackState.Stopped);
    }

    /**
     * Reads the whole file synchronously on the thread that delivered the download callback. The
     * parser callbacks append each packet to the list for its id, so the lists keep file order,
     * and the tick loops rely on that order being ascending in time.
     */
    private void loadRaceDataFromFile(final Context context, String fileName) {

        // Sentinel that lets the Math.min in roundingMarkData work, and lets the check after
        // reading tell whether any rounding mark arrived.
        minPlaybackTime = Double.MAX_VALUE;
        RacingDataParser parser = new RacingDataParser(TAG, new RacingDataListener() {
            @Override
            public void serverHeartbeat(String s) {

            }

            @Override
            public void warpboxHeartbeat(String s) {

            }

            @Override
            public void boatData(String s, RacingDataListener.BoatPacket boatPacket) {
                if (boatPacket.time <= 0.0) // bogus data...skip
                    return;
                // The int cast gives the key that playbackTimerUpdate also uses to find this
                // boat's rounding marks and penalties.
                Integer boatId = (int)boatPacket.BID;
                ArrayList<RacingDataListener.BoatPacket> timeOrderedArray = mBoatPackets.get(boatId);
                if (timeOrderedArray == null)
                    timeOrderedArray = new ArrayList<>();
                timeOrderedArray.add(boatPacket);
                mBoatPackets.put(boatId, timeOrderedArray);
            }

            @Override
            public void buoyData(String s, RacingDataListener.BuoyPacket buoyPacket) {
                Integer buoyId = (int)buoyPacket.buoyID;
                ArrayList<RacingDataListener.BuoyPacket> timeOrderedArray = mBuoyPackets.get(buoyId);
                if (timeOrderedArray == null)
                    timeOrderedArray = new ArrayList<>();
                timeOrderedArray.add(buoyPacket);
                mBuoyPackets.put(buoyId, timeOrderedArray);
            }

            @Override
            public void penaltyData(String s, RacingDataListener.PenaltyPacket penaltyPacket) {
                Integer boatId = (int)penaltyPacket.boatID;
                ArrayList<RacingDataListener.PenaltyPacket> timeOrderedArray = mPenaltyPackets.get(boatId);
                if (timeOrderedArray == null)
                    timeOrderedArray = new ArrayList<>();
                timeOrderedArray.add(penaltyPacket);
                mPenaltyPackets.put(boatId, timeOrderedArray);
            }

            @Override
            public void courseInfoData(String s, RacingDataListener.CourseInfoPacket courseInfoPacket) {
                mCourseInfoPackets.add(courseInfoPacket);

            }

            @Override
            public void roundingMarkData(String s, RacingDataListener.RoundingMarkPacket roundingMarkPacket) {
                if (roundingMarkPacket.time <= 0.0) // bogus data...skip
                    return;
                Integer boatId = (int)roundingMarkPacket.BID;
                ArrayList<RacingDataListener.RoundingMarkPacket> timeOrderedArray = mRoundingMarkPackets.get(boatId);
                if (timeOrderedArray == null)
                    timeOrderedArray = new ArrayList<>();
                // Example: rounding marks at 120.0 and 95.0 give minPlaybackTime 85.0, ten seconds
                // before the earliest one.
                minPlaybackTime = Math.min(roundingMarkPacket.time - 10.0, minPlaybackTime);
                timeOrderedArray.add(roundingMarkPacket);
                mRoundingMarkPackets.put(boatId, timeOrderedArray);
            }

            @Override
            public void audioPacket(String s, RacingDataListener.AudioPacket audioPacket) {
            }
        });

        // The file goes to the parser in chunks of at most 2048 bytes, each passed with the byte
        // count actually read.
        int bytesRead = 0;
        byte[] readBuffer = new byte[2048];
        DataInputStream din = null;
        try {
            din = new DataInputStream(context.openFileInput(fileName));
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            setPlaybackState(PlaybackState.Error);
            return;
        }
        try {
            // Stops after mFileSize bytes or at end of stream, whichever comes first; an early end
            // is logged but still ends in Ready with whatever was parsed.
            while(bytesRead < mFileSize) {
                int read = din.read(readBuffer, 0, readBuffer.length);
                if (read < 0) {
                    Log.e(TAG, String.format("Was unable read full length of file (%d of %d read)", bytesRead, mFileSize));
                    break;
                }
                parser.parseData(readBuffer, read);
                bytesRead += read;
            }
            din.close();
            // Without rounding marks, playback starts ten seconds before the smallest first-stored
            // packet time across boats; get(0) cannot fail, because a boat's list is created only
            // when a packet is added.
            if (minPlaybackTime == Double.MAX_VALUE) {
                for (ArrayList<RacingDataListener.BoatPacket> packets : mBoatPackets.values())
                    minPlaybackTime = Math.min(packets.get(0).time - 10.0, minPlaybackTime);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            setPlaybackState(PlaybackState.Error);
            return;
        }
        setPlaybackState(PlaybackState.Ready);
    }

    /**
     * Runs on the timer's thread, so a change to playbackSpeed takes effect on the next tick. Only
     * boat packets go backwards: rounding marks, penalties, buoys and audio stay silent in reverse
     * until playbackTime moves past their next packet again.
     */
    private void playbackTimerUpdate() {

        // advance playback
        playbackTime += (playbackSpeed * PLAYBACK_PACKET_CHECK_FREQ_DEC);

        // process packets
        for (Integer boatId: mBoatPackets.keySet()) {
            Integer packet_idx = mBoatPacketIdxs.get(boatId);
            ArrayList<RacingDataListener.BoatPacket> packets = mBoatPackets.get(boatId);
            if (packet_idx == null) {
                packet_idx = 0;
                mBoatPacketIdxs.put(boatId, packet_idx);
            }
            // Forward: send packets up to playbackTime and step on. Reverse: send packets at or
            // after playbackTime and step back. Index -1 ends the rewind; a change of direction
            // steps back inside the list from -1 or from the end.
            packet_idx = playbackSpeed > 0.0 ? Math.max(packet_idx, 0) : Math.min(packet_idx, packets.size() - 1);
            // Example: times [10, 11, 12], stored index 3 after playing forward, speed -1 and
            // playbackTime 11.2. The index is clamped to 2, the packet at 12 is sent and the index
            // steps to 1, then 11 < 11.2 ends the loop with 1 stored.
            while (packet_idx >= 0 && packet_idx < packets.size()) {
                RacingDataListener.BoatPacket nextPacket = packets.get(packet_idx);
                if (playbackSpeed > 0.0) {
                    if (nextPacket.time > playbackTime)
                        break;
                    packet_idx++;
                }
                else {
                    if (nextPacket.time < playbackTime)
                        break;
                    packet_idx--;
                }
                if (mDataListener != null) {
                    mDataListener.boatData(playbackDataTag, nextPacket);
                }
                // Written only after a send, so a clamped index that sends nothing is not stored;
                // the next tick clamps it again.
                mBoatPacketIdxs.put(boatId, packet_idx);
            }
            packet_idx = mRoundingMarkPacketIdxs.get(boatId);
            ArrayList<RacingDataListener.RoundingMarkPacket> rmpackets = mRoundingMarkPackets.get(boatId);
            if (packet_idx == null) {
                packet_idx = 0;
                mRoundingMarkPacketIdxs.put(boatId, packet_idx);
            }
            if (rmpackets != null) {
                while (packet_idx < rmpackets.size()) {
                    RacingDataListener.RoundingMarkPacket nextPacket = rmpackets.get(packet_idx);
                    if (nextPacket.time > playbackTime)
                        break;
                    if (mDataListener != null) {
                        mDataListener.roundingMarkData(playbackDataTag, nextPacket);
                    }
                    packet_idx++;
                    mRoundingMarkPacketIdxs.put(boatId, packet_idx);
                }
            }
            packet_idx = mPenaltyPacketIdxs.get(boatId);
            ArrayList<RacingDataListener.PenaltyPacket> ppackets = mPenaltyPackets.get(boatId);
            if (packet_idx == null) {
                packet_idx = 0;
                mPenaltyPacketIdxs.put(boatId, packet_idx);
            }
            if (ppackets != null) {
                while (packet_idx < ppackets.size()) {
                    RacingDataListener.PenaltyPacket nextPacket = ppackets.get(packet_idx);
                    if (nextPacket.time > playbackTime)
                        break;
                    if (mDataListener != null) {
                        mDataListener.penaltyData(playbackDataTag, nextPacket);
                    }
                    packet_idx++;
                    mPenaltyPacketIdxs.put(boatId, packet_idx);
                }
            }
        }
        for (Integer buoyID: mBuoyPackets.keySet()) {
            Integer packet_idx = mBuoyPacketIdxs.get(buoyID);
            ArrayList<RacingDataListener.BuoyPacket> bpackets = mBuoyPackets.get(buoyID);
            if (packet_idx == null) {
                packet_idx = 0;
                mBuoyPacketIdxs.put(buoyID, packet_idx);
            }
            if (bpackets != null) {
                while (packet_idx < bpackets.size()) {
                    RacingDataListener.BuoyPacket nextPacket = bpackets.get(packet_idx);
                    if (nextPacket.time > playbackTime)
                        break;
                    if (mDataListener != null)
                        mDataListener.buoyData(playbackDataTag, nextPacket);
                    packet_idx++;
                    mBuoyPacketIdxs.put(buoyID, packet_idx);
                }
            }
        }
        while (mAudioPacketIdx < mAudioPackets.size()) {
            RacingDataListener.AudioPacket nextPacket = mAudioPackets.get(mAudioPacketIdx);
            if (nextPacket.time > playbackTime)
                break;
            if (mDataListener != null)
                mDataListener.audioPacket(playbackDataTag, nextPacket);
            mAudioPacketIdx++;
        }
    }

    /**
     * Adds one two-channel audio packet, for the commentary channel and one boat, timed two
     * seconds after minPlaybackTime, so it must run after loading has set that value. The boat is
     * the first key that HashMap iteration yields, which has no defined order.
     */
    void debugCreateAudioPackets() {
        RacingDataListener.AudioPacket audioPacket = new RacingDataListener.AudioPacket();
        audioPacket.n_channels = 2;
        audioPacket.channel_ids[0] = RacingDataListener.AudioPacket.COMMENTARY_CHANNEL_ID;
        audioPacket.time = minPlaybackTime + 2.0;
        for (Integer boatId: mBoatPackets.keySet()) {
            audioPacket.channel_ids[1] = boatId;
            break;
        }
        mAudioPackets.add(audioPacket);
    }

    /**
     * Notification Handlers
     */
    public interface PlaybackStateListener {
        void replayStateChanged(PlaybackState state);

    }

}
