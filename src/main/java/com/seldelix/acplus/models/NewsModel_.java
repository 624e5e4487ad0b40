/*
 * Extends NewsModel with the fluent setters, listener hooks and equality that Epoxy uses to build
 * and diff news cards. Setters call validateMutability, so a model can change only before it is
 * added to a controller. addTo registers the model for debug validation, and handlePreBind and
 * handlePostBind check that its state still matches. Equality and hashCode use the news item but
 * only the presence of each listener, so a new listener object on each build does not count as a
 * change. handlePreBind also rewraps a typed click listener so it receives this model, the holder
 * and the adapter position.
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
import com.seldelix.acplus.json_models.NewsItem;

public class NewsModel_ extends NewsModel
    implements GeneratedModel<NewsModel.NewsHolder> {
  /**
   * Optional callbacks run after bind and after unbind; both are null until set.
   */
  private OnModelBoundListener<NewsModel_, NewsModel.NewsHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NewsModel_, NewsModel.NewsHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Typed click listener kept alongside clickListener. Setting either form of clickListener
   * replaces or clears the other.
   */
  private OnModelClickListener<NewsModel_, NewsModel.NewsHolder> clickListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NewsModel.NewsHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Runs on every bind while a typed listener is set. The wrapper is rebuilt so a click forwards
    // this model, the bound holder and the holder's adapter position as read at click time rather
    // than at bind time.
    if(clickListener_epoxyGeneratedModel != null) { clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) {
          @Override
          protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
            originalClickListener.onClick(NewsModel_.this, object, v, holder.getAdapterPosition());
          }
        };
        }
  }

  @Override
  public void handlePostBind(NewsModel.NewsHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check runs after the bound listener, so changes that listener makes to the model are
    // reported too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsModel_ onBind(
      OnModelBoundListener<NewsModel_, NewsModel.NewsHolder> listener) {
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsModel.NewsHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsModel_ onUnbind(
      OnModelUnboundListener<NewsModel_, NewsModel.NewsHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsModel_ clickListener(
      OnModelClickListener<NewsModel_, NewsModel.NewsHolder> listener) {
    validateMutability();
    this.clickListener_epoxyGeneratedModel = listener;
    // A null typed listener also clears the plain clickListener, so the card has no handler after
    // the next bind.
    if (listener == null) {
      clickListener = null;
    } else {
      clickListener = new WrappedEpoxyModelClickListener(listener) {
            @Override
            protected void wrappedOnClick(View v, OnModelClickListener originalClickListener) {
              
            }
        };
    }
    return this;
  }

  /**
   * Setting a plain listener drops any typed one, so handlePreBind will not replace it with a
   * wrapper.
   */
  public NewsModel_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    this.clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public NewsModel_ newsItem(NewsItem newsItem) {
    validateMutability();
    this.newsItem = newsItem;
    return this;
  }

  public NewsItem newsItem() {
    return newsItem;
  }

  /**
   * Each id, layout and visibility override only calls the base method and narrows the return type
   * to NewsModel_ so calls can be chained.
   */
  @Override
  public NewsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsModel.NewsHolder createNewHolder() {
    return new NewsModel.NewsHolder();
  }

  /**
   * Sets every attribute and listener to null before the base reset runs.
   */
  @Override
  public NewsModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    clickListener = null;
    clickListener_epoxyGeneratedModel = null;
    this.newsItem = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsModel_ that = (NewsModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // News items are compared with their own equals, and two null items count as equal.
    if (newsItem != null ? !newsItem.equals(that.newsItem) : that.newsItem != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with base hash h, no bound or unbound listener, a click listener set and an item
    // whose hash is n, the result is (((h*31+0)*31+0)*31+1)*31+n. Int overflow simply wraps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (newsItem != null ? newsItem.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsModel_{"
        + "clickListener=" + clickListener
        + ", newsItem=" + newsItem
        + "}"
        + super.toString();
  }
}
