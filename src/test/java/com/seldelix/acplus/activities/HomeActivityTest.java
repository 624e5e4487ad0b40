/*
 * Checks the home screen's pager feed and countdown, the drawer's routing, the live banner and
 * country, and the login gate on the next screen. The banner comes from settings, and the country
 * from restrictions. The gate holds back a screen marked LOGIN behind the login dialog. Each test
 * starts the local servers and builds its own HomeActivity. Two helpers find a drawer row by its
 * title and read a TextView inside the pager fragment. The banner test sets SettingsSingleton and
 * RestrictionsSingleton itself and clears them afterwards, because these singletons outlive any
 * one activity.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.google.gson.Gson;
import com.seldelix.acplus.fragments.PagerFragment;
import com.seldelix.acplus.json_models.Settings;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.seldelix.acplus.singletons.SettingsSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.ContentServer;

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
        // Idles the main looper until the clock layout is shown; the test treats that as the point
        // where the feed has loaded.
        await(() -> pager.getView().findViewById(R.id.clockLayout).getVisibility() == View.VISIBLE);
        android.support.v4.view.ViewPager viewPager = pager.getView().findViewById(R.id.main_viewpager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals("Race day: the final showdown", text(pager, R.id.pager_text));
        // Moving to the second page must change the shared pager_text to that item's title.
        viewPager.setCurrentItem(1);
        assertEquals("Watch the winning start", text(pager, R.id.pager_text));
        // More than 1000 days means the countdown target is far in the future. The seconds are
        // always zero-padded to two digits.
        assertTrue(Integer.parseInt(text(pager, R.id.daysText)) > 1000);
        assertTrue(text(pager, R.id.secsText).matches("\\d\\d"));
    }

    @Test
    public void drawerOpensTheTappedScreenButNotTheOneShowing() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v7.widget.RecyclerView nav = home.findViewById(R.id.nav_recycler_view);
        // A RecyclerView has no child views until it is measured and laid out, so it is laid out
        // by hand at 600x1600, tall enough to hold every drawer row.
        nav.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 600, 1600);
        // There is one drawer row for each entry of BaseActivity.SCREENS.
        assertEquals(BaseActivity.SCREENS.size(), nav.getChildCount());
        row(nav, "Home").performClick();
        // Tapping the screen already showing starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        row(nav, "Schedule").performClick();
        assertEquals(NewScheduleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shellShowsTheLiveBannerFromSettingsAndTheDevicesCountry() throws Exception {
        String json = new String(Files.readAllBytes(new File(ContentServer.ROOT,
                "settings.regatta-data.example/settings.json").toPath()), StandardCharsets.UTF_8);
        // Settings are loaded before the activity is built so the banner can read them during
        // setup. Restrictions are cleared so the activity fills them itself.
        SettingsSingleton.getInstance().appSettings = new Gson().fromJson(json, Settings.class).getItems().get(0);
        RestrictionsSingleton.getInstance().restrictions = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.live_indicator).getVisibility());
        assertEquals("LIVE: Final, race 3 on the water", ((TextView) home.findViewById(R.id.liveText)).getText().toString());
        TextView location = home.findViewById(R.id.location_text);
        // The location text is filled in the background, so the test waits until it is non-empty.
        await(() -> location.getText().length() > 0);
        assertEquals("United States", location.getText().toString());
        assertEquals("1", RestrictionsSingleton.getInstance().ourRestriction.getLivestreamMain());
        // A country code with no matching entry leaves ourRestriction null.
        RestrictionsSingleton.getInstance().setOurRestriction("ZZ");
        assertNull(RestrictionsSingleton.getInstance().ourRestriction);
        // Clears the shared settings so later tests do not inherit the banner.
        SettingsSingleton.getInstance().appSettings = null;
    }

    @Test
    public void aScreenThatNeedsALoginWaitsForIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.nextActivity = new Intent(home, NewScheduleActivity.class).putExtra("LOGIN", true);
        // With the LOGIN extra and no user, checkNextActivity must not start the screen; it shows
        // the login dialog fragment instead.
        home.checkNextActivity();
        // A condition that is always true idles the looper once, so the posted fragment
        // transaction commits before the lookup by tag.
        TestSupport.await(() -> true);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
        home.nextActivity = new Intent(home, NewScheduleActivity.class);
        // Without the LOGIN extra, the same call starts the screen straight away.
        home.checkNextActivity();
        assertEquals(NewScheduleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(android.support.v7.widget.RecyclerView nav, String title) {
        // Drawer children are TextViews, so this is a linear search on their text. It fails with
        // an AssertionError naming the title when no row matches.
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (((TextView) nav.getChildAt(i)).getText().toString().equals(title)) {
                return nav.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private static String text(PagerFragment pager, int id) {
        return ((TextView) pager.getView().findViewById(id)).getText().toString();
    }
}
