/*
 * Opens the GoodsRemarkActivity screen with an intent built by the base class from the action
 * request, and always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.integral.remark.goods.GoodsRemarkActivity;

public class ToMyExchangeNdAction extends ActionHandler {
    public ToMyExchangeNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        Intent intent = createActivityIntent(actionRequest, GoodsRemarkActivity.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        // Delegates with no webview, which the web path never reads.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tomyexchange";
    }

}
