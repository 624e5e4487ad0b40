/*
 * Fills LeaderboardFragment's view fields from its inflated layout and empties them again on
 * unbind. The constructor looks up each view by id with a type check and assigns it straight into
 * the fragment's package-visible fields. unbind nulls the same seven fields. unbind works only
 * once per binding.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private LeaderboardFragment target;

  @UiThread
  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.clockTextView = Utils.findRequiredViewAsType(source, R.id.leaderboard_clock, "field 'clockTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.leaderboard_sub_title, "field 'subtitleTextView'", TextView.class);
    target.leaderboardRecyclerView = Utils.findRequiredViewAsType(source, R.id.leaderboard_list_recycler_view, "field 'leaderboardRecyclerView'", RecyclerView.class);
    target.speedButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_speed_button, "field 'speedButton'", Button.class);
    target.distButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_dist_button, "field 'distButton'", Button.class);
    target.audioCommsButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_comm_button, "field 'audioCommsButton'", Button.class);
    target.audioCommsLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.leaderboard_comm_progress, "field 'audioCommsLoadingSpinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind fails loudly instead of silently nulling fields of a fragment that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment once unbind returns.
    this.target = null;

    target.clockTextView = null;
    target.subtitleTextView = null;
    target.leaderboardRecyclerView = null;
    target.speedButton = null;
    target.distButton = null;
    target.audioCommsButton = null;
    target.audioCommsLoadingSpinner = null;
  }
}
