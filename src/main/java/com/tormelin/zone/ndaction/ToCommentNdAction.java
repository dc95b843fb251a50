/*
 * Opens MyCommentActivity on the "tocomment" action, optionally preselecting a tab from the
 * "index" parameter; the web entry point forwards to handleAction.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.ActivityStackHelper;
import com.tormelin.zone.personal.MyCommentActivity;

public class ToCommentNdAction extends ActionHandler {
	public ToCommentNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
		return handleAction(actionRequest, handler);
	}

	@Override
	public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
		String actionType = actionRequest.getParameter("index");
		// When no current activity is set, the top activity from ActivityStackHelper is used
		// instead. If both are null, nothing starts, yet 0 is still returned.
		Activity activity = getActivity();
		if (activity == null)
			activity = ActivityStackHelper.getInstance().getTopActivity();
		if (activity != null) {
			Intent intent = createActivityIntent(actionRequest, MyCommentActivity.class);
			// index is trimmed before it is parsed, so " 2 " selects tab 2.
			if(!TextUtils.isEmpty(actionType))
			    intent.putExtra("TAB_INDEX_KEY", Integer.valueOf(actionType.trim()));
			activity.startActivity(intent);
		}
		return 0;
	}

	@Override
	public String getActionName() {
		return "tocomment";
	}
	
}
