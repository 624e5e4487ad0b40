/*
 * Finds the header_text view under a root view and stores it as the
 * TableHeader.TableHeaderHolder's headerText, then clears that field on unbind, which may run only
 * once.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class TableHeader$TableHeaderHolder_ViewBinding implements Unbinder {
  private TableHeader.TableHeaderHolder target;

  @UiThread
  public TableHeader$TableHeaderHolder_ViewBinding(TableHeader.TableHeaderHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming field 'headerText' if the root has no TextView with that id.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableHeader.TableHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
