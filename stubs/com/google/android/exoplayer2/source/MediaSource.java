/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): a source of media for the player.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** Opens the media (on a background thread) and answers whether it can be seeked. */
    boolean load() throws IOException;
}
