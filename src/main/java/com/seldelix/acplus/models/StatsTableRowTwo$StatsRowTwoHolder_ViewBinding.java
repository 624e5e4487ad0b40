/*
 * Looks up the stat, right value and unit text views of a one-value stats row under a root view
 * and stores them on a StatsTableRowTwo.StatsRowTwoHolder. Unlike the two-value row there is no
 * left-value lookup, so only these three ids are required.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class StatsTableRowTwo$StatsRowTwoHolder_ViewBinding implements Unbinder {
  private StatsTableRowTwo.StatsRowTwoHolder target;

  @UiThread
  public StatsTableRowTwo$StatsRowTwoHolder_ViewBinding(StatsTableRowTwo.StatsRowTwoHolder target,
      View source) {
    this.target = target;

    target.stat = Utils.findRequiredViewAsType(source, R.id.stats_row_stat, "field 'stat'", TextView.class);
    target.rightValue = Utils.findRequiredViewAsType(source, R.id.stats_row_right_value, "field 'rightValue'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.stats_row_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsTableRowTwo.StatsRowTwoHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stat = null;
    target.rightValue = null;
    target.unit = null;
  }
}
