/*
 * Stand-in for the Google Cast framework (not served here; no cast device exists, and sessions
 * connect only when a test starts one): a session with a receiver.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
