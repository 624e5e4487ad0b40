/*
 * Startup screen that fetches remote settings, connects to Parse, checks the app version, then
 * routes to login or HomeActivity. onCreate calls initParse, and the first settings response
 * stores the first item and the live types in SettingsSingleton before calling connectToParse.
 * connectToParse either shows the shutdown text, offers a retry when Parse fails to start, or
 * passes the version check and calls setupViews. setupViews starts a two-second timer toward the
 * login dialog or HomeActivity and prefetches feeds. Network and Parse failures show
 * non-cancelable dialogs whose RETRY button repeats the failed step.
 */
package com.seldelix.acplus.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ParseHandler;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.fragments.LoginDialogFragment;
import com.seldelix.acplus.json_models.Settings;
import com.seldelix.acplus.singletons.SettingsSingleton;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseException;
import com.parse.ParseUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Parse login and signup results arrive through ParseHandler, and only a non-null user moves on to
 * HomeActivity.
 */
public class SplashActivity extends AppCompatActivity implements ParseHandler {


    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.splashLogo)  ImageView splashLogo;
    @BindView(R.id.shutdownTextOne)  TextView shutdownTextOne;
    @BindView(R.id.shutdownTextTwo)  TextView shutdownTextTwo;
    @BindView(R.id.shutdownTextThree)  TextView shutdownTextThree;
    @BindView(R.id.activity_splash) RelativeLayout mainLayout;

    /**
     * These hold the pending two-second timers so a new call can replace them and onDestroy can
     * cancel them.
     */
    Disposable loginDisposable;
    Disposable loggedinDisposable;

    Unbinder unbinder;




    LoginDialogFragment loginDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Any exception in layout, binding or starting the fetch is only logged, leaving the
        // splash up without settings.
        try {
            setContentView(R.layout.activity_splash);
            unbinder = ButterKnife.bind(this);
            View decorView = getWindow().getDecorView();
            // This hides only the status bar, and hideSystemBars below replaces it with the full
            // set of flags.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

            // Init Parse
            initParse();

        }
        catch (Exception e) {
            Log.e("SPLASH", e.getMessage());
            e.printStackTrace();
        }
        hideSystemBars();
    }

    public void setupViews() {

        // When the version check fails, the upgrade dialog is showing and neither timer starts,
        // but the prefetches below still run.
        if(checkAppVersion()) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                // Nobody is logged in: after the same two seconds the login overlay shows over the
                // splash. Logging in or signing up (LoginCallback, SignedupCallback) or the close
                // button moves on.
                if (loginDisposable != null) {
                    loginDisposable.dispose();
                }
                loginDisposable = Observable.timer(2, TimeUnit.SECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long tick) throws Exception {
                        showLoginDialog();
                    }
                });
            } else {
                // The timer is disposed in onDestroy, so leaving the screen within the two seconds
                // cancels the move to HomeActivity. A second settings response (onResume asks again)
                // replaces the pending move rather than opening HomeActivity twice.
                if (loggedinDisposable != null) {
                    loggedinDisposable.dispose();
                }
                loggedinDisposable = Observable.timer(2, TimeUnit.SECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long tick) throws Exception {

                        // HomeActivity is started first, and finish is skipped if the activity is
                        // already finishing or destroyed.
                        Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(homeIntent);
                        if (!isFinishing() && !isDestroyed()) {
                            finish();
                        }

                    }
                });
            }
        }

        // These prefetches fetch data that other screens use, bypass any cached copy, and are
        // tagged with this activity; their results are not read here.
        AndroidNetworking.get("https://www.bluewater-regatta.example/en/app/2017/feed.json").setTag(this).setPriority(Priority.MEDIUM).getResponseOnlyFromNetwork().build().prefetch();
        AndroidNetworking.get("https://www.bluewater-regatta.example/en/menu.json").setTag(this).setPriority(Priority.MEDIUM).getResponseOnlyFromNetwork().build().prefetch();
        AndroidNetworking.get("https://www.bluewater-regatta.example/en/iap.json").setTag(this).setPriority(Priority.LOW).getResponseOnlyFromNetwork().build().prefetch();
        AndroidNetworking.get("https://www.bluewater-regatta.example/en/country-restrictions.json").setTag(this).setPriority(Priority.LOW).getResponseOnlyFromNetwork().build().prefetch();
        AndroidNetworking.get("https://www.bluewater-regatta.example/en/app/2017/schedule.json").setTag(this).setPriority(Priority.LOW).getResponseOnlyFromNetwork().build().prefetch();

    }

    @OnClick(R.id.closeButton)
    public void closeSplash(){
        Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Returns false only when settings are stored and ACApplication.checkAppVersion reports an
     * upgrade is needed. In that case it shows a non-cancelable dialog whose OK button opens the
     * store listing for this package. With no settings stored it restarts the fetch and returns
     * true.
     */
    public Boolean checkAppVersion() {
        if (SettingsSingleton.getInstance().appSettings != null) {
            if (ACApplication.checkAppVersion(this)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Please Upgrade");
                alertDialogBuilder
                        .setCancelable(false)
                        .setMessage("This version of the app is no longer compatible with Bluewater Regatta online services.  Please upgrade to the latest version to continue.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // A dialog is never shown on a finishing or destroyed activity, because Android
                // rejects windows for a dead activity.
                if (!isDestroyed() && !isFinishing()) {
                    alertDialog.show();
                }
                return false;
            }
        } else {
            initParse();
        }
        return true;
    }

    private void initParse(){
        // IMMEDIATE priority and network-only, so settings always come fresh from the server.
        AndroidNetworking.get("https://settings.regatta-data.example/settings.json").setTag(this).setPriority(Priority.IMMEDIATE).getResponseOnlyFromNetwork().build().getAsParsed(new TypeToken<Settings>() {
        }, new ParsedRequestListener<Settings>() {
            @Override
            public void onResponse(Settings response) {
                Log.e("SPLASH","GOT SETTINGS JSON");
                // Only the first successful response fills SettingsSingleton. Later responses,
                // from RETRY or from onResume's re-check, skip straight to connectToParse without
                // refreshing the stored settings.
                if(SettingsSingleton.getInstance().appSettings == null) {
                    if(response.getItems() != null){
                        // Only the first entry of items becomes appSettings, and liveTypes is kept
                        // only when present.
                        SettingsSingleton.getInstance().appSettings = response.getItems().get(0);
                        if(response.getLiveTypes() != null){
                            SettingsSingleton.getInstance().liveTypes = response.getLiveTypes();
                        }
                       // The chat service starts only when connectToParse reports that Parse is
                       // running and the app is not shut down.
                       if(connectToParse()) {
                           ACApplication.startAcChatService(SplashActivity.this);
                       }
                    }else{
                            // Settings Failed to download
                            AlertDialog.Builder b = new AlertDialog.Builder(SplashActivity.this);
                            b.setTitle("Failed to download configuration");
                            b.setMessage("Application configuration failed to download. Please try again.");
                            b.setCancelable(false);
                            b.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    initParse();
                                }
                            });
                            if(!isDestroyed() && !isFinishing()) {
                                b.show();
                            }
                        }
                }else{
                    connectToParse();
                }
            }
            @Override
            public void onError(ANError anError) {
                // Only a cause whose lowercased message contains "sockettimeout" gets the timeout
                // wording. Any other error, including one with no cause, gets the
                // internet-required dialog, and both retry the whole settings fetch.
                if(anError.getCause() != null && anError.getCause().getMessage() != null
                        && anError.getCause().getMessage().toLowerCase().contains("sockettimeout")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(SplashActivity.this);
                    b.setTitle("Connection timed out");
                    b.setMessage("Your internet connection has timed out, please try again.");
                    b.setCancelable(false);
                    b.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            initParse();
                        }
                    });
                    if(!isDestroyed() && !isFinishing()) {
                        b.show();
                    }

                }else{
                    AlertDialog.Builder b = new AlertDialog.Builder(SplashActivity.this);
                    b.setTitle("Internet Required");
                    b.setMessage("This Applications requires internet connectivity to continue");
                    b.setCancelable(false);
                    b.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            initParse();
                        }
                    });
                    if(!isDestroyed() && !isFinishing()) {
                        b.show();
                    }
                }
            }
        });
    }

    /**
     * Precondition: appSettings must already be set, as both callers ensure. Returns true only
     * when the app is not shut down and Parse initializes. A shutdown shows the three texts and
     * starts no timer, so the splash stays on screen.
     */
    public boolean connectToParse() {
        boolean success = false;

        if (SettingsSingleton.getInstance().appSettings.getAppShutdown()) {
            shutdownTextOne.setVisibility(View.VISIBLE);
            shutdownTextTwo.setVisibility(View.VISIBLE);
            shutdownTextThree.setVisibility(View.VISIBLE);
        } else if (!ACApplication.initializeParse(SplashActivity.this)) {
            // Parse Failed to start
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("Server Connection Failed");
            b.setMessage("The Application Server failed to connect. Please try again.");
            b.setCancelable(false);
            b.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Settings are already stored at this point, so RETRY repeats only the Parse
                    // step.
                    connectToParse();
                }
            });
            if(!isDestroyed() && !isFinishing()) {
                b.show();
            }

        } else  {
            success = true;
            if (checkAppVersion()) {
                setupViews();
            }
        }
        return success;
    }

    @Override
    public void LoginCallback(ParseUser user, ParseException e) {
        // A failed login, with a null user, leaves this screen unchanged.
        if (user != null){
            closeSplash();
        }
    }

    @Override
    public void ParseErrorCallback(ParseException exception) {

    }

    @Override
    public void userDetailsReady() {

    }

    @Override
    public void LoggedoutCallback() {

    }

    @Override
    public void SignedupCallback(ParseUser user, ParseException e) {
        // Success is handled the same way as login, going straight to HomeActivity.
        if (user != null){
            closeSplash();
        }
    }

    /**
     * Below KitKat there is no immersive mode, so the first touch brings the bars back. From
     * KitKat on, IMMERSIVE_STICKY lets a swipe show them briefly before they hide again.
     */
    public void hideSystemBars(){
        View mDecorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {

            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    public void showLoginDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        loginDialogFragment = new LoginDialogFragment();
        if (loginDialogFragment != null){

            if (!isDestroyed()&& !isFinishing()) {
                // The splash flag is set on the fragment before show, so the fragment already sees
                // it when it is created.
                loginDialogFragment.splash = true;
            }
            if (!isDestroyed()&& !isFinishing()) {
                loginDialogFragment.show(fragmentManager, "login_dialog_fragment");
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause, including the one caused by starting HomeActivity, finishes the splash, and
        // onDestroy then cancels the timers.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // With no stored settings this starts another fetch, which can run alongside the one
        // onCreate started.
        checkAppVersion();

    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if setContentView or binding threw in onCreate.
        if (unbinder != null){
            unbinder.unbind();
        }
        // Disposing stops a pending timer from opening the login dialog or HomeActivity after the
        // activity is gone.
        if (loginDisposable != null){
            if (!loginDisposable.isDisposed()){
                loginDisposable.dispose();
            }
        }
        if (loggedinDisposable != null){
            if (!loggedinDisposable.isDisposed()){
                loggedinDisposable.dispose();
            }
        }


        super.onDestroy();
    }
}
