/*
 * Stand-in for the YouTube Android Player API (not served here). The API works through the
 * YouTube app, so it is available only when that app is installed: the outcome of starting the API.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
