/*
 * Connects a NewsDetailHolder's image field to the view found under a root view, and clears it
 * again. The lookup fails if the view is missing or is not an ImageView. unbind nulls the field
 * and the holder reference, and it throws if called twice.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class NewsDetailImage$NewsDetailHolder_ViewBinding implements Unbinder {
  private NewsDetailImage.NewsDetailHolder target;

  @UiThread
  public NewsDetailImage$NewsDetailHolder_ViewBinding(NewsDetailImage.NewsDetailHolder target, View source) {
    this.target = target;

    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailImage.NewsDetailHolder target = this.target;
    // A null target means unbind already ran, so the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImage = null;
  }
}
