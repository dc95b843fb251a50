/*
 * Forwards the "add" action to a new DynamicNdAction, so the same request runs under that handler;
 * both entry points return whatever its execute4 returns.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

public class AddNdAction extends ActionHandler {
    public AddNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        ActionHandler action = new DynamicNdAction();
        // The new delegate gets this handler's activity before execute4 runs, and null is passed
        // in place of the wrapper.
        action.activity = getActivity();
        return action.execute4(webview, request, null);
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandlerWrapper) {
        ActionHandler action = new DynamicNdAction();
        action.activity = getActivity();
        return action.execute4(null, request,null);
    }

    @Override
    public String getActionName() {
        return "add";
    }
}
