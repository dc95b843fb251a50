/*
 * Wraps every source from the upstream factory in a ProxyDataSource, so each open first checks the
 * URL proxy state.
 */
package norvorio;

import com.google.android.exoplayer2.upstream.DataSource;

public class ProxyDataSourceFactory implements DataSource.Factory {
    private DataSource.Factory upstreamFactory;

    public ProxyDataSourceFactory(DataSource.Factory upstream) {
        this.upstreamFactory = upstream;
    }

    public DataSource createDataSource() {
        return new ProxyDataSource(this.upstreamFactory.createDataSource());
    }
}
