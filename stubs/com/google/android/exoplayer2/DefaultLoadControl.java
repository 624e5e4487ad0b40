/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): the default buffering policy.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
