/*
 * Gives the divider item bind and unbind listener hooks, chainable id and visibility calls,
 * equality and a default layout on top of HorizontalDividerModel. After a caller sets an id, addTo
 * hands the model to the controller. The library then calls handlePreBind, bind and
 * handlePostBind, and later unbind. It checks at both bind stages that the model has not changed
 * since it was added. Because there are no attributes, the listeners' presence is the only state
 * this class adds to equality.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class HorizontalDividerModel_ extends HorizontalDividerModel
    implements GeneratedModel<HorizontalDividerModel.DividerHolder> {
  /**
   * Runs after each bind with the bound position. Cleared by reset.
   */
  private OnModelBoundListener<HorizontalDividerModel_, DividerHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HorizontalDividerModel_, DividerHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Turns on the library's check that the model stays unchanged after being added. Both bind
    // hooks test against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DividerHolder object, final int position) {
    // There is no click wrapping for dividers, so the only pre-bind work is the change check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DividerHolder object, int position) {
    // The listener runs before the final check, so a listener that changes the model makes that
    // check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HorizontalDividerModel_ onBind(
      OnModelBoundListener<HorizontalDividerModel_, DividerHolder> onModelBoundListener) {
    // Even listener setters are rejected once the model has been added to a controller.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(DividerHolder object) {
    // The superclass unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public HorizontalDividerModel_ onUnbind(
      OnModelUnboundListener<HorizontalDividerModel_, DividerHolder> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * Each id, layout, show and hide override only calls the superclass and narrows the return type,
   * so calls can be chained.
   */
  @Override
  public HorizontalDividerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HorizontalDividerModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HorizontalDividerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HorizontalDividerModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HorizontalDividerModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HorizontalDividerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HorizontalDividerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HorizontalDividerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HorizontalDividerModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected DividerHolder createNewHolder() {
    return new DividerHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Matches the layout named on HorizontalDividerModel's class annotation and is used when
    // layout(...) was not called.
    return R.layout.horizontal_divider;
  }

  @Override
  public HorizontalDividerModel_ reset() {
    // Only the two listeners belong to this class, so they are cleared and the rest is left to the
    // superclass reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HorizontalDividerModel_)) return false;
    if (!super.equals(o)) return false;
    HorizontalDividerModel_ that = (HorizontalDividerModel_) o;
    // Listeners are compared only by presence. Two dividers with equal superclass state and
    // different bound listener instances are equal.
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
    // With super hash h and no listeners: 31*(31h+0)+0 = 961h. Setting only the bound listener
    // gives 31*(31h+1)+0 = 961h+31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because the class adds no printed fields. Superclass details follow
    // them.
    return "HorizontalDividerModel_{"
        + "}" + super.toString();
  }
}
