/*
 * Wires PurchasesDialogFragment's fields to views of its inflated layout and undoes that on
 * unbind. Both buttons are looked up once, stored in the fragment's fields and kept here as well,
 * so that unbind can remove their click listeners.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

/**
 * Binds the passes list, the logo and the restore and promo buttons; both buttons go to
 * onViewClicked.
 */
public class PurchasesDialogFragment_ViewBinding implements Unbinder {
  private PurchasesDialogFragment target;

  /**
   * Kept apart from the fragment's field so the listener can still be removed after that field is
   * nulled.
   */
  private View restoreButtonView;

  private View promoButtonView;

  @UiThread
  public PurchasesDialogFragment_ViewBinding(final PurchasesDialogFragment target, View source) {
    this.target = target;

    View view;
    target.purchasesRecycler = Utils.findRequiredViewAsType(source, R.id.purchases_recycler, "field 'purchasesRecycler'", RecyclerView.class);
    // Found untyped and then cast, because the same view is needed both as the field and as the
    // click target; the quoted text names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.restore_button, "field 'restoreButton' and method 'onViewClicked'");
    target.restoreButton = Utils.castView(view, R.id.restore_button, "field 'restoreButton'", Button.class);
    restoreButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share one handler, which tells them apart by the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.promo_button, "field 'promoButton' and method 'onViewClicked'");
    target.promoButton = Utils.castView(view, R.id.promo_button, "field 'promoButton'", Button.class);
    promoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginDialogAcImage = Utils.findRequiredViewAsType(source, R.id.login_dialog_ac_image, "field 'loginDialogAcImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasesDialogFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchasesRecycler = null;
    target.restoreButton = null;
    target.promoButton = null;
    target.loginDialogAcImage = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment through
    // the anonymous classes.
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
    promoButtonView.setOnClickListener(null);
    promoButtonView = null;
  }
}
