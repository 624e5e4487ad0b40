/*
 * Lists the stats choices for one event. The EventsItem travels as a Parcelable in the argument
 * bundle and is restored in onCreate. onCreateView inflates and binds the layout and calls
 * loadContent. On a fresh view, loadContent sets up a vertical RecyclerView with a new
 * StatsPickerController; otherwise it re-sends the event to the existing controller. onDestroyView
 * unbinds, after which loadContent does nothing.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.StatsPickerController;
import com.seldelix.acplus.json_models.StatsJson.EventsItem;

public class StatsPickerFragment extends Fragment {


    /**
     * Null when the fragment has no arguments or the key is absent; it is passed to the controller
     * without a check.
     */
    EventsItem statsEventsItem;

    @BindView(R.id.stats_picker_recycler)
    RecyclerView statsPickerRecycler;

    StatsPickerController statsPickerController;
    Unbinder unbinder;



    public StatsPickerFragment() {
        // Required empty public constructor

    }
    public static StatsPickerFragment newInstance(EventsItem eventsItem) {
        StatsPickerFragment statsPickerFragment = new StatsPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("EVENT", eventsItem);
        statsPickerFragment.setArguments(args);
        return statsPickerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            statsEventsItem = getArguments().getParcelable("EVENT");
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentItemView = inflater.inflate(R.layout.stats_picker_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentItemView);
        loadContent();
        return fragmentItemView;
    }


    public void loadContent() {
        if (statsPickerRecycler != null) {
            // A missing adapter marks a newly inflated view, so the setup runs once per view.
            if (statsPickerRecycler.getAdapter() == null) {
                LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
                llm.setAutoMeasureEnabled(true);
                statsPickerRecycler.setLayoutManager(llm);
                statsPickerRecycler.setHasFixedSize(true);
                statsPickerRecycler.setNestedScrollingEnabled(true);
                statsPickerController = new StatsPickerController();
                statsPickerController.setFilterDuplicates(true);
                statsPickerRecycler.setAdapter(statsPickerController.getAdapter());
                // The activity is passed on each call; getActivity returns null while the fragment
                // is not attached to one.
                statsPickerController.setStatsEvents(statsEventsItem, getActivity());

            } else {
                // statsPickerController is always set when an adapter exists, since both are
                // assigned together in the branch above.
                statsPickerController.setStatsEvents(statsEventsItem, getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }
}
