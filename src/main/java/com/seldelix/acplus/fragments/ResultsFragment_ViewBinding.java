/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in onCreateView produces this object, and the
 * fragment keeps it as its Unbinder. Once unbind has run, a second call throws, because the stored
 * target has been cleared.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class ResultsFragment_ViewBinding implements Unbinder {
  private ResultsFragment target;

  /**
   * Each lookup fails with an exception if the layout has no view with that id or the view has a
   * different type. All fifteen fields are therefore set before loadViews runs.
   */
  @UiThread
  public ResultsFragment_ViewBinding(ResultsFragment target, View source) {
    this.target = target;

    target.resultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.results_grid, "field 'resultsRecyclerView'", RecyclerView.class);
    target.usaTop = Utils.findRequiredViewAsType(source, R.id.usa_top, "field 'usaTop'", ImageView.class);
    target.sweTop = Utils.findRequiredViewAsType(source, R.id.swe_top, "field 'sweTop'", ImageView.class);
    target.gbTop = Utils.findRequiredViewAsType(source, R.id.gb_top, "field 'gbTop'", ImageView.class);
    target.nzTop = Utils.findRequiredViewAsType(source, R.id.nz_top, "field 'nzTop'", ImageView.class);
    target.fraTop = Utils.findRequiredViewAsType(source, R.id.fra_top, "field 'fraTop'", ImageView.class);
    target.jpnTop = Utils.findRequiredViewAsType(source, R.id.jpn_top, "field 'jpnTop'", ImageView.class);
    target.usaBottom = Utils.findRequiredViewAsType(source, R.id.usa_bottom, "field 'usaBottom'", ImageView.class);
    target.sweBottom = Utils.findRequiredViewAsType(source, R.id.swe_bottom, "field 'sweBottom'", ImageView.class);
    target.gbBottom = Utils.findRequiredViewAsType(source, R.id.gb_bottom, "field 'gbBottom'", ImageView.class);
    target.nzBottom = Utils.findRequiredViewAsType(source, R.id.nz_bottom, "field 'nzBottom'", ImageView.class);
    target.fraBottom = Utils.findRequiredViewAsType(source, R.id.fra_bottom, "field 'fraBottom'", ImageView.class);
    target.jpnBottom = Utils.findRequiredViewAsType(source, R.id.jpn_bottom, "field 'jpnBottom'", ImageView.class);
    target.cellLegend = Utils.findRequiredViewAsType(source, R.id.cell_legend, "field 'cellLegend'", ConstraintLayout.class);
    target.topFlags = Utils.findRequiredViewAsType(source, R.id.topFlags, "field 'topFlags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsFragment target = this.target;
    // A second unbind has no target left, so it is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the fragment is not referenced from here after unbinding.
    this.target = null;

    // Nulling the fields stops the fragment from holding its destroyed views. Code that runs
    // later, such as the legend's Glide callback, has to check them for null.
    target.resultsRecyclerView = null;
    target.usaTop = null;
    target.sweTop = null;
    target.gbTop = null;
    target.nzTop = null;
    target.fraTop = null;
    target.jpnTop = null;
    target.usaBottom = null;
    target.sweBottom = null;
    target.gbBottom = null;
    target.nzBottom = null;
    target.fraBottom = null;
    target.jpnBottom = null;
    target.cellLegend = null;
    target.topFlags = null;
  }
}
