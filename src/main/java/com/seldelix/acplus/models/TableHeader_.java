/*
 * Epoxy model for a table header row that holds one headerText string and inflates
 * R.layout.table_header into a TableHeaderHolder. Each setter calls validateMutability before
 * writing and returns the model, so calls can be chained while the model is still open to changes.
 * addTo records the model's state once it is added. handlePreBind and handlePostBind then compare
 * against that state and report a change made between adding and binding, or during bind, with the
 * quoted message. The bound and unbound listeners are called after bind and after unbind; equals
 * and hashCode count only whether each listener is set, next to headerText and the base model's
 * fields.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class TableHeader_ extends TableHeader implements GeneratedModel<TableHeader.TableHeaderHolder> {
  /**
   * Called from handlePostBind with this model, the holder and the bind position; null means
   * nothing is called.
   */
  private OnModelBoundListener<TableHeader_, TableHeaderHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TableHeader_, TableHeaderHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add, so the state it captures is what the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TableHeaderHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TableHeaderHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the second check, so a listener that changes the model during
      // bind is caught by that check too.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TableHeader_ onBind(
      OnModelBoundListener<TableHeader_, TableHeaderHolder> listener) {
    validateMutability();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TableHeaderHolder object) {
    // The base unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TableHeader_ onUnbind(
      OnModelUnboundListener<TableHeader_, TableHeaderHolder> listener) {
    validateMutability();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public TableHeader_ headerText(String headerText) {
    validateMutability();
    this.headerText = headerText;
    return this;
  }

  public String headerText() {
    return headerText;
  }

  @Override
  public TableHeader_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TableHeader_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TableHeader_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TableHeader_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TableHeader_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TableHeader_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TableHeader_ show() {
    super.show();
    return this;
  }

  @Override
  public TableHeader_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TableHeader_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TableHeaderHolder createNewHolder() {
    return new TableHeaderHolder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.table_header;
  }

  @Override
  public TableHeader_ reset() {
    // Clears this class's own fields before the base reset, so a reset model compares equal to a
    // new one with no header text and no listeners.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    headerText = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TableHeader_)) return false;
    if (!super.equals(o)) return false;
    TableHeader_ that = (TableHeader_) o;
    // Listeners are compared by presence only: two models with different non-null listeners still
    // count as equal, so swapping one listener for another is not by itself a change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe string comparison: two null headers are equal, while null and "" are not.
    if (headerText != null ? !headerText.equals(that.headerText) : that.headerText != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step folds in one field with factor 31; with a base hash of 0, only a bound listener
    // set and a null header, this gives 31*0+1 = 1, then 31*1+0 = 31, then 31*31+0 = 961.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (headerText != null ? headerText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TableHeader_{" +
        "headerText=" + headerText +
        "}" + super.toString();
  }
}
