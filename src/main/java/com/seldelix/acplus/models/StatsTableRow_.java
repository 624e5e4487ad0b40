/*
 * Concrete Epoxy model for the two-value stats row, carrying stat, leftValue, rightValue and unit
 * plus optional bound and unbound listeners. Values are set through chainable methods that refuse
 * changes once the model is in a controller; addTo records the state, and the pre- and post-bind
 * hooks recheck it by hashCode, so no counted field may change after adding. equals and hashCode
 * let Epoxy decide whether a row needs rebinding, and reset empties the model for reuse.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class StatsTableRow_ extends StatsTableRow implements GeneratedModel<StatsTableRow.StatsRowHolder> {
  private OnModelBoundListener<StatsTableRow_, StatsTableRow.StatsRowHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StatsTableRow_, StatsTableRow.StatsRowHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation keeps the state seen at add time for the later
    // validateStateHasNotChangedSinceAdded calls.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StatsTableRow.StatsRowHolder object,
      final int position) {
    // Catches a setter called after addTo before any view shows the changed text.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final StatsTableRow.StatsRowHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Called after bind, so a listener can adjust the holder's views; it must not change the
      // model itself, or the check below throws.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatsTableRow_ onBind(
      OnModelBoundListener<StatsTableRow_, StatsTableRow.StatsRowHolder> listener) {
    // Listeners follow the same mutability rule as the string attributes.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(StatsTableRow.StatsRowHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatsTableRow_ onUnbind(
      OnModelUnboundListener<StatsTableRow_, StatsTableRow.StatsRowHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public StatsTableRow_ unit(String unit) {
    // validateMutability throws if the model was already added, so set unit before adding;
    // returning this lets the setters chain.
    validateMutability();
    super.unit = unit;
    return this;
  }

  public String unit() {
    return super.unit;
  }

  public StatsTableRow_ leftValue(String leftValue) {
    // leftValue exists only on this two-value row; StatsTableRowTwo_ has no such setter.
    validateMutability();
    super.leftValue = leftValue;
    return this;
  }

  public String leftValue() {
    return super.leftValue;
  }

  public StatsTableRow_ rightValue(String rightValue) {
    validateMutability();
    super.rightValue = rightValue;
    return this;
  }

  public String rightValue() {
    return super.rightValue;
  }

  public StatsTableRow_ stat(String stat) {
    validateMutability();
    super.stat = stat;
    return this;
  }

  public String stat() {
    return super.stat;
  }

  @Override
  public StatsTableRow_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatsTableRow_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatsTableRow_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatsTableRow_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatsTableRow_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatsTableRow_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatsTableRow_ show() {
    super.show();
    return this;
  }

  @Override
  public StatsTableRow_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatsTableRow_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected StatsTableRow.StatsRowHolder createNewHolder() {
    // The holder's views stay null here; they are filled only when the binding class assigns them
    // from a layout.
    return new StatsTableRow.StatsRowHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.stats_table_row;
  }

  @Override
  public StatsTableRow_ reset() {
    // Nulls both listeners and all four strings, then lets the superclass reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.unit = null;
    this.leftValue = null;
    this.rightValue = null;
    this.stat = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StatsTableRow_) || !super.equals(o)) return false;
    StatsTableRow_ that = (StatsTableRow_) o;
    // A bound listener on one model and none on the other makes them unequal; two different
    // non-null listeners do not.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (unit != null ? !unit.equals(that.unit) : that.unit != null) return false;
    if (leftValue != null ? !leftValue.equals(that.leftValue) : that.leftValue != null) return false;
    if (rightValue != null ? !rightValue.equals(that.rightValue) : that.rightValue != null) return false;
    if (stat != null ? !stat.equals(that.stat) : that.stat != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 then adds the field's part; for a model with only unit set, the
    // unit term is multiplied by 31 three more times by the leftValue, rightValue and stat steps,
    // which each add 0.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unit != null ? unit.hashCode() : 0);
    result = 31 * result + (leftValue != null ? leftValue.hashCode() : 0);
    result = 31 * result + (rightValue != null ? rightValue.hashCode() : 0);
    result = 31 * result + (stat != null ? stat.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StatsTableRow_{" +
        "unit=" + unit +
        ", leftValue=" + leftValue +
        ", rightValue=" + rightValue +
        ", stat=" + stat +
        "}" + super.toString();
  }
}
