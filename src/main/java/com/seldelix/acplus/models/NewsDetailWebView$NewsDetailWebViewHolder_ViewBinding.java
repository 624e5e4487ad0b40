/*
 * Looks up the webText view by id in an inflated row and stores it on a NewsDetailWebViewHolder,
 * and fails at once if the id is absent or the view is not a TextView. unbind clears the field and
 * throws if it is called a second time.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailWebView$NewsDetailWebViewHolder_ViewBinding implements Unbinder {
  private NewsDetailWebView.NewsDetailWebViewHolder target;

  @UiThread
  public NewsDetailWebView$NewsDetailWebViewHolder_ViewBinding(
      NewsDetailWebView.NewsDetailWebViewHolder target, View source) {
    this.target = target;

    target.webText = Utils.findRequiredViewAsType(source, R.id.webText, "field 'webText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailWebView.NewsDetailWebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field lets the holder drop its reference to the row's view.
    target.webText = null;
  }
}
