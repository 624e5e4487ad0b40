/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): makes the extractors that read
 * progressive media files.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
