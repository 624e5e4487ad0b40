/*
 * Extends NewsDetailTitle with the chained setters, bind and unbind listener hooks, holder
 * creation and value equality that an EpoxyController needs to add, diff and bind a title row.
 * Setters and listener registration are refused once the model has been added. The controller
 * compares the hash taken at add time against the hash seen before and after bind. headerTitle and
 * whether each listener is present feed equals and hashCode, and reset clears all of them so the
 * instance can be reused.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class NewsDetailTitle_ extends NewsDetailTitle
    implements GeneratedModel<NewsDetailTitle.NewsDetailTitleHolder> {
  /**
   * Only whether this is null takes part in equals and hashCode, so replacing one bound listener
   * with another is not seen as a change.
   */
  private OnModelBoundListener<NewsDetailTitle_, NewsDetailTitleHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewsDetailTitle_, NewsDetailTitleHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller so the later validate calls have an add-time state
    // to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, NewsDetailTitleHolder object,
      final int position) {
    // Throws with this message if a hashed field such as headerTitle was changed after adding,
    // because the row would then show data the controller never diffed.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(NewsDetailTitleHolder object, int position) {
    // The bound listener sees the holder after bind has filled it; the check that follows catches
    // a listener that changes the model's hashed state.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailTitle_ onBind(
      OnModelBoundListener<NewsDetailTitle_, NewsDetailTitleHolder> listener) {
    // Fails once the model is added, because the listener's presence is part of hashCode and
    // setting it later would break the add-time comparison.
    validateMutability();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailTitleHolder object) {
    // The superclass unbind runs before the unbound listener is told about the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailTitle_ onUnbind(
      OnModelUnboundListener<NewsDetailTitle_, NewsDetailTitleHolder> listener) {
    validateMutability();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailTitle_ headerTitle(String headerTitle) {
    // Accepts null, which equals matches only to another null title and hashCode counts as 0.
    validateMutability();
    this.headerTitle = headerTitle;
    return this;
  }

  public String headerTitle() {
    return this.headerTitle;
  }

  @Override
  public NewsDetailTitle_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailTitle_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailTitle_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailTitle_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailTitle_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailTitle_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailTitle_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailTitle_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailTitle_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailTitleHolder createNewHolder() {
    return new NewsDetailTitleHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.news_header_model;
  }

  @Override
  public NewsDetailTitle_ reset() {
    // Clears the fields this class owns before the superclass resets the rest, leaving the model
    // as if it were newly built.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.headerTitle = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailTitle_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailTitle_ that = (NewsDetailTitle_) o;
    // Listeners are compared by presence only, so two models that each have some bound listener
    // are equal even if the listeners differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (headerTitle != null ? !headerTitle.equals(that.headerTitle) : that.headerTitle != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With super.hashCode() h, a bound listener, no unbound listener and a null title, the steps
    // give 31h + 1, then 961h + 31, then 29791h + 961.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (headerTitle != null ? headerTitle.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The superclass text comes after the closing brace, so headerTitle is printed first.
    return "NewsDetailTitle_{"
        + "headerTitle=" + headerTitle
        + "}"
        + super.toString();
  }
}
