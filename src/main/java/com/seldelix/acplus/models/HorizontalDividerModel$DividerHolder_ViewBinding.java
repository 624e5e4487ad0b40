/*
 * Connects a DividerHolder to its inflated view: the constructor looks up the divider image view
 * by id and stores it in the holder, and unbind releases it.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class HorizontalDividerModel$DividerHolder_ViewBinding implements Unbinder {
  private HorizontalDividerModel.DividerHolder target;

  @UiThread
  public HorizontalDividerModel$DividerHolder_ViewBinding(HorizontalDividerModel.DividerHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming horizontalDivider if the view has no such id or that view is not
    // an AppCompatImageView.
    target.horizontalDivider = Utils.findRequiredViewAsType(source, R.id.horizontal_divider, "field 'horizontalDivider'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalDividerModel.DividerHolder target = this.target;
    // A second unbind throws. The target is cleared before its field, so this binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalDivider = null;
  }
}
