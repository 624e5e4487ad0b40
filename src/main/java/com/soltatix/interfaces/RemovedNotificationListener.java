/*
 * Callback that receives a TCSAppAction when notifications are removed.
 */
package com.soltatix.interfaces;

import com.pacificfjord.pfapi.TCSAppAction;

public interface RemovedNotificationListener {
    void notificationsRemoved(TCSAppAction action);
}
