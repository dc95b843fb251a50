/*
 * Handles the tosearch action by opening the search screen from the current activity; both entry
 * points return 0 whether or not an activity was available.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import search.SearchHelper;

public class ToSearchNdAction extends ActionHandler {
    public ToSearchNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest data, NdActionHandler handler) {
        Activity activity = getActivity();
        if (activity != null) {
            SearchHelper.startSearchActivity(activity, null);
        }

        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        // Non-web callers share the web path with a null WebView, which handleWebAction never
        // reads.
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "tosearch";
    }
}
