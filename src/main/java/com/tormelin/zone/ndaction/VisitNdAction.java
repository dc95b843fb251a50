/*
 * Handles the visit action by extracting a link from the parameter string with LinkParser and
 * opening it, returning 0 whether or not a link was found.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.LinkParser;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.data.AppUtils;

public class VisitNdAction extends ActionHandler {
    public VisitNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, final ActionRequest data, final NdActionHandler handler) {
        String linkUrl = LinkParser.extractParenthesized(data.getParameterString());
        if (!TextUtils.isEmpty(linkUrl)) {
            // Inside a CDWebViewActivity with a WebView, the link loads in that WebView after the
            // JSHookAop call; otherwise, including on the null-WebView path from handleAction,
            // AppUtils.openChangduUrl opens it from the current activity.
            if (webView != null && getActivity() instanceof CDWebViewActivity) {
                JSHookAop.loadUrl(webView,linkUrl);
                webView.loadUrl(linkUrl);
            } else
                AppUtils.openChangduUrl(getActivity(), linkUrl);
        }
        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "visit";
    }
}
