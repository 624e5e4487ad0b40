/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): maps tracks to renderers. The
 * stand-in player has no renderers, so nothing is mapped.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        private MappedTrackInfo() {
        }

        public int getTrackTypeRendererSupport(int trackType) {
            return RENDERER_SUPPORT_NO_TRACKS;
        }
    }

    /** The mapping of the current tracks, or null when none is known. */
    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }
}
