/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the selected tracks, one per
 * renderer.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
