/*
 * Connects PartnersActivity's bound fields to views in its layout. The constructor first lets the
 * base binding set its own fields, then looks up each required view by id under the given root,
 * the decor view by default. unbind clears these fields before the base class clears its own.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PartnersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PartnersActivity target;

  @UiThread
  public PartnersActivity_ViewBinding(PartnersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnersActivity_ViewBinding(PartnersActivity target, View source) {
    super(target, source);

    this.target = target;

    target.partnersRecycler = Utils.findRequiredViewAsType(source, R.id.partnerRecyclerView, "field 'partnersRecycler'", RecyclerView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.partners_background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    PartnersActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partnersRecycler = null;
    target.avi = null;
    target.background = null;

    super.unbind();
  }
}
