/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): thrown when playback has fallen
 * behind the available part of a live stream.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
