/*
 * Opens the gift sending screen for a result, passing the request's bookId, pageSource and serial
 * parameters. The keys are camel-case.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mvp.gift.GiftSendActivity;

public class ToRewardViewNdAction extends NdAction2 {
    /**
     * Request code passed to GiftSendActivity so its result can be matched.
     */
    public static final int REQUEST_CODE4 = 221;

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        String bookId = actionRequest.getParam("bookId");
        String pageSource = actionRequest.getParam("pageSource");
        String serial = actionRequest.getParam("serial");
        GiftSendActivity.start(getActivity(), bookId, pageSource, serial, REQUEST_CODE4);
        return 0;
    }

    @Override
    public String getActionName() {
        return "torewardview";
    }
}
