/*
 * Stand-in for the YouTube Android Player API (not served here). The API works through the
 * YouTube app, so it is available only when that app is installed: a fragment holding the embedded
 * player. Without the YouTube app, initialising fails with SERVICE_MISSING; with it, the player
 * takes the video but draws nothing.
 */
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private String videoId;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubeInitializationResult result = getContext() == null
                ? YouTubeInitializationResult.SERVICE_MISSING
                : YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext());
        if (result != YouTubeInitializationResult.SUCCESS) {
            listener.onInitializationFailure(this, result);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void loadVideo(String id, int timeMillis) {
                videoId = id;
            }
        }, false);
    }

    public String getVideoId() {
        return videoId;
    }
}
