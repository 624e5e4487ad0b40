/*
 * Stand-in for the YouTube Android Player API (not served here). The API works through the
 * YouTube app, so it is available only when that app is installed: builds the intent that opens a video
 * in the YouTube app's player.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                .setPackage(YouTubeApiServiceUtil.YOUTUBE_PACKAGE)
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode)
                .putExtra("app_package", activity.getPackageName());
    }
}
