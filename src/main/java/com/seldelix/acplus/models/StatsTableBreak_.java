/*
 * Extends StatsTableBreak with optional bind and unbind callbacks, chainable id, layout and
 * visibility setters, and the default stats_table_break layout. The model has no attributes of its
 * own, so its equality and hash depend only on the superclass state and on whether each callback
 * is set. addTo records the state, and the pre- and post-bind hooks throw if it changed after
 * adding or during the bind.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class StatsTableBreak_ extends StatsTableBreak
    implements GeneratedModel<View> {
  private OnModelBoundListener<StatsTableBreak_, View> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StatsTableBreak_, View> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final View object, final int position) {
    // Throws if the model was changed after being added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(View object, int position) {
    // The bound callback runs before the second state check, so any change it makes is caught too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatsTableBreak_ onBind(
      OnModelBoundListener<StatsTableBreak_, View> onModelBoundListener) {
    // Throws once the model has been added, so callbacks must be set while the model is being
    // built.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(View object) {
    // The superclass unbinds first, then the unbind callback receives the same view.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatsTableBreak_ onUnbind(
      OnModelUnboundListener<StatsTableBreak_, View> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * Each id overload delegates to the superclass and returns this typed as StatsTableBreak_, so a
   * chain keeps access to the subclass's setters.
   */
  @Override
  public StatsTableBreak_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatsTableBreak_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatsTableBreak_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatsTableBreak_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatsTableBreak_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatsTableBreak_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatsTableBreak_ show() {
    super.show();
    return this;
  }

  @Override
  public StatsTableBreak_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatsTableBreak_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.stats_table_break;
  }

  @Override
  public StatsTableBreak_ reset() {
    // Clears both callbacks before the superclass resets its own state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StatsTableBreak_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatsTableBreak_ that = (StatsTableBreak_) o;
    // Callbacks count only by presence: two breaks holding different non-null bound callbacks are
    // equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With superclass hash h, a set bound callback and no unbind callback give 31*(31*h+1)+0 =
    // 961h+31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StatsTableBreak_{"
        + "}" + super.toString();
  }
}
