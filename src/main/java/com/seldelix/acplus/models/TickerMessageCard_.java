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

public class TickerMessageCard_ extends TickerMessageCard
    implements GeneratedModel<TickerMessageCard.TickerMessageHolder> {
  private OnModelBoundListener<TickerMessageCard_, TickerMessageHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TickerMessageCard_, TickerMessageHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Set only through clickListener(OnModelClickListener), cleared by
   * clickListener(View.OnClickListener) and by reset; when non-null, handlePreBind builds the real
   * clickListener from it.
   */
  private OnModelClickListener<TickerMessageCard_, TickerMessageHolder> clickListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TickerMessageHolder object,
      final int position) {
    // The state check runs before clickListener is replaced. The replacement is a non-null
    // listener either way, so equals and hashCode, which track only whether one is set, stay the
    // same.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener_epoxyGeneratedModel != null) {
      // A new wrapper for each bind captures the holder and its view holder, so a click reports
      // the card currently bound there.
      clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) {
        @Override
        protected void wrappedOnClick(View v,
            OnModelClickListener originalClickListener) {
          // getAdapterPosition is read when the click happens, not when the card is bound, so the
          // position stays right after items above it move.
          originalClickListener.onClick(TickerMessageCard_.this, object, v, holder.getAdapterPosition());
        }
      };
    }
  }

  @Override
  public void handlePostBind(final TickerMessageHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TickerMessageCard_ onBind(
      OnModelBoundListener<TickerMessageCard_, TickerMessageHolder> listener) {
    validateMutability();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TickerMessageHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TickerMessageCard_ onUnbind(
      OnModelUnboundListener<TickerMessageCard_, TickerMessageHolder> listener) {
    validateMutability();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public TickerMessageCard_ videoUrl(@Nullable String videoUrl) {
    validateMutability();
    this.videoUrl = videoUrl;
    return this;
  }

  @Nullable
  public String videoUrl() {
    return videoUrl;
  }

  public TickerMessageCard_ messageImage(@Nullable String messageImage) {
    validateMutability();
    this.messageImage = messageImage;
    return this;
  }

  @Nullable
  public String messageImage() {
    return messageImage;
  }

  public TickerMessageCard_ messageText(@Nullable String messageText) {
    validateMutability();
    this.messageText = messageText;
    return this;
  }

  @Nullable
  public String messageText() {
    return messageText;
  }

  public TickerMessageCard_ clickListener(
      OnModelClickListener<TickerMessageCard_, TickerMessageHolder> clickListener) {
    validateMutability();
    clickListener_epoxyGeneratedModel = clickListener;
    // Passing null clears both the stored listener and the View listener, so the card has no click
    // handling at all.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      // Placeholder with an empty wrappedOnClick, which only makes clickListener non-null for
      // equality until handlePreBind replaces it.
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener) {
        @Override
        protected void wrappedOnClick(View v,
            OnModelClickListener originalClickListener) {
        }
      };
    }
    return this;
  }

  /**
   * A plain View listener wins: clearing clickListener_epoxyGeneratedModel stops handlePreBind
   * from overwriting it.
   */
  public TickerMessageCard_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public TickerMessageCard_ isVideo(Boolean isVideo) {
    validateMutability();
    this.isVideo = isVideo;
    return this;
  }

  public Boolean isVideo() {
    return isVideo;
  }

  @Override
  public TickerMessageCard_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TickerMessageCard_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TickerMessageCard_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TickerMessageCard_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TickerMessageCard_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TickerMessageCard_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TickerMessageCard_ show() {
    super.show();
    return this;
  }

  @Override
  public TickerMessageCard_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TickerMessageCard_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TickerMessageHolder createNewHolder() {
    return new TickerMessageHolder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.message_card;
  }

  @Override
  public TickerMessageCard_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    videoUrl = null;
    messageImage = null;
    messageText = null;
    clickListener = null;
    clickListener_epoxyGeneratedModel = null;
    // isVideo starts as false but ends up null here; bind reads null as false.
    isVideo = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TickerMessageCard_)) return false;
    if (!super.equals(o)) return false;
    TickerMessageCard_ that = (TickerMessageCard_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (videoUrl != null ? !videoUrl.equals(that.videoUrl) : that.videoUrl != null) return false;
    if (messageImage != null ? !messageImage.equals(that.messageImage) : that.messageImage != null) return false;
    if (messageText != null ? !messageText.equals(that.messageText) : that.messageText != null) return false;
    // Click listeners are compared by presence only, so giving an unchanged card a new listener
    // object does not make it count as different.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // Boolean.equals, so a null flag equals only another null, and is not equal to false, even
    // though bind shows both cards the same way.
    if (isVideo != null ? !isVideo.equals(that.isVideo) : that.isVideo != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
    result = 31 * result + (messageImage != null ? messageImage.hashCode() : 0);
    result = 31 * result + (messageText != null ? messageText.hashCode() : 0);
    // Adds 1 or 0 for the click listener, matching the presence-only test in equals, so two equal
    // models always get the same hash.
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (isVideo != null ? isVideo.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TickerMessageCard_{" +
        "videoUrl=" + videoUrl +
        ", messageImage=" + messageImage +
        ", messageText=" + messageText +
        ", clickListener=" + clickListener +
        ", isVideo=" + isVideo +
        "}" + super.toString();
  }
}
