/*
 * Maps a URL string to a Scheme. Links with the alipays prefix become an AlipayScheme, and action
 * URLs whose action equals resultAction become a PayScheme built from the params string. Every
 * other input yields null, including http, https and launch URLs.
 */
package scheme;

import android.text.TextUtils;

public class SchemeParser {

    public static SchemeParser instance;

    public String launchAction = "ndaction:launch";
    public String resultAction = "ndaction:result";

    public static SchemeParser getInstance() {
        if (instance ==  null) {
            instance = new SchemeParser();
        }
        return instance;
    }

    /**
     * url must not be null, because startsWith is called on it before any other check.
     */
    public Scheme parse(String url) {

        Scheme scheme = null;

        if (url.startsWith("http:") || url.startsWith("https:")) {

        } else if (AlipayScheme.isAlipayUrl(url)) {
            scheme = new AlipayScheme(url);
        } else {
            // ActionUrl, decoded from the url, supplies the action and params compared below.
            // TextUtils.equals matches two nulls and rejects null against a string.
            ActionUrl actionUrl = new ActionUrl();
            actionUrl.decode(url);
            String actiontStr = actionUrl.getAction();
            String paramStr = actionUrl.getParams();
            if (TextUtils.equals(launchAction, actiontStr)) {

            } else if (TextUtils.equals(resultAction, actiontStr)) {
                    scheme = new PayScheme(paramStr, 0);
            }
        }
        return scheme;
    }
}
