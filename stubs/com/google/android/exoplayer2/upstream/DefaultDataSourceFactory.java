/*
 * Stand-in for ExoPlayer 2 (the served versions lack these classes): makes data sources that read local
 * (file, content, android.resource) URIs themselves and hand network URIs to the base factory.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DataSource.Factory baseFactory;

    /**
     * The listener is ignored, so local reads report no transfers; ExoPlayer hands it to the
     * sources it makes.
     */
    public DefaultDataSourceFactory(Context context, TransferListener listener,
            DataSource.Factory baseFactory) {
        this.context = context.getApplicationContext();
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource network;
            private InputStream local;

            @Override
            public long open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                if (scheme == null || scheme.equals("file") || scheme.equals("content")
                        || scheme.equals("android.resource")) {
                    local = context.getContentResolver().openInputStream(
                            scheme == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri);
                    // Local length is always -1 here; ExoPlayer's local sources answer it where
                    // known.
                    return -1;
                }
                network = baseFactory.createDataSource();
                return network.open(uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return local != null ? local.read(buffer, offset, length)
                        : network.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (local != null) {
                    local.close();
                }
                if (network != null) {
                    network.close();
                }
                local = null;
                network = null;
            }
        };
    }
}
