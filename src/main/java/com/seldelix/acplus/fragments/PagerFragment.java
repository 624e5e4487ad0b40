/*
 * Shows a swipeable pager of pictures, one page per content item, with the selected item's title,
 * a page indicator and a countdown clock. onCreateView inflates and binds the views and routes
 * page changes to showPage; setContent and setRatio do nothing until that has happened.
 * setCountdown parses the end time, shows or hides the clock views and starts a one-second loop on
 * the main thread (tick, then showRemaining, then a repost). onDestroyView stops that loop before
 * unbinding. items is shared by setContent and showPage, so a page's index is also its item's
 * index.
 */
package com.seldelix.acplus.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.PageIndicatorView;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.CustomPagerAdapter;
import com.seldelix.acplus.json_models.ContentMainItem;
import com.seldelix.acplus.json_models.Countdown;
import com.seldelix.acplus.json_models.MediaItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A pager of pictures with the current page's title and a page indicator, and under it a
 * countdown clock to the feed's countdown date.
 */
public class PagerFragment extends Fragment {

    /** The countdown's date, in UTC. */
    static final String COUNTDOWN_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.pager_text)
    TextView pagerText;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.shadowView)
    ImageView shadowView;
    @BindView(R.id.countdownView)
    ImageView countdownView;
    @BindView(R.id.daysText)
    TextView daysText;
    @BindView(R.id.hoursText)
    TextView hoursText;
    @BindView(R.id.minsText)
    TextView minsText;
    @BindView(R.id.secsText)
    TextView secsText;
    @BindView(R.id.clockLayout)
    LinearLayout clockLayout;

    Unbinder unbinder;
    /**
     * Starts empty, so showPage before setContent fails its size check and changes nothing.
     */
    private List<ContentMainItem> items = new ArrayList<>();
    /**
     * Tied to the main looper, so tick always updates the views on the UI thread.
     */
    private final Handler clock = new Handler(Looper.getMainLooper());
    /**
     * End instant in epoch milliseconds, set by setCountdown and read on every tick.
     */
    private long countdownEnd;
    /**
     * Reposts itself every 1000 ms; only removeCallbacks ends the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showRemaining();
            clock.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_fragment, container, false);
        // Must come before the listener is added, because mainViewpager is null until bound.
        unbinder = ButterKnife.bind(this, view);
        mainViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        return view;
    }

    /** Shows one page a content item, with the item's first picture. */
    public void setContent(List<ContentMainItem> contentMainItems) {
        // Before onCreateView or after onDestroyView the pager is null; the call is then dropped
        // and items keeps its old list.
        if (mainViewpager == null || contentMainItems == null) {
            return;
        }
        items = contentMainItems;
        List<MediaItem> media = new ArrayList<>();
        for (ContentMainItem item : items) {
            // Each item yields exactly one page, and items without pictures get an empty
            // MediaItem. That keeps page n paired with items[n] for the title lookup.
            media.add(item.getMedia() != null && !item.getMedia().isEmpty() ? item.getMedia().get(0) : new MediaItem());
        }
        mainViewpager.setAdapter(new CustomPagerAdapter(getActivity(), media));
        pageIndicatorView.setCount(items.size());
        // Fills the title and indicator for the page the pager reports now, since no page-change
        // event fires for it.
        showPage(mainViewpager.getCurrentItem());
    }

    /** The pager's dimension ratio ("w,3:4" style) in portrait and in landscape. */
    public void setRatio(String portrait, String landscape) {
        if (mainViewpager == null) {
            return;
        }
        // Orientation is read at call time, so the ratio only changes when this is called again
        // after a rotation.
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Requires the pager's parent to be a ConstraintLayout; any other parent makes this cast
        // throw.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainViewpager.getLayoutParams();
        params.dimensionRatio = land ? landscape : portrait;
        mainViewpager.setLayoutParams(params);
    }

    /** Shows the clock counting down to the countdown's date when it is enabled ("1"). */
    public void setCountdown(Countdown countdown) {
        // Cancels any pending tick first, so repeated calls never run two loops at once.
        clock.removeCallbacks(tick);
        // The clock runs only when enabled is exactly "1" and a date is present.
        boolean on = countdown != null && "1".equals(countdown.getEnabled()) && countdown.getDate() != null;
        if (on) {
            SimpleDateFormat format = new SimpleDateFormat(COUNTDOWN_FORMAT, Locale.US);
            // The date is read as UTC, so the same string gives the same instant whatever the
            // device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                countdownEnd = format.parse(countdown.getDate()).getTime();
            } catch (ParseException e) {
                // An unparseable date hides the clock and starts no loop.
                on = false;
            }
        }
        // Before the views are bound this is skipped; a started loop then ticks, but showRemaining
        // returns early.
        if (clockLayout != null) {
            clockLayout.setVisibility(on ? View.VISIBLE : View.GONE);
            countdownView.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        if (on) {
            // Runs once now so the digits appear at once; tick then reposts itself.
            tick.run();
        }
    }

    private void showPage(int position) {
        // The size check guards against a page index beyond the current items list.
        if (pagerText != null && position < items.size()) {
            pagerText.setText(items.get(position).getTitle());
            pageIndicatorView.setSelection(position);
        }
    }

    private void showRemaining() {
        if (daysText == null) {
            return;
        }
        // Clamped at zero, so after the end the clock rests at 0 00 00 00 instead of going
        // negative. Example: 90061000 ms left gives 1 day, 1 hour, 1 minute and 1 second, shown as
        // "1", "01", "01", "01".
        long left = Math.max(0, countdownEnd - System.currentTimeMillis());
        daysText.setText(String.valueOf(TimeUnit.MILLISECONDS.toDays(left)));
        // The remainder keeps only the part within the next larger unit; 25 total hours show as
        // "01" next to 1 day.
        hoursText.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toHours(left) % 24));
        minsText.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toMinutes(left) % 60));
        secsText.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toSeconds(left) % 60));
    }

    @Override
    public void onDestroyView() {
        // The loop is stopped before the views are unbound, so no tick can write to released
        // views.
        clock.removeCallbacks(tick);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
