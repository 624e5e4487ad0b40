/*
 * Single callback, notInitialized, delivered to an implementer with no data.
 */
package com.seldelix.acplus.custom_classes;

public interface ParseNotInitializedCallback {
    void notInitialized();
}
