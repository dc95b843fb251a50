/*
 * Turns every load call into a no-op once the view has been destroyed, so a late load request
 * cannot reach a released web view. Each constructor runs the same init path, which clears the
 * flag, and destroy sets it before delegating.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tormelin.widgets.BaseWebView;

/**
 * 处理生命周期相关安全问题
 */
public class SuperWebView extends BaseWebView {

    /**
     * False from construction until destroy runs; checked by each overridden load method before it
     * delegates.
     */
    private boolean destroyed;

    public SuperWebView(Context context) {
        super(context);
        init();
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 初始化数据
        resetState();
        onInit();
    }

    private void resetState() {
        destroyed = false;
    }

    private void onInit() {

    }

    @Override
    public void destroy() {
        // Set before the superclass teardown, so any load request made from this point on,
        // including one during teardown, is dropped.
        destroyed = true;
        super.destroy();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (!destroyed) {
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!destroyed) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!destroyed) {
            super.loadUrl(url);
        }
    }
}
