/*
 * Concrete Epoxy model for the livestream card. It adds chainable setters and getters for each
 * attribute, keeps optional bound, unbound and click listeners, and supplies holder creation,
 * default layout, reset, equality and hashing. Every setter calls validateMutability before
 * changing state. The pre-bind and post-bind hooks check through
 * validateStateHasNotChangedSinceAdded that the model was not altered after it was added to a
 * controller. A model-aware click listener is stored beside the plain View.OnClickListener, and
 * handlePreBind rebuilds the plain one so that a click reports this model, the holder and the
 * adapter position.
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

public class LivestreamModel_ extends LivestreamModel implements GeneratedModel<LivestreamModel.LiveStreamHolder> {
  /**
   * Run from handlePostBind after each bind. equals and hashCode count only whether it is null.
   */
  private OnModelBoundListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Model-aware listener from clickListener(OnModelClickListener). handlePreBind turns it into the
   * working clickListener at bind time, and setting a plain listener clears it.
   */
  private OnModelClickListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> clickListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller's debug validation after the base add, which gives
    // the later change checks a state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LivestreamModel.LiveStreamHolder object, final int position) {
    // Fails with this message if the model differs from its state when added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // The working wrapper is built here, not in the setter, because only now are the holder and
    // the EpoxyViewHolder known.
    if (clickListener_epoxyGeneratedModel != null) { 
      clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) { 
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
          // The position is read when the click happens, so it reflects list changes since bind.
          // For example, after one row is inserted above, the position given at bind as 3 is
          // reported as 4.
          originalClickListener.onClick(LivestreamModel_.this, object, v, holder.getAdapterPosition());
        }
      }; 
    }
  }

  @Override
  public void handlePostBind(LivestreamModel.LiveStreamHolder object, int position) {
    // The bound listener runs before the second check, so model changes made inside the listener
    // are caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null)    {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LivestreamModel_ onBind(OnModelBoundListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> listener) {
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LivestreamModel.LiveStreamHolder object) {
    // The base unbind runs first, then the unbound listener sees the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null)    {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LivestreamModel_ onUnbind(OnModelUnboundListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public LivestreamModel_ backgroundUrl(String backgroundUrl) {
    validateMutability();
    this.backgroundUrl = backgroundUrl;
    return this;
  }

  public String backgroundUrl() {
    return backgroundUrl;
  }

  public LivestreamModel_ videoUrl(String videoUrl) {
    validateMutability();
    this.videoUrl = videoUrl;
    return this;
  }

  public String videoUrl() {
    return videoUrl;
  }

  public LivestreamModel_ eventId(@Nullable String eventId) {
    validateMutability();
    this.eventId = eventId;
    return this;
  }

  @Nullable
  public String eventId() {
    return eventId;
  }

  public LivestreamModel_ title(String title) {
    validateMutability();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  /**
   * -1 makes bind keep the layout's own card color.
   */
  public LivestreamModel_ cardColor(int cardColor) {
    validateMutability();
    this.cardColor = cardColor;
    return this;
  }

  public int cardColor() {
    return cardColor;
  }

  /**
   * Stores the model-aware listener and a placeholder wrapper whose callback does nothing. The
   * placeholder keeps clickListener non-null for equals and hashCode, and handlePreBind replaces
   * it before bind. Passing null clears both fields.
   */
  public LivestreamModel_ clickListener(OnModelClickListener<LivestreamModel_, LivestreamModel.LiveStreamHolder> clickListener) {
    validateMutability();
    this.clickListener_epoxyGeneratedModel = clickListener;
    if (clickListener == null) { 
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener) { 
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
        }
      };
    }
    return this;
  }

  public LivestreamModel_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    // A plain listener is used as given. Clearing the model-aware one keeps handlePreBind from
    // overwriting it.
    this.clickListener = clickListener;
    this.clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public LivestreamModel_ largeImageUrl(String largeImageUrl) {
    validateMutability();
    this.largeImageUrl = largeImageUrl;
    return this;
  }

  public String largeImageUrl() {
    return largeImageUrl;
  }

  /**
   * These overrides only narrow the return type so calls can be chained, and each still delegates
   * to the base method.
   */
  @Override
  public LivestreamModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LivestreamModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LivestreamModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LivestreamModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LivestreamModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LivestreamModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LivestreamModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LivestreamModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LivestreamModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Gives Epoxy a new, empty holder whose views are filled in when it is bound to a view.
   */
  @Override
  protected LivestreamModel.LiveStreamHolder createNewHolder() {
    return new LivestreamModel.LiveStreamHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.live_videos_card;
  }

  @Override
  public LivestreamModel_ reset() {
    // Clears every attribute and listener. cardColor becomes 0, not the field default of -1, so a
    // reset model applies color 0 in bind.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.backgroundUrl = null;
    this.videoUrl = null;
    this.eventId = null;
    this.title = null;
    this.cardColor = 0;
    this.clickListener = null;
    this.clickListener_epoxyGeneratedModel = null;
    this.largeImageUrl = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Listeners are compared only as null or non-null and strings by value, so two models with
    // different listener objects but the same data are equal.
    if (o == this) {
      return true;
    }
    if (!(o instanceof LivestreamModel_) || !super.equals(o)) {
      return false;
    }
    LivestreamModel_ that = (LivestreamModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (backgroundUrl != null ? !backgroundUrl.equals(that.backgroundUrl) : that.backgroundUrl != null) {
      return false;
    }
    if (videoUrl != null ? !videoUrl.equals(that.videoUrl) : that.videoUrl != null) {
      return false;
    }
    if (eventId != null ? !eventId.equals(that.eventId) : that.eventId != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (cardColor != that.cardColor) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (largeImageUrl != null ? !largeImageUrl.equals(that.largeImageUrl) : that.largeImageUrl != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes in the same fields that equals uses, with each listener as 1 or 0, step by step as
    // result times 31 plus the next value. This keeps equal models at equal hashes.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (backgroundUrl != null ? backgroundUrl.hashCode() : 0);
    result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
    result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + cardColor;
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (largeImageUrl != null ? largeImageUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists attributes only. Listeners other than clickListener are left out, and the base
    // description is appended.
    return "LivestreamModel_{" +
        "backgroundUrl=" + backgroundUrl +
        ", videoUrl=" + videoUrl +
        ", eventId=" + eventId +
        ", title=" + title +
        ", cardColor=" + cardColor +
        ", clickListener=" + clickListener +
        ", largeImageUrl=" + largeImageUrl +
        "}" + super.toString();
  }
}
