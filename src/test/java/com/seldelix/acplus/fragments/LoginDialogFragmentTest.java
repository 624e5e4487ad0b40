/*
 * Runs HomeActivity against a ParseServer from AccountsSupport and works the login dialog the way
 * a user does: open the drawer, click, fill in fields, then wait for the server's answer before
 * checking field errors, toasts, the drawer's user card and the current ParseUser. The helpers
 * build on each other: openLogin opens the drawer and clicks login, and fillSignUp then fills the
 * form and answers the terms fragment that turning on tacSwitch brings up. Further tests cover
 * failed logins, password reset, logout, and the sessions dialog shown when the server refuses a
 * user with more than three sessions.
 */
package com.seldelix.acplus.fragments;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseUser;
import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.HomeActivity;
import com.seldelix.acplus.custom_classes.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.ContentServer;
import standin.ParseServer;

/** The accounts jobs as the user reaches them: the drawer's login button and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {
    private HomeActivity activity;
    private ParseServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh ParseServer for each test; it is kept so tests can count requests and read the
        // reset mails it recorded.
        server = AccountsSupport.startParse();
        activity = AccountsSupport.launch(HomeActivity.class);
    }

    private void openDrawer() {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /**
     * The dialog is found by its tag, login_dialog_fragment, and its email field is only bound
     * after the click has been handled, hence the wait.
     */
    private LoginDialogFragment openLogin() throws Exception {
        openDrawer();
        click(activity.findViewById(R.id.login_button));
        LoginDialogFragment dialog = (LoginDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("login_dialog_fragment");
        await(() -> dialog.email != null);
        return dialog;
    }

    /**
     * The always-true awaits on each side give queued work a pass before and after the click;
     * checkedPerformClick returns false for a view that cannot be clicked, which fails the
     * assertion.
     */
    private static void click(View view) throws Exception {
        await(() -> true);
        assertTrue(shadowOf(view).checkedPerformClick());
        await(() -> true);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A visible user card is how these tests tell that someone is logged in.
     */
    private boolean cardShown() {
        return activity.findViewById(R.id.nav_user_card).getVisibility() == View.VISIBLE;
    }

    /** Fills the sign-up form and answers the terms dialog; true accepts them. */
    private LoginDialogFragment fillSignUp(String email, boolean accept) throws Exception {
        // Turning on tacSwitch opens the fragment_tac terms fragment; the helper waits for it and
        // for its text before accepting or declining, and that answer decides whether the switch
        // stays on.
        LoginDialogFragment dialog = openLogin();
        dialog.name.setText("Ann Sailor");
        dialog.email.setText(email);
        dialog.password.setText("sheet-in");
        dialog.tacSwitch.setChecked(true);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_tac") != null);
        TermsAndConditionsFragment terms = (TermsAndConditionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_tac");
        await(() -> terms.tacText != null && terms.tacText.getText().toString().contains("By creating an account"));
        click(accept ? terms.tacAccept : terms.tacDecline);
        return dialog;
    }

    @Test
    public void signUpWithTermsAcceptedLogsInAndFillsTheUserCard() throws Exception {
        LoginDialogFragment dialog = fillSignUp("ann@sailing.example", true);
        assertTrue(dialog.tacSwitch.isChecked());
        click(dialog.registerButton);
        await(this::cardShown);
        assertEquals("Ann Sailor", text(R.id.nav_username));
        assertEquals("ann@sailing.example", text(R.id.nav_email));
        assertEquals(View.GONE, activity.findViewById(R.id.login_button).getVisibility());
        // agreeToCurrentTerms went through: the server no longer refuses refreshUser for the terms.
        AtomicInteger refreshed = new AtomicInteger(-1);
        // Holds -1 until update answers, then 0 for no exception or else the Parse error code, so
        // a zero shows the refresh was not refused.
        AccountManager.getInstance().update(activity, e -> refreshed.set(e == null ? 0 : e.getCode()));
        await(() -> refreshed.get() != -1);
        assertEquals(0, refreshed.get());
        assertEquals("Valid", AccountManager.getInstance().TACVersion);
        // The same e-mail cannot sign up twice.
        AccountManager.getInstance().logout(activity);
        await(() -> !cardShown());
        LoginDialogFragment again = fillSignUp("ann@sailing.example", true);
        click(again.registerButton);
        await(() -> again.email.getError() != null);
        assertEquals("Account already exists with this email", again.email.getError().toString());
        assertFalse(cardShown());
    }

    @Test
    public void declinedTermsKeepSignUpOffTheServer() throws Exception {
        // Counting starts here, so zero requests after declining shows the sign-up never reached
        // the server; the switch must be off and register disabled.
        AtomicInteger requests = AccountsSupport.countRequests(server);
        LoginDialogFragment dialog = fillSignUp("bob@sailing.example", false);
        assertFalse(dialog.tacSwitch.isChecked());
        assertFalse(dialog.registerButton.isEnabled());
        assertEquals(0, requests.get());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheErrorAndStaysLoggedOut() throws Exception {
        AccountsSupport.signUp("cat@sailing.example", "right-pass");
        AtomicInteger requests = AccountsSupport.countRequests(server);
        LoginDialogFragment dialog = openLogin();
        dialog.email.setText("cat@sailing.example");
        // With no password the check happens in the dialog: the password field gets an error and
        // no request is sent.
        click(dialog.loginButton);
        assertEquals("Please enter a valid password", dialog.password.getError().toString());
        assertEquals(0, requests.get());

        dialog.password.setText("wrong-pass");
        // A wrong password must set the field errors, leave the login button enabled for another
        // try, and leave no current user.
        click(dialog.loginButton);
        await(() -> dialog.email.getError() != null);
        assertEquals("Please check your password credentials", dialog.password.getError().toString());
        assertTrue(dialog.loginButton.isEnabled());
        assertFalse(cardShown());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void passwordResetMailsKnownAddressesOnly() throws Exception {
        AccountsSupport.signUp("dan@sailing.example", "right-pass");
        LoginDialogFragment dialog = openLogin();
        // forgotPassword puts the dialog in reset mode and relabels its button; a reset is only
        // sent for an address the server knows.
        click(dialog.forgotPassword);
        assertEquals("RESET PASSWORD", dialog.loginButton.getText().toString());
        dialog.email.setText("nobody@sailing.example");
        click(dialog.loginButton);
        await(() -> dialog.email.getError() != null);
        assertEquals("Invalid email", dialog.email.getError().toString());

        dialog.email.setText("dan@sailing.example");
        click(dialog.loginButton);
        // After the mail goes out the button reads LOGIN again; resetMails holds every address the
        // server mailed, newest last.
        await(() -> "Reset Password email sent!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LOGIN", dialog.loginButton.getText().toString());
        assertEquals("dan@sailing.example", server.resetMails.get(server.resetMails.size() - 1));
        assertFalse(server.resetMails.contains("nobody@sailing.example"));
    }

    @Test
    public void resetRefusedAfterTheDialogClosedLeavesTheScreenRunning() throws Exception {
        LoginDialogFragment dialog = openLogin();
        click(dialog.forgotPassword);
        dialog.email.setText("nobody@sailing.example");
        // performClick is called directly, not through click(), so dismiss runs before the
        // server's refusal comes back; the refusal must then only be logged while the activity
        // keeps running.
        dialog.loginButton.performClick();
        dialog.dismiss();
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("No user found with email nobody@")));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void logInThenLogOutClearsTheUserCard() throws Exception {
        AccountsSupport.signUp("eve@sailing.example", "right-pass");
        LoginDialogFragment dialog = openLogin();
        dialog.email.setText("eve@sailing.example");
        dialog.password.setText("right-pass");
        // A successful login closes the dialog and fills the user card.
        click(dialog.loginButton);
        await(this::cardShown);
        assertEquals("Ann Sailor", text(R.id.nav_username));
        assertFalse(dialog.isAdded());

        openDrawer();
        // Logout must hide the card, show the login button again, and clear both the Parse user
        // and AccountManager's email.
        click(activity.findViewById(R.id.logout_button));
        await(() -> !cardShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
        assertNull(ParseUser.getCurrentUser());
        assertNull(AccountManager.getInstance().email);
    }

    @Test
    public void overTheSessionLimitTheOtherDevicesAreListedAndOneIsLoggedOut() throws Exception {
        AccountsSupport.signUp("hal@sailing.example", "right-pass");
        // Four more logins put the user over the three sessions the server allows.
        for (int device = 0; device < 4; device++) {
            ParseUser.logIn("hal@sailing.example", "right-pass");
        }
        // The passes dialog asks the server for the user's purchases, which it refuses past three
        // sessions.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        click(activity.findViewById(R.id.events_button));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog sessions = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = sessions.getListView();
        // Three rows are listed, each offering to log out another device; the Done button stays
        // disabled until a row is chosen.
        await(() -> list.getChildCount() == 3);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Logout From: Android"));
        Button done = sessions.getButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(done.isEnabled());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(done.isEnabled());
        click(done);
        AtomicReference<List<?>> left = new AtomicReference<>();
        // Polls getUserSessions until the server reports three sessions, meaning the chosen device
        // was logged out.
        await(() -> {
            ParseCloud.callFunctionInBackground("getUserSessions", new HashMap<String, Object>(),
                    (FunctionCallback<List<?>>) (result, e) -> left.set(result));
            await(() -> left.get() != null);
            return left.get().size() == 3;
        });
    }

    @Test
    public void afterASessionListThatFailedTheNextOneIsShown() throws Exception {
        AccountsSupport.signUp("ivy@sailing.example", "right-pass");
        for (int device = 0; device < 4; device++) {
            ParseUser.logIn("ivy@sailing.example", "right-pass");
        }
        AtomicInteger failed = new AtomicInteger();
        // Only the first getUserSessions call gets a 400 with Parse code 141; every other request
        // goes to server.handle.
        ContentServer.route(ParseServer.HOST, exchange -> {
            if (failed.get() == 0 && exchange.getRequestURI().getPath().endsWith("/functions/getUserSessions")) {
                failed.incrementAndGet();
                ContentServer.send(exchange, 400, "{\"code\": 141, \"error\": \"Sessions could not be read\"}".getBytes("UTF-8"));
            } else {
                server.handle(exchange);
            }
        });
        openDrawer();
        click(activity.findViewById(R.id.events_button));
        await(() -> failed.get() == 1);
        // Gives the failed answer time to be handled before the purchases dialog is looked up.
        Thread.sleep(500);
        await(() -> true);

        // Asked again, the server lists the sessions.
        PurchasesDialogFragment passes = (PurchasesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("purchases_dialog");
        // Restore asks for the sessions again; this time the server answers, so the sessions
        // dialog must appear.
        await(() -> passes.restoreButton.isEnabled());
        click(passes.restoreButton);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
