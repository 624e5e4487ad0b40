/*
 * Extends NewsDetailVideo with chained setters, bind and unbind listener hooks, click handling and
 * value equality for an EpoxyController. A click handler can be given as a plain
 * View.OnClickListener or as an OnModelClickListener. The OnModelClickListener is kept separately
 * and is wrapped at pre-bind, so on a click it receives this model, the holder, the view and the
 * adapter position. Setters are refused once the model is added, and the add-time hash is checked
 * again before and after bind.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.seldelix.acplus.R;

public class NewsDetailVideo_ extends NewsDetailVideo
    implements GeneratedModel<NewsDetailVideo.NewsDetailVideoHolder> {
  private OnModelBoundListener<NewsDetailVideo_, NewsDetailVideoHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewsDetailVideo_, NewsDetailVideoHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set only by the OnModelClickListener setter; handlePreBind reads it to build the working click
   * wrapper. The plain-listener setter clears it, so the two forms never apply together.
   */
  private OnModelClickListener<NewsDetailVideo_, NewsDetailVideoHolder> clickListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, NewsDetailVideoHolder object,
      final int position) {
    // This check runs before the wrapper below replaces clickListener. The swap is not seen as a
    // change because hashCode counts only whether clickListener is null, and it stays non-null.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener_epoxyGeneratedModel != null) {
      // A new wrapper is built on each bind so the callback captures this bind's holder and
      // object; getAdapterPosition is read at click time, so a row that has moved reports its
      // current position.
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
          originalClickListener.onClick(NewsDetailVideo_.this, object, v, holder.getAdapterPosition());
        }
      };
    }
  }

  @Override
  public void handlePostBind(NewsDetailVideoHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Catches a bound listener that changed a hashed field, such as videoUrl or videoImage, during
    // its callback.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailVideo_ onBind(
      OnModelBoundListener<NewsDetailVideo_, NewsDetailVideoHolder> listener) {
    validateMutability();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailVideoHolder object) {
    // The superclass unbind runs before the unbound listener is told about the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailVideo_ onUnbind(
      OnModelUnboundListener<NewsDetailVideo_, NewsDetailVideoHolder> listener) {
    // Fails once the model is added, because the listener's presence is part of hashCode.
    validateMutability();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailVideo_ videoUrl(String videoUrl) {
    // Accepts null; equals matches it only to another null and hashCode counts it as 0.
    validateMutability();
    this.videoUrl = videoUrl;
    return this;
  }

  public String videoUrl() {
    return this.videoUrl;
  }

  public NewsDetailVideo_ videoImage(String videoImage) {
    // Refused after adding, because videoImage is hashed and a change would break the add-time
    // check.
    validateMutability();
    this.videoImage = videoImage;
    return this;
  }

  public String videoImage() {
    return this.videoImage;
  }

  public NewsDetailVideo_ clickListener(
      OnModelClickListener<NewsDetailVideo_, NewsDetailVideoHolder> clickListener) {
    validateMutability();
    this.clickListener_epoxyGeneratedModel = clickListener;
    // Passing null removes both forms of click handling.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      // This placeholder's click body is empty. It makes clickListener non-null while the model is
      // still being built, so the add-time hash already matches the bound state; handlePreBind
      // replaces it with the wrapper that calls the listener.
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
        }
      };
    }
    return this;
  }

  public NewsDetailVideo_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    // Clearing the model-aware listener stops handlePreBind from overwriting the plain listener
    // just set.
    clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public NewsDetailVideo_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailVideo_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailVideo_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailVideo_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailVideo_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailVideo_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailVideo_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailVideo_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailVideo_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailVideoHolder createNewHolder() {
    return new NewsDetailVideoHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.news_video_model;
  }

  @Override
  public NewsDetailVideo_ reset() {
    // Clears both click forms and both listener hooks along with the strings, so a reused model
    // carries no handler from its previous row.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.videoUrl = null;
    this.videoImage = null;
    this.clickListener = null;
    clickListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailVideo_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailVideo_ that = (NewsDetailVideo_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (videoUrl != null ? !videoUrl.equals(that.videoUrl) : that.videoUrl != null) {
      return false;
    }
    if (videoImage != null ? !videoImage.equals(that.videoImage) : that.videoImage != null) {
      return false;
    }
    // Click handlers are compared by presence only, matching hashCode, because each call to the
    // OnModelClickListener setter makes a new wrapper instance.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
    result = 31 * result + (videoImage != null ? videoImage.hashCode() : 0);
    // With super.hashCode() h, no listeners, both strings null and a click handler set, the steps
    // give 31h, 961h, 29791h, 923521h and then 28629151h + 1.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // clickListener is printed through its own toString, so the output shows the wrapper object
    // when the OnModelClickListener form is used.
    return "NewsDetailVideo_{"
        + "videoUrl=" + videoUrl
        + ", videoImage=" + videoImage
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
