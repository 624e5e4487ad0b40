/*
 * Builds the chainable, lockable state layer for a card list item: setters refuse changes once the
 * model is locked, and the file adds bind and unbind hooks, click wrapping, equality and a default
 * layout. A caller sets the card fields and an id, then addTo hands the model to an
 * EpoxyController. The library then calls handlePreBind, the model's bind and handlePostBind, and
 * later unbind. Equality and hashing cover every card field but count listeners only by whether
 * they are set, so a new listener instance on each build does not make the model look changed.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.NewsItem;

public class EpoxyCard_ extends EpoxyCard
    implements GeneratedModel<EpoxyCard.EpoxyCardHolder> {
  /**
   * Typed click listener as the caller passed it. The inherited clickListener field holds the
   * View.OnClickListener form, which the getter returns.
   */
  private OnModelClickListener<EpoxyCard_, EpoxyCardHolder> clickListener_epoxyGeneratedModel;

  /**
   * Runs after each bind with the bound position. Cleared by reset.
   */
  private OnModelBoundListener<EpoxyCard_, EpoxyCardHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EpoxyCard_, EpoxyCardHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Turns on the library's check that the model is not changed after this point. Both
    // handlePreBind and handlePostBind test against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EpoxyCardHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // The wrapper is rebuilt on each bind so it captures this holder. A click reports
    // holder.getAdapterPosition() at click time, so a row that moved since binding reports its
    // current position, not the bind-time position argument.
    if (clickListener_epoxyGeneratedModel != null) {
      clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) {

        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
          originalClickListener.onClick(EpoxyCard_.this, object, v, holder.getAdapterPosition());
        }
      };
    }
  }

  @Override
  public void handlePostBind(EpoxyCardHolder object, int position) {
    // The listener runs before the second check, so a listener that changes the model's attributes
    // makes that check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public EpoxyCard_ onBind(
      OnModelBoundListener<EpoxyCard_, EpoxyCardHolder> onModelBoundListener) {
    // validateMutability rejects changes once the model has been added to a controller. Every
    // setter in this class starts with it.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(EpoxyCardHolder object) {
    // The superclass unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public EpoxyCard_ onUnbind(
      OnModelUnboundListener<EpoxyCard_, EpoxyCardHolder> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public EpoxyCard_ url(@Nullable String url) {
    validateMutability();
    this.url = url;
    return this;
  }

  @Nullable
  public String url() {
    return url;
  }

  /**
   * cardColor is a plain int, so reset restores it to 0 rather than null.
   */
  public EpoxyCard_ cardColor(@Nullable int cardColor) {
    validateMutability();
    this.cardColor = cardColor;
    return this;
  }

  @Nullable
  public int cardColor() {
    return cardColor;
  }

  public EpoxyCard_ imageUrl(@Nullable String imageUrl) {
    validateMutability();
    this.imageUrl = imageUrl;
    return this;
  }

  @Nullable
  public String imageUrl() {
    return imageUrl;
  }

  public EpoxyCard_ iconResId(Integer iconResId) {
    validateMutability();
    this.iconResId = iconResId;
    return this;
  }

  public Integer iconResId() {
    return iconResId;
  }

  public EpoxyCard_ cardTextString(String cardTextString) {
    validateMutability();
    this.cardTextString = cardTextString;
    return this;
  }

  public String cardTextString() {
    return cardTextString;
  }

  /**
   * Both fields are set together. Null clears both, so neither equals nor handlePreBind sees a
   * stale listener.
   */
  public EpoxyCard_ clickListener(
      OnModelClickListener<EpoxyCard_, EpoxyCardHolder> clickListener) {
    validateMutability();
    this.clickListener_epoxyGeneratedModel = clickListener;
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      // Placeholder; the real wrapper is created in handlePreBind
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {

        }
      };
    }
    return this;
  }

  public EpoxyCard_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    // Clearing the typed listener keeps handlePreBind from replacing this plain listener with a
    // wrapper.
    this.clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  public EpoxyCard_ newsItem(@Nullable NewsItem newsItem) {
    validateMutability();
    this.newsItem = newsItem;
    return this;
  }

  @Nullable
  public NewsItem newsItem() {
    return newsItem;
  }

  /**
   * Each id, layout, show and hide override only calls the superclass and narrows the return type,
   * so calls can be chained.
   */
  @Override
  public EpoxyCard_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyCard_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyCard_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyCard_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyCard_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyCard_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyCard_ show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyCard_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyCard_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EpoxyCardHolder createNewHolder() {
    return new EpoxyCardHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The library uses this layout when layout(...) was not called.
    return R.layout.videos_card;
  }

  @Override
  public EpoxyCard_ reset() {
    // Clears every field this class or its setters touch before the superclass reset, including
    // both forms of the click listener.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.url = null;
    this.cardColor = 0;
    this.imageUrl = null;
    this.iconResId = null;
    this.cardTextString = null;
    this.clickListener = null;
    this.clickListener_epoxyGeneratedModel = null;
    this.newsItem = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EpoxyCard_)) return false;
    if (!super.equals(o)) return false;
    EpoxyCard_ that = (EpoxyCard_) o;
    // Listeners are compared only by presence. Two cards with the same fields and different
    // listener instances are equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (url != null ? !url.equals(that.url) : that.url != null) {
      return false;
    }
    if (cardColor != that.cardColor) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    if (iconResId != null ? !iconResId.equals(that.iconResId) : that.iconResId != null) {
      return false;
    }
    if (cardTextString != null ? !cardTextString.equals(that.cardTextString) : that.cardTextString != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (newsItem != null ? !newsItem.equals(that.newsItem) : that.newsItem != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field so that equal models hash alike. Each listener adds 1 if set
    // or 0 if not, and cardColor adds its raw value.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + cardColor;
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (iconResId != null ? iconResId.hashCode() : 0);
    result = 31 * result + (cardTextString != null ? cardTextString.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (newsItem != null ? newsItem.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the bound and unbound listeners. clickListener prints its own toString.
    return "EpoxyCard_{"
        + "url=" + url
        + ", cardColor=" + cardColor
        + ", imageUrl=" + imageUrl
        + ", iconResId=" + iconResId
        + ", cardTextString=" + cardTextString
        + ", clickListener=" + clickListener
        + ", newsItem=" + newsItem
        + "}" + super.toString();
  }
}
