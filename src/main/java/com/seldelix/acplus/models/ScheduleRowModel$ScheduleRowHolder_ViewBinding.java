/*
 * Looks up the time, scheduleAcPlus image and title views of a schedule row in an inflated view
 * tree and stores them on a ScheduleRowHolder. unbind releases them, and only once.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class ScheduleRowModel$ScheduleRowHolder_ViewBinding implements Unbinder {
  private ScheduleRowModel.ScheduleRowHolder target;

  @UiThread
  public ScheduleRowModel$ScheduleRowHolder_ViewBinding(ScheduleRowModel.ScheduleRowHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type. The quoted field name is used
    // in the error when it does not.
    target.scheduleTime = Utils.findRequiredViewAsType(source, R.id.schedule_row_time, "field 'scheduleTime'", TextView.class);
    target.scheduleAcPlus = Utils.findRequiredViewAsType(source, R.id.schedule_row_acplus, "field 'scheduleAcPlus'", ImageView.class);
    target.scheduleTitle = Utils.findRequiredViewAsType(source, R.id.schedule_row_title, "field 'scheduleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleRowModel.ScheduleRowHolder target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleTime = null;
    target.scheduleAcPlus = null;
    target.scheduleTitle = null;
  }
}
