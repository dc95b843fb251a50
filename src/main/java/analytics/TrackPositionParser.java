/*
 * Reads and rewrites ndaction: routing strings. appendTrackPosition inserts a
 * ,TrackPosition=<encoded key> parameter before the last ')', and extractTrackPosition takes it
 * back out and decodes it. splitSendId separates a sendid query value from the part before the
 * first comma.
 */
package analytics;

import app.text2.StringUtils;
import app.text2.UrlEncoder;

import java.net.URLDecoder;

/**
 * 路由路径解析
 */

public class TrackPositionParser {
    public static final String TRACK_KEY = "TrackPosition";
    public static final String TRACK_PARAM_PREFIX = "," + TRACK_KEY + "=";

    public static String appendTrackPosition(String url, String oriKey) {
        // Non-ndaction urls and urls that already carry the parameter come back unchanged, so
        // repeated calls never add it twice; url must be non-null.
        if (!url.startsWith("ndaction:")) {
            return url;
        }

        if (url.contains(TRACK_PARAM_PREFIX)) {
            return url;
        }

        // Expects a ')': with none, lastIndexOf gives -1 and substring throws. Example:
        // ndaction:open(a) with key k becomes ndaction:open(a,TrackPosition=<encoded k>).
        int index = url.lastIndexOf(")");
        return url.substring(0, index) + TRACK_PARAM_PREFIX + UrlEncoder.encode(oriKey) + url.substring(index);
    }

    public static String[] splitSendId(String oriUrl) {
        String[] result = {"", ""};
        String sendIdParam = "";
        String url = oriUrl;
        String[] aCommasSplitArr = null;
        try {
            if (!StringUtils.isEmpty(oriUrl)) {
                // Only the text before the first comma is searched, and the other pieces are
                // re-joined afterwards. split drops trailing empty pieces, so trailing commas do
                // not survive.
                aCommasSplitArr = oriUrl.split(",");
                if (aCommasSplitArr != null && aCommasSplitArr.length > 0) {
                    url = aCommasSplitArr[0];
                }

                // &sendid= is tried first so that the removal also takes the separator before it;
                // plain sendid= covers a parameter at the start.
                String splitStr = "&sendid=";
                int splitStartIndex = url.indexOf(splitStr);
                if (splitStartIndex == -1) {
                    splitStr = "sendid=";
                    splitStartIndex = url.indexOf(splitStr);
                }
                if (splitStartIndex > -1) {
                    int splitEndIndex = url.indexOf("&", splitStartIndex + splitStr.length());
                    if (splitEndIndex == -1) {
                        splitEndIndex = url.length();
                    }
                    sendIdParam = url.substring(splitStartIndex + splitStr.length(), splitEndIndex);
                    // Example: a?x=1&sendid=9&y=2,z gives sendid 9 and url a?x=1&y=2, returned as
                    // a?x=1&y=2,z. replace removes every occurrence of the same text.
                    url = url.replace(splitStr + sendIdParam, "");
                    if (url.startsWith("&")) {
                        url = url.substring(1);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is ignored; the result then holds whatever url and sendid had been
            // reached.
            String errorMsg = e.getMessage();
        }

        // Null input returns {null, ""}, and empty input returns {"", ""}.
        result[0] = url;
        if (aCommasSplitArr != null && aCommasSplitArr.length > 1) {
            for (int i = 1; i < aCommasSplitArr.length; i++) {
                result[0] = result[0] + "," + aCommasSplitArr[i];
            }
        }

        result[1] = sendIdParam;
        return result;
    }

    /**
     * Returns {url before the TrackPosition parameter, decoded value}; the value is null when the
     * parameter is absent. The value runs from the prefix to the last ')', which stays in the
     * returned url; without a later ')', everything after the prefix is the value.
     */
    public static String[] extractTrackPosition(String url) {
        String[] result = new String[2];
        int index = url.indexOf(TRACK_PARAM_PREFIX);
        if (index > -1) {
            int start = index + TRACK_PARAM_PREFIX.length();
            int end = url.lastIndexOf(")");
            if (end < start) {
                end = url.length();
            }
            result[1] = URLDecoder.decode(url.substring(start, end));
            // Round trip of the append example: ndaction:open(a,TrackPosition=k) gives
            // {ndaction:open(a), decoded k}.
            url = url.substring(0, index) + url.substring(end);
        }
        result[0] = url;
        return result;
    }

}
