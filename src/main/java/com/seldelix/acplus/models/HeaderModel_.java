/*
 * Gives the header item chainable setters, bind and unbind listener hooks, equality and a default
 * layout on top of HeaderModel. After a caller sets headerText and an id, addTo hands the model to
 * the controller. The library then calls handlePreBind, bind and handlePostBind, and later unbind.
 * It checks at both bind stages that the model has not changed since it was added. Listeners count
 * toward equality only by whether they are set.
 */
package com.seldelix.acplus.models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.seldelix.acplus.R;

public class HeaderModel_ extends HeaderModel
    implements GeneratedModel<HeaderModel.HeaderModelHolder> {
  /**
   * Runs after each bind with the bound position. Cleared by reset.
   */
  private OnModelBoundListener<HeaderModel_, HeaderModelHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HeaderModel_, HeaderModelHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Turns on the library's check that the model stays unchanged after being added. Both bind
    // hooks test against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HeaderModelHolder object, final int position) {
    // There is no click wrapping for headers, so the only pre-bind work is the change check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(HeaderModelHolder object, int position) {
    // The listener runs before the final check, so a listener that edits headerText makes that
    // check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HeaderModel_ onBind(
      OnModelBoundListener<HeaderModel_, HeaderModelHolder> onModelBoundListener) {
    // Rejects the change once the model has been added to a controller. The same guard starts
    // every setter here.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(HeaderModelHolder object) {
    // The superclass unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public HeaderModel_ onUnbind(
      OnModelUnboundListener<HeaderModel_, HeaderModelHolder> onModelUnboundListener) {
    validateMutability();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * Accepts null. bind then passes null to the text view.
   */
  public HeaderModel_ headerText(String headerText) {
    validateMutability();
    this.headerText = headerText;
    return this;
  }

  public String headerText() {
    return headerText;
  }

  /**
   * Each id, layout, show and hide override only calls the superclass and narrows the return type,
   * so calls can be chained.
   */
  @Override
  public HeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HeaderModelHolder createNewHolder() {
    return new HeaderModelHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Matches the layout named on HeaderModel's class annotation and is used when layout(...) was
    // not called.
    return R.layout.videos_header;
  }

  @Override
  public HeaderModel_ reset() {
    // Clears both listeners and the text before the superclass reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.headerText = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HeaderModel_)) return false;
    if (!super.equals(o)) return false;
    HeaderModel_ that = (HeaderModel_) o;
    // Listeners are compared only by presence. Two headers with the same text and distinct bound
    // listeners are equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (headerText != null ? !headerText.equals(that.headerText) : that.headerText != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With super hash h, no listeners and null text: 31*(31*(31h+0)+0)+0 = 29791h. Setting only
    // the unbound listener adds 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (headerText != null ? headerText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are not printed.
    return "HeaderModel_{"
        + "headerText=" + headerText
        + "}" + super.toString();
  }
}
