/*
 * Extends NewsDetailWebView with the chained setters, bind and unbind listener hooks, holder
 * creation and value equality an EpoxyController uses for an HTML text row. Setting webViewText or
 * a listener is refused once the model is added. The hash taken at add time is checked again
 * before and after bind, so any later change to the text or to whether a listener is set throws.
 * reset clears these fields for reuse.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class NewsDetailWebView_ extends NewsDetailWebView
    implements GeneratedModel<NewsDetailWebView.NewsDetailWebViewHolder> {
  /**
   * Only whether this is null takes part in equals and hashCode, so replacing one bound listener
   * with another is not seen as a change.
   */
  private OnModelBoundListener<NewsDetailWebView_, NewsDetailWebViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewsDetailWebView_, NewsDetailWebViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller so the later validate calls have an add-time state
    // to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, NewsDetailWebViewHolder object,
      final int position) {
    // Throws with this message if webViewText was changed after adding, because the row would then
    // show text the controller never diffed.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(NewsDetailWebViewHolder object, int position) {
    // The bound listener sees the holder after the HTML has been set, and the check after it
    // catches a listener that changes webViewText.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailWebView_ onBind(
      OnModelBoundListener<NewsDetailWebView_, NewsDetailWebViewHolder> listener) {
    // Fails once the model is added, because the listener's presence is part of hashCode.
    validateMutability();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailWebViewHolder object) {
    // The superclass unbind runs before the unbound listener is told about the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailWebView_ onUnbind(
      OnModelUnboundListener<NewsDetailWebView_, NewsDetailWebViewHolder> listener) {
    validateMutability();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailWebView_ webViewText(String webViewText) {
    // Accepts null, which equals matches only to another null text and hashCode counts as 0.
    validateMutability();
    this.webViewText = webViewText;
    return this;
  }

  public String webViewText() {
    return this.webViewText;
  }

  @Override
  public NewsDetailWebView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailWebView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailWebView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailWebView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailWebView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailWebView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailWebView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailWebView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailWebView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailWebViewHolder createNewHolder() {
    return new NewsDetailWebViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.news_webview_model;
  }

  @Override
  public NewsDetailWebView_ reset() {
    // Clears the fields this class owns before the superclass resets the rest.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.webViewText = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailWebView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailWebView_ that = (NewsDetailWebView_) o;
    // Listeners are compared by presence only, so two models that each have some bound listener
    // are equal even if the listeners differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (webViewText != null ? !webViewText.equals(that.webViewText) : that.webViewText != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With super.hashCode() h, only an unbound listener and a null text, the steps give 31h, then
    // 961h + 1, then 29791h + 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (webViewText != null ? webViewText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The full HTML text is printed before the superclass text, so a long article makes a long
    // string.
    return "NewsDetailWebView_{"
        + "webViewText=" + webViewText
        + "}"
        + super.toString();
  }
}
