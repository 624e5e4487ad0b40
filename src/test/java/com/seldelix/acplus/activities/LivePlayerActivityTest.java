/*
 * Tests the live player screen with a newly signed-up user logged in through Parse. openIn sets
 * the network country and loads restrictions for it. It waits until one is chosen and then builds
 * the activity, so the list of live cards reflects that country. cards lays the list out at a
 * fixed size until the expected number of cards exist. Tests then tap a card and check the
 * ExoPlayer state and media source, a Cast session's media and the expanded controls, or the
 * full-screen toggle. tearDown drains the looper, logs out and clears the restrictions so the next
 * test starts fresh.
 */
package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.singletons.RestrictionsSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {
    @Before
    public void setUp() throws Exception {
        AccountsSupport.startParse();
        AccountsSupport.logInNewUser();
    }

    @After
    public void tearDown() throws Exception {
        // A ButterKnife click turns every click listener off until the main looper runs its posted
        // re-enable; the sandbox drops the queue after a test, so run it now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AccountsSupport.logOut();
        // Both fields are cleared so the next openIn's await waits for a fresh load. Otherwise it
        // would return at once on the previous country's restriction.
        RestrictionsSingleton.getInstance().restrictions = null;
        RestrictionsSingleton.getInstance().ourRestriction = null;
    }

    /** The restrictions as the splash loads them, for a device in the given country. */
    private LivePlayerActivity openIn(String country) throws Exception {
        // Uses a plain intent with no video extras.
        return openIn(country, new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)).get();
    }

    private ActivityController<LivePlayerActivity> openIn(String country, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the country the device reports, then loads restrictions. The activity is built only
        // after a restriction for that country has been chosen.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
        RestrictionsSingleton.getInstance().loadRestrictions(app, null);
        await(() -> RestrictionsSingleton.getInstance().ourRestriction != null);
        return Robolectric.buildActivity(LivePlayerActivity.class, intent).setup();
    }

    private static List<View> cards(LivePlayerActivity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.live_recycler);
        // The adapter arrives after a background load, and the list has no children until it is
        // laid out. Each poll therefore lays the list out again at 1080x2000 and requires both the
        // item count and the child count to equal count.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && list.getChildCount() == count;
        });
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static String name(View card) {
        return ((TextView) card.findViewById(R.id.video_card_text)).getText().toString();
    }

    @Test
    public void theLiveListShowsTheStandInsStreams() throws Exception {
        // In a country with no restriction on live streams, all three cards show.
        List<View> cards = cards(openIn("US"), 3);
        assertEquals("World feed", name(cards.get(0)));
        assertEquals("Technical feed", name(cards.get(1)));
        assertEquals("Race village", name(cards.get(2)));
    }

    @Test
    public void aRestrictedCountryGetsNoLiveStream() throws Exception {
        // For GB only one card remains; the other two feeds are filtered out.
        List<View> cards = cards(openIn("GB"), 1);
        assertEquals("Race village", name(cards.get(0)));
    }

    @Test
    public void aTappedStreamFetchesTheLiveCookieThenPlays() throws Exception {
        LivePlayerActivity activity = openIn("GB");
        cards(activity, 1).get(0).findViewById(R.id.video_card).performClick();
        SimpleExoPlayer player = ((SimpleExoPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // Tapping the card starts playback, and the test waits until the player is ready. A live
        // stream reports its window as not seekable.
        await(() -> player.getPlaybackState() == ExoPlayer.STATE_READY);
        assertFalse(player.isCurrentWindowSeekable());
    }

    @Test
    public void aTappedStreamReplacesTheVideoTheScreenWasOpenedWith() throws Exception {
        LivePlayerActivity activity = openIn("GB", new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("URL", "https://cdn.example/videos/race9-start.mp4").putExtra("TYPE", 1)).get();
        SimpleExoPlayer player = ((SimpleExoPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        await(() -> player.getPlaybackState() == ExoPlayer.STATE_READY);
        cards(activity, 1).get(0).findViewById(R.id.video_card).performClick();
        // After the tap, the player's source becomes an HLS source for the card's stream.
        await(() -> player.getMediaSource() instanceof HlsMediaSource);
        assertEquals(Uri.parse("https://cdn.example/live/village.m3u8"), ((HlsMediaSource) player.getMediaSource()).getUri());
    }

    @Test
    @Config(shadows = VideoPlayerActivityTest.WithPlayServices.class)
    public void aCastStreamOpensTheExpandedControlsOnceWithoutHoldingTheUiThread() throws Exception {
        SessionManager sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager();
        CastSession session = new CastSession(new CastDevice("Living room"));
        // The Cast session is started before the screen opens, so the tapped stream is loaded into
        // the session's remote media client.
        sessions.startSession(session);
        try {
            ActivityController<LivePlayerActivity> controller = openIn("GB",
                    new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class));
            LivePlayerActivity activity = controller.get();
            cards(activity, 1).get(0).findViewById(R.id.video_card).performClick();
            MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
            assertEquals("https://cdn.example/live/village.m3u8", media.getContentId());
            // The receiver's status update is handled at once; the controls open a second later.
            shadowOf(Looper.getMainLooper()).idle();
            // After one idle the status update has been handled, but the controls screen has not
            // started yet. It starts only after a further second of looper time.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(ExpandedControlsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Back from the controls, the receiver plays on.
            controller.pause().stop().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After a pause, stop, start and resume, the same MediaInfo is still loaded and no
            // second controls screen starts, so the controls open only once.
            assertSame(media, session.getRemoteMediaClient().getMediaInfo());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Ends the session even when an assertion fails, so it does not carry into later
            // tests.
            sessions.endCurrentSession(true);
        }
    }

    @Test
    public void fullScreenHidesTheChromeAndTheToggleBringsItBack() throws Exception {
        LivePlayerActivity activity = openIn("US");
        View toggle = activity.findViewById(R.id.fullscreen_toggle);
        toggle.performClick();
        // In full screen the toolbar is gone and the drawer's top margin drops to 0.
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) activity.drawer.getLayoutParams()).topMargin);
        // A click disables click listeners until the main looper runs the posted re-enable.
        // Without this idle, the second tap would be ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        // The restored margin is 40 dp, converted to pixels through the activity's dpToPixel.
        assertEquals((int) activity.dpToPixel(40), ((android.view.ViewGroup.MarginLayoutParams) activity.drawer.getLayoutParams()).topMargin);
    }
}
