/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the metadata renderer's output
 * (the stand-in has no renderers, so nothing is output).
 */
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {
    private MetadataRenderer() {
    }

    public interface Output {
    }
}
