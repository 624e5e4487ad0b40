/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): estimates the bit rate from the
 * transfers it is told about.
 */
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    private long started;
    private long bytes;
    private long estimate = NO_ESTIMATE;

    @Override
    public synchronized void onTransferStart() {
        started = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(int count) {
        bytes += count;
    }

    @Override
    public synchronized void onTransferEnd() {
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - started);
        estimate = bytes * 8000 / elapsed;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return estimate;
    }
}
