/*
 * Looks up the news list, background image and loading indicator by id in a root view, assigns
 * them to the activity, and nulls them again on unbind.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds NewsActivity's three views on top of those of the base activity.
 */
public class NewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // Uses the window's decor view as the root, so it only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each call throws, naming the quoted field, if the id is absent or the view is not of the
    // given class.
    target.newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field 'newsRecycler'", RecyclerView.class);
    target.newsBackground = Utils.findRequiredViewAsType(source, R.id.news_background, "field 'newsBackground'", ImageView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // unbind works once; after target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecycler = null;
    target.newsBackground = null;
    target.avi = null;

    super.unbind();
  }
}
