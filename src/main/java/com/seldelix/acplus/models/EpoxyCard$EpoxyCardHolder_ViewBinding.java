/*
 * Fills the five view fields of an EpoxyCard.EpoxyCardHolder from an item view by id, and clears
 * them again in unbind.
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

public class EpoxyCard$EpoxyCardHolder_ViewBinding implements Unbinder {
  private EpoxyCard.EpoxyCardHolder target;

  @UiThread
  public EpoxyCard$EpoxyCardHolder_ViewBinding(EpoxyCard.EpoxyCardHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.video_card_text, "field 'cardText'", TextView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.video_card_image, "field 'cardImage'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'cardView'", CardView.class);
    target.iconCard = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'iconCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target makes a second unbind throw IllegalStateException instead of
    // running twice. The fields are then cleared so the holder no longer references the views.
    EpoxyCard.EpoxyCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.cardText = null;
    target.cardImage = null;
    target.cardView = null;
    target.iconCard = null;
  }
}
