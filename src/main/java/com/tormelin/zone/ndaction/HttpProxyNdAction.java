/*
 * Action "httpproxy" turns network logging on when the "enable" parameter is exactly "1" and off
 * for any other or missing value. The same flag is written to the http_proxy_state preference.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.net.app.NetInit;
import prefs.PreferenceHelper;

public class HttpProxyNdAction extends NdAction2 {
	
	public static String enableKey = "enable";
	public static String stateKey = "http_proxy_state";
	/** Preference read at start: true makes the network layer send no session. */
	public static final String KEY_NOT_SUPPORT_SESSION = "not_support_session";
	
	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {
		// A null request changes neither logging nor the preference, and still returns 0.
		if(request != null){
			boolean enable = "1".equals(request.getParam(enableKey));
			NetInit.INSTANCE.setLogAllowed(enable);
			PreferenceHelper.getEditor().putBoolean(stateKey, enable);
		}
		
		return 0;
	}

	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		return "httpproxy";
	}
}
