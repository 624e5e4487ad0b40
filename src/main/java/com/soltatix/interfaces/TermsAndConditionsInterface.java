/*
 * Two no-argument callbacks: one for accepted conditions, one for declined.
 */
package com.soltatix.interfaces;

public interface TermsAndConditionsInterface {
    void conditionsAccepted();

    void conditionsDeclined();
}
