/*
 * Shows a grid of live streams and plays a chosen stream either locally through ExoPlayer or on a
 * connected Cast receiver. A network handler fills the grid from its cache and again from the
 * network. Playback can be requested through playLiveVideo, which checks or buys access before
 * storing the stream and calling initializePlayer; intent extras can also name a stream.
 * initializePlayer builds the player on demand and, while playerNeedsSource is set, either sends
 * the stream to Cast or prepares a local source, fetching an auth cookie first for HLS. Lifecycle,
 * controller and rotation callbacks create or release the player and switch between windowed and
 * fullscreen layouts.
 */
package com.seldelix.acplus.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.LivestreamController;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.EventLogger;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.PurchaseHandler;
import com.seldelix.acplus.fragments.TickerFragment;
import com.seldelix.acplus.json_models.live_stream.LiveStream;
import com.seldelix.acplus.json_models.live_stream.LiveStreamItem;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DebugTextViewHelper;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseUser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Receives its own player's state, error and track events and the player view's controller
 * visibility changes. Fields it uses but does not declare, such as toolbar, drawer, mLayout,
 * liveIndicator, dragView, mSessionManager and mCastSession, are inherited.
 */
public class LivePlayerActivity extends BaseActivity implements ExoPlayer.EventListener,
        PlaybackControlView.VisibilityListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Null between releasePlayer and the next initializePlayer. The auth callbacks check it
     * because the activity can release the player while a cookie request is still in flight.
     */
    private SimpleExoPlayer player;

    /**
     * Built with each player and dropped with it; onTracksChanged reads its mapped track info.
     */
    private DefaultTrackSelector trackSelector;

    /**
     * When bound, initializePlayer attaches a DebugTextViewHelper that writes the new player's
     * state into this view.
     */
    @BindView(R.id.debug_text_view)
    TextView debugTextView;

    private DebugTextViewHelper debugViewHelper;
    /**
     * Play-when-ready flag carried across releases. onCreate and onNewIntent set it to true,
     * releasePlayer copies the player's current value back, and initializePlayer applies it to the
     * next player. A stream that was paused when released therefore comes back paused.
     */
    private boolean shouldAutoPlay;
    /**
     * Created with each player and registered as its general, audio, video and metadata listener;
     * also handed to HLS sources as their event listener.
     */
    private EventLogger eventLogger;

    /**
     * Set to true by the first failed Play services check, so the resolvable-error dialog appears
     * at most once for each activity instance.
     */
    private boolean gPlayServicesFailed = false;
    /**
     * Static, so one meter is shared by every instance. It is passed to the adaptive track
     * selection and to the data source factory, so throughput measured while loading media feeds
     * the choice of track.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Built once in onCreate with the shared meter and reused by every local media source this
     * activity creates.
     */
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Created in onCreate on the main thread, so HLS source events and the delayed
     * expanded-controls launch in playCast are delivered there.
     */
    private Handler mainHandler;
    /**
     * True while the current player has no prepared source for url. A new player, playLiveVideo
     * and player errors set it. Preparing a local source clears it, so starting Cast playback
     * leaves it set.
     */
    private boolean playerNeedsSource;

    /**
     * Flipped only by fullscreenClicked. onConfigurationChanged calls that method when this is
     * true, which turns fullscreen off on rotation.
     */
    private boolean isFullscreen = false;

    /**
     * Its controller visibility drives onVisibilityChange, and dispatchKeyEvent forwards
     * unconsumed keys to it as media keys.
     */
    @BindView(R.id.player_view) SimpleExoPlayerView simpleExoPlayerView;
    @BindView(R.id.live_background) ImageView liveBackground;
    @BindView(R.id.live_recycler) RecyclerView liveRecycler;

    @BindView(R.id.top_container) ConstraintLayout topContainer;
    @BindView(R.id.player_container) RelativeLayout container;
    /**
     * These two guidelines bound the player horizontally. Values 0 and 1 give full width; 0.15 and
     * 0.85 leave side margins in tablet landscape.
     */
    @BindView(R.id.left_fullscreen_guide) Guideline leftFullscreenGuide;
    @BindView(R.id.right_fullscreen_guide) Guideline rightFullscreenGuide;
    @BindView(R.id.fullscreen_toggle) AppCompatImageView fullscreenToggle;
    /**
     * Holds the fullscreen toggle. Its visibility follows the player controller, so the toggle
     * appears and hides with the controls.
     */
    @BindView(R.id.fullscreen_container) LinearLayout fullscreenContainer;


    /**
     * Replaced by each cached or updated response before loadViews passes it to the controller.
     */
    List<LiveStreamItem> liveStreamItems;

    /**
     * INDEX_UNSET means no saved position. releasePlayer and non-live player errors fill it;
     * onCreate, onNewIntent and behind-live-window errors clear it.
     */
    private int resumeWindow;
    /**
     * Milliseconds into resumeWindow, or TIME_UNSET when that window was not seekable.
     */
    private long resumePosition;
    TickerFragment tickerFragment;

    /**
     * Created by the first loadViews call that builds the adapter; later calls only pass it new
     * items.
     */
    LivestreamController livestreamController;

    /**
     * Delivers cached and network results for the stream list to the listener set up in onCreate.
     */
    NetworkHandler <LiveStream> liveStreamNetworkHandler;

    /**
     * Chooses the branch in initializePlayer. 0 is HLS that needs an auth cookie, 1 is a
     * progressive file with no auth step, and 2 is a livestream that needs the live auth cookie.
     */
    int vidType = 0;
    /**
     * These start empty, not null. initializePlayer and playCast treat an empty url as nothing to
     * play, and playCast treats an empty title or image as absent.
     */
    String title = "";
    String image = "";
    String url = "";

    /**
     * Binds views, prepares the data source factory and the stream list loader, and starts the
     * list download when online. The player itself is built later, by onStart or onResume.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_live_player);
        // Binding must follow setContentView so the annotated views exist; the returned unbinder
        // goes into the inherited field.
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();
        // The low-resolution placeholder is shown until the full background image has loaded.
        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(liveBackground);

        // Stores the Cast session listener in the inherited field. Its callbacks move playback
        // between the local player and the receiver.
        mSessionManagerListener = new LivePlayerActivity.SessionManagerListenerImpl();

        // Fresh start: autoplay on and no saved position, so the first initializePlayer plays from
        // the source's default position.
        shouldAutoPlay = true;
        clearResumePosition();
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();

        // Both calls are skipped if the view was not bound. Focus lets the player view receive key
        // events.
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();
        }
        tickerFragment = (TickerFragment) getSupportFragmentManager().
                findFragmentById(R.id.tickerFragment);

        // Moves the drawer 40 dp down. This is the same margin that the windowed layouts in
        // fullscreenClicked, onVisibilityChange and onConfigurationChanged restore.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
        params.topMargin = (int) dpToPixel(40);
        drawer.setLayoutParams(params);
        toolbar.setVisibility(View.VISIBLE);

        // A cached response always redraws the grid. A network response redraws it only when
        // isUpdated reports changed data, so an unchanged download does not rebuild it again.
        liveStreamNetworkHandler = new NetworkHandler<>(LivePlayerActivity.this, new NetworkHandler.NetworkHandlerCacheListener<LiveStream>() {
            @Override
            public void cacheResponse(LiveStream responseObject) {
                liveStreamItems = responseObject.getItems();
                loadViews();
            }
            @Override
            public void response(LiveStream responseObject, boolean isUpdated) {
                if(isUpdated) {
                    liveStreamItems = responseObject.getItems();
                    loadViews();
                }
            }
            // Errors are only logged; a cached list already on screen stays in place.
            @Override
            public void networkError(ANError error) {
                Timber.e(error);
            }
        });
        // When offline, no request is made here, so the grid stays empty unless loadData is called
        // later.
        if(ConnectivityStatus.isConnected(LivePlayerActivity.this)) {
            loadData();
        }
    }

    /**
     * The TypeToken carries the generic type, so the handler can parse the downloaded JSON into a
     * LiveStream.
     */
    public void loadData() {
        liveStreamNetworkHandler.loadData("https://content.cdn.example/en/live-stream2.json",
                true, false, new TypeToken<LiveStream>(){});
    }

    /**
     * On the first call with a bound recycler and no adapter, builds the controller, grid, guides
     * and spacing. On later calls, only passes the new items to the existing controller. Every
     * call also shows the rights notice.
     */
    public void loadViews() {
        if (liveRecycler != null && liveRecycler.getAdapter() == null) {
            livestreamController = new LivestreamController();
            // A phone grid has 3 columns, each item taking span 1. A tablet grid has 12 columns,
            // and the lookup below gives each item 2 in landscape (6 per row) or 4 in portrait (3
            // per row).
            int spans = 3;
            if(getResources().getBoolean(R.bool.isTablet)){
                spans = 12;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spans, GridLayoutManager.VERTICAL, false);
            // Auto-measure lets the grid size itself to its content.
            gridLayoutManager.setAutoMeasureEnabled(true);
            if(getResources().getBoolean(R.bool.isTablet)) {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Resources are read on every lookup, so the span follows the orientation
                        // qualifier active when the grid is laid out.
                        if(getResources().getBoolean(R.bool.isTabletLand)) {
                            return 2;
                        } else if(getResources().getBoolean(R.bool.isTablet)){
                            return 4;
                        } else {
                            return 1;
                        }
                    }
                });
            }

            // Outside tablet landscape the player runs edge to edge. In tablet landscape the
            // guides are left as they are.
            if (!getResources().getBoolean(R.bool.isTabletLand)) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftFullscreenGuide.getLayoutParams();
                params.guidePercent = 0f;
                leftFullscreenGuide.setLayoutParams(params);


                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) rightFullscreenGuide.getLayoutParams();
                params2.guidePercent = 1f;
                rightFullscreenGuide.setLayoutParams(params2);
            }
            liveRecycler.setLayoutManager(gridLayoutManager);
            // Tells the RecyclerView that changes to its items do not change its own size.
            liveRecycler.setHasFixedSize(true);
            livestreamController.setFilterDuplicates(true);
            liveRecycler.setAdapter(livestreamController.getAdapter());
            // Adds 8 dp of spacing, split between columns by SpacesItemDecoration.
            liveRecycler.addItemDecoration(new SpacesItemDecoration((int) dpToPixel(8)));
            livestreamController.setSpanCount(getResources().getBoolean(R.bool.isTablet) ? 6 : 3);
            livestreamController.setCells(liveStreamItems, this);
        } else if (livestreamController != null) {
            livestreamController.setCells(liveStreamItems, this);
        }
        // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for
        // dragView. The notice is then skipped and the exception logged instead of crashing.
        try {
            Snackbar.make(dragView, "Availability of the World and Technical feeds is subject to rights holder restrictions in your location.", Snackbar.LENGTH_LONG).show();
        } catch (IllegalArgumentException iae) {
            Timber.e(iae);
        }
    }

    /**
     * Switches between fullscreen and windowed. Fullscreen fills the screen with the player and
     * hides the panel, drawer margin, indicator and toolbar. Windowed restores the 16:9 ratio and
     * the 40 dp chrome. Does nothing until topContainer is bound.
     */
    @OnClick(R.id.fullscreen_toggle)
    public void fullscreenClicked() {
        if (topContainer != null) {
            isFullscreen = !isFullscreen;
            if (isFullscreen) {
                // Entering fullscreen pushes both guides to the screen edges, whatever the device.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftFullscreenGuide.getLayoutParams();
                params.guidePercent = 0f;
                leftFullscreenGuide.setLayoutParams(params);


                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) rightFullscreenGuide.getLayoutParams();
                params2.guidePercent = 1f;
                rightFullscreenGuide.setLayoutParams(params2);


                // Clearing the dimension ratio leaves the container's constraints alone to size
                // it, so it is no longer held to 16:9.
                ConstraintSet set = new ConstraintSet();
                set.clone(topContainer);
                set.setDimensionRatio(R.id.player_container, "");
                set.applyTo(topContainer);


                if (liveIndicator != null) {
                    liveIndicator.setVisibility(View.GONE);
                }
                // The sliding panel is disabled and given a height of dpToPixel(-1) instead of 40
                // dp. The drawer and container margins drop to 0, so nothing sits above or below
                // the player.
                mLayout.setEnabled(false);
                mLayout.setPanelHeight((int) dpToPixel(-1));
                CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params1.topMargin = (int) dpToPixel(0);
                drawer.setLayoutParams(params1);
                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                params3.bottomMargin = (int) dpToPixel(0);
                container.setLayoutParams(params3);
                toolbar.setVisibility(View.GONE);
            } else {
                // Only tablet landscape brings back the 15% and 85% side guides. Elsewhere the
                // guides stay at the 0 and 1 set on entry.
                if (getResources().getBoolean(R.bool.isTabletLand)) {
                    ConstraintLayout.LayoutParams params2_1 = (ConstraintLayout.LayoutParams) leftFullscreenGuide.getLayoutParams();
                    params2_1.guidePercent = 0.15f;
                    leftFullscreenGuide.setLayoutParams(params2_1);
                    if (liveIndicator != null) {
                        liveIndicator.setVisibility(View.VISIBLE);
                    }
                    ConstraintLayout.LayoutParams params2_2 = (ConstraintLayout.LayoutParams) rightFullscreenGuide.getLayoutParams();
                    params2_2.guidePercent = 0.85f;
                    rightFullscreenGuide.setLayoutParams(params2_2);
                }

                ConstraintSet set = new ConstraintSet();
                set.clone(topContainer);
                // "h,16:9" derives the container's height from its width. For example, a container
                // 1600 px wide becomes 900 px tall.
                set.setDimensionRatio(R.id.player_container, "h,16:9");
                set.applyTo(topContainer);
                // The panel is disabled while it is collapsed and given its 40 dp height, then
                // enabled again.
                mLayout.setEnabled(false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mLayout.setPanelHeight((int) dpToPixel(40));
                mLayout.setEnabled(true);
                CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params2.topMargin = (int) dpToPixel(40);
                drawer.setLayoutParams(params2);


                // Showing the controller also shows fullscreenContainer through
                // onVisibilityChange, so the toggle is visible right after leaving fullscreen.
                simpleExoPlayerView.showController();
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the status and navigation bars. It is called again from onResume, key events,
     * controller changes and showControls, because these bars can come back after user
     * interaction.
     */
    @Override
    public void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        int uiOptions;
        // Sticky immersive mode where available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            // The window flags keep content laid out under the hidden bars and let the window
            // extend past the screen decor limits.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // The immersive flag does not exist before KitKat, so there a touch brings the
            // navigation bar back until the next call.
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Drops the current player and saved position so the new intent's extras are read from
     * scratch. setIntent is needed because initializePlayer reads getIntent(). The onResume that
     * follows sees a null player and builds a new one, unless a Cast session is connected.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in onResume, no player is built again while the session that the last resume or
        // cast saw is connected: the receiver already has the media, and sending it again would
        // restart it.
        if (Util.SDK_INT > Build.VERSION_CODES.M && (mCastSession == null || !mCastSession.isConnected())) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-hidden on every resume, since returning from another screen can bring the bars back.
        hideSystemBars();
        // Builds the player when local playback applies and a player is needed. Local playback
        // applies when Play services are missing or there is no connected session. A player is
        // needed on API 23 and lower, where onPause released it, or when none exists. Example: on
        // API 26, returning with a live player changes nothing.
        if ((!checkPlayServicesAvailable() || mSessionManager == null || mCastSession == null || !mCastSession.isConnected())
                && (Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower the player lives from onResume to onPause. Newer versions keep it
        // until onStop, so it keeps playing while paused but visible, as in multi-window.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counterpart of the creation in onStart on API 24 and later.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant of the first requested permission builds the player. A denial, or the empty
        // result arrays of a cancelled request, closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event shows the controls and re-hides the bars. The player view gets the event
        // as a media key only if the activity's normal dispatch did not consume it.
        simpleExoPlayerView.showController();
        hideSystemBars();
        return super.dispatchKeyEvent(event) || simpleExoPlayerView.dispatchMediaKeyEvent(event);
    }

    // PlaybackControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {
        // In any orientation other than portrait, the surrounding chrome follows the controller.
        // Visible controls bring back the 40 dp panel, drawer and container margins and the
        // toolbar; hidden controls shrink all of it to 0 so only the player remains. In portrait
        // only fullscreenContainer follows.
        int orientation = getResources().getConfiguration().orientation;
        if(orientation != Configuration.ORIENTATION_PORTRAIT) {
            if(visibility == View.VISIBLE) {
                mLayout.setEnabled(false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mLayout.setPanelHeight((int) dpToPixel(40));
                mLayout.setEnabled(true);
                fullscreenContainer.setVisibility(visibility);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params.topMargin = (int) dpToPixel(40);
                drawer.setLayoutParams(params);
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                params2.bottomMargin = (int) dpToPixel(40);
                container.setLayoutParams(params2);
            } else {
                mLayout.setEnabled(false);
                mLayout.setPanelHeight((int) dpToPixel(-1));
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params.topMargin = (int) dpToPixel(0);
                drawer.setLayoutParams(params);
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                params2.bottomMargin = (int) dpToPixel(0);
                container.setLayoutParams(params2);
            }
            // The toolbar takes the same visibility value the controller reported.
            toolbar.setVisibility(visibility);
        }
        fullscreenContainer.setVisibility(visibility);
        hideSystemBars();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Phones in landscape get the fullscreen arrangement. Tablets in landscape keep the player
        // windowed between 15% and 85% side guides.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (!getResources().getBoolean(R.bool.isTablet)) {
                ConstraintSet set2 = new ConstraintSet();
                set2.clone(topContainer);
                set2.setDimensionRatio(R.id.player_container, "");
                set2.applyTo(topContainer);

                if (liveIndicator != null) {
                    liveIndicator.setVisibility(View.GONE);
                }
                mLayout.setEnabled(false);
                mLayout.setPanelHeight((int) dpToPixel(-1));
                CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params1.topMargin = (int) dpToPixel(0);
                drawer.setLayoutParams(params1);
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                params2.bottomMargin = (int) dpToPixel(0);
                container.setLayoutParams(params2);
                toolbar.setVisibility(View.GONE);

            } else {
                ConstraintLayout.LayoutParams params2_1 = (ConstraintLayout.LayoutParams) leftFullscreenGuide.getLayoutParams();
                params2_1.guidePercent = 0.15f;
                leftFullscreenGuide.setLayoutParams(params2_1);
                if (liveIndicator != null) {
                    liveIndicator.setVisibility(View.VISIBLE);
                }
                ConstraintLayout.LayoutParams params2_2 = (ConstraintLayout.LayoutParams) rightFullscreenGuide.getLayoutParams();
                params2_2.guidePercent = 0.85f;
                rightFullscreenGuide.setLayoutParams(params2_2);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the full-width 16:9 player with its 40 dp panel, drawer margin and
            // container margin.
            toolbar.setVisibility(View.VISIBLE);
            if (liveIndicator != null) {
                liveIndicator.setVisibility(View.VISIBLE);
            }
            mLayout.setEnabled(false);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mLayout.setPanelHeight((int) dpToPixel(40));
            mLayout.setEnabled(true);
            CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
            params2.topMargin = (int) dpToPixel(40);
            drawer.setLayoutParams(params2);

            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) leftFullscreenGuide.getLayoutParams();
            params3.guidePercent = 0f;
            leftFullscreenGuide.setLayoutParams(params3);
            if (liveIndicator != null) {
                liveIndicator.setVisibility(View.VISIBLE);
            }

            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) rightFullscreenGuide.getLayoutParams();
            params4.guidePercent = 1f;
            rightFullscreenGuide.setLayoutParams(params4);

            ConstraintLayout.LayoutParams params5 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            params5.bottomMargin = (int) dpToPixel(40);
            container.setLayoutParams(params5);
            ConstraintSet set = new ConstraintSet();
            set.clone(topContainer);
            set.setDimensionRatio(R.id.player_container, "h,16:9");
            set.applyTo(topContainer);
            // Shows the controls so the fullscreen toggle is visible after rotating back.
            simpleExoPlayerView.showController();
        }
        // If fullscreen was on, the toggle flips isFullscreen to false and runs its windowed
        // branch, so a rotation leaves fullscreen mode.
        if (isFullscreen){
            fullscreenClicked();
        }
    }

    /**
     * Gates playback on the purchase named by needsEvent. An owned purchase plays at once.
     * Otherwise, if the account state allows buying, a Play purchase starts, and playback follows
     * a completed or restored purchase. In any other case nothing happens.
     */
    public void playLiveVideo(final String url, final String title, final String img, final String needsEvent) {
        AccountManager.isPurchased(needsEvent, this, new AccountManager.PurchaseCallback() {
            @Override
            public void isPurchased(boolean isPurchased) {
                if (!isPurchased) {
                    // Buying is offered only when account parsing did not fail and either the Play
                    // products are loaded with livestreamMain set to "1" or the user is VIP.
                    if (!AccountManager.getInstance().parseFailed &&
                            ((AccountManager.getInstance().gplayIaps != null &&
                                    RestrictionsSingleton.getInstance().ourRestriction != null &&
                                    RestrictionsSingleton.getInstance().ourRestriction.getLivestreamMain().equals("1")) ||
                                    AccountManager.getInstance().isVIP)) {
                        PurchaseHandler hostPurchaseHandler = new PurchaseHandler() {
                            @Override
                            public void purchasedCallback(String productId, TransactionDetails details) {
                                // Records the purchase locally and refreshes the Play purchase
                                // list, then starts the stream.
                                AccountManager.getInstance().addPurchaseToSharedPrefs(needsEvent, LivePlayerActivity.this);
                                getUserPurchasesGplay(this);
                                playLiveVideo(url, title, img);
                            }

                            @Override
                            public void purchasesListCallback(List<SkuDetails> purchasesList) {
                                // Do nothing
                            }

                            @Override
                            public void purchasesRestoredCallback(ArrayList<String> purchases) {
                                // The restored list is not inspected. Ownership of this event is
                                // checked again, and playback starts only if it is now owned.
                                AccountManager.isPurchased(needsEvent, LivePlayerActivity.this, new AccountManager.PurchaseCallback() {
                                    @Override
                                    public void isPurchased(boolean isPurchased) {
                                        if (isPurchased) {
                                            playLiveVideo(url, title, img);
                                        }
                                    }
                                });
                            }
                        };
                        // The product id is the fixed prefix plus needsEvent, e.g. needsEvent
                        // "live" buys "ac.2015.live".
                        purchaseIap("ac.2015." + needsEvent, hostPurchaseHandler);

                    }
                } else {
                    playLiveVideo(url, title, img);
                }
            }
        });

    }

    /**
     * Marks the player as needing a source so initializePlayer loads this URL even when a player
     * already exists. vidType 2 selects the livestream branch. The intent's video, if any, is
     * dropped so that its extras do not replace the chosen stream.
     */
    public void playLiveVideo(final String url, final String title, final String img){
        this.url = url;
        this.title = title;
        image = img;
        vidType = 2;
        playerNeedsSource = true;
        getIntent().replaceExtras((Bundle) null);
        // With a player already built this only swaps the source, because playerNeedsSource is
        // set; otherwise a player is built first.
        initializePlayer();
    }

    // You can play Vids, by launching their activity, and putting their url and type in an IntentExtra

    // Internal methods


    private void initializePlayer() {
        // Builds a player only when none exists: adaptive track selection, listeners, the view and
        // the debug overlay. The source step below then sends url to Cast or prepares a local
        // source, but only while playerNeedsSource is set.
        if (player == null) {
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // The track selection estimates bandwidth from the shared meter, which the data source
            // factory also updates.
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
            player.addListener(this);

            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);
            player.setMetadataOutput(eventLogger);

            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.setPlayer(player);
            }

            // Applies the flag saved by releasePlayer, so playback resumes only if it was playing
            // when released.
            player.setPlayWhenReady(shouldAutoPlay);


            if (debugTextView != null) {
                debugViewHelper = new DebugTextViewHelper(player, debugTextView);
                debugViewHelper.start();
            }

            // A new player has no media, so the source step must run even if the previous player
            // had been prepared.
            playerNeedsSource = true;
        }
        // When this player was just built, these intent extras are read again. If present, they
        // replace the url, type, title and image; playLiveVideo drops them first.
        if (playerNeedsSource) {
            if(getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("URL")) {
                    url = getIntent().getStringExtra("URL");
                    if(url == null) {
                        // If no URL, exit with error
                        finish();
                    }
                }
                // TYPE chooses the branch below; without the key, the current vidType stays.
                if(getIntent().getExtras().containsKey("TYPE")) {
                    vidType = getIntent().getIntExtra("TYPE",0);
                }
                if (getIntent().getExtras().containsKey("TITLE")) {
                    title = getIntent().getExtras().getString("TITLE","");
                }

                if (getIntent().getExtras().containsKey("IMAGE")) {
                    image = getIntent().getExtras().getString("IMAGE", "");
                }
            }
            // A window index other than INDEX_UNSET means releasePlayer or onPlayerError saved a
            // position. A TIME_UNSET position seeks to that window's default position.
            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            Uri uri = Uri.parse(url);


            //Attach player to chromecast
            if (mSessionManager != null) {
                // The session is read fresh, so one started since the last check is picked up
                // here.
                mCastSession = mSessionManager.getCurrentCastSession();
            }
            // With a connected receiver, the stream is sent there from position 0 and no local
            // source is prepared, so playerNeedsSource stays true.
            if (mCastSession != null && mCastSession.getCastDevice() != null
                    && mCastSession.isConnected()) {
                if (url != null && !url.equals("")) {
                    playCast(url, title, image, 0);
                }
            }

            else {
                // If ParseUser throws because Parse is not ready, Parse is set up again but
                // parseUser stays null for this call. Both HLS branches then skip playback, while
                // case 1 still plays.
                ParseUser parseUser = null;
                try {
                    parseUser = ParseUser.getCurrentUser();
                } catch (NullPointerException npe) {
                    // Reinitialize Parse if it is not available
                    ACApplication.initializeParse(this);
                    callBaseFunctions();
                }

                if (url != null && !url.equals("")) {
                    switch (vidType) {
                        case 0:  // Standard HLS Video
                            if (parseUser != null) {   // Must be logged in to watch on-demand video
                                // The source is built now but prepared only after the cookie
                                // request succeeds. The request sends the session token and the
                                // video URL as headers.
                                final HlsMediaSource videoSource = new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("X-Parse-Session-Token", parseUser.getSessionToken());
                                params.put("Video-Url", url);
                                 AndroidNetworking.get("https://auth.cdn.example/getCookie")
                                         .addHeaders(params)
                                         .build()
                                         .getAsJSONObject(new JSONObjectRequestListener() {
                                             @Override
                                             public void onResponse(JSONObject response) {
                                                 // The player may have been released while the
                                                 // request was pending. Preparation is then skipped,
                                                 // and the next new player sets the flag again.
                                                 if (player != null) {
                                                     player.prepare(videoSource, true, false);
                                                 }
                                                 playerNeedsSource = false;
                                             }

                                             @Override
                                             public void onError(ANError anError) {
                                                 // Errors with code 0 are ignored, as are errors that
                                                 // arrive once the activity is finishing or
                                                 // destroyed.
                                                 if (anError.getErrorCode() != 0) {
                                                     if (!isFinishing() && !isDestroyed()) {
                                                         String message = "";
                                                         final int code = anError.getErrorCode();
                                                         // Only 403, 408 and 504 get a message. Any other
                                                         // code leaves it empty, so no dialog is shown, e.g.
                                                         // a 500 passes silently.
                                                         switch (code) {
                                                             case 403:
                                                                 message = "This video has failed to play due to an authentication error. Please log in and verify any required purchases.";
                                                                 break;
                                                             case 408:
                                                             case 504:
                                                                 message = "Your connection has timed out. Please wait patiently and try again soon.";
                                                                 break;
                                                         }
                                                         AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LivePlayerActivity.this)
                                                                 .setTitle("Failed to Authenticate")
                                                                 .setMessage(message)
                                                                 .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(DialogInterface dialogInterface, int i) {
                                                                         dialogInterface.dismiss();
                                                                         // A 403 logs the user out, guarding against Parse
                                                                         // throwing, then offers the login dialog if the
                                                                         // activity is still alive.
                                                                         if (code == 403) {
                                                                             // Account is invalid. Logout, and try again
                                                                             try {
                                                                                 ParseUser.logOut();
                                                                             } catch (NullPointerException npe) {
                                                                                 Timber.e(npe);
                                                                             }
                                                                             if (!isFinishing() && !isDestroyed()) {
                                                                                 showLoginDialog();
                                                                             }
                                                                         }
                                                                     }
                                                                 });
                                                         if (!message.equals("")) {
                                                             alertDialogBuilder.show();
                                                         }
                                                     }
                                                 }
                                             }
                                         });
                            }
                            break;
                        // Progressive files need no cookie, so they are prepared at once and play
                        // even without a logged-in user.
                        case 1: { // MP4s and Downloaded MP4s
                            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            MediaSource videoSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
                            if (player != null) {
                                player.prepare(videoSource, true, false);
                            }
                            playerNeedsSource = false;
                            break;
                        }
                        case 2: // LIVESTREAM
                            if (parseUser != null) {   // Must be logged in to watch the livestream
                                // Same flow as case 0 but against the live cookie endpoint. The
                                // token here is read again from ParseUser.getCurrentUser().
                                final HlsMediaSource videoSource = new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
                                params.put("Video-Url", url);
                                 AndroidNetworking.get("https://live-auth.cdn.example/getLiveCookie")
                                         .addHeaders(params)
                                         .build()
                                         .getAsJSONObject(new JSONObjectRequestListener() {
                                             @Override
                                             public void onResponse(JSONObject response) {
                                                 if (player != null) {
                                                     player.prepare(videoSource, true, false);
                                                 }
                                                 playerNeedsSource = false;
                                             }

                                             @Override
                                             public void onError(ANError anError) {
                                                 if (anError.getErrorCode() != 0) {
                                                     if (!isFinishing() && !isDestroyed()) {
                                                         String message = "";
                                                         final int code = anError.getErrorCode();
                                                         // Same mapping as case 0: 403 means an
                                                         // authentication problem, 408 and 504 a timeout, and
                                                         // anything else shows no dialog.
                                                         switch (code) {
                                                             case 403:
                                                                 message = "This video has failed to play due to an authentication error. Please log in and verify any required purchases.";
                                                                 break;
                                                             case 408:
                                                             case 504:
                                                                 message = "Your connection has timed out. Please wait patiently and try again soon.";
                                                                 break;
                                                         }
                                                         AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LivePlayerActivity.this)
                                                                 .setTitle("Failed to Authenticate")
                                                                 .setMessage(message)
                                                                 .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(DialogInterface dialogInterface, int i) {
                                                                         dialogInterface.dismiss();
                                                                         if (code == 403) {
                                                                             // Account is invalid. Logout, and try again
                                                                             try {
                                                                                 ParseUser.logOut();
                                                                             } catch (NullPointerException npe) {
                                                                                 Timber.e(npe);
                                                                             }
                                                                             if (!isFinishing() && !isDestroyed()) {
                                                                                 showLoginDialog();
                                                                             }
                                                                         }
                                                                     }
                                                                 });
                                                         if (!message.equals("")) {
                                                             alertDialogBuilder.show();
                                                         }
                                                     }
                                                 }
                                             }
                                         });
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sends url to the Cast receiver as a live MPEG-TS stream starting at startPos milliseconds,
     * with title, session token and image as metadata. Opens the expanded controls after the
     * receiver's first status report. Returns without doing anything when there is no session, no
     * URL or no remote client.
     */
    private void playCast(final String url, final String title, final String imgUrl, long startPos) {
        if (mSessionManager != null) {
            mCastSession = mSessionManager.getCurrentCastSession();
        }
        if(mCastSession == null) {
            return;
        }
        if(url == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) { return; }

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // An empty title or image is left out of the metadata instead of being sent as a blank
        // value.
        if(!title.equals("")){
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        }
        try {
            // The session token is sent in the metadata under the key TOKEN. If Parse throws, it
            // is set up again and no token is sent this time.
            if (ParseUser.getCurrentUser() != null) {
                movieMetadata.putString("TOKEN", ParseUser.getCurrentUser().getSessionToken());
            }
        } catch (NullPointerException npe) {
            // Reinitialize Parse if it is not available
            ACApplication.initializeParse(this);
            callBaseFunctions();
        }
        if (!imgUrl.equals("")) {
            movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        }

        if(movieMetadata != null) {
            // Stream type LIVE and content type video/mp2t are fixed, whatever vidType chose for
            // local playback.
            MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_LIVE).setContentType("video/mp2t").setMetadata(movieMetadata).build();
            RemoteMediaClient.Listener listener = new RemoteMediaClient.Listener() {
                @Override
                public void onStatusUpdated() {
                    // show expanded controls here, one second after the first status update,
                    // without holding the callback thread
                    remoteMediaClient.removeListener(this);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(LivePlayerActivity.this, ExpandedControlsActivity.class);
                                LivePlayerActivity.this.startActivity(intent);
                            } catch(Exception e) {
                                Log.e("onStatusUpdated", e.toString());
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onMetadataUpdated() {

                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }
            };
            // The listener is added before the load request, so the receiver's first status update
            // after loading reaches it.
            remoteMediaClient.addListener(listener);
            if (mediaInfo != null) {
                // Autoplay is true and playback starts at startPos. onSessionStarted passes the
                // local player's position; initializePlayer passes 0.
                remoteMediaClient.load(mediaInfo, true, startPos);
            }
        }
    }

    /**
     * Saves play-when-ready and position first, because both are read from the player, then
     * releases it. Drops the player and its per-player helpers so initializePlayer builds fresh
     * ones. Does nothing when no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            debugViewHelper.stop();
            debugViewHelper = null;
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    private void updateResumePosition() {
        // Needs a live player. A seekable window stores its position clamped at 0, e.g. -40 ms
        // becomes 0. A non-seekable window stores TIME_UNSET, so a later seek goes to the default
        // position.
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;
    }

    /**
     * These sentinels make initializePlayer skip the seek.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * true passes the shared meter to the application's factory; false passes null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((ACApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((ACApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    // ExoPlayer.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // When playback ends, the toolbar is shown again and the system bars re-hidden.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        if (playerNeedsSource) {
            // Keep the resume position current so a retry resumes from the seeked position.
            updateResumePosition();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Do nothing.
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // A stream that has fallen behind its live window cannot resume from the saved position.
        // The position is cleared and a new source is requested at once from the live default
        // position.
        if (isBehindLiveWindow(e)) {
            clearResumePosition();
            playerNeedsSource = true;
            initializePlayer();
        } else {
            // Any other error keeps the position and marks the source for rebuilding. This happens
            // on the next initializePlayer from a lifecycle or Cast callback.
            playerNeedsSource = true;
            updateResumePosition();
            showControls();
        }
    }

    @Override
    @SuppressWarnings("ReferenceEquality")
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
            }

            if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
            }
        }
    }

    /**
     * Shows the toolbar and re-hides the system bars; the player controller itself is left as it
     * is.
     */
    private void showControls() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        hideSystemBars();
    }

    /**
     * Only source errors qualify. Their cause chain is walked link by link, so a
     * BehindLiveWindowException wrapped as the cause of, say, an IOException still returns true.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable failure shows the Play services dialog, with
     * request code 1, the first time only; an unresolvable one shows an indefinite Snackbar on
     * every call. Both set gPlayServicesFailed and return false.
     */
    private boolean checkPlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if (!gPlayServicesFailed) {
                    googleApiAvailability.getErrorDialog(this, resultCode, 1).show();
                }
            } else {
                Snackbar.make(container, "Google Play Services unavailable. This app will have limited functionality", Snackbar.LENGTH_INDEFINITE).show();
            }
            gPlayServicesFailed = true;
            return false;
        }
        return true;
    }


    /**
     * Moves playback between devices. A started session takes over from the local player at its
     * current position. A failed, suspended or ended session rebuilds the local player under the
     * same API-level rule as onResume.
     */
    class SessionManagerListenerImpl implements SessionManagerListener {
        private SessionManagerListenerImpl() { }

        @Override
        public void onSessionStarting(Session session) { }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            // Position 0 unless the local player had a source. Then its position is carried over,
            // and the local player is released so only the receiver plays.
            long pos = 0;
            if (player.getPlaybackState() != ExoPlayer.STATE_IDLE) {
                pos = player.getCurrentPosition();
                releasePlayer();
            }
            // Nothing is cast until a stream URL has been set by an intent or playLiveVideo.
            if (url != null && !url.equals("")){
                playCast(url, title, image, pos);
            }
            // Rebuilds the options menu so it reflects the new session.
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
            Timber.e("onSessionStartFailed", i);
            // Rebuilds locally on API 23 and lower, or when no player exists; on newer versions an
            // existing player is kept.
            if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
                initializePlayer();
            }
        }

        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            // A resumed session only refreshes the menu; the local player is left as it is.
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {
            Timber.e("onSessionResumeFailed", i);
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
            // A suspended session hands playback back to a local player under the same rule.
            if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
                initializePlayer();
            }
        }

        @Override
        public void onSessionEnded(Session session, int i) {
            // An ended session hands playback back to a local player under the same rule, then
            // logs the reason code.
            if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
                initializePlayer();
            }
            Timber.e("sessionendedError", i);
        }
        @Override
        public void onSessionResuming(Session session, String s) { }
    }

    /**
     * Gives every item a top gap of space and splits space between each item's left and right
     * sides, so neighbouring items are separated by exactly space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildViewHolder(view).getLayoutPosition();
            int layoutPosition = parent.getChildLayoutPosition(view);
            // 6 columns in tablet landscape and 3 otherwise, matching the items per row from
            // loadViews: 12 spans over size 2, 12 over size 4, or 3 over size 1.
            int spanCount = (getResources().getBoolean(R.bool.isTabletLand)) ? 6 : 3;

            // The column is the layout position modulo the column count, e.g. position 7 in a
            // 3-column grid is column 1.
            getGridItemOffsets(outRect, position, layoutPosition%spanCount, spanCount, space);

        }

        /**
         * For column c of n, left is (n-c)*space/n and right is (c+1)*space/n. With space 24 and n
         * 3: column 0 gets 24 and 8, column 1 gets 16 and 16, column 2 gets 8 and 24. Neighbours
         * add up to 24, and integer division rounds down when space is not a multiple of n.
         */
        private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int space) {
            // item left
            outRect.left = (spanCount - column) * space / spanCount;
            // item right
            outRect.right = (column + 1) * space / spanCount;
            // item top
            outRect.top = space;
        }
    }
}
