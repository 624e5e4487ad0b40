/*
 * Stand-in for the Zendesk support SDK: the help center screen. Its articles live on the Zendesk
 * service, which is not rebuilt, so the screen says so. It has no contact or conversations
 * buttons; the app asks for neither.
 */
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SupportActivity extends Activity {
    public static class Builder {
        public Builder showContactUsButton(boolean show) {
            return this;
        }

        public Builder showConversationsMenuButton(boolean show) {
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, SupportActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Help Center");
        TextView text = new TextView(this);
        text.setText("Help Center articles come from the Zendesk service, which this build does not include.");
        setContentView(text);
    }
}
