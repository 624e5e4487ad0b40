/*
 * Assigns ResultsActivity its loading indicator, results pager, tab bar and background from the
 * layout, and nulls them on unbind before the base class clears the views it bound.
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
 * Binds ResultsActivity's four views on top of those of the base activity.
 */
public class ResultsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResultsActivity target;

  @UiThread
  public ResultsActivity_ViewBinding(ResultsActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultsActivity_ViewBinding(ResultsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view is found by id under source and cast to the given class; a missing id or wrong
    // class throws, with the quoted field name in the message.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.resultsPagerFragment = Utils.findRequiredViewAsType(source, R.id.results_fragment_pager, "field 'resultsPagerFragment'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.results_bg, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultsActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avi = null;
    target.resultsPagerFragment = null;
    target.tabLayout = null;
    target.background = null;

    super.unbind();
  }
}
