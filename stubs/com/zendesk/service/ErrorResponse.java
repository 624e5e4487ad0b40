/*
 * Stand-in for the Zendesk support SDK: the error a provider call hands to onError. The
 * in-process request store never fails, so nothing creates one.
 */
package com.zendesk.service;

public interface ErrorResponse {
}
