/*
 * Handles the toximalayacategory action by reading attrs, type and title from its parameter
 * string, returning 0.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;

public class ToXimalayaCategory extends ActionHandler {
    public ToXimalayaCategory() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView w, final ActionRequest data, final NdActionHandler handler) {
        // ndaction:toximalayacategory(attrs=att&type=1&title=title)
        final String actionUrl = "http://www.baidu.com"
                + "?"
                + data.getParameterString();
        // Prefixing a fixed http host and '?' turns the parameter string into a query Uri can
        // parse; attrs also goes through Uri.decode after getQueryParameter, e.g.
        // 'attrs=a%2Cb&type=1' yields attrs 'a,b' and type '1'.
        final Uri uri = Uri.parse(actionUrl);
        String attrs = android.net.Uri.decode(uri.getQueryParameter("attrs"));
        String type = uri.getQueryParameter("type");
        uri.getQueryParameter("title");

        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "toximalayacategory";
    }
}
