package com.seldelix.acplus.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.RacingDataService;
import com.seldelix.acplus.singletons.RestrictionsSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.RaceFeedServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {
    private LeaderboardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        System.setProperty(RaceFeedServer.DELAY, "2");
        // Robolectric runs no service by itself: the one the screen starts and binds is this one.
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity.racingDataServiceStarted = false;
        ServiceController<RacingDataService> service = Robolectric.buildService(RacingDataService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RacingDataService.class),
                service.get().onBind(null));
        activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RacingDataService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
    }

    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.leaderboard_list_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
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
        TestSupport.await(() -> rows().equals(finish));
        assertEquals(View.GONE, activity.findViewById(R.id.leaderboard_welcome_layout).getVisibility());
        assertEquals("Live", text(activity.findViewById(R.id.leaderboard_fragment).getRootView(), R.id.leaderboard_sub_title));
    }

    @Test
    public void audioIsRefusedWithoutVipOrAnAudioRestriction() throws Exception {
        AccountManager.getInstance().isVIP = false;
        RestrictionsSingleton.getInstance().ourRestriction = null;
        activity.playAudioChannel(0);
        assertEquals("Sorry, audio is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.getCurrentChannel());
        assertEquals(View.GONE, activity.findViewById(R.id.leaderboard_comm_button).getVisibility());
    }
}
