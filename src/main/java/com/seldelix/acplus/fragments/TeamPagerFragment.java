/*
 * Shows a team feed as a vertical grid in a RecyclerView driven by a TeamsController. newInstance
 * packs the feed, icon, color and type into the arguments, onCreate unpacks them into fields, and
 * onCreateView inflates the layout, binds the views and calls loadContent. loadContent builds the
 * grid and controller when the RecyclerView has no adapter, and otherwise just passes the feed to
 * the existing controller again. The column count comes from the isTabletLand and isTablet boolean
 * resources (4, 3 or 2), and the item decoration works out the same count again to split the
 * spacing between cells.
 */
package com.seldelix.acplus.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.controllers.TeamsController;
import com.seldelix.acplus.json_models.TeamFeed;

public class TeamPagerFragment extends Fragment{
    Unbinder unbinder;

    TeamFeed teamFeed;
    String teamIcon;
    int type;
    /**
     * Stays at -1 unless onCreate finds arguments to read "COLOR" from.
     */
    int teamColor = -1;

    @BindView(R.id.teams_recycler_view)
    RecyclerView teamsRecyclerView;

    TeamsController teamsController;


    /**
     * Fragments are recreated through this no-argument constructor, so all input must travel in
     * the arguments bundle.
     */
    public TeamPagerFragment(){}

    /**
     * Create a new instance of TeamPagerFragment, providing the team feed,
     * icon, color and type as arguments.
     */
    public static TeamPagerFragment newInstance(TeamFeed teamFeed, String icon, int color, int type) {
        TeamPagerFragment fragment = new TeamPagerFragment();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putParcelable("TEAM_FEED", teamFeed);
        args.putInt("TYPE", type);
        args.putInt("COLOR", color);
        args.putString("ICON", icon);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null feed and icon, type 0 and color
        // -1.
        if (getArguments() != null) {
            teamFeed = getArguments().getParcelable("TEAM_FEED");
            type = getArguments().getInt("TYPE");
            teamColor = getArguments().getInt("COLOR");
            teamIcon = getArguments().getString("ICON");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragmentItemView = inflater.inflate(R.layout.team_pager_fragment_item, container, false);
        unbinder = ButterKnife.bind(this, fragmentItemView);

        loadContent();

        return fragmentItemView;

    }

    public void loadContent() {

        // A freshly inflated RecyclerView has no adapter, so each onCreateView takes the first
        // branch; the else branch runs only when loadContent is called again on the same view.
        if (teamsRecyclerView.getAdapter() == null) {
            //Creating LayoutManager
            int spanCount = 2;
            // The landscape check comes first, so a device that reports both flags gets 4 columns
            // rather than 3.
            if (getResources().getBoolean(R.bool.isTabletLand))
            {
                spanCount = 4;
            }
            else if (getResources().getBoolean(R.bool.isTablet))
            {
                spanCount = 3;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
            teamsRecyclerView.setLayoutManager(gridLayoutManager);
            // Converts 10 dp to pixels through BaseActivity, so the host activity must be a
            // BaseActivity or this cast throws ClassCastException.
            SpacesItemDecoration decoration = new SpacesItemDecoration( (int) ( (BaseActivity) getActivity()).dpToPixel(10) );
            teamsRecyclerView.addItemDecoration(decoration);

            teamsRecyclerView.setHasFixedSize(true);

            teamsRecyclerView.setNestedScrollingEnabled(true);

            teamsController = new TeamsController();
            teamsController.setFilterDuplicates(true);
            // Uses the same rule as spanCount above (4 landscape tablet, 3 tablet, otherwise 2);
            // the starting value of 1 is always overwritten.
            int span = 1;
            if (!getResources().getBoolean(R.bool.isTabletLand))
            {
                if (getResources().getBoolean(R.bool.isTablet))
                {
                    span = 3;
                }
                else
                {
                    span = 2;
                }
            }
            else
            {
                span = 4;
            }
            teamsController.setSpanCount(span);
            // The feed is handed over after the adapter is attached; the else branch repeats the
            // same call to refresh an existing list.
            teamsRecyclerView.setAdapter(teamsController.getAdapter());
            teamsController.SetTeamsFeed(teamFeed, getActivity(), teamIcon, teamColor, type);

        } else {
            // Skips the refresh when the RecyclerView already has an adapter but this fragment
            // holds no controller.
            if (teamsController != null) {
                teamsController.SetTeamsFeed(teamFeed, getActivity(), teamIcon, teamColor, type);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field; unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Reads resources through the outer fragment, so it only works while the fragment is attached.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Assumes every item takes one span, so position modulo the column count gives the
            // column.
            int position = parent.getChildLayoutPosition(view);
            int spanCount = 2;
            if (getResources().getBoolean(R.bool.isTabletLand))
            {
                spanCount = 4;
            }
            else if (getResources().getBoolean(R.bool.isTablet))
            {
                spanCount = 3;
            }
            int column = position % spanCount;
            getGridItemOffsets( outRect, position, column, spanCount, space );
        }
    }

    /**
     * Each cell gets left = (n - c) * s / n and right = (c + 1) * s / n, so neighbours' insets add
     * up to about s and the outer edges get s. With s = 30 and n = 3: column 0 gets 30/10, column
     * 1 gets 20/20 and column 2 gets 10/30. Integer division truncates, so with s = 10 the gaps
     * come out as 9.
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int spacing) {


        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only a bottom inset is set, so the first row has no space above it.
        outRect.bottom = spacing;

    }
}
