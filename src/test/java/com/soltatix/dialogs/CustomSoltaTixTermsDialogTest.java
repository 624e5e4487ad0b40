package com.soltatix.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seldelix.acplus.R;
import com.soltatix.interfaces.TermsAndConditionsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomSoltaTixTermsDialogTest {
    private final List<String> answers = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private CustomSoltaTixTermsDialog show() {
        CustomSoltaTixTermsDialog dialog = new CustomSoltaTixTermsDialog(activity, "https://policy.example/privacy",
                "https://policy.example/eula", new TermsAndConditionsInterface() {
            @Override
            public void conditionsAccepted() {
                answers.add("accepted");
            }

            @Override
            public void conditionsDeclined() {
                answers.add("declined");
            }
        });
        dialog.show();
        // Lets the dialog's window attach, as it does before a user can tap.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps a button, then lets ButterKnife's click debounce reset. */
    private static void tap(CustomSoltaTixTermsDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReadButtonsOpenTheirAddressesInTheBrowser() {
        CustomSoltaTixTermsDialog dialog = show();
        tap(dialog, R.id.read_policy_button);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy", policy.getDataString());
        tap(dialog, R.id.read_eula_button);
        assertEquals("https://policy.example/eula", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void declineAndAcceptCloseTheDialogAndReachTheListener() {
        CustomSoltaTixTermsDialog declined = show();
        tap(declined, R.id.decline_eula_button);
        assertFalse(declined.isShowing());
        CustomSoltaTixTermsDialog accepted = show();
        tap(accepted, R.id.accept_eula_button);
        assertFalse(accepted.isShowing());
        assertEquals(List.of("declined", "accepted"), answers);
    }
}
