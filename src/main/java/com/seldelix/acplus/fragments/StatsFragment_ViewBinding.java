/*
 * Sets StatsFragment's two view fields from the inflated layout and nulls them on unbind. The
 * layout passed in must contain both ids with matching types.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

/**
 * Fills StatsFragment's title and list fields from its inflated view.
 */
public class StatsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private StatsFragment target;

  @UiThread
  public StatsFragment_ViewBinding(StatsFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here and names the field in the message.
    target.statsTopTitle = Utils.findRequiredViewAsType(source, R.id.stats_top_title, "field 'statsTopTitle'", TextView.class);
    target.statsRecycler = Utils.findRequiredViewAsType(source, R.id.stats_recycler, "field 'statsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsTopTitle = null;
    target.statsRecycler = null;
  }
}
