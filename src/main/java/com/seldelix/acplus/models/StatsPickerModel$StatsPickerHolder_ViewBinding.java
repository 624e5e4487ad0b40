/*
 * Looks up the card and text views of a stats picker item in an inflated view tree and stores them
 * on a StatsPickerHolder. unbind releases them, and only once.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class StatsPickerModel$StatsPickerHolder_ViewBinding implements Unbinder {
  private StatsPickerModel.StatsPickerHolder target;

  @UiThread
  public StatsPickerModel$StatsPickerHolder_ViewBinding(StatsPickerModel.StatsPickerHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of a different type, makes the lookup fail with an error naming the
    // holder field.
    target.statsCard = Utils.findRequiredViewAsType(source, R.id.stats_picker_card, "field 'statsCard'", CardView.class);
    target.raceText = Utils.findRequiredViewAsType(source, R.id.stats_picker_text, "field 'raceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsPickerModel.StatsPickerHolder target = this.target;
    // target is nulled before the fields, so only the first unbind clears them and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsCard = null;
    target.raceText = null;
  }
}
