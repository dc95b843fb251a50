/*
 * Shows one web page, whose address arrives in the "url" intent extra, inside a WebView under a
 * navigation bar. onCreate finds the views, wires the bar buttons, reads the URL and only then
 * loads it, so that order must be kept. Both the back key and the bar's left button step back
 * through WebView history first and close the screen only when no history is left. The right
 * button always closes. Downloads with an http or https address are handed to another app, and
 * every link is loaded in the same WebView. The NBS and Sensors calls wrap the lifecycle methods
 * and each click for monitoring.
 */
package com.tormelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.download.url.ProgressWebView;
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

@NBSInstrumented
public class SimpleBrowserActivity extends BaseActivity {

    /**
     * Both views stay null until initViews runs in onCreate.
     */
    ProgressWebView webView;
    NavigationBar navigationBar;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected boolean useDynamicResource() {
        return false;
    }

    private void initViews() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
    }

    /**
     * The WebView is destroyed before finish(), so nothing may use webView after this call.
     */
    private void closeBrowser() {
        if (null != webView) {
            webView.destroy();
        }
        finish();
    }

    /**
     * 打开浏览器
     */
    public static final void startBrowser(Context context, String url) {
        Intent it = new Intent(context, SimpleBrowserActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    /**
     * 目标Url
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and is closed by activityCreateEndIns as the last
        // step of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_browser);
        initViews();

        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Going back in history takes priority, and the browser closes only when there is
                // nothing to go back to.
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeBrowser();
                }
                // In each handler the NBS exit call runs before the Sensors click tracking,
                // mirroring the enter call at the top.
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        navigationBar.setUpRightView(0, R.string.close, R.drawable.btn_topbar_edge_selector, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeBrowser();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The background set through setUpRightView is then replaced by the skin's drawable of the
        // same name.
        navigationBar.setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));

        // url must be read here, before loadUrl at the end of onCreate uses it.
        fetchParams();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download addresses go to the system with ACTION_VIEW; any
                // other scheme, such as blob:, is dropped.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // 如果是下载，且下载地址是以http://或https://开头的，则调用系统浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

            }
        });
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // onPageStarted sets whatever title the view reports at that moment, and this
                // replaces it once the page has loaded.
                if (navigationBar != null) {
                    navigationBar.setTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (navigationBar != null) {
                    navigationBar.setTitle(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView and true is returned, so the WebView skips
                // its own default handling. The Sensors hook follows each load.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }


        });

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key is always consumed: it goes back in history if possible and otherwise
        // closes the browser.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            closeBrowser();
            return true;
        }
        // Other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void fetchParams() {
        // The "url" extra is put there by startBrowser.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets super with the NBS begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
