/*
 * Shows one schedule item as a vertical list. The item travels as a Parcelable in the argument
 * bundle and is restored in onCreate. onCreateView inflates and binds the layout and calls
 * loadContent. On a fresh view, loadContent sets up the RecyclerView and a new ScheduleController;
 * on a view that already has an adapter, it only hands the item to the existing controller.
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
import com.seldelix.acplus.controllers.ScheduleController;
import com.seldelix.acplus.json_models.ScheduleItem;

public class ScheduleFragment extends Fragment {

    @BindView(R.id.schedule_recycler)
    RecyclerView scheduleRecycler;
    ScheduleController scheduleController;
    ScheduleItem scheduleItem;
    Unbinder unbinder;

    public ScheduleFragment() {
        // Required empty public constructor

    }

    public static ScheduleFragment newInstance(ScheduleItem scheduleItem) {
        ScheduleFragment scheduleFragment = new ScheduleFragment();

        Bundle b = new Bundle();
        b.putParcelable("SCHEDULE", scheduleItem);
        scheduleFragment.setArguments(b);
        return scheduleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null if the arguments lack the key; the item is passed to the controller as
            // is.
            scheduleItem = getArguments().getParcelable("SCHEDULE");
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentItemView = inflater.inflate(R.layout.schedule_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentItemView);
        loadContent();
        return fragmentItemView;
    }


    public void loadContent() {
        if (scheduleRecycler != null) {
            // A recycler with no adapter marks a newly inflated view; each onCreateView inflates a
            // new one, so a recreated view gets a new controller.
            if (scheduleRecycler.getAdapter() == null) {
                LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
                llm.setAutoMeasureEnabled(true);
                scheduleRecycler.setLayoutManager(llm);
                scheduleRecycler.setHasFixedSize(true);
                scheduleRecycler.setNestedScrollingEnabled(true);
                scheduleController = new ScheduleController();
                scheduleController.setFilterDuplicates(true);
                scheduleRecycler.setAdapter(scheduleController.getAdapter());
                // The item is handed over only after the controller's adapter is attached to the
                // recycler.
                scheduleController.setScheduleItem(scheduleItem);

            } else {
                // scheduleController is non-null here, because an adapter is only ever set in the
                // branch above, together with the controller.
                scheduleController.setScheduleItem(scheduleItem);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, scheduleRecycler is null, so a later loadContent call does nothing.
        unbinder.unbind();
    }
}
