/*
 * Opens the FileBrowser screen, using the intent that createActivityIntent builds from the
 * request, for web and non-web calls alike. handleAction passes a null view, which is never read.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.browser.filebrowser.FileBrowser;

public class LocalLibNdAction extends ActionHandler {

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        Intent intent = createActivityIntent(request, FileBrowser.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "locallib";
    }
}
