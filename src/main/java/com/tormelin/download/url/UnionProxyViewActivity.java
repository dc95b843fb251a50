/*
 * Shows a web page in a WebView, opened for a result through launch, and turns the cookies that
 * page leaves behind into a result for the caller. onCreate sets up the navigation bar, cookie
 * acceptance, web settings and a client that keeps every link inside the view and stores the last
 * finished page in currentUrl. Every way out (back key or left button with no history left, close
 * button) goes through finishWithCookies. That method reads the phone and order-state cookies,
 * passes the state to UnionManager and sets RESULT_OK on success before finishing. The lifecycle
 * overrides only wrap the superclass calls in monitoring hooks.
 */
package com.tormelin.download.url;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.AppLogger;
import app.text2.StringUtils;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.skin.SkinManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

@NBSInstrumented
public class UnionProxyViewActivity extends BaseActivity {

    /**
     * Start address read from the "url" intent extra in onCreate and loaded once; later navigation
     * is tracked in currentUrl instead.
     */
    String url = "";

    ProgressWebView webView;

    NavigationBar navigationBar;

    private View contentView;

    /**
     * Request code that launch passes to startActivityForResult, so the caller can pick out this
     * activity's result in its onActivityResult.
     */
    public static final int REQUEST_CODE = 313179085;

    public NBSTraceUnit traceUnit;

    private void initViews() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
    }

    /**
     * Address of the last page that finished loading, seeded with url in onCreate; syncCookies
     * reads the cookies for this address when the activity closes.
     */
    public String currentUrl;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key walks the WebView history first, and closes the activity through the cookie
        // sync path only when there is nothing left to go back to; other keys get the default
        // handling.
        if (((keyCode == KeyEvent.KEYCODE_BACK)) && webView.canGoBack()) {

            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCookies();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithCookies(){
        // Cookies are read before the WebView is destroyed, and setResult runs inside syncCookies
        // before finish(), because a result set after finish() would not reach the caller.
        syncCookies(currentUrl);
        if (webView != null) {
            webView.destroy();
        }
        finish();
    }

    private void syncCookies(String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        // When the current page has no cookies, a fixed fallback address is tried; if that is also
        // empty, nothing is reported and the result stays at the default.
        if (TextUtils.isEmpty(cookieStr)) {
            cookieStr = CookieManager.getInstance().getCookie("http://203.0.113.10:16001/subok");
            if (TextUtils.isEmpty(cookieStr)){
                return;
            }
        }
        String phone = getPhoneFormCookieStr(cookieStr);
        String state = getStateCookieStr(cookieStr);
        // The state is passed on only when a phone cookie is present, and RESULT_OK also needs
        // UnionManager.isSuccess to accept the state, so a phone with a failing state records the
        // state but leaves the result unset.
        if (!StringUtils.isEmpty(phone)) {
            if (UnionManager.isSuccess(state)) {
                setResult(RESULT_OK);
            }
            UnionManager.getInstance().setState(state);
        }
    }

    public static final void launch(Activity context) {
        // The address comes from UnionManager and travels in the "url" extra that onCreate reads
        // back.
        String url = UnionManager.getInstance().getUrl(context);
        Intent intent = new Intent(context, UnionProxyViewActivity.class);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns the text between "password=" and the next semicolon, or an empty string when the
     * input is empty or the name does not occur.
     */
    public String getPasswordCookieStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String passwordCookieStr = "";
        String passwordCookiePrefix = "password=";
        int passwordCookieStart = str.indexOf(passwordCookiePrefix);
        if (passwordCookieStart >= 0) {
            String passwordCookieRemain = str.substring(passwordCookieStart);
            passwordCookieStr = passwordCookieRemain;
            try {
                int tempStart = passwordCookieRemain.indexOf(";");
                passwordCookieStr = passwordCookieRemain.substring(passwordCookiePrefix.length(),
                        tempStart);
            } catch (Exception e) {

            }
        }
        return passwordCookieStr;
    }

    /**
     * Same search as getPasswordCookieStr with "phonenum=": for "a=1; phonenum=138; x=2" the
     * remainder is "phonenum=138; x=2", the semicolon sits at index 12, and substring(9, 12)
     * yields "138".
     */
    public String getPhoneFormCookieStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String passwordCookieStr = "";
        String passwordCookiePrefix = "phonenum=";
        int passwordCookieStart = str.indexOf(passwordCookiePrefix);
        if (passwordCookieStart >= 0) {
            String passwordCookieRemain = str.substring(passwordCookieStart);
            passwordCookieStr = passwordCookieRemain;
            try {
                int tempStart = passwordCookieRemain.indexOf(";");
                passwordCookieStr = passwordCookieRemain.substring(passwordCookiePrefix.length(),
                        tempStart);
            } catch (Exception e) {

            }
        }
        return passwordCookieStr;
    }

    public String getStateCookieStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String stateCookieStr = "";
        String stateCookiePrefix = "order_state=";
        int orderStateCookieIndex = str.indexOf(stateCookiePrefix);
        if (orderStateCookieIndex >= 0) {
            String orderStateCookieStr = str.substring(orderStateCookieIndex);
            // With no semicolon the value runs to the end of the string: for "phonenum=138;
            // order_state=2" the remainder is "order_state=2", end becomes 13, and substring(12,
            // 13) yields "2".
            int end = orderStateCookieStr.indexOf(";");
            if (end == -1) {
                end = orderStateCookieStr.length();
            }
            stateCookieStr = orderStateCookieStr.substring(stateCookiePrefix.length(), end);
        }
        return stateCookieStr;
    }

    /**
     * Same search as getPasswordCookieStr, keyed on "channelId=".
     */
    public String getchannelIdCookieStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String channelIdCookieStr = "";
        String channelIdCookiePrefix = "channelId=";
        int channelIdCookieStart = str.indexOf(channelIdCookiePrefix);
        if (channelIdCookieStart >= 0) {
            String channelIdCookieRemain = str.substring(channelIdCookieStart);
            channelIdCookieStr = channelIdCookieRemain;
            try {
                int tempStart = channelIdCookieRemain.indexOf(";");
                channelIdCookieStr = channelIdCookieRemain.substring(channelIdCookiePrefix.length(),
                        tempStart);
            } catch (Exception e) {

            }
        }
        return channelIdCookieStr;
    }

    @TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_proxy_view_activity);
        initViews();
        CookieManager cookieManager = CookieManager.getInstance();
        // On Android M and later, third-party cookies are enabled for this WebView through a
        // reflective call to setAcceptThirdPartyCookies, and any failure is only logged so the
        // page still loads; older versions only turn on general cookie acceptance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method method = CookieManager.class.getMethod("setAcceptThirdPartyCookies",
                        WebView.class, boolean.class);
                method.invoke(cookieManager, webView, true);
            } catch (Throwable e) {
                AppLogger.d(e);
            }
        } else {
            cookieManager.setAcceptCookie(true);
        }
        navigationBar.setUpLeftListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // The left button behaves like the back key: it goes back in history while
                // possible, otherwise it syncs cookies and closes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishWithCookies();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // The close button always leaves at once, ignoring any history, but still goes through the
        // cookie sync so the caller gets a result.
        navigationBar.setUpRightView(0, R.string.close,
                R.drawable.btn_topbar_edge_selector, new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v,this);
                        finishWithCookies();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        navigationBar
                .setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));
        url = getIntent().getStringExtra("url");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // Downloads are not handled inside the view: http and https links are handed to
                // any app that can view them, and other schemes are ignored.
                if (null != url && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // Built-in zoom stays on for gestures while the on-screen buttons are hidden; a failure
        // here is logged and setup carries on.
        try {
            settings.setDisplayZoomControls(false);
        } catch (Throwable e) {
            AppLogger.d(e);
        }
        // Pages are always fetched from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        webView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recording the finished address here lets finishWithCookies read cookies for the
                // page the user actually ended on, not the start address.
                currentUrl = url;
                super.onPageFinished(view, url);
                navigationBar.setTitle(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // At this point the title may still belong to the previous page; onPageFinished
                // sets it again once the new page has loaded.
                navigationBar.setTitle(view.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the navigation has been handled, so no outside app is opened.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

        });

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // Seeding currentUrl here lets cookies still be synced if the user leaves before the first
        // page finishes.
        currentUrl = url;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call between a begin and an end monitoring
        // hook, keeping that order so the hooks bracket the work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
