/*
 * Shows a tabbed pager of stats events, one tab per event, over a background image loaded by
 * Glide. A NetworkHandler fetches the stats index. Its cached result and any modified network
 * result both replace statsIndex and statsEvents and then call loadPickerFragment. That method
 * attaches the pager adapter on the first call and afterwards swaps the new list into the existing
 * adapter. The isLoading flag is shared by loadData and the three callbacks so that at most one
 * request is pending at a time.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.NetworkHandler.NetworkHandlerCacheListener;
import com.seldelix.acplus.fragments.StatsPickerFragment;
import com.seldelix.acplus.json_models.StatsJson.EventsItem;
import com.seldelix.acplus.json_models.StatsJson.StatsIndex;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import timber.log.Timber;

public class StatsPickerActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    StatsIndex statsIndex;

    @BindView(R.id.stats_picker_background)
    ImageView statsPickerBackground;

    @BindView(R.id.stats_fragment_pager)
    ViewPager statsFragmentPager;

    List<EventsItem> statsEvents;

    NetworkHandler<StatsIndex> statsIndexNetworkHandler;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Set by loadData and cleared by every listener callback, including the error path. While it
     * is true, further loadData calls from onResume or connectionRestored do nothing.
     */
    boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_picker);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        unbinder = ButterKnife.bind(this);
        callBaseFunctions();

        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(statsPickerBackground);

        // The listener is built before any load starts, so loadData, which onResume also calls
        // after onCreate, always finds statsIndexNetworkHandler set.
        statsIndexNetworkHandler = new NetworkHandler<StatsIndex>(this, new NetworkHandlerCacheListener<StatsIndex>() {
            @Override
            public void cacheResponse(StatsIndex responseObject) {
                isLoading = false;
                statsIndex = responseObject;
                statsEvents = responseObject.getEvents();
                loadPickerFragment();
            }

            @Override
            public void response(StatsIndex responseObject, boolean modified) {
                isLoading = false;
                // An unmodified response keeps the data already shown, so the pager is rebuilt
                // only when the content differs.
                if (modified) {
                    statsIndex = responseObject;
                    statsEvents = responseObject.getEvents();
                    loadPickerFragment();
                }
            }

            @Override
            public void networkError(ANError error) {
                // Errors are only logged. The loading indicator stays visible, and the flag is
                // cleared so that a later resume or restored connection can retry.
                isLoading = false;
                Timber.e(error);
            }
        });

        // A request starts here only when online. onResume follows onCreate and calls loadData
        // again, and the isLoading guard turns that second call into a no-op while the first is
        // still pending.
        if (ConnectivityStatus.isConnected(this)) {
            loadData();
        }
    }

    @Override
    public void connectionRestored() {
        super.connectionRestored();
        // Reloads the index when the base class calls this, subject to the same isLoading guard.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            statsIndexNetworkHandler.loadData("https://www.regatta-app.example/en/virtualeye/stats.json", true, false, new TypeToken<StatsIndex>() {
            });
        }
    }

    public void loadPickerFragment() {
        StatsPickerFragmentAdapter statsPickerFragmentAdapter = new StatsPickerFragmentAdapter(getSupportFragmentManager(), statsEvents);
        // When the pager field is null, for example once the views are unbound, a late callback
        // does nothing here, not even hiding the indicator.
        if (statsFragmentPager != null) {
            // The adapter and tab styling are set up only once. Later data goes to the adapter
            // already attached, so the adapter built above is unused on those calls.
            if (statsFragmentPager.getAdapter() == null) {
                statsFragmentPager.setAdapter(statsPickerFragmentAdapter);
                tabLayout.setupWithViewPager(statsFragmentPager);
                // Unselected tabs use the fixed colour and the selected tab uses the primary text
                // colour.
                tabLayout.setTabTextColors(Color.parseColor("#afffffff"), getResources().getColor(R.color.textColorPrimary));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.textColorPrimary));
            } else {
                ((StatsPickerFragmentAdapter) statsFragmentPager.getAdapter()).eventsItems = statsEvents;
                statsFragmentPager.getAdapter().notifyDataSetChanged();
            }
            avi.smoothToHide();
        }
    }

    /**
     * Pages through the event list: position n shows a StatsPickerFragment for event n and uses
     * that event's title as its tab label. The page count follows the list size.
     */
    public class StatsPickerFragmentAdapter extends FragmentStatePagerAdapter {
        List<EventsItem> eventsItems;

        public StatsPickerFragmentAdapter(FragmentManager fm, List<EventsItem> eventsItems) {
            super(fm);
            this.eventsItems = eventsItems;
        }

        @Override
        public Fragment getItem(int position) {
            return StatsPickerFragment.newInstance(eventsItems.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return eventsItems.get(position).getEventTitle();
        }

        @Override
        public int getCount() {
            return eventsItems.size();
        }

        // Forces pages to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
