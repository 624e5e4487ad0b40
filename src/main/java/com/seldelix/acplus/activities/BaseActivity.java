/*
 * Every screen extends this activity and gets the shared shell from it. The screen calls
 * setContentView with its own layout, which is inflated into the shell's content frame. It then
 * binds its views and calls callBaseFunctions to wire the shell. Lifecycle hooks do the rest:
 * onResume and onPause register and unregister the connectivity receiver and the cast listener,
 * onStart and onStop attach and detach race-data listeners, and onDestroy releases billing and the
 * ticker subscription. Login, session and purchase results come back through the handler
 * interfaces. They end in updateUser, checkNextActivity, the passes dialog or a toast.
 */
package com.seldelix.acplus.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.fragments.LoginDialogFragment;
import com.seldelix.acplus.fragments.PurchasesDialogFragment;
import com.seldelix.acplus.json_models.QiuIap;
import com.seldelix.acplus.singletons.QiuIapSingleton;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.androidnetworking.error.ANError;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.reflect.TypeToken;
import android.support.v4.app.Fragment;
import com.seldelix.acplus.controllers.TickerController;
import com.seldelix.acplus.custom_classes.Connectivity;
import com.seldelix.acplus.custom_classes.ConnectivityHandler;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.ParseErrorHandler;
import com.seldelix.acplus.custom_classes.ParseHandler;
import com.seldelix.acplus.custom_classes.PurchaseHandler;
import com.seldelix.acplus.custom_classes.RacingDataListener;
import com.seldelix.acplus.custom_classes.RacingDataService;
import com.seldelix.acplus.custom_classes.RestrictionsCallback;
import com.seldelix.acplus.custom_classes.TickerListener;
import com.seldelix.acplus.json_models.MediaItem;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.models.MessageObject;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.seldelix.acplus.singletons.SettingsSingleton;
import com.seldelix.acplus.singletons.TickerMessageSingleton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zaldalor.VirtualEye.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The shell every screen shares: toolbar with logo, the drawer that opens each top-level screen,
 * the user card with login and logout, the sliding ticker panel, the live indicator and banner,
 * the location text. A screen's setContentView puts its layout inside the shell's content frame.
 */
public class BaseActivity extends AppCompatActivity implements ParseHandler, ParseErrorHandler.ParseErrorCallback,
        ConnectivityHandler, RestrictionsCallback, TickerListener {

    /** The drawer's entries in order: title and the screen it opens. */
    static final Map<String, Class<? extends android.app.Activity>> SCREENS = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps insertion order, so the drawer lists these titles in this order. A
        // tap looks the screen up again by title, so titles must stay unique: a second put with
        // the same title would replace the class but keep the first position.
        SCREENS.put("Home", HomeActivity.class);
        SCREENS.put("News", NewsActivity.class);
        SCREENS.put("Schedule", NewScheduleActivity.class);
        SCREENS.put("Schedule List", ScheduleActivity.class);
        SCREENS.put("Teams", TeamsActivity.class);
        SCREENS.put("Results", ResultsActivity.class);
        SCREENS.put("Stats", StatsPickerActivity.class);
        SCREENS.put("Videos", VideosActivity.class);
        SCREENS.put("Live", LivePlayerActivity.class);
        SCREENS.put("Partners", PartnersActivity.class);
        SCREENS.put("Help", HelpActivity.class);
        SCREENS.put("Support", HelpPickerActivity.class);
        SCREENS.put("Leaderboard", LeaderboardActivity.class);
        SCREENS.put("3D Viewer", UnityPlayerActivity.class);
    }

    /**
     * These shell views stay null until the subclass binds them. callBaseFunctions, updateUser and
     * setupTicker use them without checks, so those must run only after binding.
     */
    SlidingUpPanelLayout mLayout;
    RecyclerView tickerRecyclerView;
    NestedScrollView tickerScrollview;
    Toolbar toolbar;
    ImageView toolbarLogo;
    DrawerLayout drawer;
    ImageView navBackground;
    ImageView rightAcplus;
    ImageView navAcplus;
    RecyclerView navRecycler;
    ImageView navUserImage;
    CardView navUserCard;
    Button loginButton;
    Button logoutButton;
    TextView navUsername;
    TextView email;
    FrameLayout navFrame;
    Button eventsButton;
    ConstraintLayout dragView;
    MediaRouteButton mediaRouteButton;
    ConstraintLayout liveIndicator;
    TextView liveBannerText;
    TextView locationText;

    /**
     * This is released and cleared in onDestroy, after the billing and ticker cleanup.
     */
    Unbinder unbinder;
    /**
     * The same tag is used to show the dialog and to find it again in iapsLoaded.
     */
    static final String PURCHASES_DIALOG = "purchases_dialog";
    /**
     * The in-app purchase catalogue is fetched from this address by getQiuIaps.
     */
    static final String IAP_URL = "https://www.bluewater-regatta.example/en/iap.json";
    /**
     * This is created lazily by billing(). It stays null until a purchase method runs, which is
     * why onActivityResult and onDestroy check it.
     */
    BillingProcessor billingProcessor;
    /**
     * This holds the handler from the latest purchaseIap call. onProductPurchased passes it to
     * AccountManager with the new purchase.
     */
    PurchaseHandler purchaseHandler;
    TickerController tickerController;
    /** The cast session behind the toolbar's cast button; a screen that plays sets the listener. */
    SessionManager mSessionManager;
    /**
     * This is refreshed from the session manager on every onResume.
     */
    CastSession mCastSession;
    SessionManagerListener mSessionManagerListener;
    /** A screen waiting to open, e.g. one that needs a login first. */
    public Intent nextActivity;

    /**
     * This stays null until callBaseFunctions creates it, so enableUpToolbar does nothing before
     * then.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Null means no connectivity broadcast has arrived yet. The value outlives onPause, so a
     * change that happens while paused is reported on the first broadcast after resume.
     */
    private Boolean connected;
    /**
     * This receiver is registered in onResume and unregistered in onPause, and those calls must
     * stay paired because unregistering a receiver that is not registered throws.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = ConnectivityStatus.isConnected(context);
            // The first broadcast only records the state, so registering never triggers a report.
            // After that, only a real change calls connectionLost or connectionRestored. For
            // example, false then true calls connectionRestored, while true then true calls
            // nothing.
            if (connected != null && connected != now) {
                if (now) {
                    connectionRestored();
                } else {
                    connectionLost();
                }
            }
            connected = now;
        }
    };

    /** Wraps the screen's layout in the shell. */
    @Override
    public void setContentView(int layoutResID) {
        // The shell layout becomes the window content first. That is what makes content_frame
        // exist for the next lookup.
        super.setContentView(R.layout.activity_base);
        ViewGroup content = findViewById(R.id.content_frame);
        // Passing true attaches the inflated layout to the frame, so the screen's views sit inside
        // the shell and findViewById from the screen still finds them.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * Sets up the shell once the screen has bound its views: toolbar, drawer, user card, live
     * indicator and location.
     */
    public void callBaseFunctions() {
        // A screen that has not bound the toolbar gets no shell wiring at all, because every later
        // step needs the bound views.
        if (toolbar == null) {
            return;
        }
        // The toolbar must be the action bar before the toggle is built against it. Otherwise the
        // toggle's icon and enableUpToolbar's home-as-up have no bar to act on.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toggle both opens the drawer from the toolbar button and draws the hamburger icon.
        // syncState matches that icon to the drawer's current open state.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The list is copied from the map's keys, so the rows follow the order of SCREENS.
        navRecycler.setAdapter(new NavAdapter(new ArrayList<>(SCREENS.keySet())));
        // Every screen fetches the shared cast session manager here. onResume and onPause use it
        // only when it is not null.
        mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().logout(BaseActivity.this);
            }
        });
        eventsButton.setVisibility(View.VISIBLE);
        eventsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                showPurchasesDialog();
            }
        });
        // The order matters here: updateUser shows either the card or the login button,
        // setupTicker fills the panel and subscribes to new messages, and checkLiveBanner sets the
        // live views.
        updateUser();
        setupTicker();
        checkLiveBanner();
        // When restrictions are already cached, the location text is set at once. Otherwise
        // loadRestrictions is given this activity as its callback, which is presumably how
        // restrictionsLoaded runs later.
        if (RestrictionsSingleton.getInstance().restrictions != null) {
            restrictionsLoaded();
        } else {
            RestrictionsSingleton.getInstance().loadRestrictions(this, this);
        }
    }

    /** With true the toolbar's button goes back; with false it opens the drawer. */
    public void enableUpToolbar(boolean enable) {
        // Before callBaseFunctions there is no toggle or action bar, so the call is ignored rather
        // than failing.
        if (drawerToggle == null || getSupportActionBar() == null) {
            return;
        }
        // Turning the drawer indicator off is what lets the toolbar show the up arrow. The click
        // listener then sends that arrow to onBackPressed, and passing null clears it again when
        // going back to the drawer.
        drawerToggle.setDrawerIndicatorEnabled(!enable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        drawerToggle.setToolbarNavigationClickListener(enable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } : null);
        drawerToggle.syncState();
    }

    /**
     * This scales by the display density. For example, at a density of 2.0, 16 dp becomes 32 px.
     */
    public float dpToPixel(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * The first media entry's image for this device and connection: hi for a tablet on Wi-Fi, lo
     * for a phone off Wi-Fi, med otherwise. media must not be empty.
     */
    public String getUrlForConnectionType(List<MediaItem> media) {
        // Three cases are picked: a tablet on Wi-Fi gets hi, a phone off Wi-Fi gets lo, and both
        // mixed cases get med. For example, a tablet on mobile data gets med.
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        boolean wifi = Connectivity.isConnectedWifi(this);
        // Only the first entry is used, and an empty list throws here.
        MediaItem item = media.get(0);
        return tablet && wifi ? item.getHi() : (!tablet && !wifi ? item.getLo() : item.getMed());
    }

    /**
     * This is the inverse of dpToPixel. For example, at a density of 2.0, 32 px becomes 16 dp.
     */
    public float pixelToDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    /** Screens that follow the race data attach their listeners here. */
    protected void registerLiveListeners() {
    }

    /** The race data service while this screen is bound to it. */
    RacingDataService racingDataService;
    /**
     * This is static, so it is shared by every screen in the process. The service is started once,
     * and later screens only bind to it. Because it was started and not just bound, it keeps
     * running after each screen unbinds in onStop.
     */
    static boolean racingDataServiceStarted;
    private ServiceConnection racingDataConnection;
    private RacingDataService.RacingStateListener liveStateListener;
    private RacingDataListener liveDataListener;

    /**
     * Starts the race data service (once while the app runs), binds to it and attaches the
     * listeners; onStop detaches them and unbinds.
     */
    protected void registerForLiveListeners(final RacingDataService.RacingStateListener stateListener,
                                            final RacingDataListener dataListener) {
        // The listeners are kept so onStop can detach exactly these two from the service.
        liveStateListener = stateListener;
        liveDataListener = dataListener;
        Intent intent = new Intent(this, RacingDataService.class);
        // The flag is set before startService, so a second screen calling this in the same process
        // only binds.
        if (!racingDataServiceStarted) {
            racingDataServiceStarted = true;
            startService(intent);
        }
        // Listeners are attached only when the binding connects. If onStop unbinds before that
        // happens, nothing was ever attached, and onStop skips the detach because
        // racingDataService is still null.
        racingDataConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                racingDataService = ((RacingDataService.RacingServiceBinder) binder).getService();
                racingDataService.attachStateListener(stateListener);
                racingDataService.attachDataListener(dataListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                racingDataService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service for this binding even when the earlier startService
        // has not yet brought it up.
        bindService(intent, racingDataConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A subclass's override of this hook runs on each start and pairs with the unbinding in
        // onStop. It should call registerForLiveListeners at most once per start, because only the
        // last connection is kept for unbinding.
        registerLiveListeners();
    }

    @Override
    protected void onStop() {
        // The detach happens before unbindService, so the service stops calling into this screen.
        // The connection is cleared so a second onStop does nothing.
        if (racingDataConnection != null) {
            if (racingDataService != null) {
                racingDataService.detachStateListener(liveStateListener);
                racingDataService.detachDataListener(liveDataListener);
            }
            unbindService(racingDataConnection);
            racingDataConnection = null;
        }
        super.onStop();
    }

    /**
     * The 3D viewer's start: the current event followed by the purchased ones, and the race
     * audio's URL prefix.
     */
    Intent virtualEyeIntent() {
        // The events array always starts with the current event. That first element is null when
        // no settings are loaded, and any purchased events follow it.
        ArrayList<String> events = new ArrayList<>();
        SettingsItem settings = SettingsSingleton.getInstance().appSettings;
        events.add(settings != null ? settings.getCurrentEvent() : null);
        if (AccountManager.getInstance().purchases != null) {
            events.addAll(AccountManager.getInstance().purchases);
        }
        // The audio URL prefix is available only while this screen is bound to the race data
        // service. Otherwise the extra is null.
        return new Intent(this, UnityPlayerActivity.class)
                .putExtra("EVENTS", events.toArray(new String[0]))
                .putExtra("ACPLUS", true)
                .putExtra("AUDIOURLPREFIX", racingDataService != null ? racingDataService.getAudioURLPrefix() : null);
    }

    public void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY exists only from KitKat on. Older versions get the same hide flags
        // without it, and only newer versions also get the window fullscreen flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /** Opens the login dialog as a normal dialog over this screen. */
    public void showLoginDialog() {
        // Showing a dialog fragment on a finishing or destroyed activity fails, so in those states
        // the call is dropped.
        if (!isFinishing() && !isDestroyed()) {
            new LoginDialogFragment().show(getSupportFragmentManager(), "login_dialog_fragment");
        }
    }

    /** Opens the waiting screen, after a login and with its event's pass when it asks for them. */
    public void checkNextActivity() {
        if (nextActivity == null) {
            return;
        }
        // A screen marked LOGIN waits for the login; LoginCallback comes back here.
        if (nextActivity.getBooleanExtra("LOGIN", false) && !AccountManager.getInstance().isLoggedIn()) {
            showLoginDialog();
            return;
        }
        // The pending screen is cleared before it starts, so a later login callback cannot open it
        // a second time. When a login is still needed, the early return above keeps it pending
        // instead.
        final Intent next = nextActivity;
        nextActivity = null;
        String event = next.getStringExtra("EVENT");
        // With no EVENT extra the screen opens at once. With an EVENT extra, the check is
        // asynchronous, and the screen opens only if the callback reports the pass as bought.
        if (event == null) {
            startActivity(next);
            return;
        }
        // A screen marked EVENT needs that event's pass; without it the passes open instead.
        AccountManager.isPurchased(event, this, new AccountManager.PurchaseCallback() {
            @Override
            public void isPurchased(boolean isPurchased) {
                if (isPurchased) {
                    startActivity(next);
                } else {
                    showPurchasesDialog();
                }
            }
        });
    }

    /** Opens the event passes: the catalogue, the user's purchases, buying and promo codes. */
    public void showPurchasesDialog() {
        if (!isFinishing() && !isDestroyed()) {
            new PurchasesDialogFragment().show(getSupportFragmentManager(), PURCHASES_DIALOG);
        }
    }

    /** Fetches the in-app purchase catalogue; an open passes dialog then lists it. */
    public void getQiuIaps() {
        // The catalogue can arrive from the cache first and then from the network. Either arrival
        // goes through iapsLoaded.
        new NetworkHandler<QiuIap>(this, new NetworkHandler.NetworkHandlerCacheListener<QiuIap>() {
            @Override
            public void response(QiuIap response, boolean hasBeenModified) {
                // A network answer replaces the stored catalogue only if it changed or nothing has
                // been stored yet, so an unchanged response does not reload the dialog.
                if (hasBeenModified || QiuIapSingleton.getInstance().qiuIaps == null) {
                    iapsLoaded(response);
                }
            }

            @Override
            public void networkError(ANError anError) {
                Timber.e(anError);
            }

            @Override
            public void cacheResponse(QiuIap cachedResponse) {
                // The cached copy is applied without conditions, so the dialog has a list before
                // the network answers.
                iapsLoaded(cachedResponse);
            }
        }).loadData(IAP_URL, true, false, new TypeToken<QiuIap>() {
        });
    }

    void iapsLoaded(QiuIap iaps) {
        QiuIapSingleton.getInstance().qiuIaps = iaps.getItems();
        // The dialog is looked up by tag rather than kept in a field. Its list is reloaded only
        // when its view exists, because before that point the dialog has nothing to fill.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(PURCHASES_DIALOG);
        if (dialog instanceof PurchasesDialogFragment && dialog.getView() != null) {
            ((PurchasesDialogFragment) dialog).loadIaps();
        }
    }

    /**
     * Google Play billing. Without the Play Store on the device it never initialises, and
     * purchases are checked against the play_license_key resource.
     */
    BillingProcessor billing() {
        // The processor is built on first use and reused until onDestroy releases it.
        if (billingProcessor == null) {
            billingProcessor = new BillingProcessor(this, getString(R.string.play_license_key), new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    // This hands the store's receipt to AccountManager to record in Parse,
                    // together with the handler saved by purchaseIap. That handler is null if no
                    // purchase was started from this screen.
                    AccountManager.getInstance().addPurchaseToParse(productId, details, BaseActivity.this, purchaseHandler);
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    // The library also reports from its background restore.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(getString(R.string.purchases_unavailable));
                        }
                    });
                }

                @Override
                public void onBillingInitialized() {
                }
            });
        }
        return billingProcessor;
    }

    /** Asks the store for the user's purchases; the product ids go to AccountManager.gplayIaps. */
    public void getUserPurchasesGplay(PurchaseHandler handler) {
        BillingProcessor billing = billing();
        // A fresh load from the store happens only once billing is initialised. Before that, the
        // list below holds only what the processor already has, which may be empty.
        if (billing.isInitialized()) {
            billing.loadOwnedPurchasesFromGoogle();
        }
        // The owned list is copied, stored for AccountManager and passed to the handler, even when
        // it is empty.
        ArrayList<String> owned = new ArrayList<>(billing.listOwnedProducts());
        AccountManager.getInstance().gplayIaps = owned;
        if (handler != null) {
            handler.purchasesRestoredCallback(owned);
        }
    }

    /** Starts a store purchase; the result goes to handler once Parse has recorded it. */
    public void purchaseIap(String productId, PurchaseHandler handler) {
        // The handler is saved before the purchase starts, because the result arrives later
        // through onProductPurchased.
        purchaseHandler = handler;
        // When purchase returns false, the store flow did not start, and only the message is
        // shown.
        if (!billing().purchase(this, productId)) {
            showMessage(getString(R.string.purchases_unavailable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets first claim on the result, so only results it does not handle
        // reach the superclass.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the user card or the login button. */
    void updateUser() {
        // If AccountManager throws, loggedIn stays false, and the card and buttons fall to the
        // logged-out state.
        boolean loggedIn = false;
        try {
            AccountManager account = AccountManager.getInstance();
            loggedIn = account.isLoggedIn();
            if (loggedIn) {
                navUsername.setText(account.displayName);
                email.setText(account.email);
                if (account.userImage != null) {
                    navUserImage.setImageBitmap(BitmapFactory.decodeByteArray(account.userImage, 0, account.userImage.length));
                }
            }
        } catch (RuntimeException notStarted) {
            // Parse is not initialised yet: nobody is logged in.
        }
        // Exactly one of the two buttons shows at a time: logout with the card, or login alone.
        navUserCard.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    /** Shows the live indicator and banner when the settings say the live banner is on. */
    public void checkLiveBanner() {
        final SettingsItem settings = SettingsSingleton.getInstance().appSettings;
        // Only the exact string "1" turns the banner on. Missing settings or any other value hide
        // the indicator.
        final boolean live = settings != null && "1".equals(settings.getLiveBannerEnabled());
        // The race data service calls in from its own thread: the views change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveIndicator != null) {
                    liveIndicator.setVisibility(live ? View.VISIBLE : View.GONE);
                }
                // When live is false, the banner text is left as it was, and only the indicator is
                // hidden.
                if (liveBannerText != null && live) {
                    liveBannerText.setText(settings.getLiveRacingText());
                }
            }
        });
    }

    @Override
    public void restrictionsLoaded() {
        // Screens without a location view, or a missing restriction, simply skip this.
        if (locationText != null && RestrictionsSingleton.getInstance().ourRestriction != null) {
            locationText.setText(RestrictionsSingleton.getInstance().ourRestriction.getCountryName());
        }
    }

    @Override
    public void connectionLost() {
        Timber.w("connection lost");
    }

    @Override
    public void connectionRestored() {
        Timber.i("connection restored");
    }

    @Override
    public void LoggedoutCallback() {
        updateUser();
    }

    @Override
    public void LoginCallback(ParseUser user, ParseException e) {
        // A failed login is not handled here. Only a successful one refreshes the card and retries
        // the pending screen.
        if (user != null) {
            updateUser();
            checkNextActivity();
        }
    }

    @Override
    public void SignedupCallback(ParseUser user, ParseException e) {
        // A sign-up is treated the same way as a login, including opening the pending screen.
        LoginCallback(user, e);
    }

    @Override
    public void ParseErrorCallback(ParseException e) {
        Timber.e(e);
        // The error is logged first, and then ParseErrorHandler chooses the response, with this
        // activity as its callback.
        ParseErrorHandler.handleError(e, this);
    }

    @Override
    public void userDetailsReady() {
        updateUser();
    }

    @Override
    public void connectionError(String message) {
        Timber.w(message);
        showMessage("Could not reach the server. Please try again.");
    }

    /** The session ended elsewhere: log out here and ask for a new login. */
    @Override
    public void invalidSessionCallback() {
        AccountManager.getInstance().logout(this);
        showLoginDialog();
    }

    /** Too many devices: list the other sessions so that some can be logged out. */
    @Override
    public void sessionLimitMetCallback() {
        // This activity receives the refreshed session list through its handler callbacks.
        AccountManager.getInstance().refreshParseSessions(this, this);
    }

    @Override
    public void eventNotPurchased() {
        showMessage("This event has not been purchased.");
    }

    @Override
    public void invalidToken() {
        showMessage("This code is not valid.");
    }

    @Override
    public void tokenAlreadyRedeemed() {
        showMessage("This code has already been redeemed.");
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This pairs with the unregister in onPause. The receiver stays registered only while the
        // screen is in front.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (mSessionManager != null) {
            // The current session is read on every resume because it may have started or ended
            // while this screen was in the background.
            mCastSession = mSessionManager.getCurrentCastSession();
            if (mSessionManagerListener != null) {
                mSessionManager.addSessionManagerListener(mSessionManagerListener);
            }
        }
    }

    @Override
    protected void onPause() {
        // This is the other half of the registration in onResume, and it runs before
        // super.onPause.
        unregisterReceiver(connectivityReceiver);
        if (mSessionManager != null && mSessionManagerListener != null) {
            mSessionManager.removeSessionManagerListener(mSessionManagerListener);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself, so back closes it instead of leaving the
        // screen.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** The ticker panel's cards: every message received so far, newest first. */
    void setupTicker() {
        tickerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tickerController = new TickerController();
        // The duplicate setting is applied before the first SetMessages, so the first fill is
        // built with it too.
        tickerController.setFilterDuplicates(true);
        tickerRecyclerView.setAdapter(tickerController.getAdapter());
        // The panel starts with every message already held by the singleton, not just messages
        // that arrive later.
        tickerController.SetMessages(TickerMessageSingleton.getMessages(), this);
        // The singleton keeps this listener until onDestroy removes it.
        TickerMessageSingleton.addListener(this);
    }

    @Override
    public void messageReceivedCallback(ArrayList<MessageObject> messages) {
        // The list passed in is ignored, and the whole current list is reloaded from the singleton
        // instead.
        tickerController.SetMessages(TickerMessageSingleton.getMessages(), this);
    }

    @Override
    protected void onDestroy() {
        // The billing processor exists only if a purchase method ran, so it is released only then.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        // This removes the listener added in setupTicker, so the singleton stops calling a
        // destroyed screen.
        TickerMessageSingleton.removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** The drawer's list: one row a screen; a tap opens it unless it is already showing. */
    class NavAdapter extends RecyclerView.Adapter<NavAdapter.Row> {
        /**
         * The titles are indices into SCREENS. Position n shows the nth key and opens that key's
         * class.
         */
        private final List<String> titles;

        NavAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            final String title = titles.get(position);
            row.title.setText(title);
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                    Class<? extends android.app.Activity> screen = SCREENS.get(title);
                    // The check compares exact classes, so tapping the entry for the screen
                    // already showing only closes the drawer.
                    if (screen != BaseActivity.this.getClass()) {
                        // The 3D viewer needs the extras built by virtualEyeIntent. Every other
                        // screen gets a plain intent.
                        startActivity(screen == UnityPlayerActivity.class ? virtualEyeIntent()
                                : new Intent(BaseActivity.this, screen));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        class Row extends RecyclerView.ViewHolder {
            final TextView title;

            Row(View view) {
                super(view);
                title = view.findViewById(R.id.nav_item_text);
            }
        }
    }
}
