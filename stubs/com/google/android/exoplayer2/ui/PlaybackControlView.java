/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the playback controls' visibility
 * listener.
 */
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {
    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
