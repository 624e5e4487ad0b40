/*
 * Stand-in for the Zendesk support SDK: the user's requests, newest first, from the in-process
 * request provider.
 */
package com.zendesk.sdk.requests;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

/**
 * Unlike the SDK's request list, whose rows open each request's conversation, this stub shows
 * plain text rows that do nothing when tapped.
 */
public class RequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My requests");
        final ListView list = new ListView(this);
        list.setId(android.R.id.list);
        setContentView(list);
        ZendeskConfig.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(RequestActivity.this, android.R.layout.simple_list_item_1);
                for (Request request : requests) {
                    adapter.add("#" + request.getId() + " " + request.getSubject() + " " + request.getTags()
                            + "\n" + request.getDescription());
                }
                list.setAdapter(adapter);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
            }
        });
    }
}
