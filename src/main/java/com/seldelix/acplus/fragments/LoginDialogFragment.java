/*
 * Shows the login, sign-up and password-reset dialog, and sends requests through AccountManager
 * and Parse. Clicks reach the handler methods through the view binding; registerClicked is wired
 * by hand. Results come back through the ParseHandler built in initHandler, which passes them on
 * to the host activity and closes the dialog. The splash flag is set in onCreate and read in
 * onCreateView, so onCreate must run first. It decides which activity class the host is cast to
 * and whether the dialog floats over the splash screen with most fields hidden. The forgotPass
 * flag turns the login and sign-up buttons into reset and cancel buttons.
 */
package com.seldelix.acplus.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.activities.SplashActivity;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.ParseHandler;
import com.seldelix.acplus.custom_classes.TacCallback;
import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

import timber.log.Timber;

/**
 * Implements TacCallback so the terms dialog can report the user's answer through tacResult.
 */
public class LoginDialogFragment extends DialogFragment implements TacCallback {
	// UI references.
	@BindView(R.id.login_dialog_ac_image)
	ImageView loginDialogAcImage;
	@BindView(R.id.email)
	AutoCompleteTextView email;
	@BindView(R.id.password)
	EditText password;

	@BindView(R.id.login_button)
	Button loginButton;
	@BindView(R.id.forgot_password)
	TextView forgotPassword;
	@BindView(R.id.sign_up_button)
	Button signUpButton;
	@BindView(R.id.name)
	AutoCompleteTextView name;
	@BindView(R.id.name_input_layout)
	TextInputLayout nameInputLayout;

	@BindView(R.id.repeatPassword)
	EditText repeatPassword;
	@BindView(R.id.repeatPasswordInputLayout)
	TextInputLayout repeatPasswordInputLayout;

	@BindView(R.id.tac_switch)
	SwitchCompat tacSwitch;
	@BindView(R.id.agreeTermsText)
	TextView agreeTermsText;

	@BindView(R.id.closeButton)
	ImageButton closeButton;

	@BindView(R.id.mainView)
	NestedScrollView mainView;
	@BindView(R.id.cardView)
	CardView cardView;
	@BindView(R.id.textView)
	TextView loginText;
	@BindView(R.id.email_input_layout)
	TextInputLayout emailLayout;
	@BindView(R.id.passwordInputLayout)
	TextInputLayout passwordLayout;

	/**
	 * registerButton has no binding; onCreateView looks it up.
	 */
	Button registerButton;
	/**
	 * True when the host is SplashActivity. Every cast of getActivity() picks SplashActivity or
	 * BaseActivity from this flag, so the host must be the matching type or the cast throws
	 * ClassCastException.
	 */
	public boolean splash;
	/**
	 * Set by tacResult. tacCheckChanged clears it when the switch is turned off, so checking the
	 * switch again reopens the terms dialog.
	 */
	boolean tacAgreed = false;
	/**
	 * While true, the login button sends a reset email and the sign-up button cancels reset mode.
	 * forgotPassClicked sets it; signupClicked and a successful reset clear it.
	 */
	boolean forgotPass = false;

	/**
	 * Built in onViewCreated. Login and sign-up pass it to AccountManager, so they rely on
	 * onViewCreated having run first.
	 */
	ParseHandler handler;
	/**
	 * Holds the binding made in onCreateView; onDestroyView releases it.
	 */
	Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.login_dialog, container);
		// Binding must follow inflation so that the bound fields are set before the splash setup
		// below reads them.
		unbinder = ButterKnife.bind(this, fragView);
		// findViewById returns null when the layout has no register_button, which is why every use
		// of registerButton is null-checked.
		registerButton = fragView.findViewById(R.id.register_button);
		if (registerButton != null) {
			registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					registerClicked();
				}
			});
		}
		// On the splash screen the dialog floats over the activity with no background and no dim.
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity, and back cannot
		// cancel the dialog. The title, card, close button, fields and forgot link are hidden
		// until the first login press reveals the fields.
		if (splash) {
			if (mainView != null)
				mainView.setBackgroundColor(Color.TRANSPARENT);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getDialog().getWindow().setDimAmount(0.0f);
			setCancelable(false);
			Window window = getDialog().getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			if (loginText != null)
				loginText.setVisibility(View.GONE);
			if (cardView != null)
				cardView.setVisibility(View.GONE);
			if (closeButton != null)
				closeButton.setVisibility(View.GONE);
			if (emailLayout != null)
				emailLayout.setVisibility(View.GONE);
			if (passwordLayout != null)
				passwordLayout.setVisibility(View.GONE);
			if (forgotPassword != null)
				forgotPassword.setVisibility(View.GONE);

		}
		if (mainView != null) {
			mainView.setVisibility(View.VISIBLE);
		} else {
			// Fallback lookup in case binding left mainView null.
			mainView = fragView.findViewById(R.id.mainView);
			if (mainView != null) {
				mainView.setVisibility(View.VISIBLE);
			}

		}
		// Sign-up starts disabled; forgotPassClicked enables it as the cancel button for reset
		// mode.
		if (signUpButton != null)
			signUpButton.setEnabled(false);
		return fragView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (splash) {
			((SplashActivity) getActivity()).hideSystemBars();
		} else {
			((BaseActivity) getActivity()).hideSystemBars();

		}
		if (loginDialogAcImage != null) {
			Glide.with(getActivity()).load(R.drawable.aclogo).into(loginDialogAcImage);
		}
		// The handler is built here, once the views exist, because its callbacks write errors into
		// them.
		initHandler();

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Compares fully qualified class names rather than using instanceof, so a subclass of
		// SplashActivity does not count as the splash host.
		splash = getActivity().getClass().getName().equals("com.seldelix.acplus.activities.SplashActivity");
		Log.e("LoginDialogFragment", getActivity().getClass().getName());
	}

	@Override
	public void tacResult(boolean agreed) {
		// The flag must be set before the switch changes. setChecked fires the switch listener,
		// which calls tacCheckChanged too. With the flag already set, that call enables
		// registration instead of reopening the terms dialog.
		tacAgreed = agreed;
		if (tacSwitch != null)
			tacSwitch.setChecked(agreed);
		tacCheckChanged(agreed);
	}

	@OnClick(R.id.closeButton)
	public void closePressed() {
		dismiss();
		// Closing the splash dialog also finishes the splash activity.
		if (splash)
			((SplashActivity) getActivity()).finish();
	}

	@OnClick(R.id.sign_up_button)
	public void signupClicked() {
		// Acts only in reset mode, where this button reads CANCEL: it brings back the password
		// field and the normal labels. Outside reset mode it does nothing, since registration goes
		// through registerButton.
		if (forgotPass) {
			if (passwordLayout != null)
				passwordLayout.setVisibility(View.VISIBLE);
			if (signUpButton != null)
				signUpButton.setEnabled(false);
			if (loginButton != null)
				loginButton.setEnabled(true);
			if (signUpButton != null)
				signUpButton.setText("SIGN UP");
			if (loginButton != null)
				loginButton.setText("LOGIN");
			forgotPass = false;
		}

	}

	@OnCheckedChanged(R.id.tac_switch)
	public void tacCheckChanged(boolean isChecked) {
		// There are three cases. Unchecking clears any earlier agreement and disables
		// registration. Checking after agreeing enables it. Checking without agreeing opens the
		// terms dialog, whose answer comes back through tacResult.
		if (!isChecked) {
			if (tacAgreed) {
				tacAgreed = false;
			}
		}
		if (tacAgreed) {
			if (registerButton != null)
				registerButton.setEnabled(true);
		} else if (isChecked) {
			// The terms dialog reports back to this fragment as its target, which must share its
			// fragment manager.
			FragmentManager fm = getFragmentManager();
			TermsAndConditionsFragment termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(false);
			termsAndConditionsFragment.setTargetFragment(this, 300);
			// Back and outside touches cannot dismiss the terms dialog.
			termsAndConditionsFragment.setCancelable(false);
			termsAndConditionsFragment.show(fm, "fragment_tac");
		} else {
			if (registerButton != null)
				registerButton.setEnabled(false);
		}
	}

	@OnClick(R.id.login_button)
	public void loginClicked() {
		// In reset mode the click validates the email and asks Parse for a reset email. If the
		// email layout is hidden it only reveals the fields. Otherwise it checks the form and
		// starts a login.
		if (forgotPass) {
			if (loginButton != null)
				loginButton.setEnabled(false);
			if (signUpButton != null)
				signUpButton.setEnabled(false);
			if (email != null) {
				// Validates with isValidEmail; on failure both buttons are enabled again so the
				// user can correct the address.
				if (!isValidEmail(email.getText().toString())) {
					email.setError("Invalid email");
					if (loginButton != null)
						loginButton.setEnabled(true);
					if (signUpButton != null)
						signUpButton.setEnabled(true);
				} else {
					if (email != null) {
						try {
							ParseUser.requestPasswordResetInBackground(email.getText().toString(), new RequestPasswordResetCallback() {
								@Override
								public void done(com.parse.ParseException e) {
									// On success the dialog leaves reset mode with the same view
									// changes as signupClicked, except that sign-up is left
									// enabled here.
									if (e == null) {
										if (passwordLayout != null)
											passwordLayout.setVisibility(View.VISIBLE);
										if (signUpButton != null)
											signUpButton.setEnabled(true);
										if (loginButton != null)
											loginButton.setEnabled(true);
										if (signUpButton != null)
											signUpButton.setText("SIGN UP");
										if (loginButton != null)
											loginButton.setText("LOGIN");
										forgotPass = false;
										if (getActivity() != null) {
											Toast.makeText(getActivity(), "Reset Password email sent!", Toast.LENGTH_LONG).show();
										}
									} else {
										// Only code 205 marks the email field. Every error
										// re-enables both buttons and is logged.
										if (e.getCode() == 205 && email != null) {
											email.setError("Invalid email");
										}
										if (signUpButton != null)
											signUpButton.setEnabled(true);
										if (loginButton != null)
											loginButton.setEnabled(true);
										Timber.e(e);
									}
								}
							});
						} catch (NullPointerException npe) {
							// When the Parse call throws NullPointerException, Parse is
							// initialized with the activity and the whole click is replayed,
							// reading the same email again.
							Timber.e(npe);
							if (getActivity() != null) {
								ACApplication.initializeParse(getActivity());
								loginClicked();
							}
						}
					}
				}
			}
		} else if (emailLayout != null && emailLayout.getVisibility() == View.GONE) {
			// Only the splash setup in onCreateView hides emailLayout, so this branch is the first
			// press on the splash screen and does nothing but reveal the fields.
			emailLayout.setVisibility(View.VISIBLE);
			if (passwordLayout != null)
				passwordLayout.setVisibility(View.VISIBLE);
			if (forgotPassword != null)
				forgotPassword.setVisibility(View.VISIBLE);

		} else {
			// Controls stay disabled while the request runs. A validation failure below re-enables
			// them, and so does the handler on error 101.
			if (loginButton != null)
				loginButton.setEnabled(false);
			if (signUpButton != null)
				signUpButton.setEnabled(false);
			if (closeButton != null)
				closeButton.setEnabled(false);
			if (email.getText().length() < 6) {
				email.setError("Please enter a valid email");
				if (loginButton != null)
					loginButton.setEnabled(true);
				if (closeButton != null)
					closeButton.setEnabled(true);
				if (signUpButton != null)
					signUpButton.setEnabled(true);
			}
			// Both checks can flag errors at once. The login starts only with a non-empty password
			// and an email of at least six characters.
			if (password.getText().length() == 0) {
				password.setError("Please enter a valid password");
				if (loginButton != null)
					loginButton.setEnabled(true);
				if (closeButton != null)
					closeButton.setEnabled(true);
				if (signUpButton != null)
					signUpButton.setEnabled(true);
			} else if (email.getText().length() >= 6) {
				// The dialog stays uncancelable until the handler sets it back on error 101 or
				// dismisses it.
				setCancelable(false);
				AccountManager.getInstance().loginUser(email.getText().toString(), password.getText().toString(), handler);
			}
		}
	}

	/**
	 * Signs up with the form's name, email and password. The button is enabled only once the
	 * terms are agreed.
	 */
	public void registerClicked() {
		// Stays disabled until SignedupCallback enables it again after an existing-account error.
		if (registerButton != null)
			registerButton.setEnabled(false);
		setCancelable(false);
		AccountManager.getInstance().signupUser(name.getText().toString(), email.getText().toString(), password.getText().toString(), handler);
	}

	@OnClick(R.id.forgot_password)
	public void forgotPassClicked() {
		// forgotPass is set even when passwordLayout is null; in that case reset mode starts with
		// the normal labels.
		if (passwordLayout != null) {
			passwordLayout.setVisibility(View.GONE);
			signUpButton.setText("CANCEL");
			signUpButton.setEnabled(true);
			if (loginButton != null) {
				loginButton.setText("RESET PASSWORD");
			}
		}
		forgotPass = true;

	}

	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the state-loss variant because an ordinary dismiss commits a fragment transaction,
		// which throws once state has been saved.
		dismissAllowingStateLoss();
	}

	public void initHandler() {
		// Every callback that forwards a result null-checks getActivity() first, because it
		// returns null once the fragment is detached.
		handler = new ParseHandler() {
			@Override
			public void LoginCallback(ParseUser user, com.parse.ParseException e) {
				// A returned user goes to the host's LoginCallback. This branch does not close the
				// dialog; userDetailsReady does.
				if (user != null) {
					if (splash) {
						SplashActivity splashActivity = (SplashActivity) getActivity();
						if (splashActivity != null)
							splashActivity.LoginCallback(user, e);
					} else {
						BaseActivity baseActivity = (BaseActivity) getActivity();
						if (baseActivity != null)
							baseActivity.LoginCallback(user, e);
					}

				}
				if (e != null) {
					// Error 101 keeps the dialog open for another try, with field errors and all
					// controls enabled again. Any other error goes to the host's
					// ParseErrorCallback and closes the dialog.
					if (e.getCode() == 101) {
						if (email != null)
							email.setError("Please check your email credentials");
						if (password != null)
							password.setError("Please check your password credentials");
						if (loginButton != null)
							loginButton.setEnabled(true);
						if (signUpButton != null)
							signUpButton.setEnabled(true);
						if (closeButton != null)
							closeButton.setEnabled(true);
						setCancelable(true);
					} else {
						if (splash) {
							SplashActivity splashActivity = (SplashActivity) getActivity();
							if (splashActivity != null)
								splashActivity.ParseErrorCallback(e);
						} else {
							BaseActivity baseActivity = (BaseActivity) getActivity();
							if (baseActivity != null)
								baseActivity.ParseErrorCallback(e);

						}
						// Dismisses only while the host activity is neither finishing nor
						// destroyed.
						if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
							if (getActivity().getSupportFragmentManager() != null)
								dismissAllowingStateLoss();
						}

					}
				}
			}

			@Override
			public void ParseErrorCallback(com.parse.ParseException exception) {

			}

			@Override
			public void SignedupCallback(ParseUser user, com.parse.ParseException e) {
				if (e != null) {
					Timber.e(e);
					// Codes 203 and 202 are shown on the email field and the form opens up again.
					// Other errors only go to the host, and the dialog stays open and
					// uncancelable.
					if (e.getCode() == 203 || e.getCode() == 202) {
						if (email != null) {
							email.setError("Account already exists with this email");
							email.requestFocus();
						}
						if (registerButton != null)
							registerButton.setEnabled(true);
						if (tacSwitch != null)
							tacSwitch.setEnabled(true);
						setCancelable(true);
					} else {
						if (splash) {
							SplashActivity splashActivity = (SplashActivity) getActivity();
							if (splashActivity != null)
								splashActivity.ParseErrorCallback(e);
						} else {
							BaseActivity baseActivity = (BaseActivity) getActivity();
							if (baseActivity != null)
								baseActivity.ParseErrorCallback(e);
						}
					}


				} else {
					// A successful sign-up is passed to the host's LoginCallback. Outside the
					// splash screen a success alert is shown as well.
					if (splash) {
						SplashActivity splashActivity = (SplashActivity) getActivity();
						if (splashActivity != null)
							splashActivity.LoginCallback(user, e);
					} else {
						BaseActivity baseActivity = (BaseActivity) getActivity();
						if (baseActivity != null) {
							baseActivity.LoginCallback(user, e);
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
								.setMessage("Account successfully created!")
								.setTitle("Success");
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
				}
			}

			@Override
			public void LoggedoutCallback() {

			}

			@Override
			public void userDetailsReady() {
				if (splash) {
					SplashActivity splashActivity = (SplashActivity) getActivity();
					if (splashActivity != null)
						splashActivity.userDetailsReady();
				} else {
					BaseActivity baseActivity = (BaseActivity) getActivity();
					if (baseActivity != null)
						baseActivity.userDetailsReady();
				}
				// Passes the event to the host and then closes the dialog with the state-loss
				// variant, which does not throw if state was already saved.
				dismissAllowingStateLoss();
			}
		};
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null. Callbacks that arrive later therefore reach the
		// views only through null checks.
		unbinder.unbind();
	}

}
