/*
 * Callback that receives a single boolean result.
 */
package com.seldelix.acplus.custom_classes;

public interface TacCallback {
    public void tacResult(boolean result);
}
