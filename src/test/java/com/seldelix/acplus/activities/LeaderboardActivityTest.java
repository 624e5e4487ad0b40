/*
 * Runs the leaderboard screen against a RacingDataService the test creates, fed by the local race
 * feed server. It checks the streamed ranking and the audio channel player. setUp registers the
 * service's binder for bindService before the activity is built. It then delivers the start intent
 * the activity sent to onStartCommand, joining screen and service as on a device. rows turns each
 * visible list row into one line of text for comparison. audioPlayer starts Parse, loads settings,
 * marks the user VIP and gives every MediaPlayer source a fixed length, then returns the
 * activity's private player.
 */
package com.seldelix.acplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.RacingDataService;
import com.seldelix.acplus.fragments.LeaderboardFragment;
import com.seldelix.acplus.json_models.Settings;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.seldelix.acplus.singletons.SettingsSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;
import standin.ParseServer;
import standin.RaceFeedServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {
    private ActivityController<LeaderboardActivity> controller;
    private LeaderboardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // Set before the service and the screen exist, so the whole feed in this test runs with
        // it.
        System.setProperty(RaceFeedServer.DELAY, "2");
        // Robolectric runs no service by itself: the one the screen starts and binds is this one.
        Application app = RuntimeEnvironment.getApplication();
        // Resets the static flag so the activity starts the service again in this test, even if an
        // earlier test already set it.
        BaseActivity.racingDataServiceStarted = false;
        ServiceController<RacingDataService> service = Robolectric.buildService(RacingDataService.class).create();
        // Any bindService call for RacingDataService now receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RacingDataService.class),
                service.get().onBind(null));
        controller = Robolectric.buildActivity(LeaderboardActivity.class).setup();
        activity = controller.get();
        // The activity must have asked to start the service during setup. The intent is taken from
        // the queue here and delivered by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RacingDataService.class.getName(), started.getComponent().getClassName());
        // onStartCommand runs with flags 0 and start id 1, the first start.
        service.withIntent(started).startCommand(0, 1);
    }

    private List<String> rows() {
        // Advances the looper by 100 ms so queued feed updates reach the adapter before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.leaderboard_list_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Builds one line per row as "rank team speed", adding " penalty" when the penalty
            // icon shows, for example "3 GBR FIN penalty".
            rows.add(text(row, R.id.leaderboard_rank) + " " + text(row, R.id.leaderboard_team) + " "
                    + text(row, R.id.leaderboard_speed) + (row.findViewById(R.id.leaderboard_penalty_image)
                    .getVisibility() == View.VISIBLE ? " penalty" : ""));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void streamedRaceRanksTheBoatsAsTheirPacketsSay() throws Exception {
        List<String> finish = Arrays.asList("1 NZL FIN", "2 USA FIN", "3 GBR FIN penalty", "4 SWE FIN");
        // rows() runs on each poll and advances the looper, so the feed keeps arriving until the
        // final order matches.
        TestSupport.await(() -> rows().equals(finish));
        assertEquals(View.GONE, activity.findViewById(R.id.leaderboard_welcome_layout).getVisibility());
        // The subtitle is outside the fragment's own view, so it is looked up from the root view.
        assertEquals("Live", text(activity.findViewById(R.id.leaderboard_fragment).getRootView(), R.id.leaderboard_sub_title));
    }

    /** A VIP user with Parse up: the screen's audio player, ready to play any stream. */
    private MediaPlayer audioPlayer() throws Exception {
        ParseServer.start();
        Settings settings = new Gson().fromJson(new String(Files.readAllBytes(
                new File(ContentServer.ROOT, "settings.regatta-data.example/settings.json").toPath()), "UTF-8"), Settings.class);
        SettingsSingleton.getInstance().appSettings = settings.getItems().get(0);
        ACApplication.initializeParse(activity);
        // Without VIP the audio pick is refused, as the last test shows.
        AccountManager.getInstance().isVIP = true;
        // Every data source reports a 60000 ms duration and no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Read by reflection because the field is private to the activity.
        return ReflectionHelpers.getField(activity, "audioPlayer");
    }

    @Test
    public void audioPlaysOneChannelAtATimeWithTheTokenFromParse() throws Exception {
        MediaPlayer player = audioPlayer();

        activity.playAudioChannel(0);
        // Right after the pick, the state is Authenticating while the token is fetched from Parse.
        assertEquals(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Authenticating, activity.getCurrentState());
        TestSupport.await(() -> activity.getCurrentState() == LeaderboardFragment.LeaderboardFragmentListener.AudioState.Playing);
        String url = ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
        // The path number follows the channel index, and the query carries an id, an expiry and a
        // hash taken from the token.
        assertTrue(url, url.matches("http://audio\\.example:8000/stream0\\?id=\\w+&expiry=\\d+&hash=[-0-9a-f]+"));

        // Picking another channel reuses the same player and replaces its data source.
        activity.playAudioChannel(2);
        TestSupport.await(() -> activity.getCurrentState() == LeaderboardFragment.LeaderboardFragmentListener.AudioState.Playing);
        assertEquals(2, activity.getCurrentChannel());
        assertTrue(ReflectionHelpers.<String>getField(shadowOf(player).getDataSource(), "dataSource")
                .startsWith("http://audio.example:8000/stream2?"));
        // Clears the shared VIP flag for later tests.
        AccountManager.getInstance().isVIP = false;
    }

    @Test
    public void theLastChannelPickedPlaysUntilTheScreenIsClosed() throws Exception {
        MediaPlayer player = audioPlayer();
        // The second pick comes before the first channel's token.
        activity.playAudioChannel(0);
        activity.playAudioChannel(2);
        TestSupport.await(() -> activity.getCurrentState() == LeaderboardFragment.LeaderboardFragmentListener.AudioState.Playing);
        // Waits another half second, so a late token for channel 0 would have arrived; channel 2
        // must still be the one playing.
        long settled = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        assertEquals(2, activity.getCurrentChannel());
        assertTrue(ReflectionHelpers.<String>getField(shadowOf(player).getDataSource(), "dataSource")
                .startsWith("http://audio.example:8000/stream2?"));
        assertEquals("Audio connecting...", ShadowToast.getTextOfLatestToast());

        // Destroying the screen must release the player, which leaves it in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        AccountManager.getInstance().isVIP = false;
    }

    @Test
    public void audioIsRefusedWithoutVipOrAnAudioRestriction() throws Exception {
        // Neither VIP nor a restriction is set, so the pick is refused. The channel stays at -1
        // and the comm button stays hidden.
        AccountManager.getInstance().isVIP = false;
        RestrictionsSingleton.getInstance().ourRestriction = null;
        activity.playAudioChannel(0);
        assertEquals("Sorry, audio is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.getCurrentChannel());
        assertEquals(View.GONE, activity.findViewById(R.id.leaderboard_comm_button).getVisibility());
    }
}
