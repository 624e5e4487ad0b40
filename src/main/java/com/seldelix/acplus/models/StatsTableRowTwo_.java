/*
 * Concrete Epoxy model for the one-value stats row, with chainable setters and getters for stat,
 * rightValue and unit, optional bound and unbound listeners, and the equality and hash Epoxy uses
 * to diff models. Setters must run before the model is added to a controller, since each first
 * checks mutability; addTo then records the state so handlePreBind and handlePostBind can detect a
 * later change. reset clears every attribute and listener for reuse.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class StatsTableRowTwo_ extends StatsTableRowTwo implements GeneratedModel<StatsTableRowTwo.StatsRowTwoHolder> {
  private OnModelBoundListener<StatsTableRowTwo_, StatsTableRowTwo.StatsRowTwoHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StatsTableRowTwo_, StatsTableRowTwo.StatsRowTwoHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Recording the model here lets the pre- and post-bind checks compare its hash against the
    // state at add time.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StatsTableRowTwo.StatsRowTwoHolder object,
      final int position) {
    // Runs before bind: a setter call made after addTo would change hashCode and trip this check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final StatsTableRowTwo.StatsRowTwoHolder object, int position) {
    // The listener runs after bind has filled the holder, so it sees the final text; the check
    // after it catches a bind or listener that changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatsTableRowTwo_ onBind(
      OnModelBoundListener<StatsTableRowTwo_, StatsTableRowTwo.StatsRowTwoHolder> listener) {
    // Throws once the model has been added to a controller, so listeners must be set while the
    // model is being built.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(StatsTableRowTwo.StatsRowTwoHolder object) {
    super.unbind(object);
    // The unbound listener runs only after the superclass unbind has finished.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatsTableRowTwo_ onUnbind(
      OnModelUnboundListener<StatsTableRowTwo_, StatsTableRowTwo.StatsRowTwoHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public StatsTableRowTwo_ unit(String unit) {
    // Each attribute setter checks mutability first and returns this so calls can chain, for
    // example stat("Speed").rightValue("42").unit("km/h").
    validateMutability();
    super.unit = unit;
    return this;
  }

  public String unit() {
    return super.unit;
  }

  public StatsTableRowTwo_ rightValue(String rightValue) {
    validateMutability();
    super.rightValue = rightValue;
    return this;
  }

  public String rightValue() {
    return super.rightValue;
  }

  public StatsTableRowTwo_ stat(String stat) {
    validateMutability();
    super.stat = stat;
    return this;
  }

  public String stat() {
    return super.stat;
  }

  @Override
  public StatsTableRowTwo_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatsTableRowTwo_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatsTableRowTwo_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatsTableRowTwo_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatsTableRowTwo_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatsTableRowTwo_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatsTableRowTwo_ show() {
    super.show();
    return this;
  }

  @Override
  public StatsTableRowTwo_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatsTableRowTwo_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected StatsTableRowTwo.StatsRowTwoHolder createNewHolder() {
    // A new holder has null TextView fields until its binding assigns them from an inflated
    // layout.
    return new StatsTableRowTwo.StatsRowTwoHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.stats_table_row_two;
  }

  @Override
  public StatsTableRowTwo_ reset() {
    // Clears listeners and attributes before the superclass reset, so a reused instance starts
    // empty.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.unit = null;
    this.rightValue = null;
    this.stat = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StatsTableRowTwo_) || !super.equals(o)) return false;
    StatsTableRowTwo_ that = (StatsTableRowTwo_) o;
    // Listeners count only by presence, not identity: two models with different non-null bound
    // listeners still compare equal, so replacing a listener alone is not seen as a change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (unit != null ? !unit.equals(that.unit) : that.unit != null) return false;
    if (rightValue != null ? !rightValue.equals(that.rightValue) : that.rightValue != null) return false;
    if (stat != null ? !stat.equals(that.stat) : that.stat != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 and a null string adds 0, so equal models hash
    // alike; a model with only stat set differs from an empty one by exactly stat.hashCode() in
    // the last step.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unit != null ? unit.hashCode() : 0);
    result = 31 * result + (rightValue != null ? rightValue.hashCode() : 0);
    result = 31 * result + (stat != null ? stat.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StatsTableRowTwo_{" +
        "unit=" + unit +
        ", rightValue=" + rightValue +
        ", stat=" + stat +
        "}" + super.toString();
  }
}
