/*
 * Binds TeamsDetailActivity's three view fields by resource id on top of the base bindings, and
 * clears them again on unbind.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class TeamsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamsDetailActivity target;

  @UiThread
  public TeamsDetailActivity_ViewBinding(TeamsDetailActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsDetailActivity_ViewBinding(TeamsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and type-checked, so a missing or wrongly typed view fails here
    // instead of leaving the field null.
    target.teamsBackground = Utils.findRequiredViewAsType(source, R.id.teams_background, "field 'teamsBackground'", ImageView.class);
    target.teamsTabLayout = Utils.findRequiredViewAsType(source, R.id.teams_tab_layout, "field 'teamsTabLayout'", TabLayout.class);
    target.teamsViewPager = Utils.findRequiredViewAsType(source, R.id.teams_view_pager, "field 'teamsViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeamsDetailActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamsBackground = null;
    target.teamsTabLayout = null;
    target.teamsViewPager = null;

    super.unbind();
  }
}
