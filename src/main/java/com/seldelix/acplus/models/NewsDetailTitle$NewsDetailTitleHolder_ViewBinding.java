/*
 * Fills the single header TextView of a NewsDetailTitle.NewsDetailTitleHolder from a source view
 * and nulls it on unbind.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailTitle$NewsDetailTitleHolder_ViewBinding implements Unbinder {
  private NewsDetailTitle.NewsDetailTitleHolder target;

  @UiThread
  public NewsDetailTitle$NewsDetailTitleHolder_ViewBinding(
      NewsDetailTitle.NewsDetailTitleHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a TextView.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.news_header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailTitle.NewsDetailTitleHolder target = this.target;
    // Only one unbind per binding; later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
