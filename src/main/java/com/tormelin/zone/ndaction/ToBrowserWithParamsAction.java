/*
 * Opens the URL inside a "tobrowserwithparams" action with a VIEW intent, after appending device
 * and user details as parameters through NetWriter. The wrapper is stripped the same way as in
 * ToBrowserAction. NetWriter adds osver, build and locale, and also uid and nickname when a
 * session exists; urlWithOutSign produces the final string.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.Locale;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

public class ToBrowserWithParamsAction extends ActionHandler {

	public ToBrowserWithParamsAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
        // Returns -1 for a null request or an empty action URL, and 0 otherwise, after starting
        // the activity.
        if (actionRequest == null) {
            return -1;
        }

        String weburi = actionRequest.getActionUrl();

        if (TextUtils.isEmpty(weburi)) {
            return -1;
        }

        weburi = weburi.trim();
        weburi = weburi.replace("ndaction:tobrowserwithparams(", "");
        // The string is trimmed beforehand because the closing parenthesis of
        // ndaction:tobrowserwithparams(X) is removed by position.
        weburi = weburi.substring(0, weburi.length() - 1);

        NetWriter netWriter = new NetWriter(weburi);
        netWriter.append("osver", Build.VERSION.RELEASE);  //操作系统版本号
        netWriter.append("build", Build.ID);
        netWriter.append("locale", Locale.getDefault().toString());  // 当前默认语言
        UserSessionInfo si = SessionManager.current;
        if (si != null) {
            netWriter.append("uid", si.getUid());
            netWriter.append("nickname", si.nickName);
        }

        weburi = netWriter.urlWithOutSign();

        if (weburi.startsWith("www.")) {
            weburi = "http://" + weburi;
        }

		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setAction(Intent.ACTION_VIEW);
		it.setData(Uri.parse(weburi));
		getActivity().startActivity(it);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

	@Override
    public String getActionName() {
		return "tobrowserwithparams";
    }

}
