/*
 * Binds a PagerFragment's layout views to its fields through ButterKnife. The constructor looks up
 * each view by id inside the given root view and assigns it to the fragment, and unbind later
 * clears those same fields so the fragment stops holding the views. The binding keeps its own
 * reference to the fragment, and that reference also guards against unbinding twice.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.rd.PageIndicatorView;

public class PagerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private PagerFragment target;

  @UiThread
  public PagerFragment_ViewBinding(PagerFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so a missing id or a view of another class fails at once, and
    // the quoted text names the field in that error.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.pagerText = Utils.findRequiredViewAsType(source, R.id.pager_text, "field 'pagerText'", TextView.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'shadowView'", ImageView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", ImageView.class);
    target.daysText = Utils.findRequiredViewAsType(source, R.id.daysText, "field 'daysText'", TextView.class);
    target.hoursText = Utils.findRequiredViewAsType(source, R.id.hoursText, "field 'hoursText'", TextView.class);
    target.minsText = Utils.findRequiredViewAsType(source, R.id.minsText, "field 'minsText'", TextView.class);
    target.secsText = Utils.findRequiredViewAsType(source, R.id.secsText, "field 'secsText'", TextView.class);
    target.clockLayout = Utils.findRequiredViewAsType(source, R.id.clockLayout, "field 'clockLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerFragment target = this.target;
    // A second call fails here rather than quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.pageIndicatorView = null;
    target.pagerText = null;
    target.mainViewpager = null;
    target.shadowView = null;
    target.countdownView = null;
    target.daysText = null;
    target.hoursText = null;
    target.minsText = null;
    target.secsText = null;
    target.clockLayout = null;
  }
}
