/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the extractors for the common
 * container formats.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
