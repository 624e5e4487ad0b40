/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): listener for an adaptive source's
 * loading events.
 */
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
