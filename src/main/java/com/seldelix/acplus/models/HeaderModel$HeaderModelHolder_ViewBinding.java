/*
 * Connects a HeaderModelHolder to its inflated view: the constructor looks up the header TextView
 * by id and stores it in the holder, and unbind releases it.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class HeaderModel$HeaderModelHolder_ViewBinding implements Unbinder {
  private HeaderModel.HeaderModelHolder target;

  @UiThread
  public HeaderModel$HeaderModelHolder_ViewBinding(HeaderModel.HeaderModelHolder target, View source) {
    this.target = target;

    // Throws an exception naming headerTextView if the view has no such id or that view is not a
    // TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.video_header_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderModel.HeaderModelHolder target = this.target;
    // A second unbind throws. The target is cleared before its field, so this binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
