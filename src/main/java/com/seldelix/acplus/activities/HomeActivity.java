/*
 * Loads the feed through NetworkHandler and hands it to the PagerFragment found by id in the home
 * layout. onCreate sets the layout and bindings before starting the load, because both callbacks
 * that display data end in show, which looks the fragment up in that layout. Load errors only
 * reach the log.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.reflect.TypeToken;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.fragments.PagerFragment;
import com.seldelix.acplus.json_models.Feed;

import timber.log.Timber;

/**
 * The home screen: the feed's main items in the pager, with the countdown when the feed has one
 * enabled. Filled from the cached feed first, then again when the server reports a change.
 */
public class HomeActivity extends BaseActivity {

    static final String FEED = "https://www.bluewater-regatta.example/en/app/2017/feed.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; where the isTablet resource is true, the orientation is
        // left to the system.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();

        new NetworkHandler<Feed>(this, new NetworkHandler.NetworkHandlerCacheListener<Feed>() {
            @Override
            public void cacheResponse(Feed feed) {
                show(feed);
            }

            @Override
            public void response(Feed feed, boolean modified) {
                // An unchanged network copy is ignored, so the views already filled from the cache
                // are not rebuilt.
                if (modified) {
                    show(feed);
                }
            }

            @Override
            public void networkError(ANError error) {
                // A failed load leaves whatever the cache put on screen.
                Timber.e(error);
            }
        }).loadData(FEED, true, false, new TypeToken<Feed>() {
        });
    }

    void show(Feed feed) {
        PagerFragment pager = (PagerFragment) getSupportFragmentManager().findFragmentById(R.id.pager_fragment);
        // The fragment lookup can miss, and a callback can arrive after the activity has begun
        // finishing; in either case nothing is written.
        if (pager != null && !isFinishing()) {
            pager.setContent(feed.getContentMain());
            pager.setCountdown(feed.getCountdown());
        }
    }
}
