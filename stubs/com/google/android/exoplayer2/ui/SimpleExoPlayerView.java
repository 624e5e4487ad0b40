/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the view that shows a player. It
 * draws no video (a black area); its controller is a visibility that it reports to the listener,
 * and the play/pause media keys toggle the player.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener visibilityListener;
    private int controllerVisibility = View.GONE;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void showController() {
        if (controllerVisibility != View.VISIBLE) {
            controllerVisibility = View.VISIBLE;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(controllerVisibility);
            }
        }
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        if (player == null || event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        return true;
    }
}
