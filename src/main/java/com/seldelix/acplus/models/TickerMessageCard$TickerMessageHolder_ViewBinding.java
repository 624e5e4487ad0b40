/*
 * Butter Knife binder that fills a TickerMessageHolder's image, text and play-icon fields from the
 * inflated card view, and clears them again on unbind.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class TickerMessageCard$TickerMessageHolder_ViewBinding implements Unbinder {
  private TickerMessageCard.TickerMessageHolder target;

  @UiThread
  public TickerMessageCard$TickerMessageHolder_ViewBinding(TickerMessageCard.TickerMessageHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if the id is not found under source or the view has another
    // type, so the holder never gets a null or wrongly typed view.
    target.messageImage = Utils.findRequiredViewAsType(source, R.id.message_card_image, "field 'messageImage'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_card_text, "field 'messageText'", TextView.class);
    target.messageVideoIcon = Utils.findRequiredViewAsType(source, R.id.message_video_icon, "field 'messageVideoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TickerMessageCard.TickerMessageHolder target = this.target;
    // target is set to null below, so a second unbind on the same binder throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageImage = null;
    target.messageText = null;
    target.messageVideoIcon = null;
  }
}
