/*
 * Extends StatsTableHeader with chainable setters and getters for the leg text, both team names
 * and both flags, optional bind and unbind callbacks, and the holder and default layout used at
 * bind. Setters refuse changes once the model is in an EpoxyController. The bind hooks throw if
 * the state differs from what addTo recorded. equals and hashCode cover every attribute by value
 * and each callback only by presence, so a new header with the same texts and flags counts as
 * unchanged in Epoxy's diff.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class StatsTableHeader_ extends StatsTableHeader
    implements GeneratedModel<StatsTableHeader.TableHeaderHolder> {
  /**
   * Called by handlePostBind after each bind; set through onBind.
   */
  private OnModelBoundListener<StatsTableHeader_, TableHeaderHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called by unbind after the superclass has unbound the holder; set through onUnbind.
   */
  private OnModelUnboundListener<StatsTableHeader_, TableHeaderHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TableHeaderHolder object,
      final int position) {
    // Throws if an attribute changed between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TableHeaderHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound callback, so edits made inside it are caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatsTableHeader_ onBind(
      OnModelBoundListener<StatsTableHeader_, TableHeaderHolder> onModelBoundListener) {
    // Throws once the model is in a controller, so callbacks must be attached while building it.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(TableHeaderHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatsTableHeader_ onUnbind(
      OnModelUnboundListener<StatsTableHeader_, TableHeaderHolder> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public StatsTableHeader_ leftFlag(Integer leftFlag) {
    // Every setter checks mutability first, so attributes are fixed once the model is added.
    validateMutability();
    this.leftFlag = leftFlag;
    return this;
  }

  public Integer leftFlag() {
    return leftFlag;
  }

  public StatsTableHeader_ leftTeam(String leftTeam) {
    validateMutability();
    this.leftTeam = leftTeam;
    return this;
  }

  public String leftTeam() {
    return leftTeam;
  }

  public StatsTableHeader_ leg(String leg) {
    validateMutability();
    this.leg = leg;
    return this;
  }

  public String leg() {
    return leg;
  }

  public StatsTableHeader_ rightTeam(String rightTeam) {
    validateMutability();
    this.rightTeam = rightTeam;
    return this;
  }

  public String rightTeam() {
    return rightTeam;
  }

  public StatsTableHeader_ rightFlag(Integer rightFlag) {
    validateMutability();
    this.rightFlag = rightFlag;
    return this;
  }

  public Integer rightFlag() {
    return rightFlag;
  }

  /**
   * Each id overload delegates to the superclass and returns this typed as StatsTableHeader_, so
   * chains keep access to the attribute setters.
   */
  @Override
  public StatsTableHeader_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatsTableHeader_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatsTableHeader_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatsTableHeader_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatsTableHeader_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatsTableHeader_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatsTableHeader_ show() {
    super.show();
    return this;
  }

  @Override
  public StatsTableHeader_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatsTableHeader_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TableHeaderHolder createNewHolder() {
    return new TableHeaderHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.stats_table_header;
  }

  @Override
  public StatsTableHeader_ reset() {
    // Clears both callbacks and all five attributes before the superclass resets its own state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.leftFlag = null;
    this.leftTeam = null;
    this.leg = null;
    this.rightTeam = null;
    this.rightFlag = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StatsTableHeader_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatsTableHeader_ that = (StatsTableHeader_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Flags compare with Integer.equals, so two boxed values that are equal match even when they
    // are different objects.
    if (leftFlag != null ? !leftFlag.equals(that.leftFlag) : that.leftFlag != null) {
      return false;
    }
    if (leftTeam != null ? !leftTeam.equals(that.leftTeam) : that.leftTeam != null) {
      return false;
    }
    if (leg != null ? !leg.equals(that.leg) : that.leg != null) {
      return false;
    }
    if (rightTeam != null ? !rightTeam.equals(that.rightTeam) : that.rightTeam != null) {
      return false;
    }
    if (rightFlag != null ? !rightFlag.equals(that.rightFlag) : that.rightFlag != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Nulls add 0 and set callbacks add 1; with only leg non-null, leg's hash is multiplied by 31
    // twice more (961) by the rightTeam and rightFlag steps.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (leftFlag != null ? leftFlag.hashCode() : 0);
    result = 31 * result + (leftTeam != null ? leftTeam.hashCode() : 0);
    result = 31 * result + (leg != null ? leg.hashCode() : 0);
    result = 31 * result + (rightTeam != null ? rightTeam.hashCode() : 0);
    result = 31 * result + (rightFlag != null ? rightFlag.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callbacks are left out of the string, and the superclass string follows the closing
    // brace.
    return "StatsTableHeader_{"
        + "leftFlag=" + leftFlag
        + ", leftTeam=" + leftTeam
        + ", leg=" + leg
        + ", rightTeam=" + rightTeam
        + ", rightFlag=" + rightFlag
        + "}" + super.toString();
  }
}
