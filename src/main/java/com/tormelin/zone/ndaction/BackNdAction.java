/*
 * Handles "back" by stepping back through the WebView history when there is one, and otherwise
 * finishing the current activity unless AppUtils reports it is the bookshelf; it always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import app.data.AppUtils;

public class BackNdAction extends ActionHandler
{
    public BackNdAction()
    {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        if (webview != null && webview.canGoBack())
        {
            webview.goBack();
        }
        else if(AppUtils.isNotBookShelf(getActivity())) {
            getActivity().finish();
        }
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        // With a null WebView this always takes the finish-or-stay branch.
        return handleWebAction(null, request, actionHandlerWrapper);
    }

    @Override
    public String getActionName()
    {
        return "back";
    }
}
