/*
 * Binds ResultsChallengerFragment's views to its fields and wires up the grid toggle. The
 * constructor looks up each view by id in source, keeps the toggle view so its click listener can
 * be removed later, and forwards debounced clicks to toggleGrid. unbind clears every field and
 * that listener. A second unbind throws, because target is already null.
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

public class ResultsChallengerFragment_ViewBinding implements Unbinder {
  private ResultsChallengerFragment target;

  /**
   * Kept only so unbind can detach the click listener, which otherwise keeps a reference to the
   * fragment.
   */
  private View resultsToggleGridView;

  @UiThread
  public ResultsChallengerFragment_ViewBinding(final ResultsChallengerFragment target,
      View source) {
    this.target = target;

    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.challenger_left_recycleview, "field 'leftRecyclerView'", RecyclerView.class);
    // Looked up once as a plain View to attach the listener, then cast to ImageView for the field;
    // the message names both uses in case the lookup fails.
    View view = Utils.findRequiredView(source, R.id.results_toggle_grid, "field 'resultsToggleGrid' and method 'toggleGrid'");
    target.resultsToggleGrid = Utils.castView(view, R.id.results_toggle_grid, "field 'resultsToggleGrid'", ImageView.class);
    resultsToggleGridView = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of taps calls toggleGrid
    // once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleGrid();
      }
    });
    target.resultsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.results_list_recycler_view, "field 'resultsListRecyclerView'", RecyclerView.class);
    target.resultsFragmentHeader = Utils.findRequiredViewAsType(source, R.id.include, "field 'resultsFragmentHeader'", ConstraintLayout.class);
    target.resultsListHeaderImage = Utils.findRequiredViewAsType(source, R.id.results_list_header_image, "field 'resultsListHeaderImage'", ImageView.class);
    target.challengerGridContainer = Utils.findRequiredViewAsType(source, R.id.challenger_grid_container, "field 'challengerGridContainer'", ConstraintLayout.class);
    target.resultsListLayout = Utils.findRequiredViewAsType(source, R.id.results_list_layout, "field 'resultsListLayout'", LinearLayout.class);
    target.leftFirstImage = Utils.findRequiredViewAsType(source, R.id.challenger_left_first_image, "field 'leftFirstImage'", ImageView.class);
    target.leftSecondImage = Utils.findRequiredViewAsType(source, R.id.challenger_left_second_image, "field 'leftSecondImage'", ImageView.class);
    target.resultsTopTitle = Utils.findRequiredViewAsType(source, R.id.results_top_title, "field 'resultsTopTitle'", TextView.class);
    // The only optional view: it is left null when the layout lacks no_results_text, so the
    // fragment must check it before use.
    target.noResultsText = Utils.findOptionalViewAsType(source, R.id.no_results_text, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsChallengerFragment target = this.target;
    // Guards against a second unbind; this.target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerView = null;
    target.resultsToggleGrid = null;
    target.resultsListRecyclerView = null;
    target.resultsFragmentHeader = null;
    target.resultsListHeaderImage = null;
    target.challengerGridContainer = null;
    target.resultsListLayout = null;
    target.leftFirstImage = null;
    target.leftSecondImage = null;
    target.resultsTopTitle = null;
    target.noResultsText = null;

    // Removing the listener drops the path from the view back to the fragment through target.
    resultsToggleGridView.setOnClickListener(null);
    resultsToggleGridView = null;
  }
}
