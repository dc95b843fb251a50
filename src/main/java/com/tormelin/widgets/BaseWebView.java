/*
 * Provides a WebView base whose constructors first pass the Context through wrapContext and then
 * apply shared defaults through applyDefaultSettings. wrapContext is static because it must run
 * inside the super(...) argument, before the instance exists. On Android 5.x, wrapContext swaps in
 * a Context built from a fresh Configuration.
 */
package com.tormelin.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    /**
     * 在 5.x 系统上使用新的 Configuration 创建 Context
     */
    public static Context wrapContext(Context context) {
        try {
            // API levels 21 and 22 take the first branch. Other levels fall through to the
            // release-string check. Anything else, or an exception thrown while creating the
            // derived Context, ends at the unchanged context returned below.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return context.createConfigurationContext(new Configuration());
            } else if (android.os.Build.VERSION.RELEASE.equalsIgnoreCase("5.1.1")) {
                return context.createConfigurationContext(new Configuration());
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so construction continues with the caller's
            // original Context rather than failing.
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 默认设置
     */
    private void applyDefaultSettings() {
        getSettings().setBuiltInZoomControls(false);
        // Mixed-content mode only exists from API 21, hence the guard. Compatibility mode sits
        // between always allowing and never allowing insecure subresources on secure pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public BaseWebView(Context context) {
        super(wrapContext(context));
        applyDefaultSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        applyDefaultSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        applyDefaultSettings();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context), attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyle, privateBrowsing);
        applyDefaultSettings();
    }
}
