/*
 * Parses a gameshare action's arguments into share content, opens the share screen, and tells the
 * calling web page when sharing completes. The raw action string is turned into a query string and
 * read into title, image, intro and link. These are stored on the share activity, and the share
 * screen is then started with a callback that reports success back to the page through JavaScript.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tormelin.common.ToastUtil;
import com.tormelin.share.ShareCallback;
import com.tormelin.share.ShareDownUpActivity;

import java.lang.ref.WeakReference;

/**
 * 游戏分享入口
 */
public class ToGameShareNdAction extends ActionHandler {
    public ToGameShareNdAction() {
        super(0);
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "gameshare";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest == null) {
            return -1;
        }

        String rawValue = actionRequest.rawUrl;
        // The prefix is removed only when the string starts with it.
        if (rawValue.indexOf("ndaction:gameshare(") == 0) {
            rawValue = rawValue.replace("ndaction:gameshare(", "");
        }

        // 去掉结尾的右括号
        Uri uri = Uri.parse("http://www.baidu.com?"
                + (rawValue.indexOf(")") == rawValue.length() - 1 ? rawValue.substring(0, rawValue.length() - 1) : rawValue));
        Uri.decode(uri.getQueryParameter("target"));
        String title = Uri.decode(uri.getQueryParameter("title"));
        String imageUrl = Uri.decode(uri.getQueryParameter("img"));
        // The key is case-sensitive: "Intro", not "intro".
        String text = Uri.decode(uri.getQueryParameter("Intro"));
        String url = Uri.decode(uri.getQueryParameter("url"));

        // A weak reference lets the page be released while sharing is in progress. When the
        // handler runs through handleAction the referent is null, and onResult then does nothing.
        WeakReference<WebView> viewRef = new WeakReference<>(webview);

        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onStart(int target) {
            }

            @Override
            public void onError(int target, Throwable error) {
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResult(int target) {
                // 通知页面分享完成
                WebView view = viewRef.get();
                if (view == null) {
                    return;
                }

                try {
                    // Calls h5.shareCall(1) in the page and ignores the returned value.
                    view.evaluateJavascript("javascript:h5.shareCall(1)", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The content is stored first, and the share screen is then started with the callback.
        ShareDownUpActivity.setShareContent(imageUrl, text, title, url);
        ShareDownUpActivity.startShare(getActivity(), shareCallback);
        return 0;
    }
}
