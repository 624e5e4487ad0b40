/*
 * Extends StatsPickerModel with chainable setters and getters for its card colour, race text, race
 * item and click listener, plus optional bind and unbind callbacks, and supplies the holder and
 * default layout the model binds to. Each setter calls validateMutability first, so attributes can
 * change only before the model is added to an EpoxyController. addTo records the model's state,
 * and handlePreBind and handlePostBind check it against that record around the bind. handlePreBind
 * also wraps any model-level click listener so it reports the current adapter position, and
 * handlePostBind fires the bound callback. equals and hashCode drive Epoxy's diffing and look at
 * listeners only by whether they are set.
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
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.StatsJson.RacesItem;

public class StatsPickerModel_ extends StatsPickerModel
    implements GeneratedModel<StatsPickerModel.StatsPickerHolder> {
  /**
   * Fired by handlePostBind after each bind; set through onBind and cleared by reset.
   */
  private OnModelBoundListener<StatsPickerModel_, StatsPickerHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired by unbind once the superclass has unbound the holder; set through onUnbind.
   */
  private OnModelUnboundListener<StatsPickerModel_, StatsPickerHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Model-level click listener, kept apart from the View.OnClickListener in clickListener so
   * handlePreBind can rewrap it on every bind; the View.OnClickListener setter clears it.
   */
  private OnModelClickListener<StatsPickerModel_, StatsPickerHolder> clickListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time, which validateStateHasNotChangedSinceAdded compares
    // against in both bind hooks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StatsPickerHolder object,
      final int position) {
    // Throws if any attribute changed after the model was added, because the diff has already used
    // the old state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Replaces clickListener on each bind with a wrapper that captures this holder, so a click
    // passes this model, the holder, the view and the holder's adapter position read at click
    // time, not the position given to this bind.
    if (clickListener_epoxyGeneratedModel != null) {clickListener = new WrappedEpoxyModelClickListener(clickListener_epoxyGeneratedModel) {
      @Override
      protected void wrappedOnClick(View v,
          OnModelClickListener originalClickListener) {
        originalClickListener.onClick(StatsPickerModel_.this, object, v, holder.getAdapterPosition());}

    };
    }
  }

  @Override
  public void handlePostBind(StatsPickerHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the bound callback, so a callback that edits the model is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatsPickerModel_ onBind(
      OnModelBoundListener<StatsPickerModel_, StatsPickerHolder> onModelBoundListener) {
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(StatsPickerHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatsPickerModel_ onUnbind(
      OnModelUnboundListener<StatsPickerModel_, StatsPickerHolder> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public StatsPickerModel_ cardColor(int cardColor) {
    validateMutability();
    this.cardColor = cardColor;
    return this;
  }

  public int cardColor() {
    return cardColor;
  }

  public StatsPickerModel_ clickListener(
      OnModelClickListener<StatsPickerModel_, StatsPickerHolder> clickListener) {
    validateMutability();
    this.clickListener_epoxyGeneratedModel = clickListener;
    // A null argument clears both listener fields, so nothing survives from an earlier call.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener) {
        @Override
        protected void wrappedOnClick(View v,
            OnModelClickListener originalClickListener) { }
      };
    }
    return this;
  }

  public StatsPickerModel_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    // Clearing the model-level listener stops handlePreBind from replacing this plain listener on
    // the next bind.
    clickListener_epoxyGeneratedModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public StatsPickerModel_ raceText(String raceText) {
    validateMutability();
    this.raceText = raceText;
    return this;
  }

  public String raceText() {
    return raceText;
  }

  public StatsPickerModel_ racesItem(RacesItem racesItem) {
    validateMutability();
    this.racesItem = racesItem;
    return this;
  }

  public RacesItem racesItem() {
    return racesItem;
  }

  @Override
  public StatsPickerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatsPickerModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatsPickerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatsPickerModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatsPickerModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatsPickerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatsPickerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StatsPickerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatsPickerModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected StatsPickerHolder createNewHolder() {
    return new StatsPickerHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.stats_picker_item;
  }

  @Override
  public StatsPickerModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    // Restores each attribute and callback to its default (cardColor to 0, objects to null) before
    // the superclass resets its own state.
    this.cardColor = 0;
    this.clickListener = null;
    this.clickListener_epoxyGeneratedModel = null;
    this.raceText = null;
    this.racesItem = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StatsPickerModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatsPickerModel_ that = (StatsPickerModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (cardColor != that.cardColor) {
      return false;
    }
    // Listeners are compared only by presence, so two models that differ only in which listener
    // they hold are equal and the diff does not rebind them.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (raceText != null ? !raceText.equals(that.raceText) : that.raceText != null) {
      return false;
    }
    if (racesItem != null ? !racesItem.equals(that.racesItem) : that.racesItem != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds the next field, with listeners adding 1 when set and 0
    // when not; with superclass hash h and only the bound callback set, the first two steps give
    // 31*(31*h+1)+0 = 961h+31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + cardColor;
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (raceText != null ? raceText.hashCode() : 0);
    result = 31 * result + (racesItem != null ? racesItem.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bind and unbind callbacks are left out, and the superclass string follows the closing
    // brace.
    return "StatsPickerModel_{"
        + "cardColor=" + cardColor
        + ", clickListener=" + clickListener
        + ", raceText=" + raceText
        + ", racesItem=" + racesItem
        + "}" + super.toString();
  }
}
