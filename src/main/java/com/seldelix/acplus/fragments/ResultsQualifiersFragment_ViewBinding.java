/*
 * Wires a ResultsQualifiersFragment to the views of its inflated layout and later cuts those
 * links. The constructor looks up each view by id under the given root, checks its type and stores
 * it in the matching fragment field. It also hooks the grid-toggle view's clicks to the fragment's
 * toggleGrid method. unbind reverses all of that: it nulls every field it set, detaches the click
 * listener and marks itself cleared, so it may be called only once per instance.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class ResultsQualifiersFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this instance fills; unbind sets it to null and then uses that null as
   * its already-cleared marker.
   */
  private ResultsQualifiersFragment target;

  /**
   * Kept separately because unbind nulls the fragment's resultsToggleGrid field but still needs
   * the view to remove its click listener.
   */
  private View toggleGridView;

  /**
   * Each required lookup throws if the id is missing from source or the view has a different type,
   * so the layout must contain every view listed here. Assignments run in order, so a failure
   * leaves the earlier fields already set.
   */
  @UiThread
  public ResultsQualifiersFragment_ViewBinding(final ResultsQualifiersFragment target,
      View source) {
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
    // The header field is bound to the view with id include, so renaming that id in the layout
    // breaks this lookup.
    target.resultsFragmentHeader = Utils.findRequiredViewAsType(source, R.id.include, "field 'resultsFragmentHeader'", ConstraintLayout.class);
    target.resultsTopTitle = Utils.findRequiredViewAsType(source, R.id.results_top_title, "field 'resultsTopTitle'", TextView.class);
    // One untyped lookup feeds both the field cast and the click listener; the description names
    // both uses, so a failure message points at either one.
    View view = Utils.findRequiredView(source, R.id.results_toggle_grid, "field 'resultsToggleGrid' and method 'toggleGrid'");
    target.resultsToggleGrid = Utils.castView(view, R.id.results_toggle_grid, "field 'resultsToggleGrid'", ImageView.class);
    toggleGridView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap runs toggleGrid once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleGrid();
      }
    });
    target.resultsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.results_list_recycler_view, "field 'resultsListRecyclerView'", RecyclerView.class);
    target.resultsGridLayout = Utils.findRequiredViewAsType(source, R.id.results_grid_layout, "field 'resultsGridLayout'", ConstraintLayout.class);
    target.resultsListLayout = Utils.findRequiredViewAsType(source, R.id.results_list_layout, "field 'resultsListLayout'", LinearLayout.class);
    target.resultsListHeaderImage = Utils.findRequiredViewAsType(source, R.id.results_list_header_image, "field 'resultsListHeaderImage'", ImageView.class);
    target.resultsBottomGrid = Utils.findRequiredViewAsType(source, R.id.results_bottom_grid, "field 'resultsBottomGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsQualifiersFragment target = this.target;
    // A second unbind call ends here with an exception instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.resultsFragmentHeader = null;
    target.resultsTopTitle = null;
    target.resultsToggleGrid = null;
    target.resultsListRecyclerView = null;
    target.resultsGridLayout = null;
    target.resultsListLayout = null;
    target.resultsListHeaderImage = null;
    target.resultsBottomGrid = null;

    // Removing the listener drops its captured reference to the fragment, so the view can no
    // longer call toggleGrid after unbinding.
    toggleGridView.setOnClickListener(null);
    toggleGridView = null;
  }
}
