/*
 * Looks up the four views of a news card in an inflated view tree and stores them on a
 * NewsModel.NewsHolder. The constructor fills the holder's fields, and unbind sets them back to
 * null, which works only once.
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

public class NewsModel$NewsHolder_ViewBinding implements Unbinder {
  private NewsModel.NewsHolder target;

  @UiThread
  public NewsModel$NewsHolder_ViewBinding(NewsModel.NewsHolder target, View source) {
    this.target = target;

    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_card_image, "field 'videoImage'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_card_text, "field 'videoText'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'cardView'", CardView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'videoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsModel.NewsHolder target = this.target;
    // The first unbind call has already nulled target, so any later call fails here and the
    // holder's views are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoText = null;
    target.cardView = null;
    target.videoIcon = null;
  }
}
