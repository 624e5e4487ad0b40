/*
 * Stand-in for the Google Cast framework (not served here): the full-screen controller for the
 * media playing on the connected cast device. It shows the media's title and a play/pause button,
 * and closes when no session is connected.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Unlike the Cast SDK's expanded controller, with artwork, seek bar and more buttons, this stub
 * shows only a title and a play/pause button.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        final RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
        if (client == null || client.getMediaInfo() == null) {
            finish();
            return;
        }
        MediaInfo info = client.getMediaInfo();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        String text = info.getMetadata() == null ? null : info.getMetadata().getString(MediaMetadata.KEY_TITLE);
        title.setText(text != null ? text : info.getContentId());
        final Button toggle = new Button(this);
        toggle.setText(client.isPlaying() ? "Pause" : "Play");
        toggle.setOnClickListener(v -> {
            client.togglePlayback();
            toggle.setText(client.isPlaying() ? "Pause" : "Play");
        });
        layout.addView(title);
        layout.addView(toggle);
        setContentView(layout);
    }
}
