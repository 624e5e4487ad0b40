/*
 * Shows the videos feed as tabs, one page per section. onCreate binds the views, loads the
 * background image with Glide, and builds a NetworkHandler whose callbacks store the section list
 * in sections and call loadPages. The first fetch starts at once only if the device is online;
 * otherwise connectionRestored starts it. loadPages creates the adapter and ties the tab bar to
 * the pager on its first call, and on later calls only tells the adapter the data changed. The
 * adapter reads sections on every call, so replacing that list and calling loadPages is all an
 * update takes.
 */
package com.seldelix.acplus.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.fragments.VideosPagerFragment;
import com.seldelix.acplus.json_models.SectionsItem;
import com.seldelix.acplus.json_models.Videos;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import timber.log.Timber;

/**
 * The video sections: one tab per section of the videos feed, each page a VideosPagerFragment.
 */
public class VideosActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager videosPager;
    /**
     * Shared by the network callbacks, which replace it, and the adapter, which reads it on each
     * call; it stays null until the first feed arrives, and the adapter counts that as zero pages.
     */
    List<SectionsItem> sections;
    NetworkHandler<Videos> videosNetworkHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();
        // These two views are looked up by id rather than bound, so they exist only after
        // setContentView above.
        tabLayout = findViewById(R.id.videos_tab_layout);
        videosPager = findViewById(R.id.videos_pager);

        // The low-resolution drawable shows until the full background has loaded.
        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into((ImageView) findViewById(R.id.videos_background));

        // The cached feed is shown at once; the network copy replaces it only when it changed.
        videosNetworkHandler = new NetworkHandler<>(this, new NetworkHandler.NetworkHandlerCacheListener<Videos>() {
            @Override
            public void cacheResponse(Videos responseObject) {
                sections = responseObject.getSections();
                loadPages();
            }

            @Override
            public void response(Videos responseObject, boolean isUpdated) {
                if (isUpdated) {
                    sections = responseObject.getSections();
                    loadPages();
                }
            }

            @Override
            public void networkError(ANError error) {
                Timber.e(error);
            }
        });
        // With no connection nothing is requested here, and the load waits for connectionRestored.
        if (ConnectivityStatus.isConnected(this)) {
            loadData();
        }
    }

    @Override
    public void connectionRestored() {
        super.connectionRestored();
        // Each restored connection requests the feed again; an unchanged result leaves the pages
        // as they are.
        loadData();
    }

    public void loadData() {
        videosNetworkHandler.loadData("https://www.regatta-app.example/en/app/2017/videos.json",
                true, false, new TypeToken<Videos>() {});
    }

    public void loadPages() {
        // The first feed, cached or fresh, installs the adapter; it has to exist before
        // setupWithViewPager, which builds the tabs from its page titles.
        if (videosPager.getAdapter() == null) {
            videosPager.setAdapter(new VideosPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(videosPager);
            // Unselected tab text uses the fixed color, while selected text and the indicator use
            // textColorPrimary.
            tabLayout.setTabTextColors(Color.parseColor("#afffffff"), getResources().getColor(R.color.textColorPrimary));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.textColorPrimary));
        } else {
            // Later feeds only trigger a refresh; with POSITION_NONE in the adapter, every page is
            // then rebuilt from the new sections.
            videosPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * One page per section, titled by the section title.
     */
    public class VideosPagerAdapter extends FragmentStatePagerAdapter {

        public VideosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment for that section; position is always below
            // getCount, so sections is non-null here.
            return VideosPagerFragment.newInstance(sections.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).getTitle();
        }

        @Override
        public int getCount() {
            // A null list means no feed yet, which gives an empty pager instead of a
            // NullPointerException.
            return sections == null ? 0 : sections.size();
        }

        // Pages are built again when the feed changes.
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged, even
            // when the section count stays the same.
            return POSITION_NONE;
        }
    }
}
