/*
 * Stand-in for the Google Cast framework (not served here; no cast device exists, and sessions
 * connect only when a test starts one): wires the cast button; it shows only
 * while a device is connected, since no device can be discovered.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.View;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastSession session = CastContext.getSharedInstance(context).getSessionManager()
                .getCurrentCastSession();
        button.setVisibility(session != null && session.isConnected() ? View.VISIBLE : View.GONE);
    }
}
