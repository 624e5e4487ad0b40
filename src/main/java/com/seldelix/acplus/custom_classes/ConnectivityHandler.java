/*
 * Listener with one call for when the connection is lost and one for when it comes back.
 */
package com.seldelix.acplus.custom_classes;

public interface ConnectivityHandler {
    public void connectionLost();
    public void connectionRestored();
}
