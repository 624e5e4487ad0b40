/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): makes data sources that read over
 * HTTP(S) with the given user agent, reporting transfers to the listener.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;
    private final TransferListener listener;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new HttpDataSource() {
            private HttpURLConnection connection;
            private InputStream in;

            @Override
            public long open(Uri uri) throws IOException {
                // No connect or read timeout is set, unlike ExoPlayer's eight-second defaults.
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                int code = connection.getResponseCode();
                // Outside 2xx this throws a plain IOException; ExoPlayer throws an
                // InvalidResponseCodeException with the code and headers.
                if (code < 200 || code > 299) {
                    throw new IOException("Response code: " + code + " for " + uri);
                }
                in = connection.getInputStream();
                if (listener != null) {
                    listener.onTransferStart();
                }
                return connection.getContentLengthLong();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int read = in.read(buffer, offset, length);
                if (read > 0 && listener != null) {
                    listener.onBytesTransferred(read);
                }
                return read;
            }

            @Override
            public void close() throws IOException {
                if (in != null) {
                    in.close();
                    if (listener != null) {
                        listener.onTransferEnd();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                in = null;
                connection = null;
            }
        };
    }
}
