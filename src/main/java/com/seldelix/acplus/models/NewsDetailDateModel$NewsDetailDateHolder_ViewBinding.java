/*
 * Connects a NewsDetailDateHolder's single text field to the view found under a root view, and
 * clears it again. The lookup fails if the view is missing or is not a TextView. unbind nulls the
 * field and the holder reference, and it throws if it is called a second time.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailDateModel$NewsDetailDateHolder_ViewBinding implements Unbinder {
  private NewsDetailDateModel.NewsDetailDateHolder target;

  @UiThread
  public NewsDetailDateModel$NewsDetailDateHolder_ViewBinding(NewsDetailDateModel.NewsDetailDateHolder target,
      View source) {
    this.target = target;

    target.headerDate = Utils.findRequiredViewAsType(source, R.id.header_date_text, "field 'headerDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailDateModel.NewsDetailDateHolder target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerDate = null;
  }
}
