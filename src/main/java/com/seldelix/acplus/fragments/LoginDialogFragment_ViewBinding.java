/*
 * Connects LoginDialogFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's field, and attaches listeners that call the fragment's click
 * and switch handlers. unbind undoes all of this. The five views that carry listeners are also
 * kept here, so unbind can detach them after the fragment's fields are cleared. A missing view, or
 * one of the wrong type, makes the constructor fail through Utils; the quoted text names the field
 * and method that needed it. Each binding can be unbound once, and a second call throws.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * Also marks whether the binding is live: unbind sets it to null.
   */
  private LoginDialogFragment target;

  /**
   * Each listener-bearing view is kept in its own field like this one, so unbind can still reach
   * it after the fragment's field has been nulled.
   */
  private View loginButtonView;

  private View forgotPasswordView;

  private View signUpButtonView;

  private View tacSwitchView;

  private View closeButtonView;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    target.loginDialogAcImage = Utils.findRequiredViewAsType(source, R.id.login_dialog_ac_image, "field 'loginDialogAcImage'", ImageView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AutoCompleteTextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // everything that depended on this view.
    View view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginClicked'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // passing one on to loginClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'forgotPassClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signupClicked'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupClicked();
      }
    });
    // register_button is not among these lookups; the fragment finds it itself in onCreateView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AutoCompleteTextView.class);
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
    target.repeatPassword = Utils.findRequiredViewAsType(source, R.id.repeatPassword, "field 'repeatPassword'", EditText.class);
    target.repeatPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.repeatPasswordInputLayout, "field 'repeatPasswordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tac_switch, "field 'tacSwitch' and method 'tacCheckChanged'");
    target.tacSwitch = Utils.castView(view, R.id.tac_switch, "field 'tacSwitch'", SwitchCompat.class);
    tacSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.tacCheckChanged(p1);
      }
    });
    target.agreeTermsText = Utils.findRequiredViewAsType(source, R.id.agreeTermsText, "field 'agreeTermsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'closePressed'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePressed();
      }
    });
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", NestedScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.textView, "field 'loginText'", TextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // The first call clears target, so any later call fails here instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the fragment's hold on the destroyed view hierarchy;
    // afterwards the fragment sees null, which its null checks handle.
    target.loginDialogAcImage = null;
    target.email = null;
    target.password = null;
    target.loginButton = null;
    target.forgotPassword = null;
    target.signUpButton = null;
    target.name = null;
    target.nameInputLayout = null;
    target.repeatPassword = null;
    target.repeatPasswordInputLayout = null;
    target.tacSwitch = null;
    target.agreeTermsText = null;
    target.closeButton = null;
    target.mainView = null;
    target.cardView = null;
    target.loginText = null;
    target.emailLayout = null;
    target.passwordLayout = null;

    // Listeners are removed through the saved views because the fragment's fields are already
    // null. This stops the views from calling back into the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    ((CompoundButton) tacSwitchView).setOnCheckedChangeListener(null);
    tacSwitchView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
