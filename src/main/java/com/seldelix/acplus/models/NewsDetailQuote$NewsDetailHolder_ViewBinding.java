/*
 * Binds the two views of a NewsDetailQuote.NewsDetailHolder by looking them up in a source view,
 * and clears them again on unbind.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailQuote$NewsDetailHolder_ViewBinding implements Unbinder {
  private NewsDetailQuote.NewsDetailHolder target;

  @UiThread
  public NewsDetailQuote$NewsDetailHolder_ViewBinding(NewsDetailQuote.NewsDetailHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an ImageView; the quoted field name appears in
    // that error.
    target.quotesImage = Utils.findRequiredViewAsType(source, R.id.news_quotes_image, "field 'quotesImage'", ImageView.class);
    target.quotesText = Utils.findRequiredViewAsType(source, R.id.news_quote_text, "field 'quotesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailQuote.NewsDetailHolder target = this.target;
    // A second unbind throws here, because target is nulled before the holder fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quotesImage = null;
    target.quotesText = null;
  }
}
