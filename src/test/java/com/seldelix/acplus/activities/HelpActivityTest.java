/*
 * Drives the help screen through Robolectric. Each test starts the local servers, builds a fresh
 * HelpActivity, then types into the message box and taps send or FAQ. The send tests read the
 * chooser the screen started and check the wrapped ACTION_SEND email's recipient, subject and body
 * layout, or check the refusal toast for a short message. The layout test runs the main looper
 * until the buttons are measured, and the FAQ test inspects the help dialog's WebView.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.CustomHelpWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private HelpActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    /**
     * Sets the text before clicking, so the screen's send checks run on exactly this message.
     */
    private void send(String message) {
        ((EditText) activity.findViewById(R.id.editHelpText)).setText(message);
        activity.findViewById(R.id.btnHelpSend).performClick();
    }

    @Test
    public void emailCarriesTheMessageAndTheDeviceDetails() {
        send("The replay of race 3 stops after ten minutes.");
        // getNextStartedActivity removes the intent from the shadow's queue. The chooser carries
        // the real email intent as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@regatta.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // No user is logged in, so the subject carries "Anonymous User" in place of an id.
        assertEquals("User help request, id: Anonymous User", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the message, a blank line, then the device lines in a fixed order. The
        // COUNTRY value depends on the environment, so only the prefix and the suffix are
        // compared.
        assertTrue(body, body.startsWith("The replay of race 3 stops after ten minutes.\n\nDEVICE: " + Build.MODEL
                + "\nMANUFACTURER: " + Build.MANUFACTURER + "\nAPI LEVEL: " + Build.VERSION.SDK_INT + "\nCOUNTRY: "));
        assertTrue(body, body.endsWith("\nAPP VERSION: 1.0"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortMessageIsRefused() {
        send("It does not work.");
        // A null result shows that no chooser was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You must enter a descriptive message", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonsEachTakeHalfTheMessageBoxWidth() throws Exception {
        View message = activity.findViewById(R.id.editHelpText);
        View faq = activity.findViewById(R.id.btnHelpFAQ);
        View send = activity.findViewById(R.id.btnHelpSend);
        // Views have zero width until layout runs, so the looper is idled until the box is
        // measured. Each button is then half the box minus one pixel; for example, a 1000 px box
        // gives 499 px buttons.
        await(() -> message.getWidth() > 0 && faq.getWidth() == message.getWidth() / 2 - 1);
        assertEquals(message.getWidth() / 2 - 1, send.getWidth());
        // Equal tops show that the two buttons sit on one row.
        assertEquals(faq.getTop(), send.getTop());
    }

    @Test
    public void faqOpensTheHelpPageInTheDialog() {
        activity.findViewById(R.id.btnHelpFAQ).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomHelpWebview);
        assertTrue(dialog.isShowing());
        // The WebView belongs to the dialog's layout, so it is looked up on the dialog. The shadow
        // records the last URL loaded into it.
        WebView webView = dialog.findViewById(R.id.help_webview);
        assertEquals("https://www.regatta.example/en/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
