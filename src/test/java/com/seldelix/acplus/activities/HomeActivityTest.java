package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.fragments.PagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    @Test
    public void homeShowsTheFeedsMainItemsAndCountdown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PagerFragment pager = (PagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.pager_fragment);
        await(() -> pager.getView().findViewById(R.id.clockLayout).getVisibility() == View.VISIBLE);
        android.support.v4.view.ViewPager viewPager = pager.getView().findViewById(R.id.main_viewpager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals("Race day: the final showdown", text(pager, R.id.pager_text));
        viewPager.setCurrentItem(1);
        assertEquals("Watch the winning start", text(pager, R.id.pager_text));
        assertTrue(Integer.parseInt(text(pager, R.id.daysText)) > 1000);
        assertTrue(text(pager, R.id.secsText).matches("\\d\\d"));
    }

    private static String text(PagerFragment pager, int id) {
        return ((android.widget.TextView) pager.getView().findViewById(id)).getText().toString();
    }
}
