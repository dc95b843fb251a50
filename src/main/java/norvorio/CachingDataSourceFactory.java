/*
 * Builds a CachedDataSource for each request, wrapping a new source from the upstream factory and
 * resolving local paths with VoiceUrlResolver, so each source checks for a local file first.
 */
package norvorio;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

public class CachingDataSourceFactory implements DataSource.Factory {
    private Context context;
    private DataSource.Factory upstreamFactory;

    public CachingDataSourceFactory(Context context, DataSource.Factory upstream) {
        this.context = context;
        this.upstreamFactory = upstream;
    }

    public DataSource createDataSource() {
        return new CachedDataSource(this.upstreamFactory.createDataSource(), new VoiceUrlResolver(this.context));
    }
}
