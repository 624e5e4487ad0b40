/*
 * Runs VideoPlayerActivity under Robolectric with a shadow that reports Play Services as
 * available, which the cast path needs. setUp starts the servers and Parse; tearDown logs out and
 * ends any cast session so that none carries over. The local playback tests launch the player with
 * intent extras and read the ExoPlayer from its view to see whether it reached ready, stayed idle
 * behind an error dialog, or the activity finished. The cast test starts a session before the
 * activity exists and steps the lifecycle by hand to see when media reaches the receiver and when
 * expanded controls open.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerActivityTest.WithPlayServices.class)
public class VideoPlayerActivityTest {
    private static final String HLS = "https://cdn.example/videos/HLS/race9.m3u8";

    /** A device with Google Play Services (the cast path needs them). */
    @Implements(GoogleApiAvailability.class)
    public static class WithPlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        AccountsSupport.startParse();
    }

    @After
    public void tearDown() throws Exception {
        AccountsSupport.logOut();
        // Passing true also stops casting on the receiver, so a session from the cast test can't
        // affect the next test.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
    }

    private VideoPlayerActivity play(Intent extras) {
        // Builds an explicit intent for the activity and adds the given extras, so callers supply
        // only URL, TITLE and similar keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtras(extras);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static SimpleExoPlayer player(VideoPlayerActivity activity) {
        // The player view holds the SimpleExoPlayer that the activity built.
        return ((SimpleExoPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void aLoggedInUserGetsTheCookieThenPlays() throws Exception {
        // A logged-in user lets the activity get its playback cookie before it loads the HLS
        // stream.
        AccountsSupport.logInNewUser();
        VideoPlayerActivity activity = play(new Intent().putExtra("URL", HLS).putExtra("TITLE", "Race 9"));
        await(() -> player(activity).getPlaybackState() == ExoPlayer.STATE_READY);
        assertTrue(player(activity).isCurrentWindowSeekable());
    }

    @Test
    public void withoutASessionTheCookieIsRefused() throws Exception {
        // No user is logged in here, so the cookie request is refused.
        VideoPlayerActivity activity = play(new Intent().putExtra("URL", HLS));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Reads the dialog's message view; the text only has to contain "authentication error".
        assertTrue(message, message.contains("authentication error"));
        // The player is never prepared and stays idle.
        assertEquals(ExoPlayer.STATE_IDLE, player(activity).getPlaybackState());
    }

    @Test
    public void anIntentWithoutAUrlClosesThePlayer() throws Exception {
        // With no URL extra, the activity finishes during setup.
        assertTrue(play(new Intent()).isFinishing());
    }

    @Test
    public void aConnectedCastSessionGetsTheUrlOnce() throws Exception {
        SessionManager sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager();
        CastSession session = new CastSession(new CastDevice("Living room"));
        // Starting the session first means a connected cast session already exists when the
        // activity is created.
        sessions.startSession(session);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("URL", HLS)
                        .putExtra("TYPE", 2).putExtra("TITLE", "Race 9")
                        .putExtra("IMAGE", "https://cdn.example/img/race9.png")).create();
        // create() alone has already loaded the media on the receiver.
        MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
        assertEquals(HLS, media.getContentId());
        assertEquals("Race 9", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        VideoPlayerActivity activity = controller.start().postCreate(null).resume().visible().get();
        // assertSame shows that the rest of the lifecycle loaded no new media.
        assertSame(media, session.getRemoteMediaClient().getMediaInfo());
        assertEquals(ExoPlayer.STATE_IDLE, player(activity).getPlaybackState());
        // Idling the main looper for one second lets a delayed task open the expanded controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ExpandedControlsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expanded controls cover the player; back from them, the receiver plays on.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(media, session.getRemoteMediaClient().getMediaInfo());
        // No second launch: the expanded controls open just once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
