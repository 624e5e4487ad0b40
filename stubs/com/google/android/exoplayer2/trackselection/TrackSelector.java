/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): selects the tracks that the
 * renderers play.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
