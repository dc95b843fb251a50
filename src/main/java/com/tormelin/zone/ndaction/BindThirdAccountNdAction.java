/*
 * Starts BindAccountActivity from the handler's activity for the "bindthirdaccount" action, and
 * handleAction reuses the web path with no WebView.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.BindAccountActivity;

public class BindThirdAccountNdAction extends ActionHandler {
    public BindThirdAccountNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        // A null request returns -1 before anything starts; any non-null request opens the screen
        // and returns 0, whatever its parameters are.
        if (request == null)
            return -1;

        BindAccountActivity.start(getActivity());

        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandlerWrapper) {
        return handleWebAction(null, request, actionHandlerWrapper);
    }

    @Override
    public String getActionName() {
        return "bindthirdaccount";
    }
}
