package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.fragments.ScheduleFragment;
import com.seldelix.acplus.json_models.ScheduleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private static final String SCHEDULE_HOST = "www.regatta-app.example";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listOpensTheTappedEventsDays() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        await(() -> activity.list.getAdapter() != null);
        assertEquals(List.of("Qualifiers", "Finals", "Youth regatta"), texts(activity.list, R.id.textViewEvent));

        // An event without days opens nothing; the second event opens its own days.
        ListAdapter adapter = activity.list.getAdapter();
        adapter.getView(2, null, activity.list).findViewById(R.id.scheduleImage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        adapter.getView(1, null, activity.list).findViewById(R.id.scheduleImage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Finals", ((ScheduleItem) next.getParcelableExtra("EVENT")).getName());

        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, next).setup().get();
        ViewPager pager = detail.findViewById(R.id.scheduleViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        ListView rows = page.findViewById(R.id.lvScheduleDetail);
        assertEquals(List.of("Final race 3", "Prize giving"), texts(rows, R.id.description));
        View prizeGiving = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.INVISIBLE, prizeGiving.findViewById(R.id.aclogo).getVisibility());
    }

    @Test
    public void reusedRowDropsThePictureOfItsFormerEvent() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        await(() -> activity.list.getChildCount() > 0);
        View row = activity.list.getChildAt(0);
        ImageView picture = row.findViewById(R.id.scheduleImage);
        await(() -> picture.getDrawable() != null);
        // The youth regatta has no picture.
        activity.list.getAdapter().getView(2, row, activity.list);
        assertNull(picture.getDrawable());
    }

    @Test
    public void offlineListWaitsForTheConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(300);
        await(() -> true);
        assertNull(activity.list.getAdapter());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> activity.list.getAdapter() != null);
        assertEquals(3, activity.list.getAdapter().getCount());
    }

    @Test
    public void tabsFollowTheItems() throws Exception {
        NewScheduleActivity activity = Robolectric.buildActivity(NewScheduleActivity.class).setup().get();
        await(() -> activity.tabLayout.getTabCount() == 3);
        assertEquals("Qualifiers", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Youth regatta", activity.tabLayout.getTabAt(2).getText().toString());
        // The first tab's page: a header per day, a row per event, dividers between events.
        RecyclerView recycler = activity.findViewById(R.id.schedule_recycler);
        await(() -> recycler.getAdapter().getItemCount() == 2 + 5 + 3);
    }

    /** The recycler of the page in view. */
    private static RecyclerView shownPage(NewScheduleActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScheduleFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.schedule_recycler);
            }
        }
        return null;
    }

    @Test
    public void changedNetworkCopyRedrawsThePages() throws Exception {
        ActivityController<NewScheduleActivity> controller = Robolectric.buildActivity(NewScheduleActivity.class).setup();
        NewScheduleActivity activity = controller.get();
        await(() -> shownPage(activity) != null && shownPage(activity).getAdapter().getItemCount() == 10);
        File file = new File(ContentServer.ROOT, SCHEDULE_HOST + "/en/app/2017/schedule.json");
        String changed = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{\"hour\": \"2017-05-26 19:00:00\", \"title\": \"Press conference\", \"type\": \"event\"}", "")
                .replace("Bluewater\", \"type\": \"race\"},", "Bluewater\", \"type\": \"race\"}");
        ContentServer.route(SCHEDULE_HOST, exchange -> ContentServer.send(exchange, 200, changed.getBytes(StandardCharsets.UTF_8)));
        try {
            // The cached copy is drawn first, then the changed one from the server.
            controller.pause().resume();
            await(() -> shownPage(activity) != null && shownPage(activity).getAdapter().getItemCount() == 8);
        } finally {
            ContentServer.route(SCHEDULE_HOST, null);
        }
    }

    @Test
    public void unchangedNetworkCopyLeavesTheTabs() throws Exception {
        ActivityController<NewScheduleActivity> controller = Robolectric.buildActivity(NewScheduleActivity.class).setup();
        NewScheduleActivity activity = controller.get();
        await(() -> activity.tabLayout.getTabCount() == 3);
        Thread.sleep(500);
        await(() -> true);
        List<PagerAdapter> adapters = new ArrayList<>();
        activity.scheduleFragmentPager.addOnAdapterChangeListener((pager, old, now) -> adapters.add(now));

        // A resume loads again: the cached copy redraws the tabs once, the 304 leaves them.
        controller.pause().resume();
        await(() -> adapters.size() == 1);
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, adapters.size());
        assertSame(adapters.get(0), activity.scheduleFragmentPager.getAdapter());
        assertEquals(3, activity.tabLayout.getTabCount());
    }
}
