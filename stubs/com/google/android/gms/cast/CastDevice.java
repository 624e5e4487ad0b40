/*
 * Stand-in for the Google Cast framework (not served here; no cast device exists, and sessions
 * connect only when a test starts one): a receiver device.
 */
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
