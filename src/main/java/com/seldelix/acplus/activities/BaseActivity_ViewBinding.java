/*
 * Looks up the shared views of a BaseActivity layout by resource id and assigns them to the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor passes
 * the window's decor view as the search root to the other constructor, which does the lookups.
 * Subclass bindings call that constructor first and call unbind last, so base fields are set
 * before their own and cleared after them. A binding can be unbound once; a second call throws.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null marks the binding as already cleared.
   */
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field in its message, if the id is absent or
    // the view has another type. A layout missing any of these views therefore fails at bind time
    // rather than later.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.tickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.ticker_recycler, "field 'tickerRecyclerView'", RecyclerView.class);
    target.tickerScrollview = Utils.findRequiredViewAsType(source, R.id.tickerScrollview, "field 'tickerScrollview'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'toolbarLogo'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navBackground = Utils.findRequiredViewAsType(source, R.id.nav_background, "field 'navBackground'", ImageView.class);
    target.rightAcplus = Utils.findRequiredViewAsType(source, R.id.nav_acplus_right, "field 'rightAcplus'", ImageView.class);
    target.navAcplus = Utils.findRequiredViewAsType(source, R.id.nav_acplus, "field 'navAcplus'", ImageView.class);
    target.navRecycler = Utils.findRequiredViewAsType(source, R.id.nav_recycler_view, "field 'navRecycler'", RecyclerView.class);
    target.navUserImage = Utils.findRequiredViewAsType(source, R.id.nav_user_image, "field 'navUserImage'", ImageView.class);
    target.navUserCard = Utils.findRequiredViewAsType(source, R.id.nav_user_card, "field 'navUserCard'", CardView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logoutButton'", Button.class);
    target.navUsername = Utils.findRequiredViewAsType(source, R.id.nav_username, "field 'navUsername'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.nav_email, "field 'email'", TextView.class);
    target.navFrame = Utils.findRequiredViewAsType(source, R.id.nav_frame, "field 'navFrame'", FrameLayout.class);
    target.eventsButton = Utils.findRequiredViewAsType(source, R.id.events_button, "field 'eventsButton'", Button.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", ConstraintLayout.class);
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    // The live indicator and its text are optional: when the layout lacks these ids the fields are
    // left null, so code using them must check for null.
    target.liveIndicator = Utils.findOptionalViewAsType(source, R.id.live_indicator, "field 'liveIndicator'", ConstraintLayout.class);
    target.liveBannerText = Utils.findOptionalViewAsType(source, R.id.liveText, "field 'liveBannerText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each view field means the activity stops referencing views of the unbound layout;
    // subclass bindings call this after clearing their own fields.
    target.mLayout = null;
    target.tickerRecyclerView = null;
    target.tickerScrollview = null;
    target.toolbar = null;
    target.toolbarLogo = null;
    target.drawer = null;
    target.navBackground = null;
    target.rightAcplus = null;
    target.navAcplus = null;
    target.navRecycler = null;
    target.navUserImage = null;
    target.navUserCard = null;
    target.loginButton = null;
    target.logoutButton = null;
    target.navUsername = null;
    target.email = null;
    target.navFrame = null;
    target.eventsButton = null;
    target.dragView = null;
    target.mediaRouteButton = null;
    target.liveIndicator = null;
    target.liveBannerText = null;
    target.locationText = null;
  }
}
