/*
 * Opens the teams grid and the team detail screens against the bundled team feeds. openTeam builds
 * the grid, checks its two team cards, taps one and launches TeamsDetailActivity with the intent
 * that tap produced, so each test starts from a real detail screen. The page helper scans every
 * page the detail ViewPager has attached for a recycler whose first card matches, so tests can
 * reach a tab's list without knowing which pages are laid out. Tests then check tab titles, grid
 * column counts under different device qualifiers, header height, and the intents that cards
 * start.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.json_models.NewsItem;
import com.seldelix.acplus.json_models.TeamsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    private static List<String> cardTexts(RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Reads the card text of each laid-out child, so only rows the recycler has created
            // are listed.
            texts.add(((TextView) recycler.getChildAt(i).findViewById(R.id.video_card_text)).getText().toString());
        }
        return texts;
    }

    private static List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** Opens the teams grid, taps the team at position and returns its detail screen. */
    private static TeamsDetailActivity openTeam(int position) throws Exception {
        TeamsActivity teams = Robolectric.buildActivity(TeamsActivity.class).setup().get();
        RecyclerView grid = teams.findViewById(R.id.team_recycler_view);
        // Waits until both team cards are bound.
        await(() -> grid.getChildCount() == 2);
        assertEquals(List.of("Harbour Racing", "Northwind Sailing"), cardTexts(grid));
        grid.getChildAt(position).findViewById(R.id.video_card_image).performClick();
        // The intent the tap started is reused to build the detail activity, so the extras are
        // exactly those the grid sets.
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(TeamsDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TeamsDetailActivity.class, next).setup().get();
    }

    /** The shown tab page whose first card has this text. */
    private static RecyclerView page(TeamsDetailActivity detail, String firstCard) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        await(() -> {
            // Scans the attached pages rather than only the current one, because the pager keeps
            // other pages laid out; polling continues until one matches.
            for (int i = 0; i < detail.teamsViewPager.getChildCount(); i++) {
                RecyclerView page = detail.teamsViewPager.getChildAt(i).findViewById(R.id.teams_recycler_view);
                // A page with no children yet is skipped, so it never matches on an empty first
                // card.
                if (page.getChildCount() > 0 && cardTexts(page).get(0).equals(firstCard)) {
                    found[0] = page;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void gridListsTheTeamsAndATeamShowsAllItsTabs() throws Exception {
        TeamsDetailActivity detail = openTeam(0);
        // The clicked team arrives as the parcelable "team" extra.
        assertEquals("Harbour Racing", ((TeamsItem) detail.getIntent().getParcelableExtra("team")).getTeam());
        await(() -> detail.teamsTabLayout.getTabCount() > 0);
        assertEquals(List.of("News", "Videos", "Social", "Crew", "About"), tabs(detail.teamsTabLayout));
        TextView header = detail.findViewById(R.id.pager_text);
        assertEquals("Harbour Racing launch their new boat", header.getText().toString());
    }

    @Test
    public void emptySectionsGetNoTab() throws Exception {
        TeamsDetailActivity detail = openTeam(1);
        await(() -> detail.teamsTabLayout.getTabCount() > 0);
        // The second team gets only three tabs, without Videos or Social.
        assertEquals(List.of("News", "Crew", "About"), tabs(detail.teamsTabLayout));
        RecyclerView news = page(detail, "Northwind Sailing name their crew");
        // The default qualifiers give a two-column news grid.
        assertEquals(2, ((GridLayoutManager) news.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void landscapeTabletGridHasFourColumns() throws Exception {
        TeamsDetailActivity detail = openTeam(1);
        RecyclerView news = page(detail, "Northwind Sailing name their crew");
        // The landscape tablet qualifiers switch the grid to four columns.
        assertEquals(4, ((GridLayoutManager) news.getLayoutManager()).getSpanCount());
        // The header takes 70% of the screen's height less the two 40dp bars, in pixels.
        Point size = new Point();
        detail.getWindowManager().getDefaultDisplay().getRealSize(size);
        // For example, a display 1600 px tall at xhdpi (2 px per dp) gives (1600 − 2 × 80) × 0.7 =
        // 1008 px; the int cast drops any fraction.
        int header = (int) ((size.y - 2 * detail.dpToPixel(40f)) * 0.7);
        assertEquals(header, detail.findViewById(R.id.collapsing_toolbar).getLayoutParams().height);
    }

    @Test
    public void newsCardOpensItsDetailAndSocialCardItsLink() throws Exception {
        TeamsDetailActivity detail = openTeam(0);
        await(() -> detail.teamsTabLayout.getTabCount() == 5);
        RecyclerView news = page(detail, "Harbour Racing win the practice race");
        // The second news card opens NewsDetailActivity with the item inside a Bundle stored under
        // "bundle".
        news.getChildAt(1).findViewById(R.id.video_card_image).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        Bundle bundle = open.getBundleExtra("bundle");
        assertEquals("New mainsail for the final", ((NewsItem) bundle.getParcelable("NEWS")).getTitle());

        // Page 2 is the Social tab in this team's five-tab list.
        detail.teamsViewPager.setCurrentItem(2);
        RecyclerView social = page(detail, "Race day! Follow us on the water");
        social.getChildAt(0).findViewById(R.id.video_card_image).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        // Social cards open their link with an ACTION_VIEW intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.example/harbourracing/status/1", link.getDataString());
    }
}
