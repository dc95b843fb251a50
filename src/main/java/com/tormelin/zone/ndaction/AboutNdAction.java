/*
 * Handles the "about" action by building an intent for AboutActivity from the request with the
 * inherited createActivityIntent and starting it from the handler's activity; both entry points
 * return 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.AboutActivity;

public class AboutNdAction extends ActionHandler
{
    public AboutNdAction()
    {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        Intent intent = createActivityIntent(request, AboutActivity.class);

        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        // Non-web callers share the web path and pass a null WebView, which that path never reads.
        return handleWebAction(null, request, actionHandlerWrapper);
    }

    @Override
    public String getActionName()
    {
        return "about";
    }
}
