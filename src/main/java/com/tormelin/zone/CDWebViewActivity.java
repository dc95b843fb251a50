/*
 * Shows one web page inside an activity and connects it to the rest of the app. onCreate takes the
 * URL and flags from saved state or the intent, appends user parameters and starts async layout
 * inflation. onContentCreate then builds the web view, falling back to a plain WebView if the
 * caching CDWebView cannot be built, and loads the URL after initView wires the clients and
 * JavaScript bridges. Links the page opens go through shouldOverrideUrlLoading, and bridge
 * requests are dispatched by action name in handleJsBridgeRequest. On a network error, a bundled
 * error page with its placeholders filled in is built once and kept in cachedHtml. Results from
 * other activities come back through onActivityResult.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.stat.PageId;

import com.alibaba.fastjson.JSON;
import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.LinkParser;
import com.tormelin.common.widget.swiperefresh.SwipeRefreshLayout;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.component.webviewcache.CDWebViewJsBridgeListener;
import com.tormelin.databinding.ActivityWebviewBinding;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.ralmetix.util.PayEnvironment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import appstate.UserStateSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text2.FileUtils;
import app.text2.StringUtils;
import app.text2.WebViewUtil;
import app.util.BundleUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import app.device.DeviceUtils2;
import app.device.ActivityRunner;
import app.data.AppUtils;
import analytics.AnalyticsHub;
import analytics.CrashReporter;
import app.session.model.SessionManager;
import prefs.PreferenceHelper;

@PageId(pageId = "100800")
public class CDWebViewActivity extends BaseActivity {

    /**
     * URL suffixes checked in onJsAlert: when the alerting page's URL ends with either one, the
     * CDWebView's history is cleared before the message is shown as a toast.
     */
    public static final String QUESTION_POST_MARK = "NewResComment.ashx?action=postquestion";
    public static final String REWARD_COMMENT_MARK = "action=postrewardcomment";
    /**
     * Name of the asset that loadErrorPage reads; the placeholder strings below are replaced in
     * its text with localized resources.
     */
    public static String ERROR_PAGE_NAME = "NetConnectError.html";
    /**
     * Base URL passed to loadDataWithBaseURL, so relative references inside the error page resolve
     * against the app's bundled assets.
     */
    public static String ASSET_BASE_URL = "file:///android_asset/";
    public static String TITLE_PLACEHOLDER = "${title}";
    public static String APP_NAME_PLACEHOLDER = "${app_name}";
    public static String NET_ERROR_PLACEHOLDER = "${net_error}";
    public static String CHECK_NET_PLACEHOLDER = "${check_net}";
    public static String RETRY_PLACEHOLDER = "${retry}";
    /**
     * With RESULT_OK, either request code makes onActivityResult reload currentUrl.
     */
    public static final int REQUEST_RELOAD_PRIMARY = 666;
    public static final int REQUEST_RELOAD_SECONDARY = 555;
    /**
     * Preference keys read in initView to configure the CDWebView cache: the enable flag comes
     * from the default preferences, and the size and blacklist come from the "setting"
     * preferences.
     */
    public static final String KEY_ENABLE_WEB_CACHE = "KEY_ENABLE_WEB_CACHE";
    public static final String KEY_WEB_CACHE_SIZE = "KEY_WEB_CACHE_SIZE";
    public static final String KEY_WEB_BLACK_LIST = "KEY_WEB_BLACK_LIST";
    /**
     * Request code of the image chooser started by openFileChooser and matched in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 10000;
    /**
     * URL used for the first load, pull-to-refresh, title-bar taps and reloads. onCreate and
     * onNewIntent both reset it to "" when it ends up null.
     */
    public String currentUrl = "";
    public static final String EXTRA_VISIT_URL = "code_visit_url";
    /**
     * Saved-state key written by onSaveInstanceState and read back in onCreate; the other extras
     * are read from the launching intent.
     */
    public static final String EXTRA_LAST_URL = "last_url";
    public static final String EXTRA_NEED_ADD_USER_PARA = "need_add_user_para";
    public static final String EXTRA_WEB_EMBED = "code_web_embed";
    public static final String EXTRA_LAYOUT_TO_REFRESH = "layout_to_refresh_enable";
    public static final String EXTRA_SLIDE_TO_EXIT = "slide_to_exit";

    public ChangduShareApi shareApi;

    /**
     * When false, appendUserParams returns URLs unchanged. It defaults to true from both saved
     * state and intent, and launch() sets it to false.
     */
    public boolean addUserParams = true;
    public boolean embedded = false;
    public boolean refreshEnabled = false;
    public boolean slideToExit = true;
    /**
     * Parsed from the "loadtimeposition" query parameter in onCreate and passed to
     * reportTimingOnCreate on every resume.
     */
    public long loadTimePosition = 0;
    /**
     * needReload is set by onNewIntent and lastUserId is captured in onPause. needsReload combines
     * both to decide whether onResume reloads.
     */
    public boolean needReload = false;
    public String lastUserId = null;
    /**
     * Set by onReceivedError and cleared by loadPage. While true, isBlankPage reports true, so the
     * back key finishes the activity instead of going back in history.
     */
    public boolean pageError = false;

    public boolean sslError = false;

    /**
     * Bridge objects registered under the names "hzins" and "reader" by initJsBridge and released
     * in onDestroy.
     */
    public HzinsWebviewAndJsMutual jsMutual = null;
    public ReaderJsBridge readerJsBridge = null;

    /**
     * Pending chooser callbacks. Each one is answered at most once in onActivityResult and then
     * nulled. onShowFileChooser stores only the array form.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Set when request code 99 returns. onDestroy then calls UserStateSync.request.
     */
    public boolean rechargeCompleted;

    /**
     * Non-null only when the CDWebView was built successfully, in which case webView points to the
     * same object. With the plain WebView fallback, only webView is set.
     */
    @Nullable
    public CDWebView cdWebView;
    public WebView webView;
    public ActivityWebviewBinding binding;

    /**
     * Holds the activity through a WeakReference so the bridge listener does not keep a finished
     * activity reachable. Every callback fetches the activity again and returns early if it is
     * destroyed.
     */
    public static class CDWebViewJsBridgeAdapter extends CDWebViewJsBridgeListener {

        public WeakReference<CDWebViewActivity> activityRef;

        public CDWebViewJsBridgeAdapter(CDWebViewActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void disableNativePullToRefresh() {
            CDWebViewActivity context = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(context)) {
                return;
            }
            if (null != context.binding) {
                context.binding.swipeRefreshLayout.setEnabled(false);
            }
        }

        @Override
        public void enableNativePullToRefresh() {
            CDWebViewActivity context = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(context)) {
                return;
            }
            if (null != context.binding) {
                context.binding.swipeRefreshLayout.setEnabled(true);
            }
        }

        /**
         * The activity is fetched and checked inside the task passed to ActivityRunner.execute,
         * because it may be destroyed by the time the task runs. The map is turned into a Bundle
         * for the analytics adapter.
         */
        @Override
        public void firebaseDataReport(@NonNull String s, @NonNull Map<String, ?> map) {
            ActivityRunner.execute(() -> {
                CDWebViewActivity context = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(context)) {
                    return;
                }
                Bundle parameters = BundleUtils.mapToBundle(map);

                AnalyticsHub.getAdapter().onEvent(context, s, parameters);
            });
        }

        @Override
        public void closePage() {
            CDWebViewActivity context = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(context)) {
                return;
            }

            context.finish();
        }

        /**
         * Toggles the navigation bar and sets the content's top margin to match. For example,
         * visible=true calls adjustTopMargin(false), so the margin becomes the navigation bar
         * height; visible=false gives margin 0. Returns false only when the activity is gone.
         */
        @Override
        public boolean nativeTitleBarVisible(boolean visible) {

            CDWebViewActivity context = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(context)) {
                return false;
            }

            if (null != context.binding) {
                context.binding.navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            setTitleBarVisible(context, !visible);
            return true;
        }

        /**
         * Any Throwable from handleJsBridgeRequest is logged and reported and null is returned, so
         * a failing action gives the page no result instead of crashing the app.
         */
        @Override
        @Nullable
        public HashMap<String, Object> onReceiveJsBridgeRequest(@NonNull String action, @NonNull JSONObject jsonObject) {
            CDWebViewActivity context = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(context)) {
                return null;
            }

            try {
                return context.handleJsBridgeRequest(action, jsonObject);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }

            return null;
        }

        @Override
        public void ndAction(@NonNull JSONObject jsonObject, @NonNull String ndAction) {
            // Moves to the main thread before executeNdAction, and checks the activity again
            // there.
            ActivityRunner.runOnMainThread(() -> {
                CDWebViewActivity context = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(context)) {
                    return;
                }
                context.executeNdAction(ndAction);
            });
        }
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The message is only shown while the activity is alive and a CDWebView exists, but
            // result.confirm is called in every case so the page's blocked alert call returns.
            if (!isActivityGone(CDWebViewActivity.this) && null != cdWebView) {
                if (url.endsWith(QUESTION_POST_MARK) || url.endsWith(REWARD_COMMENT_MARK)) {
                    cdWebView.clearHistory();
                }
                ToastUtil.showMessage(message);
            }
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Only the array callback is passed; the single-Uri slot is set to null by
            // openFileChooser.
            CDWebViewActivity.this.openFileChooser(null, filePathCallback);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            setTitleFromPage(title);
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isActivityGone(CDWebViewActivity.this)) {
                return;
            }
            if (null == binding) {
                return;
            }
            binding.swipeRefreshLayout.setRefreshing(false);
            setProgressVisible(false);
            setTitleFromPage(view.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            // Marks the page as failed, so back exits, then hides progress, reports the error and
            // replaces the content with the error page.
            setPageError(CDWebViewActivity.this, true);
            setProgressVisible(false);
            CrashReporter.reportWebError(url, errorCode, description);
            loadErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (isSslError(CDWebViewActivity.this)) {
                if (null != handler) {
                    if (PayEnvironment.allowSslBypass()) {
                        handler.proceed(); // 忽略ssl证书的验证
                    } else {
                        handler.cancel(); // 取消加载
                    }
                }
            } else {
                setSslError(CDWebViewActivity.this, true);
                if (PayEnvironment.allowSslBypass()) {
                    if (null != handler) {
                        handler.proceed(); // 忽略ssl证书的验证
                    }
                } else {
                    if (null != handler) {
                        handler.cancel(); // 取消加载
                    }
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (embedded) {
                setProgressVisible(false);
                stopWebView();
            } else {
                finish();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (LinkParser.openExternalLink(CDWebViewActivity.this, url)) {
                return true;
            }
            // The refreshUserInfo link is matched ignoring case, while "ndaction:reload" must
            // match exactly.
            if (url.equalsIgnoreCase("ndaction:refreshUserInfo()")) {
                ActivityMonitor.refreshUserInfo();
                return true;
            }
            if (url.equals("ndaction:reload")) {
                reloadData();
                return true;
            }

            // The listener tries to open the URL as an Intent for another app, and otherwise loads
            // it in this web view.
            return NdActionHelper.from(CDWebViewActivity.this).handle(view, url, new ActionHandler.OnDispatchListener() {
                @Override
                public boolean onDispatched(WebView view, String url) {

                    Intent intent = null;
                    try {
                        if (url.startsWith("android-app://")) {
                            intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        } else if (url.startsWith("intent://") || url.startsWith("market://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }

                        // intent:xxxx://#Intent;package=applicationId;end
                        // pinduoduo://
                        if (url.startsWith("pinduoduo://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }
                    } catch (Throwable ex) {
                        ErrorLogger.log(ex);
                    }

                    if (intent == null && url.startsWith("android-app://")) {
                        try {
                            intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        } catch (Throwable ex) {
                            ErrorLogger.log(ex);
                        }
                    }

                    // An Intent is used only if it has a scheme or came from an android-app URL.
                    // Clearing the component and selector makes it resolve by its action, data and
                    // categories rather than by a named class.
                    if (intent != null && (!TextUtils.isEmpty(intent.getScheme()) || url.startsWith("android-app://"))) {
                        // 清除intent component 和 selector
                        intent.setComponent(null);
                        intent.setSelector(null);

                        try {
                            // startActivityIfNeeded returns false when this activity itself is the
                            // best match. In that case, or on an exception, the code falls through
                            // and loads the URL here.
                            if (startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }

                    if (!isActivityGone(CDWebViewActivity.this)) {
                        if (!TextUtils.isEmpty(url)) {
                            loadPage(url);
                        }
                    }
                    return false;
                }
            });
        }
    };

    /**
     * && binds tighter than ||, so this is (lastUserId non-empty and different from the current
     * key) || needReload. Example: with "a" captured on pause and "b" now, it returns true. With
     * lastUserId null, only needReload counts.
     */
    private boolean needsReload() {
        return !TextUtils.isEmpty(lastUserId) && !lastUserId.equals(AppUtils.getDeviceSettingKey()) || needReload;
    }

    /**
     * Sets up the title bar and refresh layout, configures the cache, then installs the clients
     * and JS bridges. Expects binding and webView to be assigned by onContentCreate first.
     */
    private void initView() {

        // false gives a top margin equal to the navigation bar height, so content starts below the
        // bar.
        adjustTopMargin(false);

        binding.swipeRefreshLayout.setEnabled(refreshEnabled);
        binding.swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh stops the spinner at once and reloads currentUrl. It does nothing when
        // no URL is known.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isActivityGone(CDWebViewActivity.this)) {
                    return;
                }
                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }
                binding.swipeRefreshLayout.setRefreshing(false);
                loadPage(currentUrl);
            }
        });
        // Both the back button and the right button finish the activity. The click is tracked on
        // every path, including when the activity is already gone.
        binding.navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isActivityGone(CDWebViewActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setProgressVisible(false);
                int id = v.getId();
                if (id == R.id.common_back) {
                    finish();
                } else if (id == R.id.right_view) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the bar itself reloads the current URL.
        binding.navigationBar.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadPage(getCurrentUrl(CDWebViewActivity.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.navigationBar.setBarOpaque(1.0f, false);
        binding.navigationBar.setRightVisible(false);

        if (embedded) {
            // 嵌入时隐藏标题栏按钮
            binding.navigationBar.setRightVisibility(View.GONE);
            binding.navigationBar.setLeftVisible(false);
        }

        if (null != webView) {
            if (null != cdWebView) {
                // Custom caching is off unless the preference is set. The size and blacklist are
                // read only when caching is on.
                boolean loadFromCache = PreferenceHelper.getDefault().getBoolean(KEY_ENABLE_WEB_CACHE, false);
                cdWebView.setEnableCustomCache(loadFromCache);
                if (loadFromCache) {
                    long cacheSize = PreferenceHelper.getPreferences("setting").getLong(KEY_WEB_CACHE_SIZE, 0);
                    // A stored size of 0 or less falls back to 100 * 1024 * 1024 = 104,857,600
                    // bytes.
                    if (cacheSize <= 0)
                        cacheSize = 100 * 1024 * 1024L; // 默认缓存100M
                    cdWebView.setCacheSize(cacheSize);

                    // The blacklist is stored as a JSON array string, and null or empty entries
                    // are dropped. For example, '["a", null, ""]' gives the list ["a"]. Parse
                    // errors are only logged.
                    String blackList = PreferenceHelper.getPreferences("setting").getString(KEY_WEB_BLACK_LIST, "");
                    if (!TextUtils.isEmpty(blackList)) {
                        try {
                            JSONArray jsonArray = new JSONArray(blackList);
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!jsonArray.isNull(i)) {
                                    String s = jsonArray.optString(i, "");
                                    if (!TextUtils.isEmpty(s)) {
                                        list.add(s);
                                    }
                                }
                                cdWebView.setCacheBlackList(list);
                            }
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                        }
                    }
                }

                // Bridge callbacks from the page reach this activity only through the CDWebView
                // listener, so a plain-WebView fallback has none.
                cdWebView.setCdJsBridgeListener(new CDWebViewJsBridgeAdapter(this));
            }

            webView.setWebViewClient(webViewClient); // 设置WebViewClient客户类
            webView.setWebChromeClient(chromeClient);
        }
        initJsBridge();
    }

    /**
     * true sets the top margin to 0 and false sets it to the navigation bar height. The cast
     * requires rootContentFrame to sit in a FrameLayout.
     */
    private void adjustTopMargin(boolean changeViewSize) {
        if (null == binding) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.rootContentFrame.getLayoutParams();
        params.topMargin = changeViewSize ? 0 : SmartBarUtils.getNavigationBarHeight(this);
        binding.rootContentFrame.setLayoutParams(params);
    }

    /**
     * Starts the page without user parameters appended to the URL.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CDWebViewActivity.class);
        intent.putExtra(EXTRA_VISIT_URL, url);
        intent.putExtra(EXTRA_NEED_ADD_USER_PARA, false);
        context.startActivity(intent);
    }

    /**
     * Registers both Java objects as JavaScript globals under fixed names; removeJsInterfaces
     * removes the same two names. A failure is logged, and a field may already be assigned when it
     * happens.
     */
    public final void initJsBridge() {
        if (null == webView) {
            return;
        }
        try {
            jsMutual = new HzinsWebviewAndJsMutual(this);
            webView.addJavascriptInterface(jsMutual, "hzins");
            // -- javascript support
            readerJsBridge = new ReaderJsBridge(this);
            webView.addJavascriptInterface(readerJsBridge, "reader");

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final Uri resolveImageUri(Uri imgUri) {
        try {
            Uri result = imgUri;
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cur = managedQuery(imgUri, column, null, null, null);
            if (null == cur) {// 查询失败，提示并返回null
                ToastUtil.showMessageRes(R.string.user_choose_pic_fail);
                return null;
            }
            int index = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cur.moveToFirst();
            String path = cur.getString(index);
            File file = new File(path);
            if (file.isFile()) {
                result = Uri.fromFile(file);
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return imgUri; // 出错返回图片Uri
    }

    /**
     * Asks the share API for platform info. On success the page function named in jsCallbackObj is
     * called with the "uid" value and a token taken from "accessToken", or from "access_token"
     * when that is empty. Errors and cancellation only show toasts.
     */
    public final void requestFacebookAuth(final JSONObject jsCallbackObj) {
        shareApi.getPlatformInfo(this, 901, new AuthCallback() {

            @Override
            public void onError(int type, int action, Throwable t) {
                ToastUtil.showMessage(type + getString(R.string.grant_failed) + t.getMessage());
            }

            @Override
            public void onComplete(int type, int action, Map<String, String> res) {
                if (isActivityGone(CDWebViewActivity.this)) {
                    return;
                }
                String openId = res.get("uid");
                String token = res.get("accessToken");
                if (StringUtils.isEmpty(token))
                    token = res.get("access_token");
                runJavaScript(jsCallbackObj, openId, token);
            }

            @Override
            public void onCancel(int type, int action) {
                ToastUtil.showMessageRes(R.string.grant_cancel);
            }
        });
    }

    /**
     * Edits the objects in params' "itemids" array in place and returns that same array, or null
     * when the input is null or has no such array. Example: {"itemid":"x","rate":0.5} gains
     * "ratePrice" from getOriginString("x", 0.5f) and "price", but only when the local price
     * string is non-empty.
     */
    public final JSONArray convertPrices(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray("itemids");
        } catch (JSONException e) {
            ErrorLogger.logWithMessage("获取itemids失败", e);
            return null;
        }

        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                // A non-object entry throws here. Each item has its own try, so one bad entry is
                // logged and the loop continues.
                JSONObject product = (JSONObject) jsonArray.getJSONObject(i);
                String productId = product.optString("itemid");

                if (TextUtils.isEmpty(productId)) {
                    ErrorLogger.logWithMessage("itemid为空", new IllegalArgumentException("itemid cannot be empty"));
                    continue;
                }

                // A missing rate defaults to -1, so it is skipped by the check below together with
                // zero and negative rates.
                double rate = product.optDouble("rate", -1f);
                if (rate <= 0) {
                    ErrorLogger.logWithMessage("rate不合法", new IllegalArgumentException("rate must be greater than 0"));
                    continue;
                }

                String productRatePrice = LocalPriceHelper.INSTANCE.getOriginString(productId, (float) rate);
                String productPrice = LocalPriceHelper.INSTANCE.getPriceString(productId);
                if (!TextUtils.isEmpty(productPrice)) {
                    product.put("ratePrice", productRatePrice);
                    product.put("price", productPrice);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            } catch (IllegalArgumentException e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }

        return jsonArray;
    }

    /**
     * Returns "" for null, the URL unchanged when addUserParams is off, and otherwise the URL with
     * NetWriter's parameters appended.
     */
    public final String appendUserParams(String targetUrl) {
        if (targetUrl == null) {
            return "";
        }
        if (!addUserParams) {
            return targetUrl;
        }
        String destUrl = NetWriter.appendParamToUrl(targetUrl, NetWriter.splitParametersLinked());
        return destUrl;
    }

    /**
     * Calls the page function named by "jsfunctionname" with the user id and token through the
     * CDWebView. It does nothing when the activity is gone, there is no web view, the name is
     * empty, or only the plain WebView fallback exists.
     */
    public final void runJavaScript(JSONObject response, String appUserId, String appToken) {
        if (isGone())
            return;
        if (null == webView)
            return;
        String jsFunctionName = response.optString("jsfunctionname", "");
        if (TextUtils.isEmpty(jsFunctionName))
            return;
        if (isGone())
            return;
        if (null == cdWebView) {
            return;
        }
        cdWebView.runJavaScript(jsFunctionName, appUserId, appToken);
    }

    /**
     * pageError is cleared and progress shown right away, but the load itself waits for workOnIdle
     * and checks webView again when it runs. Also used for "javascript:" URLs such as the one from
     * notifyPayState.
     */
    public final void loadPage(String url) {
        if (null == binding) {
            return;
        }
        if (isGone()) {
            return;
        }
        if (url == null) {
            return;
        }
        pageError = false;
        setProgressVisible(true);

        workOnIdle(new Runnable() {

            @Override
            public void run() {
                if (null != webView) {
                    JSHookAop.loadUrl(webView, url);
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Counting isChangingConfigurations as gone means an activity being recreated, for example on
     * rotation, also skips UI work.
     */
    public final boolean isGone() {
        return isDestroyed() || isFinishing() || isChangingConfigurations();
    }

    /**
     * Parsed as (currentUrl non-empty and starting with "about:blank") || pageError.
     */
    public final boolean isBlankPage() {
        return !TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("about:blank") || pageError;
    }

    /**
     * Reuses cachedHtml when present. Otherwise it shows the waiting UI, reads the asset on a
     * NetExecutors thread, fills the placeholders and posts the result back to the UI thread
     * through a weak reference.
     */
    public final void loadErrorPage() {

        if (isGone()) {
            return;
        }
        if (null == binding) {
            return;
        }
        if (null != cachedHtml) {
            showErrorHtml(cachedHtml);
            return;
        }

        showWaiting(0);
        WeakReference<Activity> activityRef = new WeakReference<Activity>(CDWebViewActivity.this);
        NetExecutors.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                String content = "";
                InputStream is = null;
                try {
                    is = ApplicationInit.appContext.getAssets().open(ERROR_PAGE_NAME);
                    content = FileUtils.readStreamText(is);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                } finally {
                    FileUtils.closeQuietly(is);
                }
                // The net-error text gets a leading space unless the typeset_chinese boolean
                // resource is true. If the asset could not be read, the empty content is passed on
                // unchanged.
                final String html = !TextUtils.isEmpty(content) ? content.replace(TITLE_PLACEHOLDER,
                                ApplicationInit.appContext.getString(R.string.error_title))
                        .replace(APP_NAME_PLACEHOLDER, ApplicationInit.appContext.getString(R.string.my_app_name))
                        .replace(NET_ERROR_PLACEHOLDER, (ResourceExtractor.getBoolean2(R.bool.typeset_chinese) ? "" : " ") +
                                ApplicationInit.appContext.getString(R.string.net_connect_error))
                        .replace(CHECK_NET_PLACEHOLDER, ApplicationInit.appContext.getString(R.string.net_connect_hint))
                        .replace(RETRY_PLACEHOLDER, ApplicationInit.appContext.getString(R.string.retry_net)) : content;
                ActivityRunner.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        // The activity is fetched again on the UI thread because it may have been
                        // destroyed while the asset was being read.
                        CDWebViewActivity context = (CDWebViewActivity) activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(context)) {
                            return;
                        }
                        context.hideWaiting();
                        showErrorHtml(context, html);
                    }
                });
            }
        });
    }

    /**
     * cachedHtml is stored before the checks, so any string passed here, even an empty one,
     * becomes what loadErrorPage reuses on later calls.
     */
    public final void showErrorHtml(String html) {
        cachedHtml = html;
        if (null == webView) {
            return;
        }
        if (StringUtils.isEmpty(html)) {
            return;
        }
        JSHookAop.loadDataWithBaseURL(webView, ASSET_BASE_URL, html, "text/html", "UTF-8", null);
        webView.loadDataWithBaseURL(ASSET_BASE_URL, html, "text/html", "UTF-8", null);
    }

    /**
     * Consumes the menu key so it never reaches the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The argument is inserted as-is into the script URL; for example "1" produces
     * javascript:payState(1).
     */
    public void notifyPayState(String payState) {
        String loadUrl = "javascript:payState(" + payState + ")";
        loadPage(loadUrl);
    }

    /**
     * Error page HTML for this instance, written by showErrorHtml.
     */
    public String cachedHtml = null;

    /**
     * @param action    JS事件
     * @param params    参数
     * @return 返回给JS的结果，无结果时为null
     */
    public HashMap<String, Object> handleJsBridgeRequest(@NonNull String action, @NonNull JSONObject params) {
        final WeakReference<CDWebViewActivity> activityRef = new WeakReference<>(this);
        if (DeviceUtils2.isActivityDestroyed(CDWebViewActivity.this)) {
            return null;
        }
        switch (action) {
            case "price_convertFromItemId": {
                JSONArray jsonArray = convertPrices(params);
                if (jsonArray != null) {
                    final HashMap<String, Object> hashMap = new HashMap<>();

                    hashMap.put("itemids", JSON.parseArray(jsonArray.toString()));
                    return hashMap;
                }
                break;
            }
            case "facebookAuthorize":
                requestFacebookAuth(params);
                break;
            case "ad_preloadBySceneId": {
                // 预加载广告
                final JSONObject finalParams = params;
                // Ad preloading is deferred through ActivityRunner.execute, and the task checks
                // the weakly held activity before using it.
                ActivityRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        CDWebViewActivity context = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(context)) {
                            return;
                        }
                        preloadAdvertise(context, finalParams);
                    }
                });
                break;
            }
            case "ad_unloadById": {
                closeAd(params);
                break;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Unloads the ad named by "adId". A missing or empty id does nothing, and an exception while
     * reading it is logged.
     */
    public final void closeAd(JSONObject jsonObject) {
        String adId = null;
        try {
            adId = jsonObject.optString("adId");
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
        if (!TextUtils.isEmpty(adId)) {
            AdvertiseManager.unloadAdvertise(adId);
        }
    }

    /**
     * Reduces sceneId to an int: an Integer is used directly, a String is parsed, and anything
     * else is cast. Failures give -1, for example "abc", a Long, or a missing key, where the null
     * unboxing throws. The call below runs even with -1.
     */
    public final void preloadAdvertise(JSONObject jsonObject) {
        Object sceneId = null;
        try {
            sceneId = jsonObject.get("sceneId");
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
        int sceneIdInt = 0;
        if (sceneId instanceof Integer) {
            sceneIdInt = ((Integer) sceneId).intValue();
        } else if (sceneId instanceof String) {
            try {
                sceneIdInt = Integer.parseInt(((String) sceneId));
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
                sceneIdInt = -1;
            }
        } else {
            try {
                sceneIdInt = (Integer) sceneId;
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
                sceneIdInt = -1;
            }
        }
        startPreloadAdvertiseNeeded(sceneIdInt);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.info_browser;
    }

    public void reloadPage() {
        loadPage(this.currentUrl);
    }

    /**
     * Destroys the web view through WebViewUtil; used when the renderer dies while embedded and in
     * onDestroy.
     */
    public final void stopWebView() {
        if (null != webView) {
            WebViewUtil.destroyWebView(webView);
        }

    }

    public final void removeJsInterfaces() {
        if (null == webView)
            return;
        try {
            webView.removeJavascriptInterface("hzins");
            webView.removeJavascriptInterface("reader");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Opens a system chooser for images and then stores the callbacks that onActivityResult
     * answers with REQUEST_PICK_IMAGE.
     */
    public final void openFileChooser(ValueCallback<Uri> fileCallback, ValueCallback<Uri[]> filePathCallback) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        startActivityForResult(Intent.createChooser(i, getString(R.string.user_choose_pic)), REQUEST_PICK_IMAGE);

        // 保存本次的回调
        uploadCallback = fileCallback;
        uploadCallbackArray = filePathCallback;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the progress frame's space in the layout.
     */
    public final void setProgressVisible(boolean show) {
        if (null == binding) {
            return;
        }
        if (show) {
            binding.progressFrame.setVisibility(View.VISIBLE);
        } else {
            binding.progressFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty titles, and any title containing '#' such as "A#B", leave the current title in
     * place.
     */
    public void setTitleFromPage(String title) {
        if (title == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (title.contains("#")) {
            // #｛title｝#
            return;
        }
        if (null != binding) {
            binding.navigationBar.setTitle(TextFormatter.translateIfNeeded(title));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            Uri imgUri = null;
            // A cancelled or empty pick leaves imgUri null, so both callbacks receive null and the
            // page's chooser is released.
            if (null != data && Activity.RESULT_OK == resultCode) {
                imgUri = data.getData();
            }
            imgUri = resolveImageUri(imgUri);
            if (null != imgUri) {
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(imgUri);
                    uploadCallback = null;
                }
                if (null != uploadCallbackArray) {
                    uploadCallbackArray.onReceiveValue(new Uri[]{imgUri});
                    uploadCallbackArray = null;
                }
            } else {
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (null != uploadCallbackArray) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                }
            }
        }
        // 登录返回
        if (requestCode == 10 && SessionManager.isLoggedIn()) {
            try {
                if (null != webView) {
                    // After login, the page's original URL is reloaded with its sign removed by
                    // UrlUtils.cleanUrlSign.
                    loadPage(UrlUtils.cleanUrlSign(webView.getOriginalUrl()));
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } else if (requestCode == REQUEST_RELOAD_PRIMARY && resultCode == Activity.RESULT_OK) {
            loadPage(currentUrl);
        } else if (requestCode == REQUEST_RELOAD_SECONDARY && resultCode == Activity.RESULT_OK) {
            loadPage(currentUrl);
        } else if (requestCode == 99) {
            // RESULT_OK gives '1' and anything else gives '0', passed to the page as a quoted
            // string.
            final int code = (resultCode == Activity.RESULT_OK) ? 1 : 0;
            if (!isGone()) {
                if (null != webView) {
                    webView.evaluateJavascript("javascript:rechargeCallback('" + code + "')", null);
                }
            }
            rechargeCompleted = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // 判断是否有父级Activity
        final boolean hasParent = (getParent() != null);
        if (hasParent) {
            super.onBackPressed();
        } else {// 无父级
            if (isBlankPage()) {  // 从空白页需要退出整个WebView
                finish();
            } else {
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        binding = ActivityWebviewBinding.bind(contentView);
        // 把WebView添加到布局
        try {
            cdWebView = new CDWebView(this);
            this.webView = this.cdWebView;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            try {
                webView = new WebView(this);
            } catch (Exception e2) {
                ErrorLogger.log(e2);
                CrashReporter.reportWithLevel(e2, 5);
            }
        }
        if (null == webView) {
            finish();
            return;
        }
        binding.webContainer.addView(webView);

        initView();
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                AdvertiseFactory.getApi().registerWebView(webView);
            }
        });
        loadPage(this.currentUrl);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != savedInstanceState) {
            String lastUrl = savedInstanceState.getString(EXTRA_LAST_URL, "");
            this.currentUrl = lastUrl;
            this.addUserParams = savedInstanceState.getBoolean(EXTRA_NEED_ADD_USER_PARA, true);
        } else if (null != intent) {
            this.currentUrl = intent.getStringExtra(EXTRA_VISIT_URL);
            this.addUserParams = intent.getBooleanExtra(EXTRA_NEED_ADD_USER_PARA, true);
        }
        if (currentUrl == null) {
            this.currentUrl = "";
        }

        if (null != intent) {
            embedded = intent.getBooleanExtra(EXTRA_WEB_EMBED, false);
            refreshEnabled = intent.getBooleanExtra(EXTRA_LAYOUT_TO_REFRESH, true);
            slideToExit = intent.getBooleanExtra(EXTRA_SLIDE_TO_EXIT, true);
        }

        // Example: "...?loadtimeposition=42" sets 42. A non-numeric value throws, is logged and
        // leaves 0.
        try {
            Uri uri = Uri.parse(currentUrl);
            String loadTimePos = uri.getQueryParameter("loadtimeposition");
            if (!TextUtils.isEmpty(loadTimePos)) {
                loadTimePosition = Long.valueOf(loadTimePos);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // "readeract" anywhere in the URL, in any case, logs an analytics event.
        if (currentUrl != null && currentUrl.toLowerCase().contains("readeract")) {
            AnalyticsHub.getAdapter().onEvent(this, "party_activity", null);
        }
        shareApi = ShareManager.create(this);

        this.currentUrl = appendUserParams(this.currentUrl);
        if (currentUrl == null) {
            this.currentUrl = "";
        }

        inflateAsync(R.layout.activity_webview, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != shareApi) {
            shareApi = null;
        }
        if (null != jsMutual) {
            jsMutual.release();
        }

        if (null != readerJsBridge) {
            readerJsBridge.clearActivity();
        }

        removeJsInterfaces();
        if (rechargeCompleted) {
            UserStateSync.request(5);
        }

        stopWebView();

        getParent();
    }


    @Override
    public boolean onFlingExitExcute() {
        if (slideToExit) {
            return super.onFlingExitExcute();
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.currentUrl = appendUserParams(getIntent().getStringExtra(EXTRA_VISIT_URL));
        if (this.currentUrl == null) {
            this.currentUrl = "";
        }

        needReload = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != webView) {
            if (null != cdWebView) {
                cdWebView.notifyVisible(false);
            }
            webView.onPause();
        }
        // Captured so onResume can detect that the device setting key changed while the page was
        // hidden.
        lastUserId = AppUtils.getDeviceSettingKey();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
            if (null != cdWebView) {
                cdWebView.notifyVisible(true);
            }
        }

        // The flag and key are reset before loading, so one change causes one reload.
        if (needsReload()) {
            needReload = false;
            this.lastUserId = AppUtils.getDeviceSettingKey();
            loadPage(this.currentUrl);
        }

        reportTimingOnCreate(loadTimePosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the web view's live URL, which may differ from currentUrl after navigation. A null
        // URL is read back as "" by the getString default in onCreate.
        String currentUrl = (this.webView == null) ? this.currentUrl : this.webView.getUrl();
        outState.putString(EXTRA_LAST_URL, currentUrl);
        outState.putBoolean(EXTRA_NEED_ADD_USER_PARA, this.addUserParams);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static helpers that forward to instance members, called from the anonymous clients,
     * listeners and the bridge adapter.
     */
    public static boolean isSslError(CDWebViewActivity activity) {
        return activity.sslError;
    }

    public static void setSslError(CDWebViewActivity activity, boolean error) {
        activity.sslError = error;
    }

    public static void setPageError(CDWebViewActivity activity, boolean error) {
        activity.pageError = error;
    }

    public static void runJsCallback(CDWebViewActivity activity, JSONObject jsCallbackObj, String obj, String token) {
        activity.runJavaScript(jsCallbackObj, obj, token);
    }

    public static void loadPageFrom(CDWebViewActivity activity, String loadUrl) {
        activity.loadPage(loadUrl);
    }

    public static String getCurrentUrl(CDWebViewActivity activity) {
        return activity.currentUrl;
    }

    public static boolean isActivityGone(CDWebViewActivity activity) {
        return activity.isGone();
    }

    public static void loadErrorPage(CDWebViewActivity activity) {
        activity.loadErrorPage();
    }

    public static void showErrorHtml(CDWebViewActivity activity, String cacheData) {
        activity.showErrorHtml(cacheData);
    }

    public static void preloadAdvertise(CDWebViewActivity activity, JSONObject jsonObject) {
        activity.preloadAdvertise(jsonObject);
    }

    public static void stopWebView(CDWebViewActivity activity) {
        activity.stopWebView();
    }

    /**
     * Forwards to adjustTopMargin, where true gives margin 0 and false gives the navigation bar
     * height.
     */
    public static void setTitleBarVisible(CDWebViewActivity activity, boolean visible) {
        activity.adjustTopMargin(visible);
    }

    public static void setProgressVisible(CDWebViewActivity activity, boolean visible) {
        activity.setProgressVisible(visible);
    }


    @Override
    public boolean useDynamicResource() {
        return false;
    }

    /**
     * Accessors for the error page asset name and the placeholder strings that loadErrorPage
     * replaces.
     */
    public static String getErrorPageName() {
        return ERROR_PAGE_NAME;
    }

    public static String getAppNamePlaceholder() {
        return APP_NAME_PLACEHOLDER;
    }

    public static String getNetErrorPlaceholder() {
        return NET_ERROR_PLACEHOLDER;
    }

    public static String getCheckNetPlaceholder() {
        return CHECK_NET_PLACEHOLDER;
    }

    public static String getRetryPlaceholder() {
        return RETRY_PLACEHOLDER;
    }

    public static String getTitlePlaceholder() {
        return TITLE_PLACEHOLDER;
    }

    @Override
    public void reloadData() {
        this.loadPage(currentUrl);
    }
}
