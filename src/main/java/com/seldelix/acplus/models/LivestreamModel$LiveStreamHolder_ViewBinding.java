/*
 * Connects the four view fields of a LiveStreamHolder to views found under a root view, and clears
 * them again. The constructor looks each view up by id through Butterknife's
 * findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind nulls the
 * same four fields and drops the holder reference.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class LivestreamModel$LiveStreamHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private LivestreamModel.LiveStreamHolder target;

  @UiThread
  public LivestreamModel$LiveStreamHolder_ViewBinding(LivestreamModel.LiveStreamHolder target, View source) {
    this.target = target;

    target.iconCard = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'iconCard'", CardView.class);
    target.videoCard = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'videoCard'", CardView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.video_card_image, "field 'background'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.video_card_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivestreamModel.LiveStreamHolder target = this.target;
    // A second unbind finds target already null and throws, so each instance can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is not kept alive
    // through this object.
    this.target = null;

    target.iconCard = null;
    target.videoCard = null;
    target.background = null;
    target.titleText = null;
  }
}
