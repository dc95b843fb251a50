/*
 * Handles "tobookstore" by calling AccountHelper.toBookStore with -1 as the tab index, the value
 * ToBookStoreNdAction2 keeps when no tab is given. The request is not read, and both entry points
 * return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.AccountHelper;

public class ToBookStoreNdAction extends ActionHandler {

	public ToBookStoreNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
		AccountHelper.toBookStore(getActivity(), -1);
		return 0;
	}

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

	@Override
    public String getActionName() {
		return "tobookstore";
    }

}
