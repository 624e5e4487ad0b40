/*
 * Binds the detail screen's list, header title, header container and loading indicator into
 * NewsDetailActivity; the superclass constructor binds the base activity's views first.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds NewsDetailActivity's four views on top of those of the base activity.
 */
public class NewsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view holds the whole window content, so all four ids must be found somewhere under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or mistyped view stops binding with an exception, and the fields assigned before
    // it stay set.
    target.newsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.news_detail_recycler, "field 'newsDetailRecycler'", RecyclerView.class);
    target.newsHeaderTitle = Utils.findRequiredViewAsType(source, R.id.news_header_title, "field 'newsHeaderTitle'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.newsHeaderContainer = Utils.findRequiredViewAsType(source, R.id.news_header_container, "field 'newsHeaderContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which makes a
    // repeated unbind throw.
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsDetailRecycler = null;
    target.newsHeaderTitle = null;
    target.avi = null;
    target.newsHeaderContainer = null;

    // Only after this class's fields are nulled does the base class clear its own.
    super.unbind();
  }
}
