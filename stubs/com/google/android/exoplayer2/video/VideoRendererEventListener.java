/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): listener for video renderer events
 * (the stand-in has no renderers, so none are sent).
 */
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
