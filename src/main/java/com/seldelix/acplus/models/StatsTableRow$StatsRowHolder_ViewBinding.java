/*
 * Looks up the four text views of a stats row under a root view and stores them on a
 * StatsTableRow.StatsRowHolder, then clears them on unbind. Unbind may run only once per binding:
 * it nulls the stored target first, so a second call throws.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class StatsTableRow$StatsRowHolder_ViewBinding implements Unbinder {
  private StatsTableRow.StatsRowHolder target;

  @UiThread
  public StatsTableRow$StatsRowHolder_ViewBinding(StatsTableRow.StatsRowHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the root has no view with that id
    // or the view is not a TextView.
    target.stat = Utils.findRequiredViewAsType(source, R.id.stats_row_stat, "field 'stat'", TextView.class);
    target.leftValue = Utils.findRequiredViewAsType(source, R.id.stats_row_left_value, "field 'leftValue'", TextView.class);
    target.rightValue = Utils.findRequiredViewAsType(source, R.id.stats_row_right_value, "field 'rightValue'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.stats_row_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsTableRow.StatsRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stat = null;
    target.leftValue = null;
    target.rightValue = null;
    target.unit = null;
  }
}
