/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): estimates the bandwidth.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long NO_ESTIMATE = -1;

    long getBitrateEstimate();
}
