/*
 * Fills and clears the single recycler field of a StatsPickerFragment. The constructor finds the
 * view by id under the inflated root and throws if it is absent or of another type; unbind sets
 * the field back to null.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class StatsPickerFragment_ViewBinding implements Unbinder {
  private StatsPickerFragment target;

  @UiThread
  public StatsPickerFragment_ViewBinding(StatsPickerFragment target, View source) {
    this.target = target;

    target.statsPickerRecycler = Utils.findRequiredViewAsType(source, R.id.stats_picker_recycler, "field 'statsPickerRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsPickerFragment target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsPickerRecycler = null;
  }
}
