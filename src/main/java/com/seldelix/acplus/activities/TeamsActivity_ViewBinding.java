/*
 * Binds TeamsActivity's background image and team list under a root view after the base activity's
 * views, and clears both on unbind.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class TeamsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamsActivity target;

  @UiThread
  public TeamsActivity_ViewBinding(TeamsActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsActivity_ViewBinding(TeamsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view has another class.
    target.background = Utils.findRequiredViewAsType(source, R.id.teams_bg, "field 'background'", ImageView.class);
    target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_recycler_view, "field 'teamRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamsActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.teamRecyclerView = null;

    super.unbind();
  }
}
