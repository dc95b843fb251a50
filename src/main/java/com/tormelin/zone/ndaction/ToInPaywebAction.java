/*
 * Opens a web payment page in the in-app web screen after adding user details to its address. The
 * argument string is split into an order id and a URL. With an order id, the URL gets the current
 * user's id, nickname, avatar, a timestamp and a signature; without one, it gets NetWriter's base
 * parameters.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import com.tormelin.AccountHelper;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.CDWebViewActivity;

/** 跳转到web充值页面，会拼接用户信息 */
public class ToInPaywebAction extends ActionHandler {
    public ToInPaywebAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }

        String url = actionRequest.rawUrl;
        if(TextUtils.isEmpty(url)) {
            return -1;
        }

        url = url.trim();

        // Removes the prefix and the last character, which is taken to be the closing parenthesis.
        url = url.replace("ndaction:toinpayweb(", "");
        url = url.substring(0, url.length() - 1);

        String[] divide = url.split(",");

        String strOrderId = "";
        if (divide != null && divide.length > 0) {
            strOrderId = divide[0].trim();
            if (divide.length > 1) {
                url = divide[1].trim();
            }
        }

        // Decides whether the added parameters start with '&' or '?'.
        boolean urlContainQuesMark = url.contains("?");
        StringBuilder stringBuilder = new StringBuilder();

        if (TextUtils.isEmpty(strOrderId)) {
            url = NetWriter.addBaseParatoUrl(url, urlContainQuesMark);
        } else {
            UserSessionInfo userInfo = SessionManager.current;
            // With no signed-in user, the URL is used unchanged. The sign value is the MD5 of uid,
            // nickname, avatar URL and timestamp, joined in that order.
            if (userInfo != null) {
                url = stringBuilder.append(url)
                        .append(urlContainQuesMark ? "&" : "?")
                        .append("uid=")
                        .append(userInfo.getUid())
                        .append("&")
                        .append("nick=")
                        .append(userInfo.nickName)
                        .append("&")
                        .append("headurl=")
                        .append(userInfo.getUserHeadImg())
                        .append("&")
                        .append("ts=")
                        .append(AccountHelper.getTimestamp())
                        .append("&")
                        .append("sign=")
                        .append(NetWriter.getMd5String(userInfo.getUid() + userInfo.nickName + userInfo.getUserHeadImg() + AccountHelper.getTimestamp()))
                        .toString();
            }
        }

        Intent intent = createActivityIntent(actionRequest, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        return handleWebAction(null, actionRequest, handler);
    }
    @Override
    public String getActionName() {
        return "toinpayweb";
    }
}
