/*
 * Shows stats for one race as a single-tab pager. onCreate reads the "ITEM" extra, whose boat data
 * gives the stats URL, and the "TITLE" extra, then binds views and loads the background. It also
 * builds a NetworkHandler that stores a cached result, or a changed network result, in stats and
 * then rebuilds the pager. Data loads at start only when the device is connected, and again
 * whenever connectivity is restored. loadStatsFragment hides the loading indicator once the pager
 * is set up.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.fragments.StatsFragment;
import com.seldelix.acplus.json_models.Stats;
import com.seldelix.acplus.json_models.StatsJson.RacesItem;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import timber.log.Timber;

public class StatsActivity extends BaseActivity {


    @BindView(R.id.stats_picker_background)
    ImageView statsPickerBackground;
    @BindView(R.id.stats_fragment_pager)
    ViewPager statsFragmentPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    NetworkHandler<Stats> statsNetworkHandler;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;


    RacesItem racesItem;
    String title;
    /**
     * statsUrl stays null without an "ITEM" extra, and then loadData does nothing and the
     * indicator keeps spinning.
     */
    String statsUrl;
    Stats stats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ITEM")) {
                racesItem = getIntent().getExtras().getParcelable("ITEM");
                if (racesItem != null) {
                    statsUrl = racesItem.getBoatData();
                }
            }
            if (getIntent().getExtras().containsKey("TITLE")) {
                title = getIntent().getExtras().getString("TITLE");
            }
        }
        // Binding happens after the extras are read but before any bound view is touched.
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();
        enableUpToolbar(true);
        // The low-resolution drawable shows until the full background has loaded.
        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(statsPickerBackground);

        statsNetworkHandler = new NetworkHandler<>(this, new NetworkHandler.NetworkHandlerCacheListener<Stats>() {
            @Override
            public void cacheResponse(Stats responseObject) {
                // A cached copy is shown straight away, before any network answer arrives.
                stats = responseObject;
                loadStatsFragment();
            }

            @Override
            public void response(Stats responseObject, boolean modified) {
                // Network results are applied only when the server reports a change. Otherwise the
                // screen keeps what it already shows.
                if (modified) {
                    stats = responseObject;
                    loadStatsFragment();
                }
            }

            @Override
            public void networkError(ANError anError) {
                Timber.e(anError);
            }
        });

        if (ConnectivityStatus.isConnected(this)) {
            loadData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void connectionRestored() {
        super.connectionRestored();
        // This reloads from the network after connectivity returns, covering a launch that
        // happened while offline.
        loadData();
    }

    public void loadData() {
        if (statsUrl != null) {
            statsNetworkHandler.loadData(statsUrl, true, false, new TypeToken<Stats>() {
            });
        }
    }

    public void loadStatsFragment() {
        // A fresh adapter is built for each result, so the pager picks up the current stats.
        StatsActivity.StatsPagerFragmentAdapter statsPagerFragmentAdapter = new StatsActivity.StatsPagerFragmentAdapter(getSupportFragmentManager());
        // Nothing happens when the pager field is null, as it is once bindings have been cleared.
        if (statsFragmentPager != null) {
            statsFragmentPager.setAdapter(statsPagerFragmentAdapter);
            tabLayout.setupWithViewPager(statsFragmentPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.textColorPrimary));
            avi.smoothToHide();
        }
    }

    public class StatsPagerFragmentAdapter extends FragmentStatePagerAdapter {


        public StatsPagerFragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Requires a non-null racesItem, because its status decides the RACING flag passed to
            // StatsFragment.
            return StatsFragment.newInstance(stats, title, statsUrl, racesItem.getStatus().equals("RACING"));

        }

        @Override
        public int getCount() {
            // There is always exactly one page, labelled "BOAT STATS".
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "BOAT STATS";
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is treated as stale, so when the pager re-queries positions the
            // StatsFragment is rebuilt from the current stats.
            return PagerAdapter.POSITION_NONE;
        }

    }

}
