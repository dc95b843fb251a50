/*
 * Shows web pages in two WebViews: a main view built by the subclass through createWebView and an
 * optional search view found in the layout, whose visibility showMainWeb and the search view's
 * load start swap between them. Each view's load callbacks go to a listener that toggles the
 * loading overlay, updates the title and calls the subclass hooks onPageReady and
 * onWebPageFinished. Going back walks the visible view's history, and with no history left
 * exitToShelf either relaunches the shelf or finishes. The searcher panel is created on first use,
 * and its search action opens a new browser activity with a built URL. A static flag lets any code
 * ask the next resumed instance to reload.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.CommonToast;
import app.text2.UrlEncoder;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.SuperWebViewClient;
import com.tormelin.common.view.WebGroup;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.WebViewRecycler;
import com.tormelin.zone.ZoneWebViewClient;
import com.tormelin.zone.ndaction.NdActionHandler2;
import app.session.model.SessionManager;
import com.tormelin.zone.thirdpart.Searcher;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Subclasses supply the content view, the main WebView, the action handler and the page hooks.
 * This class wires the views in onCreate through initView and releases them in onDestroy.
 */
@SuppressLint("NewApi")
public abstract class BaseBrowserActivity extends BaseActivity {
    public static final String SLIDE_TO_EXIT_EXTRA = "slide_to_exit";
    public static final int DEFAULT_BUTTON_COUNT = 4;
    /**
     * Duration passed to the three-argument smoothScrollTo in scrollToTop.
     */
    public static final int SCROLL_DURATION = 1000;

    /**
     * Request codes that make onActivityResult reload the main view, and only on RESULT_OK. Both
     * codes lead to the same reload.
     */
    public static final int REQUEST_RELOAD = 666;
    public static final int REQUEST_SHOP_RELOAD = 555;
    /**
     * Static, so it is shared by every instance. requestReload sets it, and the next onResume of
     * any instance reloads the visible view and clears it.
     */
    private static boolean reloadOnResume;

    /**
     * onCreate reads this only when there is no saved state. Otherwise EXTRA_LAST_URL is used.
     */
    public static final String EXTRA_VISIT_URL = "code_visit_url"; // 访问的URL保存的key

    public static final String EXTRA_CAN_COPY = "cancopy"; // 页面复制功能

    public static final String EXTRA_STATE_ZONE = "code_state_zone";

    public static final String EXTRA_TEXT_SEARCH = "code_text_search"; // 文本搜索

    public static final String EXTRA_SHOW_USER_INFO = "ShowUserInfo";
    /**
     * goBack checks whether the previous history entry's URL ends with this same text, written
     * there as a literal.
     */
    public static final String QUESTION_COMMENT_PATH = "NewResComment.ashx?action=postquestion";
    public static final String REWARD_COMMENT_PARAM = "action=postrewardcomment";
    public static final String EXTRA_LAST_URL = "last_url"; // 当前页面URL保存的key

    public static final String EXTRA_LAST_BUTTON = "last_button"; // 最后的选中按钮保存的key

    public static final String EXTRA_LAST_SESSION_ID = "last_settion_id";
    public static final String EXTRA_LAST_SELECT_INDEX = "last_select_index";
    /**
     * Intent booleans that onCreate copies into fromBookShop and fromBookShelf. The search action
     * sets the book-shop flag on the activity it opens.
     */
    public static final String EXTRA_FROM_BOOK_SHOP = "from_book_shop";

    public static final String EXTRA_FROM_BOOK_STORE = "from_book_store";

    public static final String EXTRA_FROM_BOOK_SHELF = "from_book_shelf";

    public static final String EXTRA_SEARCH_BOOK = "search_book";
    // 是否需要对传入的url追加sessionId
    public static final String EXTRA_NEED_APPEND_SESSION_ID = "need_to_append_sessionid";

    public static final String EXTRA_LAYOUT_TO_REFRESH_ENABLE = "layout_to_refresh_enable";

    /**
     * Parent into which Searcher.create builds the searcher panel.
     */
    private ViewGroup shopContentView;
    /**
     * Main view. goBack, showMainWeb and updateTitle use it without a null check, so they need
     * initView to have succeeded.
     */
    private WebGroup.InnerWebView webView;

    /**
     * URL from the intent or saved state. onSaveInstanceState writes it back only while webView is
     * null.
     */
    private String lastUrl;

    /**
     * Holds the URL built by the last search. onResume resets it to empty.
     */
    private String keyword = "";
    
    /**
     * One-shot flag. The next main-view error, or a success while the search view is hidden,
     * clears the history and resets the flag.
     */
    protected boolean needClearHistory = false;
    
    protected boolean needAppendSessionId = true;

    public boolean fromBookShop = false;
    
    public boolean fromBookShelf = false;
    
    /**
     * Set after a successful main-view load while search is hidden. No code here sets it back to
     * false.
     */
    protected boolean pageLoaded = false;
    
    /**
     * Passed to the search WebGroup in initView, so it must be set before initView runs, as
     * onCreate does.
     */
    protected boolean canCopy = false;

    private TextView titleView;

    private NavigationBar navigationBar;
    
    /**
     * Loading overlay toggled by showLoadingLayout and hideLoadingLayout. Both do nothing if the
     * layout lacks it.
     */
    private View zoneLoadLayout;
    
    private View headerView;
    
    private View commonBackView;
    
    private View loadingView;

    /**
     * Reloads only the main view, whichever view is showing. The calls around it are click
     * instrumentation.
     */
    protected View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (webView != null) {
                webView.reload();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Callbacks for main-view loads. onStart shows the loading overlay and onSuccess hides it.
     */
    protected SuperWebViewClient.WebClientListener webClientListener = new SuperWebViewClient.WebClientListener() {
        @Override
        public void onBeforeLoad() {

        }

        @Override
        public void onStart() {
            showLoadingLayout();
        }

        //此处返回是否有效处理了点击操作
        @Override
        public boolean onOverrideUrl(String url) {
            // Turns app-link, intent and market URLs into an Intent. A parse failure is logged and
            // leaves intent null, so the URL falls through to a WebView load.
            Intent intent = null;
            try {
                if (url.startsWith("android-app://")) {
                    intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                } else if (url.startsWith("intent://")
                        || url.startsWith("market://")) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                }
                // This check sits outside the chain above, so this scheme is also parsed with the
                // intent-scheme rules.
                if (url.startsWith("pinduoduo://")) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                }
            } catch (URISyntaxException e) {
                AppLogger.warn("Bad URI " + url + ": " + e.getMessage());
            }
            // An intent without a scheme is not launched, and the URL is loaded in the page
            // instead.
            if (intent != null && !TextUtils.isEmpty(intent.getScheme())) {

                // Requiring the browsable category and clearing the component and selector means
                // only activities that accept browsable links can receive it. A component named in
                // the URL is not used.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    // A request code of -1 asks for no result. The call returns false when this
                    // activity is itself the best match, and then the URL is loaded in the
                    // WebView.
                    if (startActivityIfNeeded(intent, -1)) {
                        return true;
                    }
                } catch (ActivityNotFoundException ex) {
                    AppLogger.error("error message is --> " + ex.getMessage());
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // Reached when no other app took the URL, including after a launch failure. The method
            // still returns false after loading the URL itself.
            if (!TextUtils.isEmpty(url) && webView != null) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
            return false;
        }

        @Override
        public void onError() {
            // A failed load also uses up the one-shot history clear.
            if (needClearHistory) {
                webView.clearHistory();
                needClearHistory = false;
            }
        }

        @Override
        public void onSuccess() {
            // The overlay is hidden and onPageReady runs on every main-view success, even while
            // the search view is showing.
            if (webView != null) {
                hideLoadingLayout();
                onPageReady();

                // While the search view is visible, the title, history clearing, onWebPageFinished
                // and pageLoaded are skipped for main-view loads.
                if (!isSearchWebVisible()) {
                    updateTitle();
                    hideLoadingLayout();
                    if (needClearHistory) {
                        webView.clearHistory();
                        needClearHistory = false;
                    }

                    onWebPageFinished();
                    pageLoaded = true;
                }

            }
        };
    };

    /**
     * Callbacks for the search view's client, set in initView.
     */
    private SuperWebViewClient.WebClientListener searchWebClientListener = new SuperWebViewClient.WebClientListener() {

        @Override
        public void onBeforeLoad() {
        }

        @Override
        public void onStart() {
            // Starting a search load swaps visibility: the main view is hidden and the search view
            // is shown, which isSearchWebVisible later reads.
            showLoadingLayout();
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (searchWebView != null) {
                searchWebView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onOverrideUrl(String url) {
            // Declines every URL and leaves the decision to the client.
            return false;
        }

        @Override
        public void onError() {
            // On error the main view stays hidden, and the search view's visibility is not
            // changed.
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess() {
            // Loads of about:blank, which goBack and handleCloseSearch use to clear the view, end
            // here without touching the title or the hooks.
            if (searchWebView == null || "about:blank".equals(searchWebView.getUrl())) {
                return;
            }
            updateTitle();
            hideLoadingLayout();
            onWebPageFinished();
        };
    };

    /**
     * Shared by both views. It reports only ACTION_DOWN and returns false, so the WebView still
     * gets the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onUserTouch();
            }
            return false;
        }
    };
    /**
     * Set on the search view in initView. JavaScript alerts become toasts and are confirmed at
     * once, so the page script goes on without a dialog.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            CommonToast.show(message);
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Null when the layout has no search_webview. isSearchWebVisible checks for that.
     */
    private WebGroup.InnerWebView searchWebView;

    /**
     * Created lazily by showSearcher and released in onDestroy.
     */
    private Searcher searcher;
    private View backView;
    private View errorView;
    private View refreshView;
    private View  progressView;
    private View tipView;
    private View emptyView;


    @Override
    protected boolean useDynamicResource() {
        return false;
    }
    
    /**
     * Called once from onCreate after the intent and saved state are read. The main view comes
     * from the subclass hook, and the search view is set up only if the layout has it.
     */
    private void initView() {
        shopContentView = (ViewGroup) findViewById(R.id.shop_content);
        
        webView = createWebView();
        webView.setFocusable(true);
        webView.requestFocus();
        webView.setOnTouchListener(touchListener);

        // 可以被滚动
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The search view gets its own ZoneWebViewClient with the search listener and the
        // subclass's action handler. It also gets JavaScript on, form and password saving off, and
        // an app cache in a temp folder under the app directory.
        if (findViewById(R.id.search_webview) != null) {
            WebGroup web = (WebGroup) findViewById(R.id.search_webview);

            searchWebView = web.getWebView();
            web.setIsCanCopy(canCopy);

            searchWebView.setFocusable(true);
            searchWebView.setOnTouchListener(touchListener);

            searchWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            searchWebView.setWebChromeClient(webChromeClient);
            SuperWebViewClient client = new ZoneWebViewClient(this);
            client.setWebClientListener(searchWebClientListener);
            client.setNdActionHandler(getNdActionHandler());
            searchWebView.setWebViewClient(client);

            WebSettings webSetting = searchWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);

            webSetting.setSaveFormData(false);
            webSetting.setSavePassword(false);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            
            webSetting.setAppCacheEnabled(true);
            webSetting.setAppCachePath(StorageUtils.getAppDirectory() + File.separator + "temp");
        }
        
        // 初始化标题
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        // updateTitle reads webView.getTitle, so webView must exist by this point. A fresh view
        // with no title leaves the bar unchanged.
        updateTitle();

        zoneLoadLayout = findViewById(R.id.zone_load_layout);
        backView = findViewById(R.id.back);

        commonBackView = findViewById(R.id.common_back);
        topView = findViewById(R.id.top);
        // When the layout has topBarTitle, it becomes a refresh button for the main view.
        TextView refrashTxtView=(TextView) findViewById(R.id.topBarTitle);
        if (refrashTxtView!=null){
            refrashTxtView.setText(R.string.refresh);
            refrashTxtView.setOnClickListener(refreshClickListener);
        }
    }

    private View topView;

    /**
     * The flag is static, so a call from anywhere makes the next browser instance to resume
     * reload, whichever instance that is.
     */
    public static void requestReload() {
        reloadOnResume = true;
    }

    /**
     * 返回上一页，搜索webView可见时在搜索webView中返回
     */
    protected void goBack() {
        // A back action counts as user activity, so the subclass's onUserTouch sees it too.
        onUserTouch();
        if (isSearchWebVisible()) {
            // Stepping back onto an about:blank entry closes the search. For example, with history
            // [about:blank, results, detail] at index 2, index 1 is results, so it goes back. At
            // index 1, index 0 is about:blank, so the view is blanked and the searcher panel is
            // shown instead.
            if (searchWebView.canGoBack()) {
                final WebBackForwardList history = searchWebView.copyBackForwardList();
                if (history != null) {
                    int indexFore = history.getCurrentIndex() - 1;// 上一步
                    if (indexFore >= 0 && indexFore < history.getSize()) {
                        WebHistoryItem beforeItem = history.getItemAtIndex(indexFore);
                        if (beforeItem != null && "about:blank".equals(beforeItem.getUrl())) {
                            searchWebView.stopLoading();
                            searchWebView.loadUrl("about:blank");
                            SensorsDataAutoTrackHelper.loadUrl2(searchWebView, "about:blank");
                            searchWebView.clearView();
                            searchWebView.clearHistory();
                            showSearcher(false);
                        } else {
                            searchWebView.goBack();
                        }
                    }
                }
            } else {
                // With no history, the search view is cleared the same way.
                searchWebView.stopLoading();
                searchWebView.loadUrl("about:blank");
                SensorsDataAutoTrackHelper.loadUrl2(searchWebView, "about:blank");
                searchWebView.clearView();
                searchWebView.clearHistory();
                showSearcher(false);
            }

        } else {
            if (webView.canGoBack()) {
                final WebBackForwardList history = webView.copyBackForwardList();
                if (history != null) {
                    int indexFore = history.getCurrentIndex() - 1;// 上一步
                    if (indexFore >= 0 && indexFore < history.getSize()) {
                        WebHistoryItem beforeItem = history.getItemAtIndex(indexFore);
                        // If the previous page is the question-posting page, the activity leaves
                        // instead of going back to it.
                        if (beforeItem != null && beforeItem.getUrl().endsWith("NewResComment.ashx?action=postquestion")) {
                            exitToShelf();
                            return;
                        }
                    }
                }

                if (webView != null) {
                    final String currentUrl = webView.getUrl();
                    // shouldSkipUrl always returns false here. Going back from the net-error page
                    // skips two entries, the error page and the page that failed, as in indices 3
                    // to 1. Any other page goes back one entry.
                    if (!shouldSkipUrl(currentUrl) && webView.canGoBack()) {
                        if (isNetErrorUrl(currentUrl)) {
                            webView.goBackOrForward(-2);
                        } else {
                            webView.goBack();
                        }
                    } else {
                        exitToShelf();
                    }
                }
            } else {
                exitToShelf();
            }
        }
    }

    protected String getLastUrl() {
        return lastUrl;
    }

    /**
     * When opened from the shelf, relaunches the shelf with CLEAR_TOP, which removes activities
     * stacked above it. Otherwise it just finishes.
     */
    protected void exitToShelf() {
        if (fromBookShelf) {
            AbstractActivityGroup.ActivityGroupHelper.setActivityName(this);
            AbstractActivityGroup.ActivityGroupHelper.launchActivityNoBundle(this, BookShelfActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            finish();
        }
    }

    protected void scrollToTop() {
        if (webView != null)
            webView.smoothScrollTo(0, 0, SCROLL_DURATION);
    }

    public void hideLoadingLayout() {
        if (zoneLoadLayout != null)
            zoneLoadLayout.setVisibility(View.INVISIBLE);
    }

    abstract protected ViewGroup createContentView();

    abstract protected WebGroup.InnerWebView createWebView();

    abstract protected void setupPage();

    /**
     * Uses searchWebView directly, so a search view must exist. onWebPageFinished runs before the
     * views swap and the title refreshes.
     */
    protected void showMainWeb() {
        if (searcher != null) {
            searcher.close();
        }

        onWebPageFinished();

        webView.setVisibility(View.VISIBLE);
        searchWebView.setVisibility(View.GONE);
        updateTitle();
    }

    /**
     * Matches the bundled error page by prefix, so a query or fragment suffix still matches. Null
     * or empty gives false.
     */
    protected boolean isNetErrorUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/NetConnectError.htm");
    }

    protected boolean shouldSkipUrl(String url) {

        if (isNetErrorUrl(url)) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            if (backForwardList != null && backForwardList.getSize() > 1) {
                WebHistoryItem historyItem = backForwardList.getItemAtIndex(backForwardList.getSize() - 2);
                historyItem.getUrl();
            }
        }

        return false;
    }

    protected boolean isSearcherShowing() {
        return searcher != null && searcher.isShowing();
    }

    protected boolean isSearchWebVisible() {
        return searchWebView != null && searchWebView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true only when the searcher panel was open and got closed. If the panel is not
     * showing, the search view is blanked whether visible or not, the panel is shown, and false is
     * returned.
     */
    protected boolean handleCloseSearch() {
        boolean tag = false;
        if (isSearcherShowing()) {
            showMainWeb();
            tag = true;
        } else if (searchWebView != null) {
            searchWebView.loadUrl("about:blank");
            SensorsDataAutoTrackHelper.loadUrl2(searchWebView, "about:blank");
            searchWebView.clearView();
            searchWebView.clearHistory();
            showSearcher(false);
        }

        return tag;

    }

    /**
     * Refreshes the panel first, or else a visible search view. Returns false when neither is
     * showing, leaving the main view untouched.
     */
    protected boolean refreshCurrent() {
        boolean tag = false;
        if (isSearcherShowing()) {
            tag = true;
            searcher.refresh();
        } else if (isSearchWebVisible()) {
            tag = true;
            searchWebView.reload();
        }

        return tag;
    }

    abstract protected void onPageReady();

    /**
     * Hook for subclasses. It is called on ACTION_DOWN from either WebView, from the activity's
     * own touch events and from goBack.
     */
    protected void onUserTouch() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 with a logged-in session reloads the original URL. This check ignores
        // resultCode and is separate from the reload branches below.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && SessionManager.isLoggedIn()) {
            reloadOriginal();
        }

        if (requestCode == REQUEST_RELOAD && resultCode == RESULT_OK) {
            if (webView != null) {
                webView.reload();
            }
        } else if (requestCode == REQUEST_SHOP_RELOAD && resultCode == RESULT_OK) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The source flags always come from the intent, even when state is being restored.
        fromBookShop = getIntent().getBooleanExtra(BaseBrowserActivity.EXTRA_FROM_BOOK_SHOP, false);
        fromBookShelf = getIntent().getBooleanExtra(BaseBrowserActivity.EXTRA_FROM_BOOK_SHELF, false);
        // Saved state wins over the intent for the URL and the copy flag. restoreLastButton
        // receives -1 when no button was saved.
        if (savedInstanceState != null) {
            lastUrl = savedInstanceState.getString(EXTRA_LAST_URL);
            canCopy = savedInstanceState.getBoolean(EXTRA_CAN_COPY, false);
            restoreLastButton(savedInstanceState.getInt(EXTRA_LAST_BUTTON, -1));

            needAppendSessionId = savedInstanceState.getBoolean(EXTRA_NEED_APPEND_SESSION_ID, true);
        } else {
            lastUrl = getIntent().getStringExtra(EXTRA_VISIT_URL);
            canCopy = getIntent().getBooleanExtra(EXTRA_CAN_COPY, false);
            needAppendSessionId = getIntent().getBooleanExtra(EXTRA_NEED_APPEND_SESSION_ID, true);
        }
        if (lastUrl != null) {
            // A case-insensitive match on this text anywhere in the URL logs an analytics event.
            if (lastUrl.toLowerCase().contains("readeract")) {
                AnalyticsManager.getInstance().onEvent(this, "party_activity", null);
            }
        }

        // Any failure while building views is logged and the activity finishes. onDestroy's null
        // checks cover fields left unset.
        try {
            initView();
        } catch (Throwable e) {
            AppLogger.printException(e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The searcher is released before the views.
        if (searcher != null) {
            searcher.release();
            searcher = null;
        }
        try {
            // Each view's owner is released in its own try, so a failure on one still lets the
            // other be released. Both views are then passed to WebViewRecycler.
            if (webView!=null) {
                webView.getOwner().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (searchWebView!=null) {
                searchWebView.getOwner().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewRecycler.recycle(webView);
        WebViewRecycler.recycle(searchWebView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves through exitToShelf and is consumed. Page history is walked
        // only through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToShelf();
            return  true ;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if (searcher != null) {
            searcher.onPause();
        }
    }

    /**
     * Hook for subclasses. onCreate calls it with the saved position, or -1.
     */
    protected void restoreLastButton(int lastBtnPosition) {
    }
    
    abstract protected void onButtonSelected(int position);

    abstract protected void initSearchPage();
    
    abstract protected void onWebPageFinished();
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the view the user sees, then clears the shared flag, so only the first instance
        // to resume after requestReload reloads.
        if (reloadOnResume) {
            if (isSearchWebVisible()) {
                searchWebView.reload();
            } else {
                if (webView != null) {
                    webView.reload();
                }
            }
            reloadOnResume = false;
        }

        initData();

        // Drops the URL kept from the last search.
        if (keyword.length() != 0) {
            keyword = "";
        }

        // The searcher panel, if created, is refreshed on every resume.
        if (searcher != null) {
            searcher.refresh();
        }
    }

    private void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the main view's live URL and falls back to lastUrl only while the view does not
        // exist.
        outState.putString(EXTRA_LAST_URL, webView != null ? webView.getUrl() : getLastUrl());
        outState.putBoolean(EXTRA_CAN_COPY, canCopy);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN events that reach the activity itself also count as user touches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserTouch();
        }
        return super.onTouchEvent(event);
    }

    public void showLoadingLayout() {
        if (zoneLoadLayout != null)
            zoneLoadLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * The first call creates the panel inside shopContentView. If Searcher.create returns null,
     * nothing is shown and a later call tries again.
     */
    protected void showSearcher(boolean bIsForced) {
    	if (searcher == null) {
    		searcher = Searcher.create(shopContentView);
    		if (searcher != null) {
    			searcher.setListener(searcherListener);
    		}
    	}
    	
    	if (searcher != null) {
    		searcher.showPanel(bIsForced);
    	}
    }
    
    private Searcher.SearchListener searcherListener = new Searcher.SearchListener() {
    	private int selectedTab = -1;
		@Override
		public void onLoadingChanged(boolean bIsLoading) {
			 
		}

		@Override
		public void onTabChanged(View tab, int index, String tabName) {
			if (titleView != null) {
				titleView.setText(StringUtil.convert(tabName));
			}
			
		}

		@Override
		public void onSearch(String key) {
			// Builds a URL with a Keyword parameter through NetWriter. It opens that URL in a
			// ShowInfoBrowserActivity marked as coming from the book shop, and keeps it in keyword
			// until the next onResume.
			NetWriter writer = new NetWriter();
            writer.append("Keyword", key);
            keyword = writer.url(5001);
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_VISIT_URL, keyword);
            bundle.putBoolean(BaseBrowserActivity.EXTRA_FROM_BOOK_SHOP,true);
            AbstractActivityGroup.ActivityGroupHelper.launchActivity(BaseBrowserActivity.this, ShowInfoBrowserActivity.class, bundle, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		}
	};
    
    /**
     * Shows only the main view's title. Titles containing '#' are ignored, and empty titles keep
     * the old one. For example, "Store" updates both bars, while "Store#2" changes nothing.
     */
    protected void updateTitle() {
        if (!isSearchWebVisible()) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (title.contains("#")) {
                    return;
                }
                if (titleView != null)
                    titleView.setText(StringUtil.convert(title));
                if (navigationBar != null)
                    navigationBar.setTitle(StringUtil.convert(title));
            }
        }
    }

    /**
     * Reloads the main view when it is showing. Otherwise it reloads the search view, unless the
     * searcher panel is open. The original URL goes through UrlEncoder first, and any exception is
     * logged.
     */
    protected void reloadOriginal() {
        try {
            if (!isSearchWebVisible() && webView != null) {
                String url = UrlEncoder.encode(webView.getOriginalUrl());
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);

                return;
            }

            if (!isSearcherShowing() && searchWebView != null) {
                String url = UrlEncoder.encode(searchWebView.getOriginalUrl());
                searchWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(searchWebView, url);
            }
        } catch (Exception ex) {
            AppLogger.printException(ex);
        }
    }

    /**
     * Supplied by subclasses and attached to the search view's client in initView, so it is called
     * during onCreate.
     */
    abstract protected NdActionHandler2 getNdActionHandler();
}
