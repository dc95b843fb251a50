/*
 * Exposes methods to the page's JavaScript in a WebView; only the @JavascriptInterface methods are
 * callable from the page. The activity is held weakly. Once clearActivity has run or the activity
 * is destroyed, showShareView does nothing. Sharing parses URL-encoded JSON from the page and
 * hands title and url to ShareDownUpActivity.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.device.DeviceUtils2;
import app.util.ExpiringCache;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.share.AuthViewCallback;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareParams;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * WebView JavaScript交互桥接类，WebView添加addJavascriptInterface后，使用@JavascriptInterface注解方法的方法前端JavaScript才能访问
 */
@SuppressLint("DefaultLocale")
public class ReaderJsBridge implements AuthViewCallback {

    public WeakReference<Activity> activityRef;

    public ReaderJsBridge(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * After this, showShareView returns at its first check.
     */
    public void clearActivity() {
        this.activityRef = null;
    }

    /**
     * 阅读器背景购买完成
     */
    @JavascriptInterface
    public void readingBackgroundPurchaseComplete() {
        TextDrawBackground.getInstance().refresh();
    }

    @JavascriptInterface
    public boolean isSupportShare() {
        // Always true, so the page can offer sharing.
        return true;
    }

    /**
     * 网页主动弹出唤起社交分享
     */
    @JavascriptInterface
    public void showShareView(final String param) {
        if (activityRef == null || activityRef.get() == null || DeviceUtils2.isActivityDestroyed(activityRef.get())) {
            return;
        }

        // When ExpiringCache.tryPut does not accept the activity's hash code with 1000, the
        // request is dropped.
        if(!ExpiringCache.tryPut(activityRef.get().hashCode(), 1000))
            return;

        try {
            JSONObject jsonObject = null;
            String url = "";
            String title = "";
            String content = "";

            // The param must be URL-encoded UTF-8 JSON with title and url keys. A missing key
            // makes getString throw, and the catch below swallows it, so no share appears.
            jsonObject = new JSONObject(URLDecoder.decode(param, "UTF-8"));
            title = jsonObject.getString("title");
            url = jsonObject.getString("url");

            // The data is stored first and then read when the native share is opened with empty
            // ShareParams.
            ShareDownUpActivity.storeShareData("", title, content, url, 1000, null);

            ShareParams shareParams = new ShareParams(null);
            ShareDownUpActivity.shareNativeData(activityRef.get(), shareParams);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPlatformSelected(int id) {
    }
}
