/*
 * Shows one schedule event as swipeable day pages, with one page per day. onCreate reads the
 * parcelable "EVENT" extra and passes its day list to ScheduleSlideAdapter. For each day, that
 * adapter inflates a page with a date heading and a ListView backed by ScheduleListAdapter, which
 * lists the day's entries. Event hours arrive as UTC strings in "yyyy-MM-dd HH:mm:ss" and are
 * shown in the device's default time zone. Phones are held in portrait in both onCreate and
 * onResume, while tablets are left free to rotate.
 */
package com.seldelix.acplus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.DaysEvent;
import com.seldelix.acplus.json_models.DaysItem;
import com.seldelix.acplus.json_models.ScheduleItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScheduleDetailActivity extends BaseActivity {
    ViewPager mViewpager;
    Runnable change;
    Handler mHandler;
    public ImageView changeLogo;
    ScheduleItem event;
    Toolbar toolbar;
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Phones (isTablet false) are locked to portrait before the layout is inflated, so the
        // first layout pass already uses portrait.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_schedule_detail);
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras() is dereferenced here outside
        // the try below.
        event = intent.getExtras().getParcelable("EVENT");
        // A null event makes event.getDays() throw inside this block, and the catch logs it and
        // closes the screen instead of showing an empty pager.
        try{
            mViewpager = findViewById(R.id.scheduleViewPager);
            ScheduleSlideAdapter mAdapter = new ScheduleSlideAdapter(event.getDays(),this);
            mViewpager.setAdapter(mAdapter);

        }catch(NullPointerException e){
            Log.e("ScheduleDetailActivity","Caught null pointer: " + e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock is set again on every resume, so it also holds after the activity comes back to
        // the foreground.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Pages are plain Views, so isViewFromObject compares by identity and destroyItem removes the
     * same view that instantiateItem added.
     */
    class ScheduleSlideAdapter extends PagerAdapter {

        List<DaysItem> days;

        Context context;

        public ScheduleSlideAdapter(List<DaysItem> days, Context context){

            this.days = days;
            this.context = context;
        }

        @Override
        public int getCount() {
            return days.size();
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // The view is inflated with attachToRoot false because instantiateItem must add it to
            // the container itself, which happens just before it returns.
            View view = LayoutInflater.from(context).inflate(R.layout.schedule_detail_page,container,false);

            DaysItem day = days.get(position);

            TextView title = view.findViewById(R.id.dateTitle);
            Date date = new Date();
            // The heading date comes from the day's first entry only, and later entries never
            // change it.
            DaysEvent event = day.getEvents().get(0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // If parsing fails, date keeps the value from new Date(), so the heading shows today's
            // date.
            try{
                date = simpleDateFormat.parse(event.getHour());
            }catch(ParseException e){

            }
            // For example, "2017-06-17 23:30:00" UTC on a UTC+2 device becomes "June 18, 2017",
            // followed by the zone's short name, so the heading can fall on a different day than
            // the UTC string.
            simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            title.setText(simpleDateFormat.format(date)+" (" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)+")");

            ListView list = view.findViewById(R.id.lvScheduleDetail);
            ScheduleListAdapter sAdapter = new ScheduleListAdapter(context,day.getEvents());
            list.setAdapter(sAdapter);

            container.addView(view);
            return view;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Resource id 0 is passed to super because getView is overridden and inflates
     * list_item_schedule itself.
     */
    public class ScheduleListAdapter extends ArrayAdapter<DaysEvent> {

        private List<DaysEvent> events;
        private Context context;

        public ScheduleListAdapter(Context c, List<DaysEvent> items) {
            super(c, 0, items);
            this.context = c;
            this.events = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DaysEvent item = events.get(position);

            // Recycled rows are reused, and every view below is set again on each call, so nothing
            // from a previous row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_schedule, parent, false);
            }

            ImageView acImage = convertView.findViewById(R.id.aclogo);

            // Only entries whose type is exactly "race" show the logo, and INVISIBLE keeps its
            // space so rows stay aligned.
            if(item.getType().equals("race")){
                acImage.setVisibility(View.VISIBLE);
            }else{
                acImage.setVisibility(View.INVISIBLE);
            }

            TextView mainText = convertView.findViewById(R.id.description);
            TextView time = convertView.findViewById(R.id.hour);
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // If parsing fails, the row shows the current time.
            try{
                date = simpleDateFormat.parse(item.getHour());
            }catch(ParseException e){

            }

            // For example, "2017-06-17 13:00:00" UTC displays as "15:00" on a UTC+2 device.
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            time.setText(simpleDateFormat.format(date));
            mainText.setText(item.getTitle());
            // Text sizes are in sp, with a larger size used on tablets.
            if(getResources().getBoolean(R.bool.isTablet)){
                mainText.setTextSize(16);
            }else{
                mainText.setTextSize(14);
            }


            return convertView;
        }
    }

}
