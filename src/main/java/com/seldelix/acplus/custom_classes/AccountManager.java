/*
 * Keeps the signed-in Parse user and their purchases in one process-wide instance reached through
 * getInstance. Login, sign-up and isLoggedIn cache the ParseUser in currentUser, and setupUser
 * copies profile fields from it, downloads the thumbnail and notifies the given handler and the
 * registered listeners. Purchases are held as uppercase event ids in purchases. update refreshes
 * them from the refreshUser cloud function and mirrors them into the AC_PREFS PURCHASES set, and
 * contains and isPurchased query them. refreshParseSessions lists other sessions in a dialog and
 * asks the backend to remove the ticked ones. Most results arrive on Parse background callbacks,
 * which change the shared public fields.
 */
package com.seldelix.acplus.custom_classes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.seldelix.acplus.activities.BaseActivity;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.parse.FunctionCallback;
import com.parse.GetDataCallback;
import com.parse.LogInCallback;
import com.parse.LogOutCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AccountManager {
    /**
     * Read from the user's sweepstakeTerms flag each time update applies a reply for a logged-in
     * user; logout resets it to false.
     */
    public boolean acceptedSweepstake = false;
    /**
     * Cleared at the start of update and set once a refreshUser reply for a logged-in user has
     * been applied.
     */
    public boolean hasFinished = false;
    /**
     * Keeps refreshParseSessions from running twice at once; it stays true while the sessions
     * dialog is open and is reset by the reply or by the Done button.
     */
    public boolean isRefreshingSessions = false;
    /**
     * Set true by isPurchased when update cannot run or its refresh fails, and set back to false
     * after successful replies.
     */
    public boolean parseFailed = false;
    /**
     * The sessions dialog that is showing, kept so the multi-choice listener can enable or disable
     * its Done button.
     */
    AlertDialog alert = null;
    /**
     * Set to Valid after a successful refresh, or from the nested error code handled in update.
     */
    public String TACVersion;
    /**
     * Uppercase event ids the user owns; null until update or addPurchaseToParse creates the list,
     * and null again after logout or an empty session token.
     */
    public ArrayList<String> purchases;
    public boolean isVIP = false;
    public boolean hasSetupUser = false;

    /**
     * The cached ParseUser; many methods reach it through ourInstance, which is this same object
     * because the constructor is private.
     */
    public ParseUser currentUser = null;
    public String sessionToken = null;
    public byte[] userImage = null;
    public ParseFile imageFile = null;
    public String displayName = null;
    public String email = null;
    public ArrayList<String> gplayIaps = null;

    public interface UpdateCallback {
        void done(ParseException exception);
    }

    public interface PurchaseCallback {
        void isPurchased(boolean isPurchased);
    }

    /**
     * Handlers told when the thumbnail download finishes; registerParseHandler never adds one
     * twice.
     */
    private ArrayList<ParseHandler> listeners = new ArrayList<>();

    /**
     * Does nothing unless a user is cached. hasSetupUser is cleared at once, but the cached
     * profile and purchase fields are cleared only in the Parse logout callback, whether or not it
     * reports an error, and the handler is told after that.
     */
    public void logout(final ParseHandler handler) {
        if (AccountManager.ourInstance.currentUser != null) {
            final ParseUser currentUser = AccountManager.ourInstance.currentUser;
            ParseUser.logOutInBackground(new LogOutCallback() {
                @Override
                public void done(ParseException e) {
                    ourInstance.currentUser = null;
                    AccountManager.this.sessionToken = null;
                    AccountManager.this.userImage = null;
                    AccountManager.this.imageFile = null;
                    AccountManager.this.displayName = null;
                    AccountManager.this.email = null;
                    AccountManager.this.gplayIaps = null;
                    AccountManager.this.acceptedSweepstake = false;
                    AccountManager.this.purchases = null;
                    if (handler != null)
                        handler.LoggedoutCallback();
                }
            });
            hasSetupUser = false;
        }
    }

    /**
     * Treats a NullPointerException from ParseUser.getCurrentUser as Parse not being usable and
     * reports false. A non-null user replaces the cached one, while a null result leaves the
     * cached currentUser as it was. The first time a user is known, setupUser runs so the profile
     * fields are filled.
     */
    public boolean isLoggedIn() {
        boolean result = true;
        try {
            ParseUser user = ParseUser.getCurrentUser();
            if (user != null) {
                AccountManager.ourInstance.currentUser = user;
            }
        } catch (NullPointerException npe) {
            Timber.e(npe);
            return false;
        }
        if (this.currentUser != null) {
            if (!hasSetupUser)
                setupUser(null);
        }
        if (this.currentUser == null) {
            result = false;
        }
        return result;
    }

    /**
     * Same check as isLoggedIn(), but on the NullPointerException path it calls the callback's
     * notInitialized, so callback must not be null there.
     */
    public boolean isLoggedIn(ParseNotInitializedCallback callback) {
        boolean result = true;
        try {
            ParseUser user = ParseUser.getCurrentUser();
            if (user != null) {
                AccountManager.ourInstance.currentUser = user;
            }
        } catch (NullPointerException npe) {
            Timber.e(npe);
            callback.notInitialized();
            return false;
        }
        if (this.currentUser != null) {
            if (!hasSetupUser)
                setupUser(null);
        }
        if (this.currentUser == null) {
            result = false;
        }
        return result;

    }

    public void removeParseHandler(ParseHandler handler) {
        listeners.remove(handler);
    }

    public void registerParseHandler(ParseHandler handler) {
        if (!listeners.contains(handler))
            listeners.add(handler);
    }

    /**
     * hasSetupUser is cleared first, so with no cached user it stays false and the next isLoggedIn
     * call tries again.
     */
    public void setupUser(final ParseHandler handler) {
        hasSetupUser = false;
        if (this.currentUser != null) {
            AccountManager.ourInstance.email = currentUser.getEmail();
            AccountManager.ourInstance.displayName = currentUser.getString("displayName");
            AccountManager.ourInstance.isVIP = currentUser.getBoolean("vip");
            AccountManager.ourInstance.sessionToken = currentUser.getSessionToken();
            AccountManager.ourInstance.imageFile = currentUser.getParseFile("userPhotoThumbnail");
            hasSetupUser = true;
            // Only a thumbnail with a URL is downloaded. When one is, the handler gets
            // userDetailsReady twice: once right away below, and again when the download ends,
            // together with every registered listener, even if the download failed and userImage
            // was left unchanged.
            if (imageFile != null && imageFile.getUrl() != null) {
                imageFile.getDataInBackground(new GetDataCallback() {
                    public void done(byte[] data, ParseException e) {
                        if (e == null) {
                            AccountManager.ourInstance.userImage = data;
                        }
                        if (handler != null) {
                            handler.userDetailsReady();
                        }
                        for (ParseHandler handler1 : listeners) {
                            if (handler1 != null)
                                handler1.userDetailsReady();
                        }
                    }
                });
            }
            if (handler != null) {
                handler.userDetailsReady();
            }
            // Tags crash reports with the user's object id, email and username.
            logCrashlyticsUserDetails(this.currentUser);
        }
    }

    private void logCrashlyticsUserDetails(final ParseUser user) {
        if (user != null) {
            Crashlytics.setUserIdentifier(user.getObjectId());
            Crashlytics.setUserEmail(user.getEmail());
            Crashlytics.setUserName(user.getUsername());
        }
    }

    /**
     * The email doubles as the username. An IllegalArgumentException thrown while the user is
     * built or sent is wrapped in a ParseException and passed to the handler.
     */
    public void signupUser(final String name, final String email, final String password, final ParseHandler handler) {
        try {
            ParseUser user = new ParseUser();
            user.setUsername(email);
            user.setEmail(email);
            user.setPassword(password);
            user.put("displayName", name);
            user.put("isPasswordSet", true);
            user.signUpInBackground(new SignUpCallback() {
                @Override
                public void done(ParseException e) {
                    // On success with a handler, the new user is cached and reported first, then
                    // setupUser fills the profile fields and the current terms are accepted on the
                    // backend, in that order.
                    if (e == null && handler != null) {
                        AccountManager.ourInstance.currentUser = user;
                        handler.SignedupCallback(AccountManager.ourInstance.currentUser, e);
                        setupUser(handler);
                        agreeTermsAndConditions(handler);
                    } else {
                        if (handler != null)
                            handler.SignedupCallback(null, e);
                    }
                }
            });
        } catch (IllegalArgumentException iae) {
            Timber.e(iae);
            if (handler != null)
                handler.SignedupCallback(null, new ParseException(iae));
        }
    }

    /**
     * Calls the agreeToCurrentTerms cloud function with no parameters; its result is ignored, and
     * a failure reaches only a non-null handler's ParseErrorCallback.
     */
    public void agreeTermsAndConditions(final ParseHandler handler) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            ParseCloud.callFunctionInBackground("agreeToCurrentTerms", params, new FunctionCallback<String>() {
                @Override
                public void done(String s, ParseException exception) {
                    if (exception != null) {
                        if (handler != null) {
                            parseFailed = false;
                            handler.ParseErrorCallback(exception);
                            return;
                        }
                    }
                }
            });
        } catch (NullPointerException ex) {
            Timber.e(ex);
        }
    }

    /**
     * A returned user replaces the cached one. With a handler, LoginCallback gets the raw user and
     * error first, then setupUser runs, so user details always follow the login callback.
     */
    public void loginUser(final String email, final String password, final ParseHandler handler) {
        try {
            ParseUser.logInInBackground(email, password, new LogInCallback() {
                public void done(ParseUser user, ParseException e) {
                    if (user != null)
                        AccountManager.ourInstance.currentUser = user;
                    if (handler != null) {
                        handler.LoginCallback(user, e);
                        setupUser(handler);
                    }
                }
            });
        } catch (NullPointerException npe) {
            Timber.e(npe);
        }
    }

    /**
     * Runs at most one session query at a time. getUserSessions returns one list per session:
     * entry 0 is the session id later sent to removeSession, entry 1 is the device text and entry
     * 2 is extra text shown beside it. c must be a BaseActivity, since it is cast to one before
     * the dialog is shown.
     */
    public void refreshParseSessions(final ParseErrorHandler.ParseErrorCallback callback, final Context c) {
        if (!isRefreshingSessions) {
            isRefreshingSessions = true;
            HashMap<String, Object> params = new HashMap<String, Object>();
            try {
                ParseCloud.callFunctionInBackground("getUserSessions", params, new FunctionCallback<ArrayList<ArrayList<String>>>() {
                    @Override
                    public void done(final ArrayList<ArrayList<String>> result, ParseException exception) {
                        isRefreshingSessions = false;
                        // The dialog appears only when the backend reports three or more sessions;
                        // with fewer and no error the method just clears parseFailed.
                        if (exception == null && result.size() >= 3) {
                            final ArrayList<String> theItems = new ArrayList<String>();
                            ArrayList<Integer> dontKeep = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                // Rows whose device text contains THIS_DEVICE are not offered for
                                // logout, and their positions are taken out of result below, so
                                // Done can look ticked items up in result by the same position.
                                if (result.get(i).get(1).contains("THIS_DEVICE")) {
                                    dontKeep.add(i);
                                } else {
                                    String toAdd = "Logout From: " + result.get(i).get(1) + " " + result.get(i).get(2);
                                    theItems.add(toAdd);
                                }
                            }
                            for (int i = 0; i < dontKeep.size(); i++) {
                                result.remove(result.get(dontKeep.get(i)));
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(c);
                            builder.setCancelable(false);
                            builder.setTitle("Maximum Session amount exceeded! (Max = 3)");
                            String[] items = new String[theItems.size()];

                            // Positions of the ticked items; unticking finds the position with
                            // indexOf and removes that entry.
                            final ArrayList<Integer> toRemove = new ArrayList<>();

                            items = theItems.toArray(items);
                            builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    if (isChecked) {
                                        toRemove.add(which);
                                    } else {
                                        int theIndex = toRemove.indexOf(which);
                                        if (theIndex != -1) {
                                            toRemove.remove(theIndex);
                                        }
                                    }
                                    // Counts the sessions left after logout, with the +1 for this
                                    // device. Example: three other sessions listed and none ticked
                                    // give 3 + 1 - 0 = 4, so Done stays off; ticking one gives 3
                                    // and turns it on.
                                    int val = result.size() + 1 - toRemove.size();
                                    if (val <= 3 && alert != null) {
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    } else if (alert != null) {
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    }
                                    String blah = result.get(which).get(0);
                                }
                            });
                            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each ticked session gets its own removeSession call;
                                    // failures are only logged and the dialog is not shown again.
                                    isRefreshingSessions = false;
                                    for (int i = 0; i < toRemove.size(); i++) {
                                        String sessionId = result.get(toRemove.get(i)).get(0);
                                        if (sessionId != null) {
                                            HashMap<String, Object> newParams = new HashMap<String, Object>();
                                            newParams.put("sessionId", sessionId);
                                            try {
                                                ParseCloud.callFunctionInBackground("removeSession", newParams, new FunctionCallback<String>() {
                                                    @Override
                                                    public void done(String s, ParseException e) {
                                                        if (e != null) {
                                                            Log.e("", "Parse Exception" + e);
                                                        }
                                                    }
                                                });
                                            } catch (NullPointerException npe) {
                                                Timber.e(npe);
                                            }
                                        }
                                    }
                                }
                            });
                            // The dialog is built only for an activity that is not finishing or
                            // destroyed. isRefreshingSessions is set again while the dialog is
                            // open, so further calls are ignored until Done, and Done starts
                            // disabled until enough sessions are ticked.
                            if (!((BaseActivity) c).isFinishing() && !((BaseActivity) c).isDestroyed()) {
                                try {
                                    alert = builder.create();
                                    alert.show();
                                    isRefreshingSessions = true;
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                            }
                        } else if (exception != null) {
                            // Errors go to ParseErrorHandler only when a callback is given, and
                            // are always logged.
                            if (callback != null)
                                ParseErrorHandler.handleError(exception, callback);
                            Log.e("", "Parse Session exception:  code:" + exception.getCode(), exception);
                        } else {
                            getInstance().parseFailed = false;
                        }
                    }
                });
            } catch (NullPointerException npe) {
                Timber.e(npe);
            }
        }
    }

    /**
     * Uppercases the query to match the stored ids; gives false while purchases is null. event
     * must not be null.
     */
    public Boolean contains(String event) {
        return purchases != null && purchases.contains(event.toUpperCase());
    }

    /**
     * Answers from the cached list when it can, otherwise after a refresh. Purchases saved in
     * AC_PREFS are first merged into purchases, but only when that list exists. If eventId is
     * still missing, update runs and purchaseCallback gets the answer once the reply arrives;
     * context must then be a BaseActivity for error handling. When update returns false, only
     * parseFailed is set and purchaseCallback is not called.
     */
    public static void isPurchased(final String eventId, final Context context, final PurchaseCallback purchaseCallback) {
        SharedPreferences sharedpref = context.getSharedPreferences("AC_PREFS", Context.MODE_PRIVATE);
        Set<String> purchasesSet = sharedpref.getStringSet("PURCHASES", null);
        if (purchasesSet != null) {
            ArrayList<String> sharedPurchases = new ArrayList<>(purchasesSet);
            for (String event : sharedPurchases) {
                if (!AccountManager.getInstance().contains(event.toUpperCase())) {
                    if (AccountManager.getInstance().purchases != null) {
                        AccountManager.getInstance().purchases.add(event.toUpperCase());
                    }
                }
            }
        }
        if (!AccountManager.getInstance().contains(eventId)) {
            boolean res = AccountManager.getInstance().update(context, new UpdateCallback() {
                @Override
                public void done(final ParseException exception) {
                    purchaseCallback.isPurchased(AccountManager.getInstance().contains(eventId));
                    if (exception != null) {
                        ParseErrorHandler.handleError(exception, (BaseActivity) context);
                        AccountManager.getInstance().parseFailed = true;
                    } else {
                        AccountManager.getInstance().parseFailed = false;
                    }
                }
            });
            if (!res) {
                AccountManager.getInstance().parseFailed = true;
            }
        } else {
            purchaseCallback.isPurchased(true);
        }
    }

    /**
     * Adds the uppercase id to the stored PURCHASES set, creating the set when none exists.
     * editor.clear wipes every key in AC_PREFS before the set is written back, and commit writes
     * synchronously.
     */
    public void addPurchaseToSharedPrefs(String eventId, Context context) {
        SharedPreferences sharedpref = context.getSharedPreferences("AC_PREFS", Context.MODE_PRIVATE);
        Set<String> purchasesSet = sharedpref.getStringSet("PURCHASES", null);
        if (purchasesSet != null && !purchasesSet.contains(eventId.toUpperCase())) {
            purchasesSet.add(eventId.toUpperCase());
        } else if (purchasesSet == null) {
            purchasesSet = new HashSet<String>();
            purchasesSet.add(eventId.toUpperCase());
        }
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.clear();
        editor.putStringSet("PURCHASES", purchasesSet);
        editor.commit();
    }

    /**
     * Returns the first dot-separated segment that starts with event or season, or an empty string
     * when none does. Example: a.b.season2.pass splits into four parts and returns season2.
     */
    public static String eventIdFromProductId(String productId) {
        String[] arrayOfString = productId.split("\\.");
        for (String s : arrayOfString) {
            if (s.startsWith("event") || s.startsWith("season")) {
                return s;
            }
        }
        return "";
    }


    /**
     * Sends a Google Play purchase to the addUserPurchase cloud function, together with the order
     * id, the raw response data and the signature, unless its event id is already in purchases or
     * transactionDetails is null. purchaseHandler is told after every reply, with or without an
     * error.
     */
    public void addPurchaseToParse(final String productId, final TransactionDetails transactionDetails, final ParseErrorHandler.ParseErrorCallback errorHandler, final PurchaseHandler purchaseHandler) {
        if (purchases == null) {
            purchases = new ArrayList<>();
        }
        if (!purchases.contains(eventIdFromProductId(productId).toUpperCase())) {
            if (transactionDetails != null) {
                String eventId = eventIdFromProductId(productId);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("type", "androidId");
                params.put("eventId", eventId);
                params.put("receiptId", transactionDetails.purchaseInfo.purchaseData.orderId);
                params.put("androidReceipt", transactionDetails.purchaseInfo.responseData);
                params.put("signature", transactionDetails.purchaseInfo.signature);
                params.put("migrate", true);
                try {
                    ParseCloud.callFunctionInBackground("addUserPurchase", params, new FunctionCallback<String>() {
                        @Override
                        public void done(String object, ParseException exception) {
                            Timber.i(object);
                            if (exception != null && errorHandler != null) {
                                ParseErrorHandler.handleError(exception, errorHandler);
                            } else {
                                parseFailed = false;
                                // Stored in uppercase so contains and the duplicate check above
                                // match it.
                                purchases.add(eventIdFromProductId(productId).toUpperCase());
                            }
                            if (purchaseHandler != null) {
                                purchaseHandler.purchasedCallback(productId, transactionDetails);
                            }
                        }
                    });
                } catch (NullPointerException npe) {
                    Timber.e(npe);
                }
            }
        }
    }

    /**
     * Returns false when ParseUser.getCurrentUser throws or the session token is empty; an empty
     * token also logs out and sets purchases to null. Otherwise it returns true, including when no
     * user is logged in, in which case no call is made and updateCallback never runs.
     */
    public Boolean update(final Context context, final UpdateCallback updateCallback) {
        hasFinished = false;
        if (purchases == null) {
            purchases = new ArrayList<>();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            ParseUser.getCurrentUser();
        } catch (NullPointerException npe) {
            return false;
        }
        if (ParseUser.getCurrentUser() != null) {
            if (ParseUser.getCurrentUser().getSessionToken().isEmpty()) {
                ParseUser.logOut();
                purchases = null;
                return false;
            }
            // The refreshUser reply is applied only if a user is still logged in when it arrives;
            // otherwise purchases is set to null and updateCallback is not called.
            ParseCloud.callFunctionInBackground("refreshUser", params, new FunctionCallback<ArrayList<String>>() {
                @Override
                public void done(final ArrayList<String> userPurchases, ParseException exception) {
                    if (ParseUser.getCurrentUser() != null) {
                        if (exception == null) {
                            parseFailed = false;
                            // Each id is uppercased both in the list that replaces purchases and
                            // in AC_PREFS; the stored set is only added to here, never pruned.
                            for (int i = 0; i < userPurchases.size(); i++) {
                                addPurchaseToSharedPrefs(userPurchases.get(i).toUpperCase(), context);
                                userPurchases.set(i, userPurchases.get(i).toUpperCase());
                            }
                            purchases = userPurchases;
                            AccountManager.this.TACVersion = "Valid";
                        } else {
                            // For error code 141 the message is parsed as JSON with its own code
                            // field: 804 clears TACVersion, any other value sets it to Valid, and
                            // a message that is not JSON leaves it as it was.
                            if (exception.getCode() == 141) {
                                try {
                                    JSONObject json = new JSONObject(exception.getMessage());
                                    if (json.getInt("code") == 804) {
                                        AccountManager.this.TACVersion = null;
                                    } else {
                                        AccountManager.this.TACVersion = "Valid";
                                    }
                                } catch (JSONException e) {
                                    Log.e("", "JSON EXCEPTION " + e);
                                }
                            }
                        }
                        // Runs after both success and failure, so hasFinished and the callback
                        // follow every reply that arrives while a user is logged in.
                        AccountManager.this.acceptedSweepstake = ParseUser.getCurrentUser().getBoolean("sweepstakeTerms");
                        hasFinished = true;
                        if (updateCallback != null)
                            updateCallback.done(exception);
                    } else {
                        // no user is logged in anymore
                        purchases = null;
                    }
                }
            });
        }
        return true;
    }

    /**
     * Created when the class loads; with the private constructor this is the only instance.
     */
    private static final AccountManager ourInstance = new AccountManager();

    public static AccountManager getInstance() {
        return ourInstance;
    }

    private AccountManager() {
    }
}
