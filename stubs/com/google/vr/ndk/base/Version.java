// Stand-in for the Google VR SDK's Version class, which is not served here: only the log tag the
// app borrows.
package com.google.vr.ndk.base;

public class Version {
    public static final String TAG = "GVR";
}
