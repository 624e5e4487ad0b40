/*
 * Checks VideosActivity's tabbed grid, built from the bundled video feed, and the screens its
 * cards open. setUp builds the activity, waits for the pager adapter, then forces measure and
 * layout of the grid at a fixed size until its header and four cards exist. tap uses these
 * laid-out rows by adapter position. Tests read the tabs and span sizes, the extras each card puts
 * on its player intent, and the purchase gate on a paid card.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
    private VideosActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
        await(() -> activity.videosPager.getAdapter() != null);
        grid = activity.findViewById(R.id.videos_recycler_view);
        // Measuring and laying out inside the poll at 1080×4000 px creates the rows once the data
        // arrives; the five children are one header and four cards.
        await(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 4000);
            return grid.getChildCount() == 5;
        });
    }

    private Intent tap(int position) {
        // findViewByPosition maps adapter positions to the rows made by the forced layout in
        // setUp; the returned intent is null when the tap starts nothing.
        View card = grid.getLayoutManager().findViewByPosition(position);
        card.findViewById(R.id.video_card_image).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sectionsAreTabsAndTitledSubsectionsFullWidthHeaders() {
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Racing", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Behind the scenes", activity.tabLayout.getTabAt(1).getText());
        View header = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Highlights", ((TextView) header.findViewById(R.id.video_header_text)).getText());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The grid has 12 spans, and a header takes all 12.
        assertEquals(12, spans.getSpanSize(0));
        // Phones show two columns; the untitled subsection (" ") adds its card without a header.
        assertEquals(6, spans.getSpanSize(1));
        assertEquals(6, spans.getSpanSize(4));
    }

    @Test
    public void sectionItemsOpenThePlayerWithTheirExtras() {
        Intent hls = tap(1);
        assertEquals(VideoPlayerActivity.class.getName(), hls.getComponent().getClassName());
        assertEquals("https://cdn.example/videos/final-day.m3u8", hls.getStringExtra("URL"));
        assertEquals("Final day highlights", hls.getStringExtra("TITLE"));
        assertEquals("https://cdn.example/img/final-day.png", hls.getStringExtra("IMAGE"));
        // TYPE is 2 for this card and 1 for the mp4 card; -1 is the default if the extra is
        // absent.
        assertEquals(2, hls.getIntExtra("TYPE", -1));

        Intent mp4 = tap(2);
        assertEquals("https://cdn.example/videos/race9-start.mp4", mp4.getStringExtra("URL"));
        assertEquals(1, mp4.getIntExtra("TYPE", -1));

        Intent vr = tap(4);
        // Position 4 opens VrVideoActivity rather than the player.
        assertEquals(VrVideoActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("https://cdn.example/videos/HLS/onboard-360.m3u8", vr.getStringExtra("URL"));
    }

    @Test
    public void aPaidVideoOpensOnlyWithItsEventsPass() throws Exception {
        AccountsSupport.startParse();
        try {
            AccountsSupport.logInNewUser();
            // Without a pass, the tap starts nothing and shows the purchases dialog.
            assertNull(tap(3));
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(BaseActivity.PURCHASES_DIALOG) != null);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Adding FINALS to the user's purchases is enough for the same tap to open the player.
            AccountManager.getInstance().purchases.add("FINALS");
            Intent paid = tap(3);
            assertEquals(VideoPlayerActivity.class.getName(), paid.getComponent().getClassName());
            assertEquals("https://cdn.example/videos/HLS/race9.m3u8", paid.getStringExtra("URL"));
        } finally {
            // Idling runs pending main-thread work before logging out, however the try block
            // ended.
            shadowOf(Looper.getMainLooper()).idle();
            AccountsSupport.logOut();
        }
    }
}
