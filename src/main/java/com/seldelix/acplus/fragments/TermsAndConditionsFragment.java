/*
 * Dialog that shows terms and conditions loaded as JSON through a NetworkHandler. Its accept and
 * decline buttons report the choice to the target fragment through TacCallback, then dismiss the
 * dialog. onCreateView starts the load, and the cache and modified-network callbacks both render
 * the HTML text of the first item into tacText. A target fragment must be set before the dialog is
 * shown, because both the load and the result go through it.
 */
package com.seldelix.acplus.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.TacCallback;
import com.seldelix.acplus.json_models.TermsAndConditions;
import com.seldelix.acplus.json_models.TermsAndConditionsItem;
import com.androidnetworking.error.ANError;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

public class TermsAndConditionsFragment extends DialogFragment {
    Unbinder unbinder;

    TermsAndConditionsItem termsAndConditionsItem;

    @BindView(R.id.tacText)
    TextView tacText;

    @BindView(R.id.tacAccept)
    Button tacAccept;

    @BindView(R.id.tacDecline)
    Button tacDecline;

    public TermsAndConditionsFragment() {}

    /**
     * Create a new instance of TermsAndConditionsFragment
     */

    public static TermsAndConditionsFragment newInstance( boolean fromActivity ) {
        TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("ACTIVITY", fromActivity);

        termsAndConditionsFragment.setArguments(bundle);

        return termsAndConditionsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.tac_dialog, container);
        unbinder = ButterKnife.bind(this, fragView);

        // getTargetFragment() must be non-null here, or this throws NullPointerException; the
        // handler gets the target's activity as its context.
        NetworkHandler<TermsAndConditions> termsAndConditionsNetworkHandler = new NetworkHandler<>(getTargetFragment().getActivity(), new NetworkHandler.NetworkHandlerCacheListener<TermsAndConditions>() {

            @Override
            public void cacheResponse(TermsAndConditions responseObject) {
                // Expects at least one item and shows only the first; an empty list throws
                // IndexOutOfBoundsException.
                termsAndConditionsItem = responseObject.getItems().get(0);
                loadViews();

            }

            @Override
            public void response(TermsAndConditions responseObject, boolean modified) {
                // A network response redraws only when modified is true, so unchanged content
                // keeps what the cached copy already rendered.
                if (modified) {
                    termsAndConditionsItem = responseObject.getItems().get(0);
                    loadViews();
                }
            }

            @Override
            public void networkError(ANError anError) {
                // Failures are only logged; the dialog keeps whatever text it already shows.
                Timber.e(anError);
            }
        });

        // The TypeToken gives the parser the TermsAndConditions type to build from the JSON.
        termsAndConditionsNetworkHandler.loadData("https://content.example/en/json_terms_conditions.json", true, false, new TypeToken<TermsAndConditions>(){});

        return fragView;
    }

    public void loadViews(){
        // Skips rendering when the bound view is gone, such as when a callback arrives after the
        // view was destroyed and unbound.
        if (tacText != null) {
            // ScrollingMovementMethod lets the TextView scroll long text by itself, and
            // Html.fromHtml turns the markup into styled text.
            tacText.setMovementMethod(new ScrollingMovementMethod());
            tacText.setText(Html.fromHtml(termsAndConditionsItem.getText()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void sendBackAgreed(boolean agreed) {
        // Assumes the target implements TacCallback, otherwise this throws ClassCastException;
        // with no target the result is dropped, but the dialog still dismisses.
        TacCallback listener = (TacCallback) getTargetFragment();

        if (listener != null) {
            listener.tacResult(agreed);
        }

        dismiss();
    }

    @OnClick({R.id.tacAccept, R.id.tacDecline})
    public void onViewClicked(View view) {
        // Both buttons share this handler; the clicked id picks true for accept and false for
        // decline.
        switch (view.getId()) {
            case R.id.tacAccept:
                sendBackAgreed(true);
                break;
            case R.id.tacDecline:
                sendBackAgreed(false);
                break;
        }
    }
}
