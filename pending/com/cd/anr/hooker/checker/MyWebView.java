package com.cd.anr.hooker.checker;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cd.anr.hooker.util.CommonUtils;

import java.util.Map;

/**
 * WebView that reports every loaded or posted URL before handing it on.
 */
public class MyWebView extends WebView {

    /**
     * Only loadUrl and postUrl are reported; other load paths pass through unreported.
     */
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Reported before loading, so the URL is recorded even if the load fails.
        CommonUtils.INSTANCE.reportUrl(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        CommonUtils.INSTANCE.reportUrl(url);
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        CommonUtils.INSTANCE.reportUrl(url);
        super.postUrl(url, postData);
    }
}
