/*
 * Looks up the page's main image and video icon by id inside the given view and puts them into the
 * adapter's fields. unbind sets those fields back to null and drops the adapter reference.
 */
package com.seldelix.acplus.custom_classes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class CustomPagerAdapter_ViewBinding implements Unbinder {
  private CustomPagerAdapter target;

  @UiThread
  public CustomPagerAdapter_ViewBinding(CustomPagerAdapter target, View source) {
    this.target = target;

    target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", ImageView.class);
    target.pagerVideoIcon = Utils.findRequiredViewAsType(source, R.id.pager_video_icon, "field 'pagerVideoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPagerAdapter target = this.target;
    // A second unbind on the same binding throws, because the adapter reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.pagerVideoIcon = null;
  }
}
