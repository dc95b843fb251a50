package app.download;

import android.net.Uri;
import android.text.TextUtils;

/** Builds the query that the reader hands to a user action: the book, its type, and day or night. */
public final class UrlBuilder2 {
    private UrlBuilder2() {
    }

    /** Adds the book id and its resource type to url (an empty url gives a bare query). */
    public static String buildUrlWithIdAndType(String url, String bookId, int resType) {
        String result = url == null ? "" : url;
        if (!TextUtils.isEmpty(bookId)) {
            result = append(result, "BookId", bookId);
        }
        return append(result, "ResType", String.valueOf(resType));
    }

    /** Adds the state: 1 at night, 0 by day. */
    public static String buildUrlWithStateType(String url, int stateType) {
        return append(url == null ? "" : url, "StateType", String.valueOf(stateType));
    }

    private static String append(String url, String key, String value) {
        String separator = url.isEmpty() ? "" : (url.contains("?") || !url.contains("://") ? "&" : "?");
        return url + separator + key + '=' + Uri.encode(value);
    }
}
