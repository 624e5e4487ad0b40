/*
 * Plays the video URL passed in the launching intent, either locally through ExoPlayer or on a
 * connected Cast receiver. onCreate wires the views and, when Play Services are available,
 * registers a cast session listener. initializePlayer builds the player once, then attaches a
 * source chosen by the TYPE extra, or hands the URL to playCast when a session is connected. The
 * player is created and released in onStart and onStop above API 23, and in onResume and onPause
 * otherwise. releasePlayer saves play-when-ready and the resume position, and the session
 * callbacks move playback between the device and the receiver.
 */
package com.seldelix.acplus.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.EventLogger;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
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
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.parse.ParseUser;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * This activity plays a video from a specified URI.
 */
public class VideoPlayerActivity extends AppCompatActivity implements ExoPlayer.EventListener,
    PlaybackControlView.VisibilityListener {

  /**
   * Set only when the Play Services check in onCreate passes; otherwise it stays null, and so does
   * mSessionManager.
   */
  CastContext castContext;
  private String TAG = getClass().getSimpleName();

  /**
   * Built once in onCreate, before any source exists, and shared by every media source that
   * initializePlayer creates.
   */
  private DataSource.Factory mediaDataSourceFactory;
  /**
   * Non-null only between initializePlayer and releasePlayer; asynchronous callbacks null-check it
   * because they can run after a release.
   */
  private SimpleExoPlayer player;

  private DefaultTrackSelector trackSelector;

  private DebugTextViewHelper debugViewHelper;
  private RelativeLayout container;
  MediaRouteButton mediaRouteButton;
  /**
   * Set after the first failed check, so the resolvable-error dialog is shown at most once per
   * activity instance.
   */
  private boolean gPlayServicesFailed = false;
  /**
   * Carried across release and re-creation: releasePlayer copies it from the player, and onCreate
   * and onNewIntent reset it to true.
   */
  private boolean shouldAutoPlay;
  /**
   * Set when a player is created and cleared once a source is prepared; for type 0 it stays set
   * until the cookie request succeeds, and it is not cleared on the cast path.
   */
  private boolean playerNeedsSource;

  /**
   * C.INDEX_UNSET means there is no saved position, and initializePlayer then skips the seek.
   */
  private int resumeWindow;
  /**
   * Milliseconds, or C.TIME_UNSET when the saved window was not seekable.
   */
  private long resumePosition;

  private SimpleExoPlayerView simpleExoPlayerView;
  private Handler mainHandler;
  private EventLogger eventLogger;
  private Toolbar toolbar;

  String url;
  /**
   * 0 is HLS behind a cookie request, 1 is a progressive file read through extractors, and 2 is
   * plain HLS; any other value leaves the player without a source. It is only overwritten when
   * TYPE is present, so a later intent without TYPE keeps the earlier value.
   */
  int vidType = 0;

  String title;
  String image;
  private CastSession mCastSession;
  private SessionManager mSessionManager;
  /**
   * A single instance, so the add and remove calls in onResume and onPause act on the same
   * listener.
   */
  private final SessionManagerListener mSessionManagerListener = new SessionManagerListenerImpl();
  private TextView debugTextView;

  /**
   * Static, so every instance shares one bandwidth estimate between the data sources and the
   * adaptive track selection.
   */
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

  /**
   * The player is built here only when Play Services are missing or a cast session is already
   * connected; otherwise onStart or onResume builds it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shouldAutoPlay = true;
    // Clears any saved position, so the first source is not preceded by a seek.
    clearResumePosition();
    mediaDataSourceFactory = buildDataSourceFactory(true);
    // Handler on the main thread: HLS sources report events through it, and playCast uses it to
    // delay opening the expanded controls.
    mainHandler = new Handler();

    // Inflate the layout from its XML file.
    setContentView(R.layout.activity_video_player);

    // configure the toolbar
    this.toolbar = findViewById(R.id.toolbar);
    this.toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // go back button on actionbar
    this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });

    debugTextView = findViewById(R.id.debug_text_view);
    container = findViewById(R.id.player_container);
    simpleExoPlayerView = findViewById(R.id.player_view);
    // Makes onVisibilityChange keep the toolbar in step with the playback controller.
    simpleExoPlayerView.setControllerVisibilityListener(this);
    // Request focus for the player view to handle keyboard input.
    simpleExoPlayerView.requestFocus();
    hideSystemBars();

    mediaRouteButton = findViewById(R.id.media_route_button);
    // The failure path shows a Snackbar on container, so this check must run after container has
    // been looked up.
    if (checkPlayServicesAvailable()) {
      CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
      castContext = CastContext.getSharedInstance(this);
      mSessionManager = castContext.getSessionManager();
      mCastSession = mSessionManager.getCurrentCastSession();
      mSessionManager.addSessionManagerListener(mSessionManagerListener);
      // With a connected session, initializePlayer still creates a local player, but it sends the
      // media to the receiver through playCast.
      if (mCastSession != null && mCastSession.isConnected()) {
        initializePlayer();
      }
    } else {
      // Without Play Services there is no casting, so local playback starts at once.
      initializePlayer();
    }
  }

  /**
   * Called again after resume, key input and controller changes, because those can bring the
   * system bars back.
   */
  public void hideSystemBars() {
    View mDecorView = getWindow().getDecorView();
    // IMMERSIVE_STICKY exists only from KitKat on, so older versions get the other flags without
    // it.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
          | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
  }
  /**
   * Drops the current player and its saved position, so the next initializePlayer reads the new
   * extras and starts from the beginning; setIntent is needed because initializePlayer reads
   * getIntent().
   */
  @Override public void onNewIntent(Intent intent) {
    releasePlayer();
    shouldAutoPlay = true;
    clearResumePosition();
    setIntent(intent);
  }

  @Override public void onStart() {
    super.onStart();
    // From API 24 the activity can stay visible while paused in multi-window mode, so there the
    // player lives from onStart to onStop; older versions use onResume and onPause instead. As in
    // onResume, no player is built while a cast session is connected: onCreate has already sent
    // the media to the receiver, and sending it again would restart it from 0.
    if (Util.SDK_INT > Build.VERSION_CODES.M && (mSessionManager == null || mSessionManager.getCurrentCastSession() == null
        || !mSessionManager.getCurrentCastSession().isConnected())) {
      initializePlayer();
    }
  }

  /**
   * Re-registers the session listener that onPause removed. When a session is connected the local
   * player is left alone, because the receiver is playing.
   */
  @Override public void onResume() {
    super.onResume();
    hideSystemBars();
    if (checkPlayServicesAvailable() && mSessionManager != null) {
      mCastSession = mSessionManager.getCurrentCastSession();
      mSessionManager.addSessionManagerListener(mSessionManagerListener);
      if (mCastSession != null && mCastSession.isConnected()) {
      } else {
        // Above API 23 a player normally already exists from onStart, so one is only built here if
        // none exists.
        if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
          initializePlayer();
        }
      }
    } else {
      if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
        initializePlayer();
      }
    }
  }

  /**
   * The listener is removed and the session field cleared while paused; onResume reads the current
   * session again.
   */
  @Override public void onPause() {
    super.onPause();
    if (Util.SDK_INT <= Build.VERSION_CODES.M) {
      releasePlayer();
    }
    if (mSessionManager != null) {
      mSessionManager.removeSessionManagerListener(mSessionManagerListener);
      mCastSession = null;
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (Util.SDK_INT > Build.VERSION_CODES.M) {
      releasePlayer();
    }
  }

  /**
   * An empty result array or a denial closes the activity instead of playing.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      initializePlayer();
    } else {
      finish();
    }
  }

  // Activity input

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Every key press shows the controller and re-hides the bars. Media keys reach the player view
    // only if the activity did not consume the event.
    simpleExoPlayerView.showController();
    hideSystemBars();
    return super.dispatchKeyEvent(event) || simpleExoPlayerView.dispatchMediaKeyEvent(event);
  }

  // PlaybackControlView.VisibilityListener implementation
  @Override public void onVisibilityChange(int visibility) {
    // Gives the toolbar the controller's visibility value, so the two show and hide together.
    toolbar.setVisibility(visibility);
    hideSystemBars();
  }

  // Internal methods

  private void initializePlayer() {
    // Two phases: the player is created only when none exists, and a source is attached only while
    // playerNeedsSource is set, so repeated calls from lifecycle and session callbacks do not
    // rebuild either.
    if (player == null) {

      // create a video track selection factory
      TrackSelection.Factory videoTrackSelectionFactory =
          new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

      // create a default track selector for that factory
      trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

      // create the player with said track selection
      player =
          ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());

      // set the playback listener to this activity
      player.addListener(this);
      // create an Event Logger for the a default track selector
      eventLogger = new EventLogger(trackSelector);
      // eventLogger is also passed to the HLS sources below, so it must exist before any source is
      // created.
      player.addListener(eventLogger);
      player.setAudioDebugListener(eventLogger);
      player.setVideoDebugListener(eventLogger);
      player.setMetadataOutput(eventLogger);
      // attach the player to the SimpleExoPlayerView
      simpleExoPlayerView.setPlayer(player);
      player.setPlayWhenReady(shouldAutoPlay);
      debugViewHelper = new DebugTextViewHelper(player, debugTextView);
      debugViewHelper.start();

      // A newly created player always needs a source, even if the previous one had been prepared.
      playerNeedsSource = true;
    }
    if (playerNeedsSource) {
      // A missing URL extra ends the activity before anything is prepared.
      url = this.getIntent().getStringExtra("URL");
      if (url == null) {
        finish();
        return;
      }
      // Extras are non-null here because the URL extra was just found.
      if(getIntent().getExtras().containsKey("TYPE")) {
        vidType = this.getIntent().getIntExtra("TYPE", 0);
      }
      if(getIntent().getExtras().containsKey("TITLE")) {
        title = this.getIntent().getExtras().getString("TITLE", "");
      }
      if(getIntent().getExtras().containsKey("IMAGE")) {
        image = this.getIntent().getExtras().getString("IMAGE", "");
      }

      // The seek is applied only when releasePlayer or onPositionDiscontinuity saved a window.
      boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
      if (haveResumePosition) {
        player.seekTo(resumeWindow, resumePosition);
      }
      Uri uri = Uri.parse(url);
      // Re-read because onPause clears the field.
      if (mSessionManager != null) {
        mCastSession = mSessionManager.getCurrentCastSession();
      }
      // Casting takes precedence over local playback, and the receiver starts at 0 whatever local
      // position was saved.
      if(mCastSession != null && mCastSession.getCastDevice() != null && mCastSession.isConnected()) {
        this.playCast(url, title, image, 0);
      }
      else {
        switch (vidType) {
          case 0:
            // HLS stream that needs an access cookie before it can be prepared
            final HlsMediaSource videoSource =
                new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
            // The cookie request carries the Parse session token and the video URL as headers.
            final HashMap<String, String> awsHeaders = new HashMap<>();
            try {
              // With no current user, getCurrentUser() returns null and the call throws; Parse is
              // reinitialized and the request goes out without a token header.
              awsHeaders.put("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
            } catch (NullPointerException npe) {
              ACApplication.initializeParse(this);
            }
            awsHeaders.put("Video-Url", url);
            // The response body is never read: any successful reply is enough to prepare the HLS
            // source.
            AndroidNetworking.get("https://cookies.example/getCookie")
                .addHeaders(awsHeaders)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                  @Override public void onResponse(JSONObject response) {
                    // The player may have been released while the request was pending; a later
                    // initializePlayer sets the flag again for its new player.
                    if(player != null) player.prepare(videoSource, true, false);
                    playerNeedsSource = false;
                  }

                  @Override public void onError(ANError anError) {
                    // Code 0 (no HTTP status) shows no dialog, and neither does a finishing or
                    // destroyed activity; in both cases the player stays without a source.
                    if (anError.getErrorCode() != 0 && !isFinishing() && !isDestroyed()) {
                      String errorMessage = "";
                      final int errorCode = anError.getErrorCode();
                      // Codes other than 403, 408 and 504 give an empty message under the same
                      // title; for example, 500 shows "Failed to Authenticate" with no text.
                      switch (errorCode) {
                        case 403:
                          errorMessage = "This video has failed to play due to an authentication error. Please log in and verify any required purchases.";
                          break;
                        case 504:
                        case 408:
                          errorMessage = "Your connection has timed out. Please wait patiently and try again soon.";
                          break;
                      }
                      AlertDialog.Builder alertDialogBuilder =
                          new AlertDialog.Builder(VideoPlayerActivity.this).setTitle(
                              "Failed to Authenticate")
                              .setMessage(errorMessage)
                              .setPositiveButton("Okay",
                                  new DialogInterface.OnClickListener() {
                                    public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                      dialogInterface.dismiss();
                                      // After a 403 the user is logged out once the dialog is
                                      // dismissed, so a fresh login is required.
                                      if (errorCode == 403) {
                                        try {
                                          ParseUser.logOut();
                                        } catch (NullPointerException npe) {
                                          Timber.e(npe);
                                        }
                                      }
                                    }
                                  });
                      alertDialogBuilder.show();
                    }
                  }
                });
            break;
          case 1:
            // Progressive source with no event handler or listener, so eventLogger sees no load
            // events from it.
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mp4VideoSource = new ExtractorMediaSource(uri,
                mediaDataSourceFactory, extractorsFactory, null, null);
            if(player != null) player.prepare(mp4VideoSource, true, false);
            playerNeedsSource = false;
            break;
          case 2:
            HlsMediaSource hlsVideoSource =
                new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
            if(player != null) player.prepare(hlsVideoSource, true, false);
            playerNeedsSource = false;
            break;
          // Unknown type: the player exists but gets no source, and playerNeedsSource stays set.
          default:
            break;
        }
      }
    }
  }

  /**
   * Builds movie metadata and a buffered MediaInfo, then loads it on the receiver with autoplay at
   * startPos milliseconds; it does nothing without a session or a remote media client. The content
   * type is always MPEG-TS, whatever the TYPE extra was.
   */
  private void playCast(String url, String title, String image, long startPos) {
    if (mSessionManager != null) {
      mCastSession = mSessionManager.getCurrentCastSession();
    }
    if (mCastSession != null) {
      RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
      if (remoteMediaClient != null) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // A null or empty title or image is left out of the metadata.
        if (title != null) {
          if (!title.equals(""))
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        }
        try {
          // The session token is attached under the custom key "TOKEN" only when a user is logged
          // in; a thrown NullPointerException reinitializes Parse instead.
          if (ParseUser.getCurrentUser() != null)
            movieMetadata.putString("TOKEN", ParseUser.getCurrentUser().getSessionToken());
        } catch (NullPointerException npe) {
          ACApplication.initializeParse(this);
        }
        if (image != null) {
          if (!image.equals(""))
            movieMetadata.addImage(new WebImage(Uri.parse(image)));
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp2t")
            .setMetadata(movieMetadata)
            .build();
        // A new listener is added on each call; each one removes itself after its first status
        // update.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
          @Override public void onMetadataUpdated() {

          }

          @Override public void onQueueStatusUpdated() {

          }

          @Override public void onPreloadStatusUpdated() {

          }

          @Override public void onSendingRemoteMediaRequest() {

          }

          @Override public void onAdBreakStatusUpdated() {

          }

          // On the first status update this removes itself and opens the expanded controls one
          // second later, without holding the callback thread. Later updates therefore do not
          // open the screen again.
          @Override public void onStatusUpdated() {

            remoteMediaClient.removeListener(this);
            mainHandler.postDelayed(new Runnable() {
              @Override public void run() {
                try {
                  Intent intent = new Intent(VideoPlayerActivity.this, ExpandedControlsActivity.class);
                  startActivity(intent);
                } catch (Exception e) {
                  Log.e("onStatusUpdated", e.toString());
                }
              }
            }, 1000);
          }
        });
        if (mediaInfo != null) {
          // Arguments are the media, autoplay, and the start position in milliseconds.
          remoteMediaClient.load(mediaInfo, true, startPos);
        }
      }
    }
  }

  /**
   * Play-when-ready and the position are read before release, because a released player cannot be
   * queried. It does nothing when no player exists, so the repeated calls from onPause, onStop,
   * onNewIntent and onSessionStarted are harmless.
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

  /**
   * Must be called while player is non-null. A non-seekable window, such as a live stream, saves
   * TIME_UNSET, and a negative position is clamped: -20 becomes 0.
   */
  private void updateResumePosition() {
    resumeWindow = player.getCurrentWindowIndex();
    resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
        : C.TIME_UNSET;
  }

  private void clearResumePosition() {
    resumeWindow = C.INDEX_UNSET;
    resumePosition = C.TIME_UNSET;
  }

  /**
   * Returns a new DataSource factory.
   *
   * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
   *     DataSource factory.
   * @return A new DataSource factory.
   */
  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    // Delegates to ACApplication; passing null for the meter leaves bandwidth unreported.
    return ((ACApplication) getApplication()).buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
  }


  private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
    return ((ACApplication) getApplication()).buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
  }

  // ExoPlayer.EventListener implementation

  @Override public void onLoadingChanged(boolean isLoading) {
    // Do nothing.
  }

  /**
   * When playback ends, the toolbar is shown and the bars are hidden again.
   */
  @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    if (playbackState == ExoPlayer.STATE_ENDED) {
      showControls();
    }
  }

  @Override public void onPositionDiscontinuity() {
    if (playerNeedsSource) {
      // Keep the resume position current while no source has been prepared.
      updateResumePosition();
    }
  }

  @Override public void onPlaybackParametersChanged(PlaybackParameters params) {
    // Do nothing.
  }

  @Override public void onTimelineChanged(Timeline timeline, Object manifest) {
    // Do nothing.
  }

  @Override public void onPlayerError(ExoPlaybackException e) {

  }


  @Override public void onTracksChanged(TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
        trackSelector.getCurrentMappedTrackInfo();
    if (mappedTrackInfo != null) {
      if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO) ==
          MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
      }
      if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO) ==
          MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
      }
    }
  }


  /**
   * Shows only the toolbar; the player's own controller is not touched.
   */
  private void showControls() {
    toolbar.setVisibility(View.VISIBLE);
    hideSystemBars();
  }


  /**
   * Non-source errors return false at once; source errors are checked along the whole cause chain,
   * so a wrapped BehindLiveWindowException still counts.
   */
  @SuppressWarnings("unused")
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
   * Returns false on any status other than SUCCESS, and callers then skip cast setup. A resolvable
   * status shows the Play Services dialog with request code 1, but only once; an unresolvable
   * status shows an indefinite Snackbar every time.
   */
  private boolean checkPlayServicesAvailable() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int status = apiAvailability.isGooglePlayServicesAvailable(this);
    if (status != ConnectionResult.SUCCESS) {
      if (apiAvailability.isUserResolvableError(status)) {
        if (!gPlayServicesFailed) {
          Dialog dialog = apiAvailability.getErrorDialog(VideoPlayerActivity.this, status, 1);
          dialog.show();
        }
      } else {
        Snackbar.make(container,
            "Google Play Services unavailable. This app will have limited functionality", Snackbar.LENGTH_INDEFINITE)
            .show();
      }
      gPlayServicesFailed = true;
      return false;
    }
    return true;
  }

  /**
   * Moves playback between the local player and the receiver as cast sessions start, fail, end or
   * are suspended.
   */
  class SessionManagerListenerImpl implements SessionManagerListener {
    @Override
    public void onSessionStarting(Session session) {

    }

    /**
     * If the local player was prepared, its position is taken before release, so the receiver
     * continues from there: local 95000 ms becomes a load at 95000 ms. An idle player casts from
     * 0.
     */
    @Override
    public void onSessionStarted(Session session, String s) {
      long startPos = 0;
      if (player.getPlaybackState() != ExoPlayer.STATE_IDLE) {
        startPos = player.getCurrentPosition();
        releasePlayer();
      }
      VideoPlayerActivity.this.playCast(url, title, image, startPos);

      invalidateOptionsMenu();
    }

    @Override
    public void onSessionStartFailed(Session session, int i) {
      Timber.e("onSessionStartFailed", i);
      if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
        initializePlayer();
      }
    }

    @Override
    public void onSessionEnding(Session session) {

    }

    @Override
    public void onSessionEnded(Session session, int i) {

      if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
        initializePlayer();
      }
      Timber.e("sessionendedError", i);
    }

    @Override
    public void onSessionResuming(Session session, String s) {

    }

    @Override
    public void onSessionResumed(Session session, boolean b) {
      invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumeFailed(Session session, int i) {
      Timber.e("onSessionResumeFailed", i);
    }

    @Override
    public void onSessionSuspended(Session session, int i) {
      if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
        initializePlayer();
      }
    }
  }
}
