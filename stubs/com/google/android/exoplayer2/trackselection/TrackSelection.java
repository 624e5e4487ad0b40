/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): a selection of tracks, and the
 * factory that makes one.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
