/*
 * Shows the race leaderboard screen and plays an audio channel stream alongside it. Racing-data
 * callbacks (liveServerState, replayerState) feed refreshUIForRacingStates, which chooses between
 * live status, replay controls and status text, and then shows or hides the leaderboard fragment.
 * Audio is controlled through the fragment listener methods playAudioChannel and stopAudio. A
 * channel starts only after a cloud token request returns, and then the single MediaPlayer is
 * prepared asynchronously. currentAudioChannel (-1 meaning none) and currentAudioState are shared
 * by these paths, and activityActive, set by the lifecycle methods, decides whether a prepared
 * stream may start.
 */
package com.seldelix.acplus.activities;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.RacingDataService;
import com.seldelix.acplus.custom_classes.RacingReplayer;
import com.seldelix.acplus.fragments.LeaderboardFragment;
import com.seldelix.acplus.singletons.RestrictionsSingleton;
import com.bumptech.glide.Glide;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class LeaderboardActivity extends BaseActivity implements RacingDataService.RacingStateListener, LeaderboardFragment.LeaderboardFragmentListener {

    final static public String TAG = LeaderboardActivity.class.getName();

    @BindView(R.id.leaderboard_welcome_layout) LinearLayout leaderboardWelcomeLayout;
    @BindView(R.id.leadeboard_welcome_text) TextView leaderboardWelcomeText;
    @BindView(R.id.leaderboard_welcome_title) TextView leaderboardWelcomeTitle;
    @BindView(R.id.leaderboard_replay_button) Button leaderboardReplayButton;
    @BindView(R.id.leaderboard_status_text) TextView leaderboardStatusText;
    @BindView(R.id.leaderboard_background) ImageView background;

    /**
     * One player is reused for every channel. stopAudio resets it to idle so a new data source can
     * be set, and onDestroy releases it.
     */
    private MediaPlayer audioPlayer = new MediaPlayer();

    LeaderboardFragment leaderboardFragment;

    /**
     * True between onStart/onResume and onPause/onStop. The player callbacks read it so that a
     * stream which finishes preparing while the screen is in the background is not started.
     */
    boolean activityActive = false;

    private LeaderboardFragment.LeaderboardFragmentListener.AudioState currentAudioState = LeaderboardFragment.LeaderboardFragmentListener.AudioState.Stopped;
    /**
     * The channel whose audio is requested or playing, with -1 meaning none. Token replies are
     * dropped and fragment refreshes are skipped unless they match this value.
     */
    private int currentAudioChannel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        ButterKnife.bind(this);

        callBaseFunctions();

        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(background);


        // The fragment is declared in the layout, so it exists once setContentView returns. Its
        // view stays hidden until a state refresh decides to show it.
        leaderboardFragment = (LeaderboardFragment)getSupportFragmentManager().findFragmentById(R.id.leaderboard_fragment);

        leaderboardFragment.getView().setVisibility(View.INVISIBLE);

        leaderboardReplayButton.setEnabled(true);

        leaderboardReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // racingDataService comes from the base class; while it is null the click does
                // nothing.
                if(racingDataService != null)
                    racingDataService.startReplay();
            }
        });

        leaderboardWelcomeTitle.setText(getString(R.string.title_leaderboard_welcome));
        leaderboardWelcomeText.setText(getString(R.string.text_leaderboard_welcom));

        // A placeholder until the first racing-state callback replaces the status text.
        leaderboardStatusText.setText("Loading..");
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityActive = true;
    }

    @Override
    protected void onDestroy() {
        // With no channel selected, a token reply still on its way is dropped; the player's
        // resources are freed.
        currentAudioChannel = -1;
        audioPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive = true;
    }

    @Override
    public void onPause(){
        // Only a playing stream is stopped here; a stream still buffering is handled in onStop.
        if(audioPlayer.isPlaying()){
            stopAudio();
            Log.i(TAG,"pausing : player stopped");
        }
        activityActive = false;
        super.onPause();
    }

     @Override
     public void onLowMemory() {
        super.onLowMemory();
        Log.i(TAG,"Low memory warning");
     }


    @Override
    protected void onStop(){

        activityActive = false;

        if(audioPlayer != null){

            if (audioPlayer.isPlaying()) {
                stopAudio();
            }

            // A stream that is still preparing is not yet playing, so the check above misses it.
            // Resetting here abandons that preparation.
            if(currentAudioState == LeaderboardFragment.LeaderboardFragmentListener.AudioState.Buffering){
                Log.i(TAG,"Was spooling now stopped when activity closes");
                stopAudio();
            }

        }

        super.onStop();
    }

    /**
     * Stores the state, and only while a channel is selected tells the fragment to redraw its
     * audio controls for that channel. With channel -1 the state is stored without any refresh.
     */
    public void setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState newState) {
        currentAudioState = newState;
        if (leaderboardFragment != null && currentAudioChannel >= 0) {
            leaderboardFragment.refreshAudioUI(currentAudioState, currentAudioChannel);
        }
    }

    public String getAudioURLForChannel(int audioChannel) {

        // Appends the channel number to the service prefix with no separator. For example, a
        // prefix ending in "/ch" and channel 3 give a URL ending in "/ch3".
        return String.format("%s%d",racingDataService.getAudioURLPrefix(),audioChannel);
    }

    @Override
    public boolean isAudioEnabled() {
        // Audio is allowed for VIP accounts, or when a restriction is loaded and its audio value
        // is exactly the string "1". A missing restriction counts as no audio.
        return (AccountManager.getInstance().isVIP) ||
                ((RestrictionsSingleton.getInstance().ourRestriction != null) && (RestrictionsSingleton.getInstance().ourRestriction.getAudio().equals("1")));
    }


    @Override
    public void playAudioChannel(final int audioChannel) {
        // Resetting first clears any earlier stream and channel and returns the player to the idle
        // state, where setDataSource is allowed.
        stopAudio();

        if (!isAudioAvailable(audioChannel)) {
            Toast.makeText(getApplicationContext(), "Sorry, audio is not available", Toast.LENGTH_LONG).show();
        } else {

            // The channel is set before the state so that setAudioState sees a channel of 0 or
            // more and refreshes the fragment.
            currentAudioChannel = audioChannel;
            setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Authenticating);

            final String baseUrl = getAudioURLForChannel(audioChannel);

            // Work out mount point for auth
            final HashMap<String, Object> params = new HashMap<String, Object>();
            try {
                // Only the path of the stream URL is sent as the mount, so the scheme and host are
                // dropped. A URL that java.net.URL cannot parse ends the attempt with audio
                // stopped.
                params.put("mount", new URL(baseUrl).getPath());
                params.put("override", true);
            } catch (MalformedURLException exception) {
                Log.e(TAG, "Failed to parse URL - " + baseUrl, exception);
                stopAudio();
                return;
            }


            Toast.makeText(getApplicationContext(), "Audio connecting...", Toast.LENGTH_LONG).show();

            try {

                // The token request runs in the background. Its callback supplies the id, expiry
                // and hash that become query parameters on the stream URL. A reply for a channel
                // that is no longer selected (another was picked, or audio was stopped) is dropped.
                ParseCloud.callFunctionInBackground("getIcecastToken", params, new FunctionCallback<HashMap<String, Object>>() {
                    public void done(HashMap<String, Object> icecastAuth, ParseException e) {
                        if (audioChannel != currentAudioChannel) {
                            return;
                        }
                        if (e != null) {

                            Log.e(TAG, e.getLocalizedMessage());
                            Toast.makeText(getApplicationContext(), "Failed to authenticate", Toast.LENGTH_LONG).show();
                            stopAudio();

                        } else {

                            String unencodedURL = null;

                            try {

                                // The URL params need to be encoded in case they contain any special characters, etc
                                String id = URLEncoder.encode((String) icecastAuth.get("id"), "UTF-8");
                                String expiry = URLEncoder.encode((String) icecastAuth.get("expiry"), "UTF-8");
                                String hash = URLEncoder.encode((String) icecastAuth.get("hash"), "UTF-8");

                                // The encoded values follow the base URL as query parameters. For
                                // example, an id of "a b" is sent as "a+b", and a "+" inside the
                                // hash becomes "%2B".
                                unencodedURL = String.format("%s?id=%s&expiry=%s&hash=%s", baseUrl, id, expiry, hash);

                                // The stream type and source are set while the player is still
                                // idle from the reset in playAudioChannel. setDataSource can throw
                                // the IOException caught below.
                                audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                audioPlayer.setDataSource(unencodedURL);

                                setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Buffering);

                                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer player) {

                                        // If the activity left the foreground during preparation,
                                        // the stream is not started and the state stays Buffering.
                                        if (activityActive) {
                                            player.start();
                                            setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Playing);
                                        }
                                    }
                                });

                                audioPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                    @Override
                                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
                                        // Progress is a percentage. Once the buffer reaches 100
                                        // while the activity is inactive, the player is stopped
                                        // and the fragment is shown Stopped.
                                        if (progress >= 100) {
                                            if (!activityActive) {
                                                mediaPlayer.stop();
                                                setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Stopped);
                                            }
                                        }
                                    }
                                });

                                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Stopped);
                                    }
                                });

                                audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        Log.e(TAG, "Unable to play audio");
                                        Toast.makeText(getApplicationContext(), "Failed to play audio", Toast.LENGTH_LONG).show();
                                        stopAudio();
                                        return false;
                                    }
                                });

                                // Preparation runs without blocking, and the listeners set above
                                // receive its outcome, so they have to be in place before this
                                // call.
                                audioPlayer.prepareAsync();
                            } catch (UnsupportedEncodingException exception) {
                                Log.e(TAG, "Unsupported encoding trying to build audio authentication URL", exception);
                                Toast.makeText(getApplicationContext(), "Failed to play audio", Toast.LENGTH_LONG).show();
                            } catch (IOException exception) {
                                Log.e(TAG, "IO error while tring to connect to audio stream", exception);
                                Toast.makeText(getApplicationContext(), "Failed to connect, please check your internet settings", Toast.LENGTH_LONG).show();
                                stopAudio();
                            } catch (IllegalStateException stateException) {
                                Log.e(TAG, "IllegalStateexception: " + stateException.getMessage(),stateException);
                                Toast.makeText(getApplicationContext(), "Failed to play audio", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (NullPointerException e) {
                // A NullPointerException from ParseCloud leads to Parse being initialized again.
                // The request itself is not repeated here; the audio is reset so it can be tried
                // again.
                ACApplication.initializeParse(this);
                stopAudio();


            }
        }
    }

    @Override
    public void stopAudio() {
        // The state is set while the old channel is still stored, so the fragment learns that this
        // channel stopped. Clearing the channel first would make setAudioState skip that refresh.
        audioPlayer.reset();
        setAudioState(LeaderboardFragment.LeaderboardFragmentListener.AudioState.Stopped);
        currentAudioChannel = -1;
    }

    @Override
    public int getCurrentChannel() {
        // Returns -1 when no channel is selected.
        return currentAudioChannel;
    }

    @Override
    public LeaderboardFragment.LeaderboardFragmentListener.AudioState getCurrentState() {
        return currentAudioState;
    }

    @Override
    public boolean isAudioAvailable(int audioChannel) {
        // Negative channels, including the -1 "none" value, are never available, whatever the
        // account allows.
        return (audioChannel >=0) && isAudioEnabled();
    }

    @Override
    protected void registerLiveListeners() {
        // Hands both this activity and the fragment to the base class registration for racing-data
        // callbacks.
        registerForLiveListeners(this, leaderboardFragment);
    }

    @Override
    public void liveServerState(RacingDataService.RacingServerState serverState){
        // Each callback carries only one of the two states. The other is read from the service so
        // the refresh always works with both.
        this.refreshUIForRacingStates(serverState,racingDataService.playbackState);
        checkLiveBanner();
    }


    @Override
    public void replayerState(final RacingReplayer.PlaybackState playbackState){

        refreshUIForRacingStates(racingDataService.serverState, playbackState);
    }

    void refreshUIForRacingStates(final RacingDataService.RacingServerState serverState, final RacingReplayer.PlaybackState playbackState){
        // The UI changes are posted to the main thread, so this can be called from whichever
        // thread delivers a racing callback.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        // The refresh is skipped until the fragment has a view.
                        if((leaderboardFragment != null) && (leaderboardFragment.getView() != null)) {

                            boolean showingLiveStatus = false;
                            boolean showingLeaderboard = false;
                            boolean replayButtonEnabled = false;

                            String statusText = "";
                            int statusTextColor = Color.WHITE;
                            String welcomeTextString = getString(R.string.text_leaderboard_welcom);
                            String leaderboardTitle = "";

                            // The server state is checked first: Error, ConnectedWarpBox and
                            // ConnectedLiveDataAvailable each set live status, which bypasses the
                            // replay switch. For example, ConnectedWarpBox gives the "starting
                            // shortly" welcome text, an empty status, no replay button and a
                            // hidden leaderboard. Any other server state keeps the defaults and
                            // falls through to the replay handling.
                            switch(serverState){
                                case Error:
                                    showingLiveStatus = true;
                                    statusTextColor = ContextCompat.getColor(LeaderboardActivity.this, R.color.colorAccent);
                                    statusText = "Unable to connect to live data services.\n\nPlease check your internet or wifi connection or try switching to another network";
                                    break;

                                case ConnectedWarpBox:
                                    welcomeTextString = "Live racing will start shortly";
                                    showingLiveStatus = true;
                                    break;

                                case ConnectedLiveDataAvailable:
                                    leaderboardTitle = "Live";
                                    showingLiveStatus = true;
                                    showingLeaderboard = true;
                                    break;
                            }

                            // Without live status the replay state decides. Paused, Stopped and
                            // Ready show the replay button, Playing shows the leaderboard, and
                            // NoData, Loading and Error only set a status message.
                            if(!showingLiveStatus){

                                switch (playbackState){
                                    case NoData:
                                        statusText = "No replay data available";
                                        break;
                                    case Loading:
                                        statusText = "Loading replay data..";
                                        break;
                                    case Paused:
                                    case Stopped:
                                    case Ready:
                                        replayButtonEnabled = true;
                                        break;
                                    case Error:
                                        statusText = "Error loading replay data";
                                        break;
                                    case Playing:
                                        showingLeaderboard = true;
                                        break;
                                }

                                // The replay subtitle is set for every replay state. For example,
                                // a replay title "Race 4" becomes "Race 4 ( REPLAY )".
                                leaderboardTitle =  racingDataService.getReplayTitle() + " ( REPLAY )";
                            }


                            leaderboardWelcomeText.setText(welcomeTextString);
                            leaderboardReplayButton.setVisibility( replayButtonEnabled ? View.VISIBLE : View.GONE);
                            // The status line is shown only when its text is non-empty, so
                            // live-data and playable-replay states hide it.
                            leaderboardStatusText.setVisibility( statusText.length() > 0 ? View.VISIBLE : View.GONE);
                            leaderboardStatusText.setText(statusText);
                            leaderboardStatusText.setTextColor(statusTextColor);
                            // The welcome layout and the leaderboard fragment are never visible
                            // together; exactly one of them is shown.
                            leaderboardWelcomeLayout.setVisibility( showingLeaderboard ? View.GONE : View.VISIBLE);
                            leaderboardFragment.getView().setVisibility( showingLeaderboard ? View.VISIBLE : View.GONE);

                            leaderboardFragment.setSubTitle(leaderboardTitle);

                        }
                    }
                }
        );
    }
}
