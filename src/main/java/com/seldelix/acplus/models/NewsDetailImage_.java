/*
 * Epoxy model for an image row that adds chainable setters for imageUrl and for bind and unbind
 * listeners on top of NewsDetailImage, each setter guarded by validateMutability. A controller
 * adds the model through addTo, which records its state. handlePreBind and handlePostBind then
 * check that this state was not altered before or during binding. The bound listener runs between
 * the bind and that second check. equals and hashCode cover imageUrl by value but the listeners
 * only by whether they are set.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class NewsDetailImage_ extends NewsDetailImage
    implements GeneratedModel<NewsDetailImage.NewsDetailHolder> {
  /**
   * Invoked from handlePostBind with this model, its holder and the adapter position; null means
   * no callback.
   */
  private OnModelBoundListener<NewsDetailImage_, NewsDetailHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind after super.unbind returns; null means no callback.
   */
  private OnModelUnboundListener<NewsDetailImage_, NewsDetailHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time so the validate calls in the bind hooks can later
    // detect changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NewsDetailHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NewsDetailHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a listener that mutates the model is also
      // reported.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailImage_ onBind(
      OnModelBoundListener<NewsDetailImage_, NewsDetailHolder> listener) {
    // Lets the Epoxy base class refuse the change once the model has been added to a controller.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailImage_ onUnbind(
      OnModelUnboundListener<NewsDetailImage_, NewsDetailHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailImage_ imageUrl(String imageUrl) {
    validateMutability();
    // Writes the inherited field directly; null is accepted and equals only another null imageUrl.
    super.imageUrl = imageUrl;
    return this;
  }

  public String imageUrl() {
    return super.imageUrl;
  }

  @Override
  public NewsDetailImage_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailImage_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailImage_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailImage_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailImage_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailImage_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailImage_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailImage_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailImage_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailHolder createNewHolder() {
    return new NewsDetailHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.news_image_model;
  }

  @Override
  public NewsDetailImage_ reset() {
    // Subclass fields are cleared before super.reset() so a reused model keeps no listener or URL
    // from its earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    imageUrl = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailImage_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailImage_ that = (NewsDetailImage_) o;
    // Listeners are compared by presence only, so two models holding different non-null listeners
    // still count as equal here.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds the next term: with base hash h, only the bound listener
    // set and a null URL, the result is ((31h + 1) * 31) * 31 = 29791h + 961.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsDetailImage_{" +
        "imageUrl=" + imageUrl +
        "}" + super.toString();
  }
}
