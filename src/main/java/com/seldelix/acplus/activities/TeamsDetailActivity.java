/*
 * Shows one team's details: a top content pager plus a tab pager whose tabs depend on which
 * sections the team's feed contains. The team comes from the intent's "team" extra and supplies
 * the feed URL, logo and colour. The cached result and any modified network result both store the
 * feed and call loadSections. loadSections first fills the top pager through loadTopPager and then
 * replaces the tab pager's adapter with one built from the new feed.
 */
package com.seldelix.acplus.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.NetworkHandler.NetworkHandlerCacheListener;
import com.seldelix.acplus.fragments.PagerFragment;
import com.seldelix.acplus.fragments.TeamPagerFragment;
import com.seldelix.acplus.json_models.TeamFeed;
import com.seldelix.acplus.json_models.TeamsItem;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import timber.log.Timber;

public class TeamsDetailActivity extends BaseActivity {
    @BindView(R.id.teams_background)
    ImageView teamsBackground;

    @BindView(R.id.teams_view_pager)
    ViewPager teamsViewPager;

    @BindView(R.id.teams_tab_layout)
    TabLayout teamsTabLayout;

    TeamsItem teamsItem;

    NetworkHandler<TeamFeed> teamFeedNetworkHandler;

    TeamFeed teamFeed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_teams_detail);
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();
        enableUpToolbar(true);

        Glide.with(getApplicationContext())
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(teamsBackground);

        // Requires extras carrying a parcelable "team". When the intent has no extras, getExtras
        // returns null and this line throws.
        teamsItem = getIntent().getExtras().getParcelable("team");


        teamFeedNetworkHandler = new NetworkHandler<TeamFeed>(this, new NetworkHandlerCacheListener<TeamFeed>() {
            @Override
            public void cacheResponse(TeamFeed responseObject) {
                teamFeed = responseObject;
                loadSections();
            }

            @Override
            public void response(TeamFeed responseObject, boolean modified) {
                // Unmodified responses keep the tabs already built.
                if (modified){
                    teamFeed = responseObject;
                    loadSections();
                }

            }

            @Override
            public void networkError(ANError error) {
            Timber.e(error);
            }
        });

        // The feed URL comes from the team item, so the request can start only after that item is
        // read above.
        teamFeedNetworkHandler.loadData(teamsItem.getFeed(), true, false, new TypeToken<TeamFeed>(){});
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getResources().getBoolean(R.bool.isTablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The method is empty and does not call super, so nothing is written to the bundle, not even
     * the view and fragment state the base implementation would save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void loadTopPager(){
        // The top pager is a fragment placed in the layout. If it is not found, the whole method
        // does nothing.
        PagerFragment pagerFragment = (PagerFragment) getSupportFragmentManager().findFragmentById(R.id.pager_fragment);
        if (pagerFragment != null) {
            // There are three cases: landscape tablets also resize the header, other tablets use
            // the same ratios without resizing, and phones pass 3:4 for both ratios.
            if(getResources().getBoolean(R.bool.isTabletLand)){
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Point size = new Point();
                // The real size includes the system bars, so this is the full display height.
                wm.getDefaultDisplay().getRealSize(size);
                float containerHeight = size.y;
                float rulerHeight = dpToPixel(40f);
                float tabLayoutHeight = dpToPixel(40f);
                // For example, a 1600 px tall display at 2 px per dp loses 80 + 80 px, which
                // leaves 1440, so the collapsing toolbar and the fragment view below are both set
                // to 1008 px.
                containerHeight = containerHeight - rulerHeight - tabLayoutHeight;
                CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                params.height = (int) (containerHeight * 0.7);
                collapsingToolbarLayout.setLayoutParams(params);
                ViewGroup.LayoutParams fragParams = pagerFragment.getView().getLayoutParams();
                fragParams.height = (int) (containerHeight * 0.7);
                pagerFragment.getView().setLayoutParams(fragParams);
                pagerFragment.setRatio("w,3:4", "w,8:16");
            }  else if (getResources().getBoolean(R.bool.isTablet)) {
                pagerFragment.setRatio("w,3:4", "w,8:16");
            } else {
                pagerFragment.setRatio("w,3:4", "w,3:4");
            }
            // Runs in every case once the fragment is found, after the ratios are set.
            pagerFragment.setContent(teamFeed.getContentMain().getContentMainItems());
        }
    }


    public void loadSections() {
        loadTopPager();
        // A new adapter is built on each call, so every cache or modified response rebuilds all
        // tabs from scratch.
        TeamsPagerFragmentAdapter pagerAdapter = new  TeamsPagerFragmentAdapter(getSupportFragmentManager(), teamFeed);
        if (teamsViewPager != null) {
            teamsViewPager.setAdapter(pagerAdapter);
            teamsTabLayout.setupWithViewPager(teamsViewPager);
            // The tab bar takes the team's colour. Color.parseColor throws
            // IllegalArgumentException if the string is not a colour it recognises.
            teamsTabLayout.setBackgroundColor(Color.parseColor(teamsItem.getColor()));
            teamsTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.textColorPrimary));
        }
    }

    /**
     * Maps tab positions to section codes. tabTypes and tabTitles are parallel lists filled only
     * in the constructor, so index n of one always matches index n of the other.
     */
    public class TeamsPagerFragmentAdapter extends FragmentStatePagerAdapter {

        TeamFeed teamFeed;
        ArrayList<Integer> tabTypes = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        public TeamsPagerFragmentAdapter(FragmentManager fm, TeamFeed teamFeed) {
            super(fm);
            this.teamFeed = teamFeed;

            // Sections are checked in a fixed order, and each adds a code and a title only if it
            // is present and non-empty: News 0, Videos 1, Social 2, Crew 3, About 4. For a feed
            // with only news and crew, tabTypes is [0, 3], the titles are News and Crew, and there
            // are 2 tabs.
            if (teamFeed.getNews() != null) {
                if (!teamFeed.getNews().getTeamNewsItem().isEmpty()) {
                    tabTypes.add(0);
                    tabTitles.add("News");
                }
            }
            if (teamFeed.getTeamVideos() != null) {
                if (!teamFeed.getTeamVideos().getTeamVideosItem().isEmpty()) {
                    tabTypes.add(1);
                    tabTitles.add("Videos");
                }
            }
            if (teamFeed.getSocial() != null) {
                if (!teamFeed.getSocial().getSocialItem().isEmpty()) {
                    tabTypes.add(2);
                    tabTitles.add("Social");
                }
            }
            if (teamFeed.getCrew() != null) {
                if (!teamFeed.getCrew().getCrewItem().isEmpty()) {
                    tabTypes.add(3);
                    tabTitles.add("Crew");
                }
            }
            if (teamFeed.getAbout() != null) {
                // About counts as present when its text is not the empty string, rather than by a
                // list size.
                if (!teamFeed.getAbout().getText().equals("")) {
                    tabTypes.add(4);
                    tabTitles.add("About");
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the whole feed, the team logo, the parsed colour and the section code
            // for its position. Position 1 in the example above gives code 3.
            return TeamPagerFragment.newInstance(teamFeed, teamsItem.getLogo(), Color.parseColor(teamsItem.getColor()), tabTypes.get(position));
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
