/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the buffering policy handed to the player.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
