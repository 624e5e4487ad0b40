/*
 * Shows a dialog that cannot be cancelled, with buttons to read the privacy policy or the EULA in
 * a browser and buttons to accept or decline. ButterKnife binds the click handlers in onCreate,
 * and dismiss unbinds them before closing. Accepting or declining dismisses first and then tells
 * the listener.
 */
package com.soltatix.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.soltatix.interfaces.TermsAndConditionsInterface;

import timber.log.Timber;

/**
 * Asks the user to accept the privacy policy and the EULA, either of which can be read first in
 * the browser. It cannot be cancelled; the answer goes to the TermsAndConditionsInterface.
 */
public class CustomSoltaTixTermsDialog extends Dialog {
    private final String policyUrl;
    private final String eulaUrl;
    private final TermsAndConditionsInterface listener;
    private Unbinder unbinder;

    public CustomSoltaTixTermsDialog(Context context, String policyUrl, String eulaUrl, TermsAndConditionsInterface listener) {
        super(context);
        this.policyUrl = policyUrl;
        this.eulaUrl = eulaUrl;
        this.listener = listener;
        // With the dialog not cancelable, back presses and outside touches do nothing, so the
        // listener hears only from the two answer buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soltatix_terms_dialog);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.read_policy_button)
    void readPolicyButton() {
        open(policyUrl);
    }

    @OnClick(R.id.read_eula_button)
    void readEulaButton() {
        open(eulaUrl);
    }

    @OnClick(R.id.accept_eula_button)
    void acceptEulaButtonClick() {
        dismiss();
        listener.conditionsAccepted();
    }

    @OnClick(R.id.decline_eula_button)
    void declineEulaButtonClick() {
        dismiss();
        listener.conditionsDeclined();
    }

    @Override
    public void dismiss() {
        // The null check keeps a second dismiss, or one before onCreate, from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    private void open(String url) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }
}
