/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): shows the player's state in a
 * text view, refreshed every second while started.
 */
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class DebugTextViewHelper implements Runnable {
    private final SimpleExoPlayer player;
    private final TextView textView;
    private boolean started;

    public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public void start() {
        started = true;
        run();
    }

    public void stop() {
        started = false;
        textView.removeCallbacks(this);
    }

    @Override
    public void run() {
        textView.setText("playWhenReady:" + player.getPlayWhenReady() + " playbackState:"
                + player.getPlaybackState() + " window:" + player.getCurrentWindowIndex());
        textView.removeCallbacks(this);
        if (started) {
            textView.postDelayed(this, 1000);
        }
    }
}
