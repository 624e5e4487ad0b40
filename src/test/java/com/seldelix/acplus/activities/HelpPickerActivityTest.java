/*
 * Exercises the help picker's three buttons against the Zendesk screens: help center, tickets and
 * contact. The ticket test runs one path in order, so the single row in the final list is the
 * request sent earlier in the same test. That path is: empty-list notice, category pick, submit on
 * the contact form, then the request list.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.requests.RequestActivity;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpPickerActivityTest {
    private HelpPickerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(HelpPickerActivity.class).setup().get();
    }

    /**
     * A click may start an activity or show a dialog, possibly after background work, so await
     * stops at whichever appears first. The returned intent is removed from the queue, and it is
     * null when only a dialog appeared.
     */
    private Intent tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void helpCenterOpensTheSupportScreen() throws Exception {
        assertEquals(SupportActivity.class.getName(), tap(R.id.btn_help_center).getComponent().getClassName());
    }

    @Test
    public void sentRequestAppearsInTheUsersList() throws Exception {
        tap(R.id.btn_tickets);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().startsWith("There are no current ticket requests"));
        notice.dismiss();
        // getLatestDialog keeps returning the old notice until reset. Without the reset, the next
        // tap's await would end at once on the stale dialog.
        ShadowDialog.reset();

        tap(R.id.btn_contact);
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the third entry of the category dialog's list. That pick starts the contact
        // screen.
        shadowOf(categories).performItemClick(2);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactZendeskActivity.class.getName(), contact.getComponent().getClassName());
        // Building the form from the started intent gives it the extras the picker put there.
        ContactZendeskActivity form = Robolectric.buildActivity(ContactZendeskActivity.class, contact).setup().get();
        ((EditText) form.findViewById(android.R.id.edit)).setText("I cannot log in on my tablet.");
        form.findViewById(android.R.id.button1).performClick();
        assertTrue(form.isFinishing());

        Intent list = tap(R.id.btn_tickets);
        assertEquals(RequestActivity.class.getName(), list.getComponent().getClassName());
        RequestActivity requests = Robolectric.buildActivity(RequestActivity.class, list).setup().get();
        ListView items = requests.findViewById(android.R.id.list);
        // The adapter is set only once the request list has loaded, so its count is read after
        // that.
        await(() -> items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getCount());
        String row = (String) items.getAdapter().getItem(0);
        // The row holds a number, a subject, a bracketed tag, the message, and the device details
        // appended after a blank line.
        assertTrue(row, row.startsWith("#1 App ticket [login]\nI cannot log in on my tablet.\n\nDEVICE: "));
    }
}
