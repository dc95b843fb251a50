/*
 * Shows a payment page in a WebView and passes a quit decision back to whatever started it.
 * onCreate reads the title and Referer from the Intent. initView then builds the WebView with a
 * PayApi client and JavaScript enabled. initData reads the url, post body and flags and attaches
 * the client, and loadUrl starts the load. Pay results come back through onActivityResult, which
 * can finish this screen with needQuitOrNot set so the caller can close too. The back key walks
 * the WebView history first when canGoBack allows it.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmetix.android.lib.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

import pay.PayApi;
import app.text2.WebViewUtil;

public class WebViewActivity extends BaseActivity {
    public WebView webView;

    public WebViewClient webViewClient;

    public String url;

    public String title;

    //用于原始Post提交类型
    public byte[] postData;

    //返回键是否先在网页内后退
    public boolean canGoBack = true;
    /**
     * Read from the Intent in initData and handed to the PayApi client when it is attached.
     */
    public boolean hideWaitCursor = false;

    // 加载网页时附带的Referer请求头
    public String referer = "";

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
        setTitle(title);
        initTitleBar();
    }

    /**
     * Opens the result screen with the current quit flag; its answer comes back under request code
     * 1000 to onActivityResult, which does not check the code.
     */
    public final void launchPayResult() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("needQuitOrNot", quitRequested);
        startActivityForResult(intent, 1000);
    }

    public final void setupWebView() {
        if (null != webView) {

            webViewClient = new PayApi();
            webView.setWebViewClient(webViewClient);

            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    public void loadUrl() {

        if (null != url && url.length() > 0) {

            // A post body takes priority over the Referer. A missing webHeadRefer extra leaves
            // referer null, which TextUtils.isEmpty treats as empty, so the plain load runs.
            if (null != postData) {
                JSHookAop.postUrl(webView,url,postData);
                webView.postUrl(url, postData);
            } else if (!TextUtils.isEmpty(referer)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                JSHookAop.loadUrl(webView,url,extraHeaders);
                webView.loadUrl(url, extraHeaders);
            } else {
                JSHookAop.loadUrl(webView,url);
                webView.loadUrl(url);
            }
        }
    }

    // 读取Intent参数
    public void initData() {
        url = getIntent().getStringExtra("url");
        postData = getIntent().getByteArrayExtra("postData");
        canGoBack = getIntent().getBooleanExtra("canGoBack", true);
        hideWaitCursor = getIntent().getBooleanExtra("hideWaitCursor", false);
        // Relies on initView having run first, since that is where the PayApi client is created;
        // quitRequested is passed as it stands at this moment.
        if (null != webViewClient) {
            ((PayApi) webViewClient).attach(this, quitRequested,hideWaitCursor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideWaiting();
        // 若支付结果检查需要退出webview页面
        if (null != data) {
            boolean tmp = data.getBooleanExtra("needQuitOrNot", false);
            // This only ever raises the flag: a result carrying false keeps an earlier true.
            if (tmp) {
                quitRequested = tmp;
            }
        }

        if (quitRequested){
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("needQuitOrNot", true) ;
            setResult(Activity.RESULT_OK,data);
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipay_webview_page);
        disableFlingExit();

        title = getIntent().getStringExtra("title");
        referer = getIntent().getStringExtra("webHeadRefer");
        if (null == title || title.length() == 0) {
            title = getString(R.string.ipay_recharge_title);
        }

        initView();
        initData();
        loadUrl();
    }

    @Override
    public void onDestroy() {
        WebViewUtil.destroyWebView(webView);
        super.onDestroy();
        hideWaiting();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack) {// 表示按返回键
                if (null != webView) {
                    // When canGoBack is false or there is no history left, the key falls through
                    // to the default handling.
                    if (webView.canGoBack()) {// 后退
                        webView.goBack();
                        return true;// 已处理
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
