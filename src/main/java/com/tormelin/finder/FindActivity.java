/*
 * Shows the discovery page in an embedded web view, with a refreshable container, a loading layout
 * and a back button that follows the web view's history. onCreate inflates the layout and calls
 * initWebView, which configures the view, installs a page-event callback and loads
 * AppConfig.findUrl; reload repeats that load later. The clearHistoryPending flag is shared by
 * both load paths, the page-finished callback and updateBackButton: it is true before a load and
 * is cleared once the first page finishes, when history is wiped. Back handling prefers web
 * history, and onDestroy releases the script bridge and hands the view to WebViewRecycler.
 */
package com.tormelin.finder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import lib.net.ssl.SslTrustChecker;

import com.tormelin.AppConfig;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.annotation.ActivityTag;
import app.text2.UrlEncoder;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.XWebGroup;
import com.tormelin.common.view.XWebGroup.InnerXWebView;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.storage.Prefs;
import app.data.AppUtils;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.WebSettingsHelper;
import com.tormelin.widgets.webview.WebViewClientCallback;
import com.tormelin.zone.DownloadGameJsInterface;
import com.tormelin.zone.WebViewRecycler;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReloadNdAction;
import com.tormelin.zone.style.UrlStyles;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import storage.PathUtils;

/**
 * 发现界面中的页面
 */
@ActivityTag
@NBSInstrumented
public class FindActivity extends BaseActivity implements View.OnClickListener {
    public static final int PAGE_CODE = 349474;

    public static final String EXTRA_FROM = "from";

    public static final String SOURCE_WEBSHARE = "webshare";

    private InnerXWebView webView;
    private TextView titleView;
    NavigationBar navigationBar;
    private View loadingLayout;

    private View backButton;

    public NBSTraceUnit traceUnit;

    /**
     * True from creation until the first page finishes loading, and set again by reload; while
     * true the back button stays hidden and the next finished page clears history.
     */
    private boolean clearHistoryPending = true;

    /**
     * Created lazily in initWebView, exposed to page scripts under the name "download", and
     * released in onDestroy.
     */
    private DownloadGameJsInterface jsInterface = null;

    @SuppressLint("NewApi")
    private void initWebView() {
        this.navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        this.navigationBar.setLeftVisible(false);

        XWebGroup xWebGroup = (XWebGroup) findViewById(R.id.webview);
        loadingLayout = findViewById(R.id.zone_load_layout);

        xWebGroup.setRefreshEnable(true);

        webView = xWebGroup.getWebView();
        webView.setVisibility(View.VISIBLE);
        webView.setClickable(true);
        webView.requestFocus();

        // Handles page events: it starts and finishes the web view's loading state, refreshes the
        // back button and intercepts link navigation.
        WebViewClientCallback messageContract = new WebViewClientCallback() {
            @Override
            public boolean proceedOnSslError(BaseCompatWebView webView) {
                // The checker's result is returned unchanged as the decision for this SSL error,
                // with no extra argument passed.
                return SslTrustChecker.shouldProceed(webView, null);
            }

            @Override
            public void onPageStarted(BaseCompatWebView webView, String url, Bitmap bitmap) {
                if (FindActivity.this.webView != null) {
                    FindActivity.this.webView.startLoading();
                }
                updateBackButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(BaseCompatWebView webView, String uri) {
                // A URL containing "voiceinweb" anywhere, even inside a query parameter, opens
                // RealVoiceActivity, and returning true keeps the web view from loading it.
                if (uri.indexOf("voiceinweb") > -1) {
                    Intent intent = new Intent(FindActivity.this,
                            RealVoiceActivity.class);
                    startActivity(intent);
                    return true;
                }

                // Other URLs are formatted by UrlStyles and passed to the action dispatcher, whose
                // result decides whether the web view skips the load; the listener returns false,
                // so it never claims a URL itself.
                uri = UrlStyles.formatUrl(uri);

                return NdActionHelper.create(FindActivity.this).handle(null, uri,
                        new ActionHandler.OnDispatchListener() {

                            @Override
                            public boolean onDispatched(WebView webView, String s) {
                                return false;
                            }
                        });
            }

            @Override
            public void onPageFinished(BaseCompatWebView webView, String url) {
                setTitleText(webView.getTitle());
                // 首次加载完成后清除历史，避免返回到空白页
                if (clearHistoryPending) {
                    try {
                        FindActivity.this.webView.clearHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearHistoryPending = false;
                }

                if (FindActivity.this.webView != null) {
                    FindActivity.this.webView.finishLoading();
                }

                updateBackButton();
            }
        };

        webView.setTag(ReloadNdAction.RELOAD_TAG_KEY, ReloadNdAction.RELOAD_TAG_VALUE);
        webView.setWebViewClientCompat(messageContract);

        try {
            // A NullPointerException in this block is only printed, so the zoom and storage
            // settings and the first load still run, possibly without the script bridge attached.
            WebSettingsHelper.setJavaScriptEnabled(webView, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and above the view draws with a software layer.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            if (jsInterface == null) {
                jsInterface = new DownloadGameJsInterface(this);
            }
            webView.addJavascriptInterface(jsInterface, "download");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        WebSettingsHelper.setSupportZoom(webView, false);
        WebSettingsHelper.setBuiltInZoomControls(webView, false);
        WebSettingsHelper.setDisplayZoomControls(webView, false);

        WebSettingsHelper.setDomStorageEnabled(webView, true);
        WebSettingsHelper.setAppCacheEnabled(webView, true);
        WebSettingsHelper.setDatabaseEnabled(webView, true);
        // Cached app data goes in a temp folder under the app's root storage path.
        WebSettingsHelper.setAppCachePath(webView, PathUtils.getRootPath() + File.separator + "temp");

        WebSettingsHelper.applyDefaultSettings(webView);

        // The flag records whether findUrl already has a query string and is passed on to
        // addBaseParatoUrl.
        boolean isContainedParameter = false;
        if (AppConfig.findUrl
                .contains("?")) {
            isContainedParameter = true;
        }
        // With a session ID the base parameters are added to findUrl; without one findUrl is only
        // encoded. Either way the same URL is loaded and reported to the analytics helper.
        if (!TextUtils.isEmpty(NetWriter.getSessionID())) {
            String url = NetWriter.addBaseParatoUrl(
                    AppConfig.findUrl, isContainedParameter);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            String url = UrlEncoder
                    .encode(AppConfig.findUrl);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Shows the button only when the view has history and the first page after a load has
     * finished; during a reload the flag is true, so the button stays hidden even if canGoBack is
     * true. Does nothing while backButton is null.
     */
    public void updateBackButton() {
        if (this.backButton != null) {
            if (webView != null && webView.canGoBack() && !clearHistoryPending) {
                this.backButton.setVisibility(View.VISIBLE);
            } else {
                this.backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses INVISIBLE, so the layout keeps its space, unlike GONE.
     */
    public void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Repeats the first load of findUrl.
     */
    public void reload() {

        // Returns at once if AppUtils.canTrigger returns false for this web view's hash code with
        // an interval of 2000.
        if (!AppUtils.canTrigger(webView.hashCode(), 2000)) {
            return;
        }
        // Setting the flag again hides the back button and makes the next finished page clear
        // history.
        clearHistoryPending = true;
        boolean isContainedParameter = false;
        if (AppConfig.findUrl
                .contains("?")) {
            isContainedParameter = true;
        }
        if (!TextUtils.isEmpty(NetWriter.getSessionID())) {
            String url = NetWriter.addBaseParatoUrl(
                    AppConfig.findUrl, isContainedParameter);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            String url = UrlEncoder
                    .encode(AppConfig.findUrl);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(str);

        }

    }

    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Steps back in page history before leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the common_back id is handled; it goes back only when the view has history. The
        // enter, exit and tracking calls wrap every click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.common_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initWebView must follow setContentView because it looks up views in the inflated
        // finder_layout.
        disableFlingExit();
        setContentView(R.layout.finder_layout);
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The script bridge is released before the web view goes to WebViewRecycler.
        if (jsInterface != null) {
            jsInterface.release();
        }

        WebViewRecycler.recycle(webView);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Inside a Changdu parent, back first steps through page history; with no history it
        // returns false and leaves the key to the parent. Without that parent the activity
        // finishes and still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity parent = getParent();
            if (parent != null && parent instanceof Changdu) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            if (parent != null && parent instanceof Changdu) {
                return false;
            }
            finish();
            return false;
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Stores the finder tab id under lastVisitPage in Prefs on every resume.
        Prefs.getInstance().putInt("lastVisitPage", R.id.changdu_tab_finder);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }
}
