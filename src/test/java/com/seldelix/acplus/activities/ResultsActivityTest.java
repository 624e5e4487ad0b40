package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.fragments.ResultsChallengerFragment;
import com.seldelix.acplus.fragments.ResultsQualifiersFragment;
import com.seldelix.acplus.fragments.ResultsWebviewFragment;
import com.seldelix.acplus.json_models.ResultsIndex;
import com.seldelix.acplus.models.CompetitorResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {
    private static final String HOST = "www.seldelix.com";
    private ResultsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    @After
    public void tearDown() {
        ContentServer.route(HOST, null);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        // The three active feeds are parsed and merged into one list of the six teams.
        await(() -> {
            List<CompetitorResult> all = activity.competitorResults;
            if (all == null || all.size() < 6 || activity.resultsPagerFragment.getAdapter() == null) {
                return false;
            }
            boolean quals = false, semis = false, finals = false;
            for (CompetitorResult c : all) {
                quals |= c.getQualWins() > 0;
                semis |= !c.getSemisResults().isEmpty();
                finals |= !c.getFinalsResults().isEmpty();
            }
            return quals && semis && finals;
        });
    }

    /** Shows page position and returns its fragment. */
    private <T extends Fragment> T page(int position, Class<T> type) throws Exception {
        activity.resultsPagerFragment.setCurrentItem(position);
        await(() -> find(type) != null);
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> cells(View fragmentView, int recycler, int from, int count) {
        RecyclerView view = fragmentView.findViewById(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            texts.add(((TextView) view.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.results_text)).getText().toString());
        }
        return texts;
    }

    private static String cell(View fragmentView, int position, int text) {
        RecyclerView grid = fragmentView.findViewById(R.id.results_grid);
        TextView view = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(text);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void indexMakesAResultsPageForEachActiveEventAndAnEmptyOneForTheInactive() throws Exception {
        open();
        ResultsActivity.ResultsPagerFragmentAdapter adapter = (ResultsActivity.ResultsPagerFragmentAdapter) activity.resultsPagerFragment.getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("QUALIFIERS", "SEMIS", "FINAL", "MATCH", "YOUTH"), tabs);
        // The current event opens first.
        assertEquals(2, activity.resultsPagerFragment.getCurrentItem());
        assertTrue(adapter.getItem(0) instanceof ResultsQualifiersFragment);
        assertTrue(adapter.getItem(4) instanceof ResultsWebviewFragment);

        // The inactive match's feed is never fetched, and its page says there are no results.
        for (CompetitorResult c : activity.competitorResults) {
            assertTrue(c.getAcResults().isEmpty());
        }
        View match = page(3, ResultsChallengerFragment.class).getView();
        assertEquals(View.VISIBLE, match.findViewById(R.id.no_results_text).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.challenger_grid_container).getVisibility());

        // The final's page ranks its two boats with wins, losses and points.
        View fin = page(2, ResultsChallengerFragment.class).getView();
        RecyclerView list = fin.findViewById(R.id.results_list_recycler_view);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1 NZL 4 1 4", row(first));
        assertEquals("2 JPN 1 4 1", row(list.findViewHolderForAdapterPosition(2).itemView));
    }

    // No feed to wait for: an unknown type and an inactive match beside a web page.
    @Test
    public void indexWithoutActiveFeedsStillShowsItsPages() throws Exception {
        String index = "{\"events\": [" + event("practice", "PRACTICE", "1") + "," + event("match", "MATCH", "0") + ","
                + event("web", "YOUTH", "1") + "]}";
        ContentServer.route(HOST, exchange -> ContentServer.send(exchange, 200, index.getBytes("UTF-8")));
        activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        await(() -> activity.resultsPagerFragment.getAdapter() != null);
        assertEquals(3, activity.resultsPagerFragment.getAdapter().getCount());
        assertEquals("MATCH", activity.tabLayout.getTabAt(1).getText().toString());
        View match = page(1, ResultsChallengerFragment.class).getView();
        assertEquals(View.VISIBLE, match.findViewById(R.id.no_results_text).getVisibility());
    }

    private static String event(String type, String selector, String active) {
        return "{\"event_type\": \"" + type + "\", \"event_selector\": \"" + selector + "\", \"event_title\": \"" + selector
                + "\", \"active\": \"" + active + "\", \"current\": \"0\", \"web_url\": \"https://" + HOST + "/en/app/results/youth.html\"}";
    }

    // A modified index with one event less: the pager keeps its pages until the new results are in.
    @Test
    public void refreshedIndexReachesThePagerOnlyWithItsResults() throws Exception {
        open();
        ResultsIndex refreshed = new ResultsIndex();
        refreshed.setEvents(new ArrayList<>(activity.resultsIndex.getEvents().subList(0, 4)));
        refreshed.setAcwsPointsCompetitors(activity.resultsIndex.getAcwsPointsCompetitors());
        activity.resultsIndex = refreshed;
        activity.processResultsIndex();
        ViewPager pager = activity.resultsPagerFragment;
        pager.requestLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        assertEquals(5, pager.getAdapter().getCount());
        await(() -> pager.getAdapter().getCount() == 4);
    }

    private static String row(View item) {
        int[] ids = {R.id.results_quals_rank, R.id.results_quals_team, R.id.results_quals_wins, R.id.results_quals_losses, R.id.results_quals_points};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? " " : "").append(((TextView) item.findViewById(id)).getText());
        }
        return text.toString();
    }

    // Rows and columns run USA, SWE, GBR, NZL, FRA, JPN; a cell is the row team's result against
    // the column team: round robin 1 top left, round robin 2 bottom right.
    @Test
    public void qualifierGridPairsEachTeamWithItsOpponent() throws Exception {
        open();
        ResultsQualifiersFragment qualifiers = page(0, ResultsQualifiersFragment.class);
        View view = qualifiers.getView();
        RecyclerView list = view.findViewById(R.id.results_list_recycler_view);
        assertEquals("1 NZL 7 1 9", row(list.findViewHolderForAdapterPosition(0).itemView));
        // Tied on points, ranked as the feed ranks them.
        assertEquals("4 GBR 4 4 5", row(list.findViewHolderForAdapterPosition(3).itemView));
        assertEquals("5 JPN 3 5 5", row(list.findViewHolderForAdapterPosition(4).itemView));

        view.findViewById(R.id.results_toggle_grid).performClick();
        await(() -> ((RecyclerView) view.findViewById(R.id.results_grid)).getChildCount() == 36);

        assertEquals(Arrays.asList("L", "W"), Arrays.asList(cell(view, 3, R.id.topLeftResultText), cell(view, 3, R.id.bottomRightResultText)));
        assertEquals(Arrays.asList("W", "L"), Arrays.asList(cell(view, 18, R.id.topLeftResultText), cell(view, 18, R.id.bottomRightResultText)));
        assertEquals(Arrays.asList("DNF", "L"), Arrays.asList(cell(view, 27, R.id.topLeftResultText), cell(view, 27, R.id.bottomRightResultText)));
        assertEquals(Arrays.asList("W", ""), Arrays.asList(cell(view, 2, R.id.topLeftResultText), cell(view, 2, R.id.bottomRightResultText)));
        assertEquals(null, cell(view, 14, R.id.topLeftResultText));
        // Under the grid: wins, ACWS points (blank when none) and points per column.
        assertEquals(Arrays.asList("7", "2", "", "9"), Arrays.asList(cells(view, R.id.results_bottom_grid, 3, 1).get(0),
                cells(view, R.id.results_bottom_grid, 6, 1).get(0), cells(view, R.id.results_bottom_grid, 7, 1).get(0),
                cells(view, R.id.results_bottom_grid, 15, 1).get(0)));
    }

    // Each semi-final pair gets its own grid, winner first; a row is one race of that pair.
    @Test
    public void semiFinalGridPairsTheBoatsOfEachRace() throws Exception {
        open();
        View view = page(1, ResultsChallengerFragment.class).getView();
        view.findViewById(R.id.results_toggle_grid).performClick();
        await(() -> ((RecyclerView) view.findViewById(R.id.challenger_right_recycleview)).getChildCount() == 8);

        int left = R.id.challenger_left_recycleview, right = R.id.challenger_right_recycleview;
        assertEquals(Arrays.asList("1", "W", "L", "3", "L", "W", "5", "W", "L"),
                concat(cells(view, left, 0, 3), cells(view, left, 6, 3), cells(view, left, 12, 3)));
        assertEquals(Arrays.asList("W", "L", "L", "W", "W", "DNF"), concat(cells(view, right, 0, 4), cells(view, right, 6, 2)));
    }

    @SafeVarargs
    private static List<String> concat(List<String>... parts) {
        List<String> all = new ArrayList<>();
        for (List<String> part : parts) {
            all.addAll(part);
        }
        return all;
    }
}
