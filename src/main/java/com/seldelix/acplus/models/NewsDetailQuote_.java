/*
 * Epoxy model for a quote row that adds chainable setters for quotesText and for bind and unbind
 * listeners on top of NewsDetailQuote, each setter checked by validateMutability. addTo records
 * the model's state. handlePreBind and handlePostBind compare against that record, so any change
 * after adding, including one made by the bound listener, is reported with the adapter position.
 * equals and hashCode use quotesText by value and the listeners only by whether they are set.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class NewsDetailQuote_ extends NewsDetailQuote
    implements GeneratedModel<NewsDetailQuote.NewsDetailHolder> {
  /**
   * Called from handlePostBind with model, holder and position; null skips it.
   */
  private OnModelBoundListener<NewsDetailQuote_, NewsDetailHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind after the base unbind; null skips it.
   */
  private OnModelUnboundListener<NewsDetailQuote_, NewsDetailHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the add-time state that the two validate calls below compare against.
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
      // Runs ahead of the check, so a listener that edits the model triggers the error too.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailQuote_ onBind(
      OnModelBoundListener<NewsDetailQuote_, NewsDetailHolder> listener) {
    // Throws through the base class if the model is already part of a controller.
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

  public NewsDetailQuote_ onUnbind(
      OnModelUnboundListener<NewsDetailQuote_, NewsDetailHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailQuote_ quotesText(String quotesText) {
    validateMutability();
    // This is the raw HTML string that bind passes to Html.fromHtml.
    super.quotesText = quotesText;
    return this;
  }

  public String quotesText() {
    return super.quotesText;
  }

  @Override
  public NewsDetailQuote_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailQuote_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailQuote_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailQuote_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailQuote_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailQuote_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailQuote_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailQuote_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailQuote_ hide() {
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
    // Applies unless layout(int) chose another layout.
    return R.layout.news_quote_model;
  }

  @Override
  public NewsDetailQuote_ reset() {
    // Clearing these before super.reset() leaves a reused model with no earlier text or listeners.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    quotesText = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailQuote_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailQuote_ that = (NewsDetailQuote_) o;
    // Compares only whether each listener is set, not which one.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (quotesText != null ? !quotesText.equals(that.quotesText) : that.quotesText != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With base hash h, only the unbind listener set and null text: 31h, then 961h + 1, then
    // 29791h + 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (quotesText != null ? quotesText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsDetailQuote_{" +
        "quotesText=" + quotesText +
        "}" + super.toString();
  }
}
