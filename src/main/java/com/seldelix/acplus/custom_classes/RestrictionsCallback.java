package com.seldelix.acplus.custom_classes;

/**
 * Callback when restrictions are loaded.
 */
public interface RestrictionsCallback {
    /**
     * Invoked after restrictions finish loading. It carries no data, so the restrictions must be
     * read elsewhere.
     */
    void restrictionsLoaded();
}
