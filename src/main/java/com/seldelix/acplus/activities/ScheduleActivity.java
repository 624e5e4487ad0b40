/*
 * Loads a schedule feed through NetworkHandler and lists its items, each row showing an image, a
 * name and a date. The listener stores the items in events and calls displaySchedule, which puts a
 * new adapter on the list every time. Tapping the image of an item that has days opens
 * ScheduleDetailActivity with that item.
 */
package com.seldelix.acplus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.json_models.Schedule;
import com.seldelix.acplus.json_models.ScheduleItem;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import timber.log.Timber;

public class ScheduleActivity extends BaseActivity {

    /**
     * Replaced by a cached delivery and by any modified response, then shown by displaySchedule.
     */
    public List<ScheduleItem> events;

    NetworkHandler<Schedule> scheduleHandler;

    public ListView list;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.schedule_bg)
    ImageView background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set portrait orientation if not tablet
        if(!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.schedule_activity);
        // Binding must follow setContentView so that the bound views exist.
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();

        Glide.with(this).load(R.drawable.ac_background).placeholder(R.drawable.ac_background_low).into(background);

        //Disable rotation if not tablet
        if(!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The list is looked up directly, not bound like the other views.
        list = findViewById(R.id.schedule_list);

        scheduleHandler = new NetworkHandler<>(ScheduleActivity.this, new NetworkHandler.NetworkHandlerCacheListener<Schedule>() {

            @Override
            public void cacheResponse(Schedule schedule) {
                events = schedule.getItems();
                displaySchedule();
            }

            @Override
            public void response(Schedule schedule, boolean modified) {
                // An unmodified response is ignored, leaving what was shown before.
                if(modified) {
                    events = schedule.getItems();
                    displaySchedule();
                }
            }

            @Override
            public void networkError(ANError anError) {
                Timber.e(anError);
            }
        });

        // Offline, nothing is requested here. Unlike the results screen, onResume does not reload,
        // so only connectionRestored retries.
        if(ConnectivityStatus.isConnected(this)) {
            loadData();
        }
    }

    public void loadData() {
        scheduleHandler.loadData("https://www.seldelix.com/en/app/2017/schedule.json", true, false, new TypeToken<Schedule>(){});
    }

    //If connectivity restored trig refresh for the activity
    @Override
    public void connectionRestored() {
        super.connectionRestored();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    void displaySchedule() {
        // With no items, the list and the loading indicator are left as they were.
        if(events != null) {
            ScheduleAdapter mAdapter = new ScheduleAdapter(this, events);
            if (list != null) {
                list.setAdapter(mAdapter);
            }

            //Hide the loading indicator
            if (avi != null) {
                avi.smoothToHide();
            }
        }
    }

    /**
     * Rows read their items from the list handed to the ArrayAdapter superclass.
     */
    public class ScheduleAdapter extends ArrayAdapter<ScheduleItem> {

        private List<ScheduleItem> events;
        private int mPosition;

        public ScheduleAdapter(Context context, List<ScheduleItem> events) {
            // Resource 0 is passed because getView inflates its own row layout.
            super(context, 0, events);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ScheduleItem event = getItem(position);
            // A recycled row view is reused and only inflated when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.schedule_event, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.scheduleImage);
            TextView mainText = convertView.findViewById(R.id.textViewEvent);
            TextView smallText = convertView.findViewById(R.id.textViewDate);
            ImageView shadowView = convertView.findViewById(R.id.shadowView);

            // The listener is set again on every bind, so a recycled row opens its current item
            // and not the one it showed before.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without days open nothing. The cast requires the item to be Parcelable
                    // at runtime.
                    if (event != null && event.getDays().size() > 0) {
                        Intent i = new Intent(ScheduleActivity.this, ScheduleDetailActivity.class);
                        i.putExtra("EVENT", (Parcelable) event);
                        startActivity(i);
                    }
                }
            });

            if(event != null) {
                // A recycled row drops the image, or the load, of the event it showed before.
                Glide.clear(image);
                if (!event.getMedia().isEmpty()) {
                    // Picks one URL from the item's media list. When it returns null, the image
                    // stays cleared.
                    String url = getUrlForConnectionType(event.getMedia());
                    if(url != null) {
                        Glide.with(ScheduleActivity.this).load(url).into(image);
                    }
                }

                Glide.with(ScheduleActivity.this).load(R.drawable.shadow).into(shadowView);

                mainText.setText(event.getName());
                smallText.setText(event.getDateEvent());
            }
            return convertView;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

}
