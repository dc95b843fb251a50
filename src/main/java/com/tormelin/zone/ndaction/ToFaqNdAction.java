/*
 * Opens the help page. It tags the FAQ address, wraps it as a toinweb action string and hands it
 * to the action helper, so it opens through the same path as other in-app web pages.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.UrlConfig;

/** 转到帮助网页 */
public class ToFaqNdAction extends ActionHandler {
    public ToFaqNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        String url = UrlConfig.getFaqUrlWithOptionalParams(false);
        try {
            // Adds loadtimeposition=40000017. If parsing fails, the untagged URL is still used.
            url = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("loadtimeposition", String.valueOf(40000017L))
                    .build().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        url = ToInwebAction.buildActionUrl(url);

        // Returns 0 only when the helper reports that the URL was opened, otherwise -1.
        boolean success = NdActionHelper.forActivity(getActivity()).openUrl(null, url, null, null);
        return success ? 0 : -1;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tofaq";
    }
}
