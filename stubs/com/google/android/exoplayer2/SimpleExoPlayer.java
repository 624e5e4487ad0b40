/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): a player with no renderers. It takes
 * the media source, loads it on a background thread and reports buffering, ready or the source's
 * error to its listeners on the main thread; the position runs with the clock while it plays.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final TrackSelector trackSelector;
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean seekable;
    private int windowIndex;
    private long positionMs;
    private long playingSince = -1;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignored, as are the next two setters: this stub has no renderers, while ExoPlayer sends them
     * renderer events.
     */
    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
    }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // resetState is ignored and no timeline or tracks are ever reported, unlike ExoPlayer.
        setState(STATE_BUFFERING);
        notifyLoading(true);
        new Thread(() -> {
            IOException error = null;
            boolean canSeek = false;
            try {
                canSeek = mediaSource.load();
            } catch (IOException e) {
                error = e;
            }
            final IOException failure = error;
            final boolean loadedSeekable = canSeek;
            handler.post(() -> {
                if (source != mediaSource) {
                    return; // released or replaced meanwhile
                }
                notifyLoading(false);
                if (failure != null) {
                    setState(STATE_IDLE);
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(ExoPlaybackException.createForSource(failure));
                    }
                } else {
                    seekable = loadedSeekable;
                    setState(STATE_READY);
                }
            });
        }, "exoplayer-source").start();
    }

    public MediaSource getMediaSource() {
        return source;
    }

    public TrackSelector getTrackSelector() {
        return trackSelector;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        // TIME_UNSET gives 0 here; ExoPlayer seeks to the window's default position.
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        // Grows with the clock without bound, so STATE_ENDED never comes, unlike ExoPlayer, which
        // follows the media.
        return playingSince < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSince;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return seekable;
    }

    @Override
    public void release() {
        positionMs = getCurrentPosition();
        source = null;
        state = STATE_IDLE;
        updateClock();
        listeners.clear();
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        state = newState;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void notifyLoading(boolean loading) {
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }

    private void updateClock() {
        playingSince = state == STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
    }
}
