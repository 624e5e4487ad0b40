/*
 * Connects four buttons in the terms dialog to the dialog's own handler methods, and detaches them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the search
 * root. The two-argument constructor finds each required view by id, keeps it in a field, and
 * gives it a click listener that calls the matching target method. unbind clears everything once;
 * a second call throws.
 */
package com.soltatix.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class CustomSoltaTixTermsDialog_ViewBinding implements Unbinder {
  private CustomSoltaTixTermsDialog target;
  private View readPolicyButtonView;
  private View readEulaButtonView;
  private View acceptEulaButtonView;
  private View declineEulaButtonView;

  @UiThread
  public CustomSoltaTixTermsDialog_ViewBinding(CustomSoltaTixTermsDialog target) {
    // The decor view is the search root, so the dialog's layout must already be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomSoltaTixTermsDialog_ViewBinding(final CustomSoltaTixTermsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted method name
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.read_policy_button, "method 'readPolicyButton'");
    readPolicyButtonView = view;
    // A DebouncingOnClickListener ignores click bursts, so a quick double tap calls
    // readPolicyButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readPolicyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_eula_button, "method 'readEulaButton'");
    readEulaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readEulaButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_eula_button, "method 'acceptEulaButtonClick'");
    acceptEulaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptEulaButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decline_eula_button, "method 'declineEulaButtonClick'");
    declineEulaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.declineEulaButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field also marks whether the binding is live: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from calling back into a released dialog, and nulling
    // the fields drops this binding's hold on them.
    readPolicyButtonView.setOnClickListener(null);
    readPolicyButtonView = null;
    readEulaButtonView.setOnClickListener(null);
    readEulaButtonView = null;
    acceptEulaButtonView.setOnClickListener(null);
    acceptEulaButtonView = null;
    declineEulaButtonView.setOnClickListener(null);
    declineEulaButtonView = null;
  }
}
