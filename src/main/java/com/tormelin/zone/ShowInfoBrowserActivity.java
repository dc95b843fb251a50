/*
 * Shows a web page in an in-app WebView with a navigation bar, or, in game mode, full screen with
 * a floating menu button instead of the bar. onCreate reads launch extras into flags and
 * GameShortcutInfo and builds the layout. initWebView then configures the settings, registers four
 * JavaScript bridges and loads the start URL; initialUrl records that URL, and the back-button
 * logic and shouldSkipUrl compare history against it. Lifecycle methods run page-supplied
 * JavaScript callbacks on resume, pause and destroy, and reload the page when the signed-in user
 * changed between pause and resume. The game menu can add the game to the bookshelf or install a
 * home-screen shortcut that relaunches this activity with the same extras.
 */
package com.tormelin.zone;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tormelin.ActivityType;
import com.tormelin.AppConstants;
import com.tormelin.BaseBrowserActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import app.text2.AppUtil2;
import com.tormelin.common.CommonToast;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.WebGroup;
import com.tormelin.download.DownloadManager;
import com.tormelin.frame.activity.BaseActivityGroup;
import com.tormelin.mvp.personal.PictureMessageHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.skin.SkinManager;
import app.data.AppUtils;
import com.tormelin.ui.dialog.ConfirmDialog;
import com.tormelin.zone.ndaction.NdActionHandler2;
import app.session.model.SessionManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@NBSInstrumented
public class ShowInfoBrowserActivity extends BaseBrowserActivity {

    /**
     * Extra keys read in onCreate and written into the shortcut intent by createDesktopShortcut,
     * so both sides must use the same constants for a shortcut to restore the game.
     */
    public static final String GAME_ND = "game_nd";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_ICON = "game_icon";
    public static final String GAME_COVER = "game_cover";
    public static final String GAME_ID = "game_id";
    public static final String GAME_TYPE = "game_type";
    /**
     * Stored as resType on the bookshelf items that saveToBookshelf creates.
     */
    public static final int GAME_PLATFORM_ID = 4399;
    private static final int MSG_RELOAD = 1;
    private static final int MSG_RESTART = 2;
    /**
     * Cancelled in onDestroy if it is still running.
     */
    private AsyncTask<String,Integer,Boolean> loadTask;
    private WebGroup.InnerWebView webView2;
    private NavigationBar navigationBar2;
    private ZoneWebViewClient webClient;
    private PictureMessageHelper pictureHelper;
    private View shortcutView;
    private View refreshView2;
    private View closeView;
    private PopupWindow suspendPopup;
    /**
     * Names of JavaScript functions passed as launch extras. Each runs as "javascript:" + name on
     * resume, pause and destroy respectively, and only while isActivityResumed() is true; null or
     * empty means nothing is run.
     */
    private String startCallback, pauseCallback, destroyCallback;
    /**
     * Selects game mode: full screen, hidden navigation bar, floating menu, exit dialog on back,
     * no reload on user change, and pull-to-refresh disabled at start.
     */
    private boolean webGame = false;
    private WebAppInterface webAppInterface = null;
    private HzinsWebviewAndJsMutual hzinsInterface = null;
    private WebGameJsInterface webGameInterface = null;
    private DownloadGameJsInterface downloadInterface = null;
    private Bundle launchExtras;
    /**
     * Copied from the extra "slide_to_exit" (default true); onFlingExitExcute delegates to the
     * superclass only while this is true.
     */
    private boolean slideToExitEnabled = true;
    /**
     * Starts false, but onCreate replaces it with the extra "layout_to_refresh_enable" (default
     * true) whenever extras exist; initWebView passes it to the WebGroup.
     */
    private boolean refreshEnabled = false;
    /**
     * Game data taken from the launch extras in onCreate. The exit dialog and the shortcut menu
     * entry read it, and createDesktopShortcut writes the same fields back as extras.
     */
    class GameShortcutInfo {
        public String id, nd, link, icon, cover, name;
        public int type;
        public boolean webGame;
    }
    GameShortcutInfo gameInfo;
    private Uri photoUri;
    /**
     * Pending file-chooser callbacks from the page: the single-Uri form comes from the
     * openFileChooser overloads, the array form from onShowFileChooser. onFileChosen answers
     * whichever is set and then clears it.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;
    public NBSTraceUnit traceUnit;
    /**
     * User id captured in onPause; needsReload compares it with the current id on resume.
     */
    private String userId = null;
    /**
     * Set to getLastUrl() once the WebView is initialised. The back button goes back in history
     * only while the current URL differs from it, and shouldSkipUrl treats a net-error page
     * directly after it as skippable.
     */
    private String initialUrl = "";
    /**
     * Set by onNewIntent when the user changed. It forces one reload in onResume even though
     * userId already matches, and onResume clears it.
     */
    private boolean userChanged = false;
    /**
     * 用户Id发生了变化
     */
    private boolean needsReload() {
        // True when a user id was recorded and differs from the current one, e.g. paused as user
        // "a" and resumed as "b". An empty stored id never triggers this half, so then only
        // userChanged counts.
        return (!TextUtils.isEmpty(userId) && !userId.equals(AppUtils.getUserId())) || userChanged;
    }

    /**
     * Right navigation-bar button: hides the loading view and keyboard, then sends message 0 after
     * 200 ms. MyHandler turns that message into reloadPage and so exitToShelf, and onDestroy
     * removing pending messages cancels it.
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            hideLoadingLayout();
            AppUtils.hideSoftInput(ShowInfoBrowserActivity.this.webView2);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, 200);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * 监听浏览器页面后退点击跳转
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            hideLoadingLayout();
            switch (v.getId()) {
                // Back button: first re-enables pull-to-refresh if the current page is on the
                // session base URL.
                case R.id.common_back:
                    onUserTouch();
                    String lastUrl = ShowInfoBrowserActivity.this.webView2.getUrl();
                    if (!TextUtils.isEmpty(lastUrl) && lastUrl.startsWith(SessionManager.getBaseUrl())) {
                        WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
                        webGroup.setRefreshEnable(true);
                    }
                    // History navigation happens only when the page has moved away from
                    // initialUrl, the current page is not a skippable net-error page, and the
                    // WebView has history; otherwise the activity exits.
                    if (initialUrl != null && !initialUrl.equals(lastUrl) && !shouldSkipUrl(lastUrl)
                            && ShowInfoBrowserActivity.this.webView2.canGoBack()) {
                        // Pages whose URL contains "loadding=1" or "BookInfo.html" exit instead of
                        // going back.
                        if (lastUrl.contains("loadding=1") ||
                                lastUrl.contains("BookInfo.html")) {
                            exitToShelf();
                        } else if (isNetErrorUrl(lastUrl)) {
                            // On a net-error page this steps two entries back, past the error and
                            // the entry before it; e.g. history A, B, error lands on A.
                            ShowInfoBrowserActivity.this.webView2.goBackOrForward(-2);
                        } else if (ShowInfoBrowserActivity.this.webView2.canGoBack()) {
                            AppUtils.hideSoftInput(ShowInfoBrowserActivity.this.webView2);
                            ShowInfoBrowserActivity.this.webView2.goBack();
                        }
                    } else {
                        // With no history to use, pages on the base URL exit after the 200 ms
                        // handler delay (message 0 → reloadPage → exitToShelf), and all other
                        // pages exit immediately.
                        AppUtils.hideSoftInput(ShowInfoBrowserActivity.this.webView2);
                        if (lastUrl != null && lastUrl.startsWith(SessionManager.getBaseUrl())) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        } else {
                            exitToShelf();
                        }
                    }
                    break;
                case R.id.right_view:
                    AppUtils.hideSoftInput(ShowInfoBrowserActivity.this.webView2);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 200);
                    }
                    break;
                // Floating-menu entries: refresh reloads only when a URL is loaded, and each entry
                // then dismisses the popup.
                case R.id.tv_suspend_refresh:
                    if (!TextUtils.isEmpty(webView2.getUrl())) {
                        webView2.reload();
                    }
                    if(suspendPopup != null) {
                        suspendPopup.dismiss();
                    }
                    break;
                case R.id.tv_suspend_shortcut:
                    // Uses gameInfo, which onCreate fills only in game mode with launch extras.
                    createDesktopShortcut(ShowInfoBrowserActivity.this, gameInfo.name, gameInfo.id, gameInfo.icon, gameInfo.cover, gameInfo.nd, gameInfo.link, gameInfo.webGame, gameInfo.type);
                    if (suspendPopup != null) {
                        suspendPopup.dismiss();
                    }
                    break;
                case R.id.tv_suspend_close:
                    showExitDialog();
                    if (suspendPopup != null) {
                        suspendPopup.dismiss();
                    }
                    break;
                // Floating button: opens the popup beside the button, on the side facing the
                // screen centre, and rotates the arrow drawable.
                case R.id.ll_suspend_btn:
                    ImageView imageView = (ImageView) v;
                    final RotateDrawable drawable = (RotateDrawable) imageView.getDrawable();
                    if(v.isSelected()) {
                        v.setSelected(true);
                    } else {
                        v.setSelected(false);
                        if(suspendPopup != null) {
                            int mWidth = ((View)(v.getParent())).getMeasuredWidth();
                            int left = v.getLeft();
                            int x = 0, gravity = 0;
                            boolean out = false;
                            // Side choice, e.g. parent width 1000, button left 900, width 80: the
                            // centre 940 is past 500, so x = 1000 - 900 = 100 from the right with
                            // TOP|RIGHT. With left 20 the centre 60 is left of 500, so x = 80 + 20
                            // = 100 from the left with TOP|LEFT.
                            if(v.getWidth()/2 + v.getLeft() > mWidth/2) {
                                x = mWidth - v.getLeft();
                                gravity = Gravity.TOP | Gravity.RIGHT;
                                suspendPopup.setAnimationStyle(R.style.popwin_anim_style_in);
                                out = true;
                            } else {
                                x = v.getWidth() + v.getLeft();
                                gravity = Gravity.TOP | Gravity.LEFT;
                                suspendPopup.setAnimationStyle(R.style.popwin_anim_style_out);
                            }
                            // Arrow levels are fractions of a full RotateDrawable turn. The right
                            // side animates 0.875 to 1.0 forwards; the left side passes 0.0 to
                            // 0.125, but animateArrow reverses it, so it runs 0.125 to 0.0.
                            float start = out ? 0.875F : 0.0F;
                            float end = out ? 1.0F : 0.125F;
                            animateArrow(drawable, 300, out, start, end);
                            suspendPopup.showAtLocation(v, gravity, x, v.getTop());
                            final boolean b = out;
                            final float c = end;
                            final float d = start;
                            // On dismiss the same values are swapped, so the arrow runs back to
                            // where it started: right side 1.0 to 0.875, left side (reversed) 0.0
                            // to 0.125.
                            suspendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    animateArrow(drawable, 300, b, c, d);
                                }
                            });
                        }
                    }
                    break;
                default:
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Created with the field initialisers, so the click listeners can post to it from the first
     * click; it holds the activity only weakly.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Every message on handler ends here, so the delayed back and close clicks both end in
     * exitToShelf.
     */
    private void reloadPage() {
        exitToShelf();
    }

    /**
     * Builds the floating menu once; the button and the three popup entries all share
     * clickListener, which switches on view id. The background drawable, together with
     * outside-touchable and focusable, lets a tap outside dismiss the popup. Dismissing fires the
     * listener that rewinds the arrow.
     */
    private void initSuspendMenu() {
        findViewById(R.id.ll_suspend_btn).setOnClickListener(clickListener);
        View contentView = View.inflate(this, R.layout.game_pop_menu, null);
        refreshView2 = contentView.findViewById(R.id.tv_suspend_refresh);
        shortcutView = contentView.findViewById(R.id.tv_suspend_shortcut);
        closeView = contentView.findViewById(R.id.tv_suspend_close);
        refreshView2.setOnClickListener(clickListener);
        shortcutView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        suspendPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        suspendPopup.setBackgroundDrawable(new BitmapDrawable());
        suspendPopup.setOutsideTouchable(true);
        suspendPopup.setFocusable(true);
    }

    /**
     * The weak reference means a pending delayed message does not keep a finished activity
     * reachable; if the activity is gone, the message does nothing. The message's what value is
     * ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ShowInfoBrowserActivity> activityRef;

        public MyHandler(ShowInfoBrowserActivity activity) {
            this.activityRef = new WeakReference<ShowInfoBrowserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().reloadPage();
            }
        }


    }

    /**
     * 加载页面
     */
    private void loadStartUrl(WebGroup webGroup) {
        try {
            // getLastUrl() is read again for each use, and null means nothing is loaded. Pages on
            // the base URL and all game pages start with pull-to-refresh disabled.
            if (getLastUrl() != null) {
                if (getLastUrl().startsWith(SessionManager.getBaseUrl()) || webGame) {
                    webGroup.setRefreshEnable(false);
                }
                webView2.loadUrl(getLastUrl());
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, getLastUrl());
            }

        } catch (Exception e) {
            // Any exception while loading hides the WebView instead of propagating.
            webView2.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm-on-exit dialog for game mode. An embedded check item, preselected, offers to add the
     * game to the bookshelf. It is disabled when BookShelfHelper already has an item with the
     * game's id, so confirming then adds nothing.
     */
    private void showExitDialog() {
        final boolean existBookshelf = BookShelfHelper.getItemByBookId(gameInfo.id) != null;

        View checkItem = View.inflate(this, R.layout.h5_check_item, null);
        checkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                v.setSelected(!v.isSelected());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkItem.setSelected(true);
        checkItem.setEnabled(!existBookshelf);
        checkItem.findViewById(R.id.comfirm_txt).setEnabled(!existBookshelf);

        final ConfirmDialog dialog = new ConfirmDialog(this, R.string.web_game_exit_tip, checkItem, R.string.web_game_exit_no, R.string.common_btn_confirm);
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void doButton2(int buttonId) {
                // Adds only if the check item is enabled (game not yet shelved) and still
                // selected. finish() runs right away while the cover download continues on the
                // thread pool.
                if (checkItem.isEnabled() && checkItem.isSelected()) {
                    addGameToBookshelf(ShowInfoBrowserActivity.this, gameInfo.name, gameInfo.cover, gameInfo.nd, gameInfo.id);
                }

                dialog.dismiss();
                ShowInfoBrowserActivity.this.finish();
            }

            @Override
            public void doButton1(int buttonId) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Downloads the cover as a 50x50 bitmap on AsyncTask's thread pool, then saves on the main
     * thread in onPostExecute; a failed download yields null, which is passed on.
     */
    public void addGameToBookshelf(final Activity activity, final String name, final String cover, final String gameNd, final String id) {
        new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(activity, cover, 50, 50);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                saveToBookshelf(name, cover, bitmap, gameNd, id);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates the shelf entry only when the local game file is found. The entry points at
     * "<name>.ndl" under the external path when the root path equals it, otherwise under the
     * internal path; its md5 is computed from that absolute path, and readUrl holds the game's nd
     * value. Items are added asynchronously, and then the bookshelf is told to refresh.
     */
    public void saveToBookshelf(String name, String cover, Bitmap bitmap, String gameNd, String id){
        if (!hasLocalGameFile()) {
            return;
        }
        String savePath = com.tormelin.changdulib.util.storage.StorageUtils.getRootPath();
        if(!TextUtils.isEmpty(savePath) )
        {
            if(savePath.equals(com.tormelin.changdulib.util.storage.StorageUtils.getExternalPath())){
                savePath = com.tormelin.changdulib.util.storage.StorageUtils.getExternalPath();
            }else{
                savePath = com.tormelin.changdulib.util.storage.StorageUtils.getInternalPath();
            }
        }
        File file = new File(savePath, name + ".ndl");
        BookShelfItem shelfItem = new BookShelfItem(file.getAbsolutePath());
        shelfItem.createTime = System.currentTimeMillis();
        shelfItem.downLoadState = 0;
        shelfItem.bookId = id;
        shelfItem.fileName = name;
        shelfItem.fileMd5 = AppUtil2.md5(shelfItem.absolutePath);

        shelfItem.bookCover = cover;
        shelfItem.imgUrl = cover;
        shelfItem.readUrl = gameNd;
        shelfItem.resType = GAME_PLATFORM_ID;
        shelfItem.lastReadChapterIndex = 0;

        ArrayList<BookShelfItem> items = new ArrayList<>();
        items.add(shelfItem);
        BookShelfHelper.addItemsAsync(items);
        AppUtils.notifyRefresh(AppUtils.RefreshTarget.BookShelf);
    }

    /**
     * Fetches an 80x80 icon on the thread pool and falls back to the app icon resource when that
     * returns null. It then broadcasts the launcher's install-shortcut action, whose intent
     * relaunches this activity with the game extras under the same keys onCreate reads.
     */
    public void createDesktopShortcut(final Activity activity, final String name, final String id, final String icon, final String cover, final String nd, final String link, final boolean webgame, final int type) {
        new AsyncTask<Void, Parcelable, Parcelable>() {
            @Override
            protected Parcelable doInBackground(Void... params) {
                Parcelable discriptor = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(activity, icon, 80, 80);
                if (discriptor == null) {
                    discriptor = Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon);
                }
                return discriptor;
            }

            @Override
            protected void onPostExecute(Parcelable parcelable) {
                Intent shortcutIntent = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                shortcutIntent.putExtra("duplicate", false); //不允许重复创建
                // A Bitmap goes in as the icon itself; the fallback goes in as an icon resource
                // reference.
                if (parcelable instanceof Bitmap) {
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, parcelable);
                } else if (parcelable instanceof Intent.ShortcutIconResource) {
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, parcelable);
                }
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);  //快捷方式名称
                //打开指定的Acitvity
                Intent mapIntent = Intent.makeMainActivity(new ComponentName(getPackageName(), ShowInfoBrowserActivity.class.getName()));
                mapIntent.putExtra(GAME_NAME, name);
                mapIntent.putExtra("code_visit_url", link);
                mapIntent.putExtra(GAME_TYPE, type);
                mapIntent.putExtra(GAME_ICON, icon);
                mapIntent.putExtra(GAME_COVER, cover);
                mapIntent.putExtra(GAME_ID, id);
                mapIntent.putExtra(GAME_ND, nd);
                mapIntent.setAction("android.intent.action.MAIN");
                mapIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mapIntent);
                activity.sendBroadcast(shortcutIntent);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 对界面控件进行赋值
     */
    @SuppressLint("NewApi")
    public void initWebView() {

        // Must run after setContentView and after navigationBar2 is set; it finishes the activity
        // if the layout has no WebGroup. The order inside is: flags to the WebGroup, WebView
        // settings, JavaScript bridges, clients, the first load, then the right navigation button.
        WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
        if (webGroup == null) {
            finish();
            return;
        }
        webGroup.setVisibility(View.VISIBLE);
        webGroup.setIsWebGame(webGame);
        webGroup.setIsCanCopy(canCopy);
        webGroup.setRefreshEnable(refreshEnabled);

        webView2 = webGroup.getWebView();

        WebSettings settings = webView2.getSettings();
        String ua = settings.getUserAgentString();
        // Appends "cpsapiapp" to the default user agent with no separator.
        settings.setUserAgentString(ua + "cpsapiapp");

        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCachePath(com.tormelin.changdulib.util.storage.StorageUtils.getRootPath() + File.separator + "temp");
        try {
            // Bridges are created once per activity and reused if initWebView runs again. Page
            // scripts see them as "ulJsInt", "hzins", "reader" and "download", and each is
            // released in onDestroy. An exception here skips the remaining registrations, and
            // setup continues.
            settings.setJavaScriptEnabled(true);

            if (webAppInterface == null) {
                webAppInterface = new WebAppInterface(mContext, webView2);
            }
            webView2.addJavascriptInterface(webAppInterface, "ulJsInt");

            if (hzinsInterface == null) {
                hzinsInterface = new HzinsWebviewAndJsMutual(this);
            }

            webView2.addJavascriptInterface(hzinsInterface, "hzins");

            if(webGameInterface == null) {
                webGameInterface = new WebGameJsInterface(this);
            }
            webView2.addJavascriptInterface(webGameInterface, "reader");

            if (downloadInterface == null) {
                downloadInterface = new DownloadGameJsInterface(this);
            }
            webView2.addJavascriptInterface(downloadInterface, "download");

        } catch (Exception e) {

        }
        webClient = new ZoneWebViewClient(this);
        webClient.setWebClientListener(webClientListener);
        webView2.setWebViewClient(webClient);

        webView2.setWebChromeClient(new TitleWebChromeClient());

        // Every URL load asks this listener, which just returns the inherited needAppendSessionId
        // flag.
        webView2.setOnLoadUrlListener(new WebGroup.OnLoadUrlListener() {

            @Override
            public boolean onPrepareLoadUrl(WebGroup.InnerWebView view, String url) {

                return needAppendSessionId;
            }
        });

        loadStartUrl(webGroup);

        if (navigationBar2 != null) {
            // Opened from the book shop, the right button shows a search icon; otherwise it shows
            // the "close" text styled from the current skin. Both use rightClickListener.
            if (fromBookShop) {
                navigationBar2.setRightVisible(true);
                navigationBar2.setUpRightView(null, "", mContext.getResources()
                        .getDrawable(R.drawable.btn_shop_search_selector), rightClickListener);
            } else {
                navigationBar2.setRightVisible(true);
                navigationBar2.setUpRightView(null, mContext.getResources()
                        .getString(R.string.close), mContext.getResources().getDrawable(R.drawable.btn_topbar_edge_selector), R.color.btn_topbar_text_selector, rightClickListener);
                navigationBar2.setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));
                navigationBar2.setUpRightViewTextColor(SkinManager.getInstance().getColorStateList("btn_topbar_text_selector"));
            }
        }

    }

    /**
     * payState is inserted into the script verbatim, e.g. "1" gives "javascript:payState(1)", so a
     * string argument must already carry its quotes. Does nothing before the WebView exists.
     */
    public void callPayState(String payState) {
        if (webView2 != null) {
            String payStateJs = "javascript:payState(" + payState + ")";
            webView2.loadUrl(payStateJs);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, payStateJs);
        }
    }

    public void reloadWebView() {
        if (webView2 != null) {
            webView2.reload();
        }
    }

    /**
     * 箭头动画
     */
    public void animateArrow( RotateDrawable drawable, long duration, boolean in,
                              float... values) {
        // Animates over values for duration ms at constant speed. When in is true it plays first
        // to last; when false, reverse() plays last to first.
        ValueAnimator anim = ValueAnimator.ofFloat(values).setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new AnimatorSub(drawable));
        if (in) {
            anim.start();
        } else {
            anim.reverse();
        }
    }

    /**
     * Maps animated fractions to drawable levels from 0 to 10000, e.g. 0.875 gives 8750. It holds
     * the drawable weakly and skips updates once the drawable is gone.
     */
    class AnimatorSub implements ValueAnimator.AnimatorUpdateListener {
        private static final float MAX_LEVEL = 10000.0F;

        public AnimatorSub(RotateDrawable drawable) {
            drawableRef = new WeakReference<RotateDrawable>(drawable);
        }

        WeakReference<RotateDrawable> drawableRef;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            RotateDrawable drawable = drawableRef.get();
            if (drawable != null) {
                drawable.setLevel((int) (((Float) animation.getAnimatedValue()) * MAX_LEVEL));
            }
        }
    }

    @Override
    protected WebGroup.InnerWebView createWebView() {
        // Returns the WebView owned by the layout's WebGroup, so the content view must already be
        // set.
        WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
        return webGroup.getWebView();
    }

    @Override
    protected ViewGroup createContentView() {
        // No separate content view is built; the layout comes from setContentView in onCreate.
        return null;
    }


    @Override
    protected void setupPage() {
    }

    /**
     * Updates the title whenever the page reports one, turns JavaScript alerts into toasts, and
     * routes both file-chooser entry points into showFileChooserDialog.
     */
    public class TitleWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle();
        }

        // 显示javascript对话框
        @Override
        public boolean onJsAlert(WebView view, String url, String info, JsResult result) {
            // After an alert from either of these two comment-posting endpoints, history is
            // cleared, so back navigation cannot return to earlier pages.
            if (url.endsWith("NewResComment.ashx?action=postquestion") || url.endsWith("action=postrewardcomment"))
                webView2.clearHistory();
            CommonToast.showToast(info);
            // Confirming the result and returning true replaces the WebView's own alert dialog
            // with the toast.
            result.confirm();
            return true;

        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the page waits for onFileChosen to answer this callback.
            showFileChooserDialog(null, filePathCallback);
            return true;
        }

        /**
         * All single-Uri overloads keep only the callback and ignore the accept type and capture
         * arguments.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            showFileChooserDialog(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            showFileChooserDialog(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            showFileChooserDialog(uploadMsg, null);
        }
    }

    @Override
    protected void initSearchPage() {

    }

    @Override
    protected void onPageReady() {

    }

    @Override
    public void reloadData() {
        // Reloads the start URL through loadStartUrl, which also reapplies its pull-to-refresh
        // rule.
        WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
        loadStartUrl(webGroup);
    }

    private boolean hasLocalGameFile() {
        // True when DownloadManager reports the game file at "/" + GAME_FILE_NAME, or can locate
        // it in GAME_FILE_DIR with GAME_FILE_TYPE; a null from locate means the file is missing.
        String filePath = "/" + AppConstants.GAME_FILE_NAME;
        if (DownloadManager.getInstance().exists(filePath)) {
            return true;
        }
        if (DownloadManager.getInstance().locate(filePath, AppConstants.GAME_FILE_DIR, AppConstants.GAME_FILE_TYPE) == null) {
            return false;
        }
        return true;
    }

    protected final void showFileChooserDialog(final ValueCallback<Uri> uploadMessage, final ValueCallback<Uri[]> uploadMsgArray) {
        // Offers camera or album. Only a non-null callback is stored, so a call for one form
        // leaves the other form's pending callback as it was. The picture helper later reports the
        // Uri through getPictureHelper's listener into onFileChosen, while Cancel answers with
        // null at once.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[] { getString(R.string.usergrade_choose_photo), getString(R.string.usergrade_choose_album) },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadMessage != null) {
                            uploadCallback = uploadMessage;
                        }
                        if (uploadMsgArray != null) {
                            uploadCallbackArray = uploadMsgArray;
                        }
                        switch (which) {
                            case 0:
                                getPictureHelper().takePhoto();
                                break;
                            case 1:
                                getPictureHelper().pickFromAlbum();
                                break;
                            default:
                                onFileChosen(null);
                                break;
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onFileChosen(null);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }
    final void onFileChosen(Uri uri) {
        // Answers every pending callback once, wrapping the Uri in a one-element array for the
        // array form, or passing null when nothing was chosen. It then clears each callback so a
        // later result cannot be delivered twice.
        if (uri != null) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(uri);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(new Uri[]{uri});
                uploadCallbackArray = null;
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
    }
    final PictureMessageHelper getPictureHelper() {
        // Created lazily; its listener feeds results into onFileChosen, and onActivityResult
        // forwards to it only once it exists.
        if (null == pictureHelper) {
            pictureHelper = new PictureMessageHelper(this, new PictureMessageHelper.OnPictureFetchListener() {
                @Override
                public void OnPictureFetched(Uri uri) {
                    onFileChosen(uri);
                }
            });
        }
        return pictureHelper;
    }

    @Override
    protected boolean shouldSkipUrl(String url) {
        // Only net-error pages can be skipped. With more than two history entries, the page is
        // skipped when the entry before it equals initialUrl, e.g. [X, start, error] gives true.
        // With two or fewer entries, or no list, it is always skipped.
        if (isNetErrorUrl(url)) {
            WebBackForwardList backForwardList = webView2.copyBackForwardList();
            String lastUrl = null;
            if (backForwardList != null) {
                if (backForwardList.getSize() > 2) {
                    if (backForwardList.getSize() > 1) {
                        WebHistoryItem historyItem = backForwardList.getItemAtIndex(backForwardList.getSize() - 2);
                        lastUrl = historyItem.getUrl();
                    }
                    if (initialUrl.equals(lastUrl)) {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Left empty, so back is handled only in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.info_browser;
    }

    @Override
    protected void onButtonSelected(int index) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results go to the picture helper before the superclass sees them.
        if (pictureHelper != null) {
            pictureHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public NdActionHandler2 getNdActionHandler() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the layout, so game mode can request landscape (game type 1) and
        // set the fullscreen flag before setContentView. Game mode then hides the navigation bar,
        // stretches the content, shows the floating menu and sends a one-off protocol request with
        // the game id; otherwise the bar follows isHideNavigationBar(). initialUrl and the
        // callback names are read after initWebView.
        NBSTraceEngine.startTracing(this.getClass().getName());
        launchExtras =getIntent().getExtras();
        if (launchExtras != null) {
            if (webGame) {
                int gameType = 0;
                gameInfo = new GameShortcutInfo();
                gameType = launchExtras.getInt(GAME_TYPE, gameType);
                gameInfo.id = launchExtras.getString(GAME_ID);
                gameInfo.nd = launchExtras.getString(GAME_ND);
                gameInfo.link = launchExtras.getString("code_visit_url");
                gameInfo.icon = launchExtras.getString(GAME_ICON);
                gameInfo.cover = launchExtras.getString(GAME_COVER);
                gameInfo.name = launchExtras.getString(GAME_NAME);
                gameInfo.type = gameType;
                gameInfo.webGame = webGame;

                if (gameType == 1){
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            // Both flags keep their field values when the launch has no extras.
            slideToExitEnabled = launchExtras.getBoolean("slide_to_exit", true);
            refreshEnabled = launchExtras.getBoolean("layout_to_refresh_enable", true);

        }
        if (webGame)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.shop_layout);
        super.onCreate(savedInstanceState);
        this.navigationBar2 = (NavigationBar) findViewById(R.id.navigationBar);
        if (webGame) {
            navigationBar2.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            findViewById(R.id.shop_content).setLayoutParams(params);
            findViewById(R.id.ll_suspend_btn).setVisibility(View.VISIBLE);
            initSuspendMenu();
            NetWriter netWriter = new NetWriter();
            netWriter.append("GameId", gameInfo.id);// 游戏ID
            int act = 50049;
            String url1 = netWriter.url(act);
            ProtocolRequest request = new ProtocolRequest(Looper.getMainLooper());
            DataPullListener<ProtocolData.BaseResponse> listener = new DataPullListener<ProtocolData.BaseResponse>() {
                @Override
                public void onError(int requestType, int errorCode, DataResult result) {
                    String error50016 = "50016 first start errorCode:" + errorCode;
                }

                @Override
                public void onPulled(int requestType, ProtocolData.BaseResponse result, DataResult obj) {
                    if (result != null && result.resultState != 10000) {
                        String error50016 = "50016 first start error:" + result.resultState;
                    }
                }
            };
            request.pullData(RequestType.ACT,
                    act,
                    url1,
                    ProtocolData.BaseResponse.class,
                    null,
                    null,
                    listener,
                    true);
        } else if (navigationBar2 != null){
            navigationBar2.setVisibility(isHideNavigationBar() ? View.GONE : View.VISIBLE);
        }
        initWebView();
        if (this.navigationBar2 != null) {
            navigationBar2.setUpLeftListener(clickListener);
        }
        // Recorded after initWebView, so it is the URL that was just loaded.
        initialUrl = getLastUrl();
        if (launchExtras != null) {
            startCallback = launchExtras.getString("start_callback");
            pauseCallback = launchExtras.getString("pause_callback");
            destroyCallback = launchExtras.getString("destroy_callback");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Runs the destroy callback (only while still resumed), then releases the four bridges and
        // the WebView client. Next it removes pending handler messages so a delayed exit cannot
        // run, and releases the WebView through WebViewRecycler. Exceptions from super.onDestroy
        // are printed and ignored, and loadTask is cancelled last.
        if (isActivityResumed() && !TextUtils.isEmpty(destroyCallback)) {
            String loadUrl = "javascript:" + destroyCallback;
            webView2.loadUrl(loadUrl);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, loadUrl);
        }
        if(webAppInterface != null)
            webAppInterface.release();

        if(hzinsInterface != null)
            hzinsInterface.release();

        if(webGameInterface != null)
            webGameInterface.release();

        if (downloadInterface != null) {
            downloadInterface.release();
        }

        if(webClient != null)
            webClient.releaseClose();

        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        WebViewRecycler.release(webView2);
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadTask != null && ! loadTask.isCancelled())
            loadTask.cancel(true);
    }

    @Override
    public boolean onFlingExitExcute() {
        boolean result = false;
        if (slideToExitEnabled) {
            result = super.onFlingExitExcute();
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// In game mode, back opens the exit dialog. Otherwise back goes through the navigation
    	// bar's back click, and so through clickListener, whether launched from search, from the
    	// shop or simply with a WebView present. Delete is swallowed, and other keys go to the
    	// superclass.
    	NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK && webGame) {
            showExitDialog();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && 
            (getIntent().getBooleanExtra("code_text_search", false)
                || getIntent().getBooleanExtra("from_book_shop", false))) {
            if(navigationBar2 != null) {
                navigationBar2.performBackClick();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView2 != null) {
            if(navigationBar2 != null) {
                navigationBar2.performBackClick();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new launch with "code_visit_url" loads that URL in place. Without one, a changed user
        // id is recorded and userChanged is set, so the following onResume reloads the current
        // page.
        super.onNewIntent(intent);
        setIntent(intent);
        String newUrl = getIntent().getStringExtra("code_visit_url");
        if (!TextUtils.isEmpty(newUrl)) {
            if (webView2 != null) {
                webView2.loadUrl(newUrl);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, newUrl);
            }
        } else {
            if (needsReload()) {
                userId = AppUtils.getUserId();
                userChanged = true;
            }
        }
    }

    @Override
    protected void onPause() {
        // Runs the pause callback while still marked resumed, then pauses the WebView. userId is
        // captured after super.onPause() for the next needsReload check.
        try {
            if (webView2 != null){
                if (isActivityResumed() && !TextUtils.isEmpty(pauseCallback)) {
                    String loadUrl = "javascript:" + pauseCallback;
                    webView2.loadUrl(loadUrl);
                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, loadUrl);
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    webView2.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        userId = AppUtils.getUserId();
    }

    @Override
    protected void onResume() {
        // The start callback runs before the WebView resumes. A reload on user change happens only
        // outside game mode and only when a page is loaded, and userChanged is cleared even when
        // no reload runs. Finally, an enclosing BaseActivityGroup is told its child resumed.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        if (isActivityResumed() && !TextUtils.isEmpty(startCallback)) {
            String loadUrl = "javascript:" + startCallback;
            webView2.loadUrl(loadUrl);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView2, loadUrl);
        }
        if ((null != webView2) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            webView2.onResume();
        }
        super.onResume();

        if (needsReload()) {
            if(webView2 != null && !webGame) {
                userChanged = false;
                if (!TextUtils.isEmpty(webView2.getUrl())) {
                    webView2.reload();
                }
            }
        }

        if(getParent() instanceof BaseActivityGroup) {
            BaseActivityGroup activityGroup = (BaseActivityGroup) getParent();
            activityGroup.onChildResume(0);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    @Override
    protected void onWebPageFinished() {
        // In game mode, the floating menu button is shown again after each finished page.
        if (webGame) {
            findViewById(R.id.ll_suspend_btn).setVisibility(View.VISIBLE);
        }
    }
}
