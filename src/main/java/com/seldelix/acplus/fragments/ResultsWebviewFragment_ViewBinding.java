/*
 * Fills and later clears the title and web view fields of a ResultsWebviewFragment: the
 * constructor looks both views up by id under the inflated root, and unbind nulls them.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class ResultsWebviewFragment_ViewBinding implements Unbinder {
  private ResultsWebviewFragment target;

  @UiThread
  public ResultsWebviewFragment_ViewBinding(ResultsWebviewFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or names a view of another type.
    target.resultsWebviewTopTitle = Utils.findRequiredViewAsType(source, R.id.results_webview_top_title, "field 'resultsWebviewTopTitle'", TextView.class);
    target.resultsWebview = Utils.findRequiredViewAsType(source, R.id.results_webview, "field 'resultsWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsWebviewFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultsWebviewTopTitle = null;
    target.resultsWebview = null;
  }
}
