/*
 * Stand-in for the Zendesk support SDK: the new-request screen. The user writes a message; Send
 * stores it as a request, with the configuration's tags, subject and additional info, in the
 * in-process request provider. An empty message is not sent.
 */
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;
import java.util.List;

public class ContactZendeskActivity extends Activity {
    private static final String EXTRA_TAGS = "zendesk.tags";
    private static final String EXTRA_INFO = "zendesk.additional_info";
    private static final String EXTRA_SUBJECT = "zendesk.subject";

    public static void startActivity(Context context, ZendeskFeedbackConfiguration configuration) {
        Intent intent = new Intent(context, ContactZendeskActivity.class);
        List<String> tags = configuration.getTags();
        intent.putStringArrayListExtra(EXTRA_TAGS, tags != null ? new ArrayList<>(tags) : new ArrayList<String>());
        intent.putExtra(EXTRA_INFO, configuration.getAdditionalInfo());
        intent.putExtra(EXTRA_SUBJECT, configuration.getRequestSubject());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Contact us");
        final EditText message = new EditText(this);
        message.setId(android.R.id.edit);
        message.setHint("How can we help?");
        message.setMinLines(4);
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(message.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(message);
        layout.addView(send);
        setContentView(layout);
    }

    /**
     * Unlike the SDK, which sends the request to the Zendesk service where it can fail, here a
     * non-empty message is stored and reported sent at once.
     */
    private void send(String text) {
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter a message", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getIntent();
        String subject = intent.getStringExtra(EXTRA_SUBJECT);
        String info = intent.getStringExtra(EXTRA_INFO);
        ZendeskConfig.INSTANCE.provider().requestProvider().createRequest(
                subject != null ? subject : "App ticket",
                info != null && !info.isEmpty() ? text + "\n\n" + info : text,
                intent.getStringArrayListExtra(EXTRA_TAGS));
        Toast.makeText(this, "Request sent", Toast.LENGTH_SHORT).show();
        finish();
    }
}
