/*
 * Opens a URL in the in-app web screen, optionally for a result. A sendid is added to the request
 * URL when needed, and marker words in the URL turn off refresh and slide-to-exit. A request_code
 * query value chooses between a plain start and a start for result. buildActionUrl wraps any URL
 * as a toinweb action string for other handlers.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.util.FormatUtils;

import com.tormelin.zone.CDWebViewActivity;

import web.WebInitializer;

public class ToInwebAction extends ActionHandler {

    public ToInwebAction() {
        super(0);
    }

    public static String buildActionUrl(String url) {
        return FormatUtils.format("ndaction:toinweb(%s)", url);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }

        int requestCode = 0;
        try{
            Uri uriTtem = Uri.parse(actionRequest.getUrl().replace("/#/", "/"));
            requestCode = Integer.valueOf(uriTtem.getQueryParameter("request_code"));
        }
        catch (Throwable t) {

        }

        String url = actionRequest.getUrl();
        if(TextUtils.isEmpty(url)) {
            return -1;
        }

        url = url.trim();
        boolean urlContainQuesMark = url.contains("?");
        int intentFlags = (actionRequest.getIntentFlags() != null) ? Integer.parseInt(actionRequest.getIntentFlags().trim()) : 0;

        String sendid = actionRequest.getParam("sendid");
        if (!url.contains("sendid")
                && !TextUtils.isEmpty(sendid)) {
            url = url + (urlContainQuesMark ? "&" : "?") + "sendid=" + sendid;
        }

        Intent intent = createIntent(url, intentFlags);
        // refreshdisable 为关闭刷新
        if (url.contains("refreshdisable")) {
            intent.putExtra("layout_to_refresh_enable", false);
        }
        // flyexitdisable 为关闭滑动退出
        if (url.contains("flyexitdisable")) {
            intent.putExtra("slide_to_exit", false);
        }
        // Zero means a plain start. Any other code asks the current activity to receive a result.
        if(requestCode == 0) {
            getActivity().startActivity(intent);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        return handleWebAction(null, actionRequest, handler);
    }

    /** 用此方法生成 intent */
    public Intent createIntent(String url, int intentFlag) {
        // Web setup runs before the intent for the web screen is built.
        WebInitializer.init();

        Intent intent = new Intent(getActivity(), CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        return intent;
    }

    @Override
    public String getActionName() {
        return "toinweb";
    }
}
