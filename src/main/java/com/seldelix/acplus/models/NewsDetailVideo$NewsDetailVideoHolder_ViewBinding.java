/*
 * Connects the three view fields of a NewsDetailVideoHolder to views found by id in an inflated
 * row, and later clears them. The constructor fills every field or throws if an id is absent or
 * the view has a different type. unbind may succeed only once for each binding.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailVideo$NewsDetailVideoHolder_ViewBinding implements Unbinder {
  private NewsDetailVideo.NewsDetailVideoHolder target;

  @UiThread
  public NewsDetailVideo$NewsDetailVideoHolder_ViewBinding(
      NewsDetailVideo.NewsDetailVideoHolder target, View source) {
    this.target = target;

    target.videoImage = Utils.findRequiredViewAsType(source, R.id.news_video_image, "field 'videoImage'", ImageView.class);
    target.playImage = Utils.findRequiredViewAsType(source, R.id.news_video_play, "field 'playImage'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.news_video_container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailVideo.NewsDetailVideoHolder target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled so the holder no longer keeps the row's views.
    target.videoImage = null;
    target.playImage = null;
    target.container = null;
  }
}
