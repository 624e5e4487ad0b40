/*
 * Fills the view fields of a StatsTableHeader.TableHeaderHolder from a parent view and clears them
 * again. The constructor looks up each of the five views by ID and checks its type. unbind nulls
 * those fields and drops the holder reference, so it can succeed only once.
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

public class StatsTableHeader$TableHeaderHolder_ViewBinding implements Unbinder {
  private StatsTableHeader.TableHeaderHolder target;

  @UiThread
  public StatsTableHeader$TableHeaderHolder_ViewBinding(StatsTableHeader.TableHeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, and the quoted
    // field name goes into the message.
    target.statsHeaderLeg = Utils.findRequiredViewAsType(source, R.id.stats_header_leg, "field 'statsHeaderLeg'", TextView.class);
    target.statsHeaderLeftFlag = Utils.findRequiredViewAsType(source, R.id.stats_header_left_flag, "field 'statsHeaderLeftFlag'", ImageView.class);
    target.statsHeaderLeftTeam = Utils.findRequiredViewAsType(source, R.id.stats_header_left_team, "field 'statsHeaderLeftTeam'", TextView.class);
    target.statsHeaderRightFlag = Utils.findRequiredViewAsType(source, R.id.stats_header_right_flag, "field 'statsHeaderRightFlag'", ImageView.class);
    target.statsHeaderRightTeam = Utils.findRequiredViewAsType(source, R.id.stats_header_right_team, "field 'statsHeaderRightTeam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsTableHeader.TableHeaderHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsHeaderLeg = null;
    target.statsHeaderLeftFlag = null;
    target.statsHeaderLeftTeam = null;
    target.statsHeaderRightFlag = null;
    target.statsHeaderRightTeam = null;
  }
}
