/*
 * Reports a country string through gotCountry, or a failure without details.
 */
package com.seldelix.acplus.custom_classes;

public interface GoogleLocationCallback {
    void gotCountry(String country);
    void failed();
}
