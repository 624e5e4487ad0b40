/*
 * Concrete Epoxy model for the news date row. It adds a chainable setter and a getter for
 * headerDate, optional bound and unbound listeners, holder creation, default layout, reset,
 * equality and hashing. Setters call validateMutability first. handlePreBind and handlePostBind
 * check that the model was not changed after being added to a controller, before and after
 * binding. This model has no click listener, so handlePreBind only runs that check.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class NewsDetailDateModel_ extends NewsDetailDateModel implements GeneratedModel<NewsDetailDateModel.NewsDetailDateHolder> {
  /**
   * Run from handlePostBind after each bind. equals and hashCode count only whether it is set.
   */
  private OnModelBoundListener<NewsDetailDateModel_, NewsDetailDateModel.NewsDetailDateHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NewsDetailDateModel_, NewsDetailDateModel.NewsDetailDateHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller's debug validation after the base add, which gives
    // the change checks a state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NewsDetailDateModel.NewsDetailDateHolder object, final int position) {
    // Fails with this message if the model changed between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(NewsDetailDateModel.NewsDetailDateHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null)    {
      // Runs before the second check, so model changes made inside the listener are also caught.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailDateModel_ onBind(
      OnModelBoundListener<NewsDetailDateModel_, NewsDetailDateModel.NewsDetailDateHolder> listener) {
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailDateModel.NewsDetailDateHolder object) {
    // The base unbind runs first, then the unbound listener gets the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null)    {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailDateModel_ onUnbind(
      OnModelUnboundListener<NewsDetailDateModel_, NewsDetailDateModel.NewsDetailDateHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Like every setter here, it refuses changes once validateMutability reports the model as fixed.
   */
  public NewsDetailDateModel_ headerDate(String headerDate) {
    validateMutability();
    this.headerDate = headerDate;
    return this;
  }

  public String headerDate() {
    return headerDate;
  }

  /**
   * These overrides only narrow the return type so calls chain, and each still delegates to the
   * base method.
   */
  @Override
  public NewsDetailDateModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailDateModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailDateModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailDateModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailDateModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailDateModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailDateModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailDateModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailDateModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailDateModel.NewsDetailDateHolder createNewHolder() {
    return new NewsDetailDateModel.NewsDetailDateHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.news_date_model;
  }

  @Override
  public NewsDetailDateModel_ reset() {
    // Clears both listeners and headerDate before the base reset, leaving a model that binds an
    // empty, null text.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.headerDate = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailDateModel_) || !super.equals(o)) {
      return false;
    }
    NewsDetailDateModel_ that = (NewsDetailDateModel_) o;
    // Listeners count only as null or non-null, so models whose listener objects differ but whose
    // dates match are equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (headerDate != null ? !headerDate.equals(that.headerDate) : that.headerDate != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same fields as equals in 31-based steps, with each listener as 1 or 0, so equal
    // models always hash alike.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (headerDate != null ? headerDate.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsDetailDateModel_{" +
        "headerDate=" + headerDate +
        "}" + super.toString();
  }
}
