/*
 * Starts the local ParseServer, puts the first item of the example settings JSON into
 * SettingsSingleton, initializes Parse for the test application and then logs out, so each caller
 * begins with Parse ready and no user. The other helpers build on that state: they launch a
 * screen, count the requests that reach Parse, or sign up and log in accounts through Parse's
 * background calls. Each helper waits with TestSupport.await, which runs the main looper until the
 * callback has fired. logOut clears the Parse session and also every field AccountManager keeps
 * about the user.
 */
package com.seldelix.acplus;

import static com.seldelix.acplus.TestSupport.await;

import android.app.Activity;

import com.google.gson.Gson;
import com.parse.ParseUser;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.json_models.Settings;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.singletons.SettingsSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.ContentServer;
import standin.ParseServer;

/** Parse started at the stand-in as the splash starts it (once: Parse keeps it), nobody logged in. */
public final class AccountsSupport {
    private AccountsSupport() {
    }

    /**
     * Returns the running server so a test can pass it to countRequests. The settings file path is
     * relative to the working directory, and only the first settings item is used.
     */
    public static ParseServer startParse() throws Exception {
        ParseServer server = ParseServer.start();
        try (Reader in = new FileReader("stubs/content/settings.regatta-data.example/settings.json")) {
            Settings settings = new Gson().fromJson(in, Settings.class);
            SettingsSingleton.getInstance().appSettings = (SettingsItem) settings.getItems().get(0);
        }
        ACApplication.initializeParse(RuntimeEnvironment.getApplication());
        logOut();
        return server;
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is fully shown.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Counts the requests that reach the Parse stand-in from now on. */
    public static AtomicInteger countRequests(ParseServer server) {
        AtomicInteger count = new AtomicInteger();
        // Registers a handler for ParseServer.HOST that counts each exchange and then passes it to
        // server.handle. Only requests made after this call are counted.
        ContentServer.route(ParseServer.HOST, exchange -> {
            count.incrementAndGet();
            server.handle(exchange);
        });
        return count;
    }

    /** An account made elsewhere: signed up, then logged out on this device. */
    public static void signUp(String email, String password) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.put("displayName", "Ann Sailor");
        // Holds "ok" on success or the ParseException on failure. It stays null while the sign-up
        // is still pending, which is the condition await polls.
        AtomicReference<Object> done = new AtomicReference<>();
        user.signUpInBackground(e -> done.set(e == null ? "ok" : e));
        await(() -> done.get() != null);
        // The identity check works because the callback stores this same string literal. Any other
        // value is the exception, and it is rethrown.
        if (done.get() != "ok") {
            throw (Exception) done.get();
        }
        // The account now exists on the server, but no session for it remains on this device.
        logOut();
    }

    /** A new account, signed up elsewhere and logged in on this device. */
    public static void logInNewUser() throws Exception {
        // nanoTime makes each username unique, so repeated calls against the same server never hit
        // an existing account.
        String email = "viewer" + System.nanoTime() + "@example.org";
        signUp(email, "secret1");
        AtomicReference<ParseUser> user = new AtomicReference<>();
        // On failure the callback stores a null user, so a failed login ends in await's ten-second
        // timeout rather than in an exception.
        ParseUser.logInInBackground(email, "secret1", (u, e) -> user.set(u));
        await(() -> user.get() != null);
    }

    public static void logOut() throws Exception {
        ParseUser.logOut();
        AccountManager manager = AccountManager.getInstance();
        // ParseUser.logOut ends only the Parse session. AccountManager keeps its own copies of the
        // user, profile, purchases and flags, and these must be cleared too or the next test would
        // still see a user.
        manager.currentUser = null;
        manager.hasSetupUser = false;
        manager.displayName = null;
        manager.email = null;
        manager.userImage = null;
        manager.purchases = null;
        manager.gplayIaps = null;
        manager.TACVersion = null;
        manager.parseFailed = false;
        manager.isRefreshingSessions = false;
    }

}
