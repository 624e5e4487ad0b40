/*
 * Declares a model with no attributes that binds the stats_table_break layout and adds nothing to
 * the default bind.
 */
package com.seldelix.acplus.models;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.stats_table_break)
public abstract class StatsTableBreak extends EpoxyModel<View> {

 @Override
 public void bind(View view) {
  super.bind(view);
 }
}
