package com.seldelix.acplus.activities;

/**
 * Plays a 360° video ("URL"). There is no VR renderer here, so the video plays through the
 * on-demand player (HLS behind the access cookie), shown flat.
 */
public class VrVideoActivity extends VideoPlayerActivity {
}
