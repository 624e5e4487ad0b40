/*
 * Epoxy model for a media pager row that adds chainable setters for the host Activity, the
 * MediaItem list and bind and unbind listeners on top of NewsDetailPager. Setters pass through
 * validateMutability, so values must be set before the model is added to a controller. addTo
 * records the state that handlePreBind and handlePostBind then check. equals and hashCode compare
 * the list by content but the Activity and listeners only by whether they are set, so swapping the
 * Activity alone does not change either result.
 */
package com.seldelix.acplus.models;

import android.app.Activity;
import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.MediaItem;

import java.util.List;

public class NewsDetailPager_ extends NewsDetailPager
    implements GeneratedModel<NewsDetailPager.NewsDetailPagerViewHolder> {
  /**
   * Invoked from handlePostBind after the bind; null means no callback.
   */
  private OnModelBoundListener<NewsDetailPager_, NewsDetailPagerViewHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind once super.unbind has run; null means no callback.
   */
  private OnModelUnboundListener<NewsDetailPager_, NewsDetailPagerViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Snapshots the state at add time for the later validate calls in the bind hooks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NewsDetailPagerViewHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NewsDetailPagerViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so changes it makes to the model are reported
      // too.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewsDetailPager_ onBind(
      OnModelBoundListener<NewsDetailPager_, NewsDetailPagerViewHolder> listener) {
    // Rejects the change if the model has already been added to a controller.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewsDetailPagerViewHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public NewsDetailPager_ onUnbind(
      OnModelUnboundListener<NewsDetailPager_, NewsDetailPagerViewHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NewsDetailPager_ activity(Activity activity) {
    validateMutability();
    // Only the reference is kept; equals and hashCode look at whether it is null, never at which
    // Activity it is.
    super.activity = activity;
    return this;
  }

  public Activity activity() {
    return super.activity;
  }

  public NewsDetailPager_ mediaItemList(List<MediaItem> mediaItemList) {
    validateMutability();
    // The list is stored as given, not copied, so changing it after adding the model changes what
    // equals and the add-time check see.
    super.mediaItemList = mediaItemList;
    return this;
  }

  public List<MediaItem> mediaItemList() {
    return super.mediaItemList;
  }

  @Override
  public NewsDetailPager_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewsDetailPager_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewsDetailPager_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewsDetailPager_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewsDetailPager_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewsDetailPager_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewsDetailPager_ show() {
    super.show();
    return this;
  }

  @Override
  public NewsDetailPager_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewsDetailPager_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewsDetailPagerViewHolder createNewHolder() {
    return new NewsDetailPagerViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout(int) has not set another layout.
    return R.layout.news_pager;
  }

  @Override
  public NewsDetailPager_ reset() {
    // Subclass fields are cleared before the base reset so a reused model holds no stale Activity,
    // list or listener.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    activity = null;
    mediaItemList = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewsDetailPager_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NewsDetailPager_ that = (NewsDetailPager_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Presence check only: two models with different non-null activities pass this step.
    if ((activity == null) != (that.activity == null)) {
      return false;
    }
    // List.equals compares element by element, so equal MediaItem lists in two separate instances
    // match.
    if (mediaItemList != null ? !mediaItemList.equals(that.mediaItemList) : that.mediaItemList != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With base hash h, only activity set and a null list, the steps give 31h, 961h, 29791h + 1,
    // then 923521h + 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (activity != null ? 1 : 0);
    result = 31 * result + (mediaItemList != null ? mediaItemList.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsDetailPager_{" +
        "activity=" + activity +
        ", mediaItemList=" + mediaItemList +
        "}" + super.toString();
  }
}
