/*
 * Stand-in for the Google Cast framework (not served here; no cast device exists, and sessions
 * connect only when a test starts one): a session with a cast device and
 * the media client that controls its playback.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public CastSession(CastDevice device) {
        this.device = device;
    }

    public CastDevice getCastDevice() {
        return isConnected() ? device : null;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
