/*
 * Action "go" loads the request URL into the given WebView. If URLUtil.isNetworkUrl rejects it
 * (not http or https), a url_wrong toast is shown instead. Both paths return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class GoNdAction extends ActionHandler {

	public GoNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {
		String url = request.getUrl();
		boolean flag = URLUtil.isNetworkUrl(url);
		if (!flag) {
			ToastUtil.show(R.string.url_wrong);
			return 0;
		}
		// The analytics JS bridge hook gets the view and URL before the WebView loads it. The view
		// must be non-null here.
		JSHookAop.loadUrl(view, url);
		view.loadUrl(url);
		return 0;
	}

	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		return "go";
	}
}
