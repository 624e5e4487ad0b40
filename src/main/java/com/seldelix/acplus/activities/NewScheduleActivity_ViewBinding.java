/*
 * Fills NewScheduleActivity's tab bar, schedule pager, background image and loading indicator from
 * its layout after the base activity's views, and clears them again on unbind.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewScheduleActivity target;

  @UiThread
  public NewScheduleActivity_ViewBinding(NewScheduleActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewScheduleActivity_ViewBinding(NewScheduleActivity target, View source) {
    // The base activity's views are bound first; this class only adds its own four.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.scheduleFragmentPager = Utils.findRequiredViewAsType(source, R.id.schedule_fragment_pager, "field 'scheduleFragmentPager'", ViewPager.class);
    target.scheduleBackground = Utils.findRequiredViewAsType(source, R.id.schedule_background, "field 'scheduleBackground'", ImageView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    NewScheduleActivity target = this.target;
    // Clearing this.target first makes a second unbind fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.scheduleFragmentPager = null;
    target.scheduleBackground = null;
    target.avi = null;

    // The base views are cleared last, after this class's own.
    super.unbind();
  }
}
