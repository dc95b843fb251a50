/*
 * Opens the gift money details screen with an intent built by the base class from the action
 * request. A null request returns -1 without starting anything.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;

public class ToGiftAccount extends ActionHandler {
    public ToGiftAccount() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }

        Intent intent = createActivityIntent(actionRequest, GiftMoneyDetailsActivity.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        // Same handling as the web path, with no webview.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "togiftaccount";
    }

}
