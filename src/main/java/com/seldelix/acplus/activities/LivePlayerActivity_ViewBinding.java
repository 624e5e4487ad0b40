/*
 * Binds the live player activity's views to its fields and connects the fullscreen toggle to
 * fullscreenClicked. The constructor finds each id under the root and casts it to the field's
 * type. It also keeps the toggle view itself, so the click listener can be detached later. unbind
 * nulls every field, removes that listener and then calls the base unbind; calling unbind a second
 * time throws.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class LivePlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LivePlayerActivity target;

  private View fullscreenToggleView;

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayerActivity_ViewBinding(final LivePlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    target.debugTextView = Utils.findRequiredViewAsType(source, R.id.debug_text_view, "field 'debugTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'container'", RelativeLayout.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", ConstraintLayout.class);
    target.liveBackground = Utils.findRequiredViewAsType(source, R.id.live_background, "field 'liveBackground'", ImageView.class);
    target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", RecyclerView.class);
    // The toggle is first found as a plain View, so the same object serves as both the typed field
    // and the click source.
    View view = Utils.findRequiredView(source, R.id.fullscreen_toggle, "field 'fullscreenToggle' and method 'fullscreenClicked'");
    target.fullscreenToggle = Utils.castView(view, R.id.fullscreen_toggle, "field 'fullscreenToggle'", AppCompatImageView.class);
    fullscreenToggleView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls fullscreenClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreenClicked();
      }
    });
    target.fullscreenContainer = Utils.findRequiredViewAsType(source, R.id.fullscreen_container, "field 'fullscreenContainer'", LinearLayout.class);
    target.leftFullscreenGuide = Utils.findRequiredViewAsType(source, R.id.left_fullscreen_guide, "field 'leftFullscreenGuide'", Guideline.class);
    target.rightFullscreenGuide = Utils.findRequiredViewAsType(source, R.id.right_fullscreen_guide, "field 'rightFullscreenGuide'", Guideline.class);
  }

  @Override
  public void unbind() {
    LivePlayerActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;
    target.debugTextView = null;
    target.container = null;
    target.topContainer = null;
    target.liveBackground = null;
    target.liveRecycler = null;
    target.fullscreenToggle = null;
    target.fullscreenContainer = null;
    target.leftFullscreenGuide = null;
    target.rightFullscreenGuide = null;

    // Removing the listener stops the toggle from calling into an activity whose bindings have
    // been cleared.
    fullscreenToggleView.setOnClickListener(null);
    fullscreenToggleView = null;

    super.unbind();
  }
}
