/*
 * Stand-in for the Zendesk support SDK (not served by any registry here): the result callback of
 * the request provider.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
