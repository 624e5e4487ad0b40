/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): listener for audio renderer events
 * (the stand-in has no renderers, so none are sent).
 */
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
