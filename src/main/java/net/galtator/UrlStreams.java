/*
 * Opens synchronous HTTP input streams through the HttpHelper builder, either for the URL as given
 * or after percent-encoding its last path segment.
 */
package net.galtator;

import android.content.Context;
import android.util.Log;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

public class UrlStreams {
    public static InputStream openEncodedUrl(Context context, String url) throws IOException {
        String encodedUrl = encodeUrl(url);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = encodedUrl;
        builder.sync = true;
        return builder.getInputStream();
    }

    public static InputStream openUrl(Context context, String url) throws IOException {
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = url;
        builder.sync = true;
        return builder.getInputStream();
    }

    public static String encodeUrl(String movie_url) {
        Log.i("url", movie_url);
        // Only the part after the last slash is encoded; with no slash, lastIndexOf is -1 and the
        // whole string is encoded.
        String url_head = movie_url.substring(0, movie_url.lastIndexOf("/") + 1);
        String url_tail = movie_url.substring(movie_url.lastIndexOf("/") + 1);
        url_tail = URLEncoder.encode(url_tail);
        StringBuffer sbb = new StringBuffer(url_tail.length() * 2);
        for (int i = 0; i < url_tail.length(); ++i) {
            char c = url_tail.charAt(i);
            switch (c) {
                // URLEncoder writes spaces as '+' and a literal plus as %2B, so each '+' here was
                // a space and becomes %20: "a/my file.mp4" gives "a/my%20file.mp4".
                case '+':
                    sbb.append("%20");
                    break;
                default:
                    sbb.append(c);
            }
        }
        url_tail = sbb.toString();
        return url_head + url_tail;
    }
}
