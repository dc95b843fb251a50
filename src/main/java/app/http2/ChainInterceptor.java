/*
 * OkHttp interceptor that passes every request chain to the shared client holder's addCacheControl
 * and returns the response that call yields.
 */
package app.http2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChainInterceptor implements Interceptor {
    public ChainInterceptor() {
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        return HttpApi.OkHttpClientHolder.OkHttpClientHolderCompanion.addCacheControl(chain);
    }

    public ChainInterceptor(int i) {
    }
}
