package net.ralmero;

import com.tormelin.net.app.ConfigKeys;
import com.tormelin.net.app.NetInit;

import java.net.HttpURLConnection;

import okhttp3.Headers;

/**
 * Gives a plain HttpURLConnection (the network checks) the common headers that NetInit configured for
 * the app's requests (the user agent among them).
 */
public final class HttpConnectionConfigurer {
    private HttpConnectionConfigurer() {
    }

    public static void configure(String url, HttpURLConnection connection) {
        Object headers = NetInit.INSTANCE.getConfigValue(ConfigKeys.COMMON_HEADERS);
        if (headers instanceof Headers) {
            for (int i = 0; i < ((Headers) headers).size(); i++) {
                connection.setRequestProperty(((Headers) headers).name(i), ((Headers) headers).value(i));
            }
        }
    }
}
