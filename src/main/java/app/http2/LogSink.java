/*
 * Forwards each line from OkHttp's logging interceptor to the client holder's printMessage. The
 * int constructor ignores its argument.
 */
package app.http2;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LogSink implements HttpLoggingInterceptor.Logger {
    public LogSink() {
    }

    @Override
    public final void log(String msg) {
        HttpApi.OkHttpClientHolder.OkHttpClientHolderCompanion.printMessage(msg);
    }

    public LogSink(int i) {
    }
}
