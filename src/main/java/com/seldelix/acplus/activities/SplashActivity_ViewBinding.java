/*
 * Binds SplashActivity's view fields and its close button by id. The constructor finds each
 * required view in the source, throwing if an id is missing or has the wrong type, and assigns it
 * to the activity's field. It then routes clicks on closeButton to closeSplash through a
 * debouncing listener. unbind nulls those fields and removes the listener; it may run once, and a
 * second call throws IllegalStateException.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View closeButtonView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.splashLogo = Utils.findRequiredViewAsType(source, R.id.splashLogo, "field 'splashLogo'", ImageView.class);
    target.shutdownTextOne = Utils.findRequiredViewAsType(source, R.id.shutdownTextOne, "field 'shutdownTextOne'", TextView.class);
    target.shutdownTextTwo = Utils.findRequiredViewAsType(source, R.id.shutdownTextTwo, "field 'shutdownTextTwo'", TextView.class);
    target.shutdownTextThree = Utils.findRequiredViewAsType(source, R.id.shutdownTextThree, "field 'shutdownTextThree'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash, "field 'mainLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'closeSplash'");
    closeButtonView = view;
    // Rapid repeat taps are dropped, so one double tap does not run closeSplash and start
    // HomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSplash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which is how a second unbind is detected.
    this.target = null;

    target.splashLogo = null;
    target.shutdownTextOne = null;
    target.shutdownTextTwo = null;
    target.shutdownTextThree = null;
    target.mainLayout = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
