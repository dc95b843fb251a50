/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * a data source that serves from a cache and fills it from upstream; here every read goes
 * to upstream.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class CacheDataSource implements DataSource {
    private final DataSource upstream;

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    CacheDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
