/*
 * Writes player and track callbacks to the debug log through Timber. The constructor keeps the
 * track selector only so onTracksChanged can tell whether a mapping exists. Playback states are
 * shortened to one letter by getStateString, and player errors go to the error log with their
 * exception.
 */
package com.seldelix.acplus.custom_classes;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import timber.log.Timber;

/**
 * Logs the player's events for debugging. The players hand it to every listener slot they have.
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, AdaptiveMediaSourceEventListener {

    /**
     * Read only in onTracksChanged, to report whether track info has been mapped yet.
     */
    private final MappingTrackSelector trackSelector;

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Timber.d("loading [%s]", isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The state is logged as a letter from getStateString; for example, playWhenReady true
        // while buffering gives "state [true, B]".
        Timber.d("state [%s, %s]", playWhenReady, getStateString(state));
    }

    @Override
    public void onPositionDiscontinuity() {
        Timber.d("positionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Speed and pitch are printed with two decimals, so normal playback shows speed=1.00,
        // pitch=1.00.
        Timber.d("playbackParameters [speed=%.2f, pitch=%.2f]", playbackParameters.speed, playbackParameters.pitch);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Timber.d("timelineChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Logged at error level with the exception attached, so its stack trace appears in the
        // log.
        Timber.e(e, "playerFailed");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // getCurrentMappedTrackInfo is null until the selector has mapped tracks; only that fact
        // is logged, not the tracks themselves.
        Timber.d("tracksChanged [%s]", trackSelector.getCurrentMappedTrackInfo() == null ? "none" : "mapped");
    }

    /**
     * One letter per ExoPlayer state; any value outside the four known constants becomes "?".
     */
    private static String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }
}
