/*
 * Stand-in for the Zendesk support SDK: the user's support requests, kept in this process in
 * place of the Zendesk service. Results reach the callback on the main looper, as the SDK's do.
 */
package com.zendesk.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.sdk.model.request.Request;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RequestProvider {
    private final List<Request> requests = new ArrayList<>();

    /** Stores a request the new-request screen sent, numbered in the order sent. */
    public synchronized Request createRequest(String subject, String description, List<String> tags) {
        Request request = new Request(String.valueOf(requests.size() + 1), subject, description, tags, new Date());
        requests.add(request);
        return request;
    }

    /** Hands a copy of every request sent so far, newest first. */
    public void getAllRequests(final ZendeskCallback<List<Request>> callback) {
        final List<Request> all;
        synchronized (this) {
            all = new ArrayList<>(requests);
        }
        Collections.reverse(all);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(all);
            }
        });
    }
}
