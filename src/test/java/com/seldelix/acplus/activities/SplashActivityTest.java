/*
 * Drives SplashActivity under Robolectric against a local content server whose handler for the
 * settings host answers with the bundled settings.json or a per-test override string, at a chosen
 * HTTP status. setUp installs that handler, starts the local Parse server and clears the cached
 * app settings so each splash downloads them again. tearDown removes the handler and restores the
 * defaults. Each test edits the served settings or status, builds the activity and polls the
 * looper for the dialog, fragment, view state or started intent that this outcome produces.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.fragments.LoginDialogFragment;
import com.seldelix.acplus.singletons.SettingsSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.ContentServer;
import standin.ParseServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String HOST = "settings.regatta-data.example";
    /** What the settings host answers instead of settings.json; null serves the file. */
    private static volatile String override;
    /**
     * Status code the handler sends with every response; this and override are volatile because
     * the server thread reads what the test thread writes.
     */
    private static volatile int status = 200;
    /**
     * Counts hits on the settings host so the retry test can show that a second download happened;
     * setUp sets it back to zero.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        ParseServer.start();
        // The handler runs on the server's thread for each request: it counts the hit, then sends
        // the override text, or the file under the host's folder in the content root.
        ContentServer.route(HOST, exchange -> {
            requests.incrementAndGet();
            byte[] body = override != null ? override.getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(new File(ContentServer.ROOT, HOST + "/settings.json").toPath());
            ContentServer.send(exchange, status, body);
        });
        // Clearing the singleton's settings makes the splash download them instead of reusing
        // those an earlier test left behind.
        SettingsSingleton.getInstance().appSettings = null;
        requests.set(0);
    }

    @After
    public void tearDown() {
        // Unrouting the host and resetting the statics keeps one test's override or 503 from
        // reaching the next test.
        ContentServer.route(HOST, null);
        override = null;
        status = 200;
    }

    /**
     * Returns the bundled settings.json with every occurrence of from replaced by to; if from is
     * absent the file comes back unchanged, so the test then runs against the normal settings.
     */
    private static String settings(String from, String to) throws Exception {
        String file = new String(Files.readAllBytes(new File(ContentServer.ROOT, HOST + "/settings.json").toPath()), StandardCharsets.UTF_8);
        return file.replace(from, to);
    }

    /**
     * Polls until the newest dialog Robolectric recorded is showing, then casts it to the support
     * AlertDialog.
     */
    private static AlertDialog awaitDialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog dialog) {
        // Reads the text of the title view inside the appcompat alert layout.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void startLoadsSettingsStartsParseAndOpensHomeAfterTwoSeconds() throws Exception {
        AccountsSupport.startParse();
        AccountsSupport.signUp("skipper@sailing.example", "main-sheet");
        AtomicReference<Object> done = new AtomicReference<>();
        // Logging in first means a current user exists, so the splash goes to Home rather than
        // showing the login overlay.
        ParseUser.logInInBackground("skipper@sailing.example", "main-sheet", (user, e) -> done.set(e == null ? "ok" : e));
        await(() -> done.get() != null);
        assertEquals("ok", done.get());
        // Cleared again after the sign-up and login, so the splash itself must download the
        // settings and start Parse from them.
        SettingsSingleton.getInstance().appSettings = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long start = System.currentTimeMillis();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in next[0]
        // instead of asking a second time.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // At least 1500 ms must pass between setup and the Home launch, showing that Home was held
        // back rather than started at once.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The expected URL is the one in the served settings.json.
        assertEquals("https://parse.regatta-data.example/parse/", SettingsSingleton.getInstance().appSettings.getParseServerUrl());
        assertTrue(splash.isFinishing());
        AccountsSupport.logOut();
    }

    @Test
    public void nobodyLoggedInGetsTheLoginOverlayAndCloseGoesHome() throws Exception {
        AccountsSupport.startParse();
        SettingsSingleton.getInstance().appSettings = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        LoginDialogFragment login = (LoginDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment");
        // The fragment's splash flag is set, and no activity has started while the overlay waits.
        assertTrue(login.splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.closeButton).performClick();
        // Runs the looper so that ButterKnife turns its click debounce back on for later tests.
        await(() -> true);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingInOnTheOverlayGoesHomeWithTheUsersDetails() throws Exception {
        AccountsSupport.startParse();
        AccountsSupport.signUp("mate@sailing.example", "jib-sheet");
        SettingsSingleton.getInstance().appSettings = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        LoginDialogFragment login = (LoginDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment");
        // The first tap shows the fields, the second logs in.
        login.getView().findViewById(R.id.login_button).performClick();
        await(() -> true);
        ((TextView) login.getView().findViewById(R.id.email)).setText("mate@sailing.example");
        ((TextView) login.getView().findViewById(R.id.password)).setText("jib-sheet");
        login.getView().findViewById(R.id.login_button).performClick();
        // Waits for the fragment to leave the activity after the second tap.
        await(() -> !login.isAdded());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("mate@sailing.example", AccountManager.getInstance().email);
        AccountsSupport.logOut();
    }

    @Test
    public void shutdownShowsTheNoticeAndGoesNowhere() throws Exception {
        // Changing app_shutdown from "0" to "1" in the served text makes the splash show the
        // shutdown notice.
        override = settings("\"app_shutdown\": \"0\"", "\"app_shutdown\": \"1\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.findViewById(R.id.shutdownTextOne).getVisibility() == View.VISIBLE);
        // Sleeping past the two-second delay and then draining the looper gives any pending Home
        // launch or dialog the chance to appear before the test asserts that neither did.
        Thread.sleep(2500);
        TestSupport.await(() -> true);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.shutdownTextThree).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsWithoutTheShutdownKeyCarryOn() throws Exception {
        AccountsSupport.startParse();
        SettingsSingleton.getInstance().appSettings = null;
        // Deletes the key together with its trailing comma, so the remaining JSON still parses.
        override = settings("\"app_shutdown\": \"0\",", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        // The shutdown text stays GONE, so a missing key leads to the same path as app_shutdown
        // "0".
        assertEquals(View.GONE, splash.findViewById(R.id.shutdownTextOne).getVisibility());
    }

    @Test
    public void tooOldABuildGetsTheBlockingUpgradeDialog() throws Exception {
        // Raising android_version_min to "5" puts the tested build below the minimum.
        override = settings("\"android_version_min\": \"1\"", "\"android_version_min\": \"5\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("Please Upgrade", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.seldelix.acplus", store.getDataString());
        // A second poll that returns null shows the click started only the store intent and no
        // Home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedDownloadOffersRetryThatAsksAgain() throws Exception {
        // A 503 makes the first settings download fail.
        status = 503;
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = awaitDialog();
        assertEquals("Internet Required", title(dialog));
        // Number of requests so far, compared with the count after the retry.
        int asked = requests.get();
        status = 200;
        // The retry now gets a successful but empty JSON object, and the splash reports this as a
        // configuration failure rather than a connection one.
        override = "{}";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog second = awaitDialog();
        assertEquals("Failed to download configuration", title(second));
        // A higher count shows that the retry button made a new request.
        assertTrue(requests.get() > asked);
    }

    @Test
    public void parseThatCannotStartOffersRetry() throws Exception {
        // Removing parse_server_url and its comma leaves valid JSON without the URL that Parse is
        // started with.
        override = settings("\"parse_server_url\": \"https://parse.regatta-data.example/parse/\",", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("Server Connection Failed", title(dialog));
        // The activity stays open with no next screen, so the user remains at the retry dialog.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
