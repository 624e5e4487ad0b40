/*
 * Shows a titled list of stats and, for live events, refetches them from a URL every 15 seconds.
 * The stats, title, refresh URL and live flag come through the argument bundle and are restored in
 * onCreate. onCreate also creates a NetworkHandler whose response callback swaps in new stats and
 * redraws only when the data changed. onCreateView binds and draws the view and starts the timer.
 * onResume restarts the timer for live stats or requests a single refresh otherwise, and onPause
 * and onDestroyView stop the timer.
 */
package com.seldelix.acplus.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.StatsController;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.json_models.Stats;
import com.androidnetworking.error.ANError;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class StatsFragment extends Fragment {

    @BindView(R.id.stats_top_title)
    TextView statsTopTitle;

    @BindView(R.id.stats_recycler)
    RecyclerView statsRecycler;

    StatsController statsController;
    Stats stats;
    String title;
    Unbinder unbinder;

    NetworkHandler<Stats> statsNetworkHandler;

    String refreshUrl;

    /**
     * Subscription to the refresh timer. It is null until the first start and disposed in onPause
     * and onDestroyView, and startRefreshTimer checks it so only one timer runs at a time.
     */
    Disposable refreshStats;

    /**
     * Stays false when there are no arguments, so such a fragment never starts the timer.
     */
    boolean isLive = false;


    public StatsFragment() {
        // Required empty public constructor

    }

    public static StatsFragment newInstance(Stats stats, String title, String refreshUrl, boolean isLive) {
        StatsFragment statsFragment = new StatsFragment();

        Bundle b = new Bundle();
        b.putParcelable("STATS", stats);
        b.putString("TITLE", title);
        b.putString("URL", refreshUrl);
        b.putBoolean("LIVE", isLive);
        statsFragment.setArguments(b);
        return statsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stats = getArguments().getParcelable("STATS");
            title = getArguments().getString("TITLE");
            refreshUrl = getArguments().getString("URL");
            isLive = getArguments().getBoolean("LIVE");
        }


        statsNetworkHandler = new NetworkHandler<Stats>(getActivity(), new NetworkHandler.NetworkHandlerCacheListener<Stats>() {
            @Override
            public void cacheResponse(Stats responseObject) {

            }

            @Override
            public void response(Stats responseObject, boolean modified) {
                // Unchanged responses are ignored, so an identical poll result is not handed to
                // the controller again.
                if (modified) {
                    stats = responseObject;
                    // The callback may land after onDestroyView; the stats field is still updated,
                    // but loadContent's null checks skip all view work.
                    loadContent();
                }

            }

            @Override
            public void networkError(ANError anError) {
                // Network failures are only logged; the shown stats stay as they were.
                Timber.e(anError);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentItemView = inflater.inflate(R.layout.stats_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentItemView);

        loadContent();
        // onResume may call this again; the null-or-disposed check keeps that second call from
        // starting another interval.
        startRefreshTimer();
        return fragmentItemView;
    }


    public void loadContent() {
        if (statsTopTitle != null) {

            statsTopTitle.setText(title);
        }

        if (statsRecycler != null) {
            // Builds the list setup once per inflated view; later calls only pass the current
            // stats to the existing controller.
            if (statsRecycler.getAdapter() == null) {
                LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
                llm.setAutoMeasureEnabled(true);
                statsRecycler.setLayoutManager(llm);
                statsRecycler.setHasFixedSize(true);
                statsRecycler.setNestedScrollingEnabled(true);

                statsController = new StatsController();
                statsController.setFilterDuplicates(true);
                statsRecycler.setAdapter(statsController.getAdapter());
                statsController.setStats(stats);
            } else {
                statsController.setStats(stats);
            }
        }
    }

    public void refreshContent() {
        if (refreshUrl != null) {
            // The anonymous TypeToken subclass keeps the Stats type available at runtime for the
            // handler. With no refresh URL, nothing is requested.
            statsNetworkHandler.loadData(refreshUrl, false, true, new TypeToken<Stats>() {
            });
        }
    }

    public void startRefreshTimer() {

        if (isLive && (refreshStats == null || refreshStats.isDisposed())) {
            // Ticks first fire 15 seconds after subscribing and then every 15 seconds, so
            // refreshes come at 15 s, 30 s, 45 s and not at once. observeOn moves each tick to the
            // main thread before refreshContent runs.
            refreshStats = Observable.interval(15, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            refreshContent();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isLive) {
            startRefreshTimer();
        } else {
            // Non-live stats are refetched once per resume instead of being polled.
            refreshContent();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshStats != null && !refreshStats.isDisposed()) {
            // Stopping here means no refreshes run while the fragment is paused; onResume starts a
            // new timer for live stats.
            refreshStats.dispose();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The guard makes this harmless when onPause has already disposed the timer.
        if (refreshStats != null && !refreshStats.isDisposed()) {
            refreshStats.dispose();
        }

    }
}
