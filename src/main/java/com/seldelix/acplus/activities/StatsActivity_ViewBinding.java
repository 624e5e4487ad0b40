/*
 * Attaches StatsActivity's tab bar, picker background, stats pager and loading indicator to its
 * fields after the base bindings, and detaches them on unbind.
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

/**
 * Binds StatsActivity's four views on top of those of the base activity.
 */
public class StatsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StatsActivity target;

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity target) {
    // The one-argument form searches the whole window, from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both finds and casts; an absent id or a view of another class throws,
    // and the quoted string names the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.statsPickerBackground = Utils.findRequiredViewAsType(source, R.id.stats_picker_background, "field 'statsPickerBackground'", ImageView.class);
    target.statsFragmentPager = Utils.findRequiredViewAsType(source, R.id.stats_fragment_pager, "field 'statsFragmentPager'", ViewPager.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    StatsActivity target = this.target;
    // target is nulled before the fields, so calling unbind twice throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.statsPickerBackground = null;
    target.statsFragmentPager = null;
    target.avi = null;

    // Base-class views are released after this class's.
    super.unbind();
  }
}
