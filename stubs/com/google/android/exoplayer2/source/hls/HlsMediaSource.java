/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): an HLS stream. Loading reads its
 * playlist through the given data source; a playlist with an end tag (on demand) can be seeked, a
 * live one cannot.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HlsMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        ByteArrayOutputStream playlist = new ByteArrayOutputStream();
        try {
            dataSource.open(uri);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) > 0) {
                playlist.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        String text = playlist.toString("UTF-8");
        if (!text.startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + uri);
        }
        return text.contains("#EXT-X-ENDLIST");
    }
}
