/*
 * Opens CodeCheckActivity for a result on the "tocodecheck" action, passing an empty "code" extra;
 * both entry points run through handleWebAction.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.CodeCheckActivity;

public class ToCodeCheckAction extends ActionHandler {

	public ToCodeCheckAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
		// Returns -1 and starts nothing for a null request or an empty action URL; this method
		// checks the URL only for emptiness.
		if (actionRequest == null)
			return -1;
        if (TextUtils.isEmpty(actionRequest.getActionUrl())) {
            return -1;
		}

		Intent intent = createActivityIntent(actionRequest, CodeCheckActivity.class);
        intent.putExtra("code", "");
        getActivity().startActivityForResult(intent, 4081);
        return 0;
    }

	@Override
	public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
		return handleWebAction(null, actionRequest, handler);
	}

	@Override
    public String getActionName() {
		return "tocodecheck";
    }

}
