/*
 * Base for handlers whose non-web calls are forwarded with a null view, so subclasses override
 * only handleWebAction and must accept that null.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

public abstract class NdAction2 extends ActionHandler {

	/**
	 * 不是网络返回的action，走这里
     */
	@Override
	public final int handleAction(ActionRequest request, NdActionHandler handler) {
		return handleWebAction(null, request, handler);
	}

	/**
	 * 推荐的重写方法
     */
	@Override
	public abstract int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler);
}
