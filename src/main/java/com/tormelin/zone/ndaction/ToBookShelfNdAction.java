/*
 * Handles "tobookshelf" by asking AccountHelper to show the bookshelf from the current activity.
 * The request and the WebView are never read, and both entry points (the native one forwards to
 * the web one) return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.AccountHelper;

public class ToBookShelfNdAction extends ActionHandler {

	public ToBookShelfNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
        AccountHelper.toBookShelf(getActivity());
		return 0;
	}

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

	@Override
    public String getActionName() {
		return "tobookshelf";
    }

}
