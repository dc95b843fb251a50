/*
 * Wraps another DataSource and forwards close, getUri, open and read to it, consulting the shared
 * UrlProxiable only when opening.
 */
package norvorio;

import android.net.Uri;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxyFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public class ProxyDataSource implements DataSource {
    private DataSource upstream;
    private UrlProxiable urlProxy = UrlProxyFactory.getInstance();

    public ProxyDataSource(DataSource src) {
        this.upstream = src;
    }

    public void close() throws IOException {
        this.upstream.close();
    }

    public Uri getUri() {
        return this.upstream.getUri();
    }

    public long open(DataSpec dataSpec) throws IOException {
        // When the proxy reports it is working, the spec is rebuilt from a fresh parse of its own
        // URI string with every other field copied, then opened upstream. Otherwise the original
        // spec goes straight through.
        if(urlProxy.isProxyWork()){
            String originalRemotePath = dataSpec.uri.toString();
            Uri parse = Uri.parse(originalRemotePath);
            dataSpec = new DataSpec(parse,dataSpec.postBody,dataSpec.absoluteStreamPosition,dataSpec.position,dataSpec.length,dataSpec.key,dataSpec.flags);
            return this.upstream.open(dataSpec);
        }
        return this.upstream.open(dataSpec);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.upstream.read(buffer, offset, length);
    }
}
