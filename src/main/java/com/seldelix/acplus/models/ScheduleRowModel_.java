/*
 * Extends ScheduleRowModel with fluent setters for title, time and isAcPlus, hooks for bound and
 * unbound listeners, and the equality Epoxy uses to diff schedule rows. Setters call
 * validateMutability, so attributes can change only before the model is added to a controller.
 * addTo registers the model for debug validation, and the pre- and post-bind hooks check that its
 * state has not changed since then. There is no click listener, so handlePreBind only validates.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class ScheduleRowModel_ extends ScheduleRowModel
    implements GeneratedModel<ScheduleRowModel.ScheduleRowHolder> {
  private OnModelBoundListener<ScheduleRowModel_, ScheduleRowModel.ScheduleRowHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ScheduleRowModel_, ScheduleRowModel.ScheduleRowHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for the state checks made later in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ScheduleRowModel.ScheduleRowHolder object, final int position) {
    // Reports any change made to the model after it was added, with position identifying the row.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ScheduleRowModel.ScheduleRowHolder object, int position) {
    // The bound listener runs before the second check, so changes it makes to the model are
    // reported as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ScheduleRowModel_ onBind(
      OnModelBoundListener<ScheduleRowModel_, ScheduleRowModel.ScheduleRowHolder> listener) {
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ScheduleRowModel.ScheduleRowHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ScheduleRowModel_ onUnbind(
      OnModelUnboundListener<ScheduleRowModel_, ScheduleRowModel.ScheduleRowHolder> listener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Like every setter here, this goes through validateMutability before writing and returns this
   * for chaining.
   */
  public ScheduleRowModel_ isAcPlus(boolean isAcPlus) {
    validateMutability();
    this.isAcPlus = isAcPlus;
    return this;
  }

  public boolean isAcPlus() {
    return isAcPlus;
  }

  public ScheduleRowModel_ scheduleTitle(String scheduleTitle) {
    validateMutability();
    this.scheduleTitle = scheduleTitle;
    return this;
  }

  public String scheduleTitle() {
    return scheduleTitle;
  }

  public ScheduleRowModel_ scheduleTime(String scheduleTime) {
    validateMutability();
    this.scheduleTime = scheduleTime;
    return this;
  }

  public String scheduleTime() {
    return scheduleTime;
  }

  /**
   * The id, layout and visibility overrides only call the base method and return this typed as
   * ScheduleRowModel_.
   */
  @Override
  public ScheduleRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleRowModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScheduleRowModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ScheduleRowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ScheduleRowModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ScheduleRowModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScheduleRowModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ScheduleRowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ScheduleRowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ScheduleRowModel.ScheduleRowHolder createNewHolder() {
    return new ScheduleRowModel.ScheduleRowHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.schedule_row;
  }

  /**
   * Puts isAcPlus back to false, clears title, time and both listeners, and only then runs the
   * base reset.
   */
  @Override
  public ScheduleRowModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.isAcPlus = false;
    this.scheduleTitle = null;
    this.scheduleTime = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ScheduleRowModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleRowModel_ that = (ScheduleRowModel_) o;
    // Listeners are compared only by whether each is set, so swapping one non-null listener for
    // another keeps the models equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (isAcPlus != that.isAcPlus) {
      return false;
    }
    // Titles and times compare by String equals, and two nulls count as equal.
    if (scheduleTitle != null ? !scheduleTitle.equals(that.scheduleTitle) : that.scheduleTitle != null) {
      return false;
    }
    if (scheduleTime != null ? !scheduleTime.equals(that.scheduleTime) : that.scheduleTime != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: base hash h, no listeners, isAcPlus true, title hash t and time hash s give
    // ((((h*31+0)*31+0)*31+1)*31+t)*31+s, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isAcPlus ? 1 : 0);
    result = 31 * result + (scheduleTitle != null ? scheduleTitle.hashCode() : 0);
    result = 31 * result + (scheduleTime != null ? scheduleTime.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScheduleRowModel_{"
        + "isAcPlus=" + isAcPlus
        + ", scheduleTitle=" + scheduleTitle
        + ", scheduleTime=" + scheduleTime
        + "}"
        + super.toString();
  }
}
