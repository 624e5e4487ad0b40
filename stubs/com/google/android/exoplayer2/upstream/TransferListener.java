/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): told about the bytes a data source
 * moves.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void onTransferStart();

    void onBytesTransferred(int bytes);

    void onTransferEnd();
}
