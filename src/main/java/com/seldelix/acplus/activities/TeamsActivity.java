/*
 * Shows teams as cards in a two-column grid over a background image loaded by Glide. onCreate sets
 * up a NetworkHandler, the grid layout and its spacing decoration, and then starts the teams
 * request. The cached result and any modified network result are stored in teams, and loadCards
 * then hands them to a TeamPickerController, which supplies the RecyclerView adapter.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.TeamPickerController;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.NetworkHandler.NetworkHandlerCacheListener;
import com.seldelix.acplus.json_models.Teams;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

public class TeamsActivity extends BaseActivity {

    @BindView(R.id.teams_bg)
    ImageView background;

    @BindView(R.id.team_recycler_view)
    RecyclerView teamRecyclerView;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created on the first loadCards call together with the adapter. Later calls pass new data to
     * this same instance.
     */
    TeamPickerController teamPickerController;

    private Teams teams;

    NetworkHandler<Teams> teamsNetworkHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_teams);
        unbinder = ButterKnife.bind(this);
        super.callBaseFunctions();

        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(background);

        teamsNetworkHandler = new NetworkHandler<Teams>(this, new NetworkHandlerCacheListener<Teams>() {
            @Override
            public void cacheResponse(Teams responseObject) {
                teams = responseObject;
                 loadCards();
            }

            @Override
            public void response(Teams responseObject, boolean modified) {
                // Unmodified responses leave the cards as they are.
                if (modified){
                    teams = responseObject;
                    loadCards();
                }
            }

            @Override
            public void networkError(ANError error) {
                // Errors are only logged, and any cards already shown stay.
                Timber.e(error);
            }
        });

        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        teamRecyclerView.setLayoutManager(mLayoutManager);
        // 10 dp is converted to pixels and truncated to an int to give the gap used by
        // getGridItemOffsets.
        teamRecyclerView.addItemDecoration(new TeamsActivity.SpacesItemDecoration((int) dpToPixel(10)));

        // Requested with no connectivity check, once each time the activity is created.
        teamsNetworkHandler.loadData("https://www.regatta-app.example/en/feed/teams.json", true, false, new TypeToken<Teams>() {
        });
    }

    private void loadCards() {
        // A null adapter marks the first call, which builds the controller and attaches its
        // adapter before handing over the data. The else branch only refreshes the data. Both
        // branches are skipped when the RecyclerView field is null.
        if (teamRecyclerView != null && teamRecyclerView.getAdapter() == null) {
            teamPickerController = new TeamPickerController();
            // Two spans, matching the GridLayoutManager and the position % 2 column arithmetic in
            // the decoration.
            teamPickerController.setSpanCount(2);
            teamRecyclerView.setAdapter(teamPickerController.getAdapter());
            teamRecyclerView.setHasFixedSize(true);
            teamRecyclerView.setNestedScrollingEnabled(true);
            teamPickerController.SetTeams(teams, this);
        } else if (teamRecyclerView != null) {
            teamPickerController.SetTeams(teams, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the phone portrait lock each time the activity returns to the foreground.
        if (!getResources().getBoolean(R.bool.isTablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Column is 0 for even positions and 1 for odd ones, which holds only for exactly two
            // columns.
            int column = position % 2;
            getGridItemOffsets(outRect, position, column, 2, space);
        }
    }

    // Spreads the spacing evenly across the columns of the grid
    private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int spacing) {
        // With 2 columns and a spacing of 10, column 0 gets left 10 and right 5, and column 1 gets
        // left 5 and right 10. The outer edges therefore get the full gap, and the middle gap is 5
        // + 5 = 10. Every item also gets 10 below it.
        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
