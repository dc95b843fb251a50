/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * makes data sources that read an http(s) URI through HttpURLConnection, from the spec's position.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private HttpURLConnection connection;
            private InputStream input;
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                if (dataSpec.position > 0 || dataSpec.length != -1) {
                    connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-"
                            + (dataSpec.length == -1 ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1)));
                }
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    close();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                input = connection.getInputStream();
                return connection.getContentLengthLong();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return length == 0 ? 0 : input.read(buffer, offset, length);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                try {
                    if (input != null) {
                        input.close();
                    }
                } finally {
                    input = null;
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
            }
        };
    }
}
