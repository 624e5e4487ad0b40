/*
 * Fetches the schedule JSON through a NetworkHandler and shows its items as swipeable pages, one
 * ScheduleFragment per item, with a tab strip titled from each item's name. The cache callback and
 * any modified network response both store the item list in events and call loadScheduleFragment.
 * That method builds a fresh ScheduleFragmentAdapter around the list and attaches it to the pager
 * and tabs. Phones are locked to portrait in both onCreate and onResume. Data is requested in
 * onCreate only when connected, and again on every onResume.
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
import com.seldelix.acplus.fragments.ScheduleFragment;
import com.seldelix.acplus.json_models.Schedule;
import com.seldelix.acplus.json_models.ScheduleItem;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import timber.log.Timber;

public class NewScheduleActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.schedule_fragment_pager)
    ViewPager scheduleFragmentPager;
    @BindView(R.id.schedule_background)
    ImageView scheduleBackground;
    /**
     * Item list shared with the adapter; it stays null until the first callback, and
     * loadScheduleFragment is only called after it has been set.
     */
    public List<ScheduleItem> events;
    NetworkHandler<Schedule> scheduleHandler;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_schedule);

        // R.bool.isTablet is a resource flag, so the portrait lock applies only where the
        // resources say the device is not a tablet.
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);

        callBaseFunctions();
        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(scheduleBackground);
        scheduleHandler = new NetworkHandler<>(this, new NetworkHandler.NetworkHandlerCacheListener<Schedule>() {
            @Override
            public void cacheResponse(Schedule responseObject) {

                events = responseObject.getItems();
                loadScheduleFragment();
            }

            @Override
            public void response(Schedule responseObject, boolean modified) {
                if(modified) {
                    events = responseObject.getItems();
                    loadScheduleFragment();
                }
            }

            @Override
            public void networkError(ANError error) {
                Timber.e(error);
            }
        });

        // Since onResume runs after onCreate, a connected first start calls loadData twice; an
        // offline start still gets one request, from onResume.
        if(ConnectivityStatus.isConnected(this)){
            loadData();
        }
    }

    public void loadData(){
        // The TypeToken lets the handler parse the response body into a Schedule; the two flags
        // are passed through unchanged.
        scheduleHandler.loadData("https://www.regatta-app.example/en/app/2017/schedule.json", true, false, new TypeToken<Schedule>(){});
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        loadData();
    }



    /**
     * A new adapter is built on each call instead of updating the old one, so every refresh
     * rebuilds all pages from the current events list.
     */
    public void loadScheduleFragment(){
        ScheduleFragmentAdapter scheduleFragmentAdapter = new ScheduleFragmentAdapter(getSupportFragmentManager(),events);
        // The null check skips the update once the bound views have been cleared, for example when
        // a callback arrives after unbinding.
        if(scheduleFragmentPager != null){
            scheduleFragmentPager.setAdapter(scheduleFragmentAdapter);
            // setupWithViewPager creates one tab per page and takes each label from getPageTitle.
            tabLayout.setupWithViewPager(scheduleFragmentPager);
            tabLayout.setTabTextColors(Color.parseColor("#afffffff"), getResources().getColor(R.color.textColorPrimary));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.textColorPrimary));
            // The loader is hidden only after data has reached the pager, so it stays visible when
            // only network errors arrive.
            avi.smoothToHide();
        }
    }

    public class ScheduleFragmentAdapter extends FragmentStatePagerAdapter {



        List<ScheduleItem> scheduleItems;

        public ScheduleFragmentAdapter(FragmentManager fm, List<ScheduleItem> eventsItems) {
            super(fm);
            scheduleItems = eventsItems;
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter keeps no fragment of an earlier adapter, so every page of a new
            // adapter is made here from its own items.
            return ScheduleFragment.newInstance(scheduleItems.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return scheduleItems.get(position).getName();
        }

        @Override
        public int getCount() {
            return scheduleItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing fragment as gone whenever the
            // data set changes, so pages are recreated instead of kept by position.
            return POSITION_NONE;
        }
    }
}
