package com.seldelix.acplus.fragments;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.ResultsCompetitorsItem;
import com.seldelix.acplus.models.CompetitorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A challenger stage's page as the results pager makes it, toggled to its race grid. */
@RunWith(RobolectricTestRunner.class)
public class ResultsChallengerFragmentTest {
    private final ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();

    /** A boat with its stage rank and race outcomes (1 won, 2 lost) for the given type. */
    private static CompetitorResult boat(int id, int rank, int type, Integer... races) {
        ResultsCompetitorsItem item = new ResultsCompetitorsItem();
        item.setCompetitorid(id);
        CompetitorResult boat = new CompetitorResult(item);
        boat.setSemiRank(rank);
        boat.setFinalRank(rank);
        (type == 1 ? boat.getSemisResults() : boat.getFinalsResults()).addAll(Arrays.asList(races));
        return boat;
    }

    private ResultsChallengerFragment show(int type, CompetitorResult... boats) {
        ResultsChallengerFragment page = ResultsChallengerFragment.newInstance(Arrays.asList(boats), type, "STAGE", false);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        return page;
    }

    private static void toGrid(ResultsChallengerFragment page) {
        page.getView().findViewById(R.id.results_toggle_grid).performClick();
    }

    private static List<String> cells(ResultsChallengerFragment page, int id, int cells) throws Exception {
        RecyclerView grid = page.getView().findViewById(id);
        await(() -> grid.getChildCount() == cells);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.results_text)).getText().toString());
        }
        return texts;
    }

    // Three semi-finalists: the second pair has one boat; a final with one boat.
    @Test
    public void gridShowsAStageWithFewerBoatsThanItsPairs() throws Exception {
        ResultsChallengerFragment semis = show(1, boat(3001, 1, 1, 1, 1), boat(2801, 2, 1, 2, 2), boat(2901, 1, 1, 1, 2));
        toGrid(semis);
        assertEquals(Arrays.asList("1", "W", "L", "2", "W", "L"), cells(semis, R.id.challenger_left_recycleview, 6));
        assertEquals(Arrays.asList("W", "", "L", ""), cells(semis, R.id.challenger_right_recycleview, 4));

        screen.get().getSupportFragmentManager().beginTransaction().remove(semis).commitNow();
        ResultsChallengerFragment fin = show(2, boat(3001, 1, 2, 1, 1));
        toGrid(fin);
        assertEquals(Arrays.asList("1", "W", "", "2", "W", ""), cells(fin, R.id.challenger_left_recycleview, 6));
    }

    @Test
    public void semiGridIsBuiltInTheViewMadeAfterRotation() throws Exception {
        show(1, boat(3001, 1, 1, 1), boat(2801, 2, 1, 2), boat(3201, 1, 1, 1), boat(2901, 2, 1, 2));
        screen.recreate();
        ResultsChallengerFragment page = (ResultsChallengerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("page");
        toGrid(page);
        assertEquals(Arrays.asList("W", "L"), cells(page, R.id.challenger_right_recycleview, 2));
    }
}
