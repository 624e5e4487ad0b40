/*
 * Exercises the stats picker and the per-race stats screen against the regatta host on the local
 * content server. Helpers flatten a view tree into its shown texts in layout order and find the
 * race list of the picker page in view. Another helper starts StatsActivity with a RacesItem built
 * from a race name, a status and a stats file. Tests compare these text lists, or a "|"-joined
 * table string, with the bundled JSON files. The polling test swaps RxJava's computation scheduler
 * for a TestScheduler, so time moves only when the test advances it.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.fragments.StatsPickerFragment;
import com.seldelix.acplus.json_models.StatsJson.RacesItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.ContentServer;

/**
 * The 3000dp-tall screen lets the recyclers lay out every row at once, so child counts and text
 * lists cover the whole data set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StatsActivityTest {
    private static final String HOST = "www.regatta-app.example";
    /**
     * Stats files are fetched from this folder; race() appends the file name to it to form the
     * boat data URL.
     */
    private static final String STATS = "https://" + HOST + "/en/virtualeye/stats/";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    @After
    public void tearDown() {
        ContentServer.route(HOST, null);
        // Drops any handler a test routed for the host and removes the scheduler handler the
        // polling test installed, so later tests get RxJava's real computation scheduler.
        RxJavaPlugins.reset();
    }

    /**
     * Collects text depth first in child order, so the list follows the layout order; only shown
     * TextViews count, and an empty shown TextView adds an empty string, which appears as "||" in
     * the joined tables.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The race list on the picker's page in view. */
    private static View races(StatsPickerActivity picker) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose user-visible hint is set is the page in view, so fragments
            // the pager keeps for other pages are skipped; until one has a view this returns null.
            if (fragment instanceof StatsPickerFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The stats page's title and tables, in order. */
    private static List<String> page(StatsActivity activity) {
        View list = activity.findViewById(R.id.stats_recycler);
        // Taking the recycler's parent also picks up the title and tables laid out beside it; an
        // empty list means the layout isn't there yet, so the awaits keep polling.
        return list == null ? new ArrayList<String>() : texts((View) list.getParent());
    }

    private static ActivityController<StatsActivity> race(String name, String status, String file) {
        RacesItem race = new RacesItem();
        race.setRaceName(name);
        race.setStatus(status);
        race.setBoatData(STATS + file);
        Intent intent = new Intent().putExtra("ITEM", race).putExtra("TITLE", name);
        // setup() runs create, start and resume and makes the activity visible, so its first fetch
        // begins at once.
        return Robolectric.buildActivity(StatsActivity.class, intent).setup();
    }

    @Test
    public void pickerListsEachEventsRacesAndOpensThoseWithStats() throws Exception {
        StatsPickerActivity picker = Robolectric.buildActivity(StatsPickerActivity.class).setup().get();
        // Waits for the first page to be in view with its three races.
        await(() -> races(picker) != null && texts(races(picker)).size() == 3);
        assertEquals("SEMI-FINALS", picker.statsFragmentPager.getAdapter().getPageTitle(1));
        RecyclerView races = (RecyclerView) races(picker);
        assertEquals(Arrays.asList("QRR 2 R8", "QRR 2 R9", "QRR 2 R10"), texts(races));

        // A scheduled race has no stats yet; a finished one opens them.
        races.getChildAt(2).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        races.getChildAt(0).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the clicked race's boat data URL, which points at race-208.json.
        assertEquals(STATS + "race-208.json", ((RacesItem) next.getParcelableExtra("ITEM")).getBoatData());
        assertEquals("QRR 2 R8", next.getStringExtra("TITLE"));

        // Moving to page 1 makes the semi-finals fragment the visible one, so races() now returns
        // its list.
        picker.statsFragmentPager.setCurrentItem(1);
        await(() -> texts(races(picker)).equals(Arrays.asList("SEMI-FINAL A R5", "SEMI-FINAL B R5")));
    }

    @Test
    public void changedNetworkCopyRedrawsThePickerPages() throws Exception {
        ActivityController<StatsPickerActivity> controller = Robolectric.buildActivity(StatsPickerActivity.class).setup();
        StatsPickerActivity picker = controller.get();
        await(() -> races(picker) != null && texts(races(picker)).size() == 3);
        // Takes the bundled stats.json, renames the last race on the first page, then serves that
        // text for every request to the host.
        String changed = new String(Files.readAllBytes(new java.io.File(ContentServer.ROOT, HOST + "/en/virtualeye/stats.json").toPath()), "UTF-8")
                .replace("QRR 2 R10", "QRR 2 R11");
        ContentServer.route(HOST, exchange -> ContentServer.send(exchange, 200, changed.getBytes("UTF-8")));
        // The cached copy is drawn first, then the changed one from the server.
        controller.pause().resume();
        await(() -> races(picker) != null && texts(races(picker)).equals(Arrays.asList("QRR 2 R8", "QRR 2 R9", "QRR 2 R11")));
    }

    @Test
    public void raceTablesShowBothBoatsFigures() throws Exception {
        StatsActivity activity = race("QRR 2 R8", "FINISHED", "race-208.json").get();
        await(() -> page(activity).contains("TOTAL TIME"));
        String table = String.join("|", page(activity));

        // Cells follow one another in layout order: each row reads label, then one value per boat,
        // then the unit, as in ROUNDING TIME|04:02|04:05|mm:ss for leg 1.
        assertTrue(table, table.contains("QRR 2 R8|WIND|SPEED||13.4|kn|DIRECTION||211.0|deg"));
        assertTrue(table, table.contains("LEG 1|NZL|USA|ROUNDING TIME|04:02|04:05|mm:ss|DISTANCE SAILED|1620.0|1650.0|m"));
        assertTrue(table, table.contains("LEG 3|NZL|USA|ROUNDING TIME|15:32|15:57|mm:ss"));
        assertTrue(table, table.contains("TOTALS|AVG. SPEED|25.6|24.8|kn"));
        // Tacks and gybes have no unit, so the empty trailing cells show up as consecutive
        // separators.
        assertTrue(table, table.contains("TACKS/GYBES|14|17||"));
        assertTrue(table, table.contains("TOTAL TIME|00:15:32|00:15:57|mm:ss"));
    }

    // Legs still to sail come with zero figures for both boats; each keeps its own header.
    @Test
    public void legsStillToSailEachGetTheirHeader() throws Exception {
        // Appends legs 3 and 4 to each boat's leg_stats with only leg_num and a zero distance,
        // then serves the edited JSON.
        JSONObject stats = new JSONObject(new String(Files.readAllBytes(new java.io.File(ContentServer.ROOT, HOST + "/en/virtualeye/stats/race-406.json").toPath()), "UTF-8"));
        JSONArray boats = stats.getJSONArray("boat_stats");
        for (int boat = 0; boat < boats.length(); boat++) {
            for (int leg = 3; leg <= 4; leg++) {
                boats.getJSONObject(boat).getJSONArray("leg_stats").put(new JSONObject().put("leg_num", leg).put("dist_sailed", 0.0));
            }
        }
        ContentServer.route(HOST, exchange -> ContentServer.send(exchange, 200, stats.toString().getBytes("UTF-8")));

        StatsActivity activity = race("SEMI-FINAL B R5", "RACING", "race-406.json").get();
        await(() -> page(activity).contains("TOTALS"));
        String table = String.join("|", page(activity));
        assertTrue(table, table.contains("|LEG 3|GBR|JPN|"));
        // Leg 4's header is followed directly by TOTALS, so the zero legs add headers but no
        // figure rows.
        assertTrue(table, table.contains("|LEG 4|GBR|JPN|TOTALS|"));
    }

    // A live race polls its stats file every 15 seconds while the screen is resumed.
    @Test
    public void liveRacePollsWhileResumedAndShowsTheNewFigures() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the TestScheduler, so the 15-second interval fires
        // only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String sample = new String(Files.readAllBytes(new java.io.File(ContentServer.ROOT, HOST + "/en/virtualeye/stats/race-406.json").toPath()), "UTF-8");
        // Held in an array so that the handler lambda, which runs on the server thread, sees the
        // body the test swaps in.
        final String[] body = {sample};
        AtomicInteger requests = new AtomicInteger();
        ContentServer.route(HOST, exchange -> {
            requests.incrementAndGet();
            ContentServer.send(exchange, 200, body[0].getBytes("UTF-8"));
        });

        ActivityController<StatsActivity> controller = race("SEMI-FINAL B R5", "RACING", "race-406.json");
        StatsActivity activity = controller.get();
        // 820.0 is a figure in the unchanged sample.
        await(() -> page(activity).contains("820.0"));

        body[0] = sample.replace("820.0", "990.0");
        // One interval passes, which triggers one poll that fetches the 990.0 copy.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        await(() -> page(activity).contains("990.0"));

        // After the pause, three intervals pass; the short sleep and the looper drain give any
        // stray request time to arrive before the counts are compared.
        controller.pause();
        int before = requests.get();
        body[0] = sample.replace("820.0", "1111.0");
        clock.advanceTimeBy(45, TimeUnit.SECONDS);
        Thread.sleep(300);
        TestSupport.await(() -> true);
        assertEquals(before, requests.get());

        // Resuming restarts polling; one interval later the page shows the newest figure and no
        // longer shows the one from before the pause.
        controller.resume();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        await(() -> page(activity).contains("1111.0"));
        assertFalse(page(activity).contains("990.0"));
    }
}
