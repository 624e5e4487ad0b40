/*
 * Wires TermsAndConditionsFragment's text and button fields to its inflated layout and undoes that
 * on unbind. Each button is kept here too, so unbind can detach the click listener that calls back
 * into the fragment.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

/**
 * Binds the terms text and the accept and decline buttons; both buttons go to onViewClicked.
 */
public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  private TermsAndConditionsFragment target;

  /**
   * Kept so unbind can clear the listener after the fragment's field is nulled.
   */
  private View tacAcceptView;

  private View tacDeclineView;

  @UiThread
  public TermsAndConditionsFragment_ViewBinding(final TermsAndConditionsFragment target, View source) {
    this.target = target;

    View view;
    target.tacText = Utils.findRequiredViewAsType(source, R.id.tacText, "field 'tacText'", TextView.class);
    // One lookup serves both the field and the click binding; the cast then checks the type.
    view = Utils.findRequiredView(source, R.id.tacAccept, "field 'tacAccept' and method 'onViewClicked'");
    target.tacAccept = Utils.castView(view, R.id.tacAccept, "field 'tacAccept'", Button.class);
    tacAcceptView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Accept and decline share one handler, which must branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tacDecline, "field 'tacDecline' and method 'onViewClicked'");
    target.tacDecline = Utils.castView(view, R.id.tacDecline, "field 'tacDecline'", Button.class);
    tacDeclineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tacText = null;
    target.tacAccept = null;
    target.tacDecline = null;

    // Detaching the listeners drops the views' references to the fragment.
    tacAcceptView.setOnClickListener(null);
    tacAcceptView = null;
    tacDeclineView.setOnClickListener(null);
    tacDeclineView = null;
  }
}
