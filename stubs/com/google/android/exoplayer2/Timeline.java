/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the structure of the prepared media.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
