/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the track groups of the media.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
