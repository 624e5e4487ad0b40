/*
 * Stand-in for Google VR's Version class (the VR SDK is not served here): the log tag it holds.
 */
package com.google.vr.ndk.base;

public final class Version {
    public static final String TAG = "Version";

    private Version() {
    }
}
