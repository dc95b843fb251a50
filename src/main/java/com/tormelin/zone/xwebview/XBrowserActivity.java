/*
 * Hosts a web game in a full-screen WebView with a floating menu for refresh, desktop shortcut,
 * exit and a game-center page. onCreate reads the game extras and builds the page URL, either
 * straight away from a cached game key or after a 40067 request that fetches and stores the keys.
 * It then builds the layout and menu, and initWebView creates the WebView and loads the URL if one
 * is ready. The popup menu buttons and the GameMenuListener callbacks lead to the same actions.
 * Every exit goes through a confirm dialog that can add the game to the bookshelf and open the
 * info page before the activity finishes.
 */
package com.tormelin.zone.xwebview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.tormelin.AppConfig;
import com.tormelin.AppConstants;
import com.tormelin.ApplicationInit;
import com.tormelin.OpenFileActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.common.CommonToast;
import app.text2.UrlEncoder;
import com.tormelin.common.UrlHelper;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.RequestType;
import com.tormelin.download.DownloadManager;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareListener;
import com.tormelin.ui.dialog.ConfirmDialog;
import app.data.AppUtils;
import com.tormelin.util.shortcut.ShortcutUtils;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.ValueCallbackWrapper;
import com.tormelin.widgets.webview.WebChromeCallback;
import com.tormelin.widgets.webview.WebSettingsHelper;
import com.tormelin.widgets.webview.WebViewClientCallback;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.WebGameJsInterface;
import com.tormelin.zone.WebViewRecycler;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.AppUtil2;
import lib.net.ssl.SslTrustChecker;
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
import java.lang.ref.WeakReference;

/**
 * The GameMenuListener callbacks give the same refresh, shortcut, close and game-center actions as
 * the popup buttons, so pages and the popup behave alike.
 */
@NBSInstrumented
public class XBrowserActivity extends BaseActivity implements GameMenuListener {

	public static final String COME_FROM = "come_from";
	public static final String IS_HIDE = "is_hide";
	//游戏id
	public static final String GAME_ID = "game_id";
	public static final String GAME_COVER = "game_cover";
	public static final int  SOURCE_ID = 4399;
	@Override
	protected boolean useDynamicResource() {
		return false;
	}

	/*** true:隐藏中心按钮*/
	private boolean comeFrom = false;
	/*** 是否隐藏悬浮按钮*/
	private boolean isHide = false;
	/*** 标志：退出页面时是否打开信息页*/
	private boolean infoRequested = false;

	private BaseCompatWebView webView;
	/**
	 * Stays null when reading the extras in onCreate throws, because it is only assigned inside
	 * that try block.
	 */
	GameInfo gameInfo;
	public NBSTraceUnit traceUnit;
	private ProgressBar  progressBar = null;
    private String visitUrl = "";    //访问的h5游戏连接
    /**
     * The URL actually loaded: visitUrl plus session and signature parameters when a session
     * exists, otherwise a plain copy of visitUrl.
     */
    private String loadedUrl = "";
    private WebGameJsInterface jsInterface = null;

    /**
     * Created on the main looper, either in onCreate's key branch or just before the 50049
     * request, and shared by both requests.
     */
    private ProtocolRequest dataPuller;
    boolean flags[] = {true, true, true, true, false, false, true};
	public static final String GAME_TYPE = "game_type";
	public static final String GAME_NAME = "game_name";
	public static final String GAME_ICON = "game_icon";
	public static final String GAME_ND   = "game_nd";
	private ViewGroup webViewContainer;

	/**
	 * Holds the launch extras for the shortcut and bookshelf actions; onCreate always sets active
	 * to true.
	 */
	class GameInfo{
		public int gameType;
		public boolean active;
		public String gameId;
		public String gameNd;
		public String gameIcon;
		public String gameCover;
		public String gameName;
		public String visitUrl;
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
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Lets a running instance load a new page from the intent's data URI; an intent without data
	 * leaves the current page in place.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent == null)
			return;
		if(webView != null){
            if(intent.getData() != null) {
                WebView webView_d = webView;
                String url = intent.getData().toString();
                webView_d.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView_d, url);
            }
		}
	}

	private final static int MAX_RETRY = 14;

	private static final String TAG = "XBrowserActivity";

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Hands the WebView to WebViewRecycler before the activity is torn down.
		WebViewRecycler.destroy(webView);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(KeyCode, getClass().getName());
		// Back is always consumed and routed to the exit confirmation, so the key never closes the
		// activity directly.
		if (KeyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitTip();
			return true;
		}
		return super.onKeyDown(KeyCode, event);
	}

	/**
	 * Shared by the floating button and the four popup items; each case dismisses the popup after
	 * acting so it never stays on screen over the game.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			NBSActionInstrumentation.onClickEventEnter(view, this);
			// A click rejected by AppUtils.isClickAllowed for this view's hash still closes the
			// instrumentation calls before returning, keeping enter and exit paired.
			if(!AppUtils.isClickAllowed(view.hashCode(), 1000)){
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			switch (view.getId()) {
				// Only the floating button reaches this case; its image drawable must be a
				// RotateDrawable or the cast throws.
				case R.id.ll_suspend_btn:
					ImageView imageView = (ImageView) view;
					RotateDrawable rotateDrawable = (RotateDrawable) imageView
							.getDrawable();

					if (view.isSelected()) {
						// 显示状态
						view.setSelected(true);
					} else {
						// 未显示状态
						view.setSelected(false);

						if (popupMenu != null) {
							// 设置popupWindow的弹出位置及大小
							int parentWidth = ((View) view.getParent())
									.getMeasuredWidth();
							int gravity;
							int left = view.getLeft();
							boolean showRight;
							// Picks the side whose edge is closest: with a parent width of 1080
							// and a button at left 1000 and width 60, the center 1030 is past 540,
							// so the popup is anchored 80 from the right edge; at left 20 it is
							// anchored 80 from the left edge.
							if (view.getWidth() / 2 + left > parentWidth / 2) {
								showRight = true;
								gravity = Gravity.TOP | Gravity.RIGHT;
								left = parentWidth - left;
								popupMenu
										.setAnimationStyle(R.style.popwin_anim_style_in);
							} else {
								showRight = false;
								gravity = Gravity.TOP | Gravity.LEFT;
								left = view.getWidth() + left;
								popupMenu
										.setAnimationStyle(R.style.popwin_anim_style_out);
							}
							// Rotation spans an eighth of a turn near the end the icon sits on:
							// right side levels 8750 to 10000, left side 0 to 1250.
							final float from = showRight ? 0.875f : 0f;
							final float to = showRight ? 1f : 0.125f;
							animateRotation(rotateDrawable, 300, showRight, from, to);
							popupMenu.showAtLocation(view, gravity, left, view.getTop());
							final boolean showRight_d = showRight;
							final float to_d = to;
							final float from_d = from;
							// On dismiss the same values are played in swapped order, so the icon
							// rotates back to where it started.
							popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
									animateRotation(rotateDrawable, 300,
											showRight_d, to_d, from_d);
								}
							});
						}
					}
					break;
				case R.id.tv_suspend_refresh:
					// Reload is skipped when no page has loaded yet, because the WebView has no
					// URL to repeat.
					if(!TextUtils.isEmpty(webView.getUrl()))
					webView.reload();
					if (popupMenu != null)
						popupMenu.dismiss();
					break;
				case R.id.tv_suspend_shortcut:
					// Reads gameInfo fields directly, so it depends on onCreate having parsed the
					// extras.
					createDesktopShortcut(XBrowserActivity.this,
							gameInfo.gameName, gameInfo.gameId,
							gameInfo.gameIcon, gameInfo.gameCover,
							gameInfo.gameNd,
							gameInfo.visitUrl, gameInfo.active, gameInfo.gameType);
				    if(popupMenu != null){
				    	popupMenu.dismiss();
				    }
					break;
				case R.id.tv_suspend_close:
					showExitTip();
					if(popupMenu != null){
						popupMenu.dismiss();
					}
					break;
				case R.id.tv_suspend_center:
					// Sets the flag first, then reuses the close path; openInfoBrowser reads the
					// flag only when the exit is confirmed.
					infoRequested = true;
					closeButton.performClick();
					break;
				default:
					break;
			}
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}};

	/**
	 * Builds loadedUrl from url and the game key ret; with no session, loadedUrl is just url with
	 * no parameters added.
	 */
	private void appendSessionParams(String url, String ret){
		UserSessionInfo uSession = SessionManager.getSession();
		long timestamp = System.currentTimeMillis();
		loadedUrl = url;
		if(uSession != null){
			// Keeps the query valid: game.html becomes game.html?sid=… while game.html?a=1 becomes
			// game.html?a=1&sid=…
			if(url.contains("?")){
				loadedUrl += "&";
			}else{
				loadedUrl += "?";
			}
			loadedUrl += "sid=" + NetWriter.getSessionID();
			loadedUrl += "&ver=" + AppConfig.versionName;
			loadedUrl += "&from=1";
			loadedUrl += "&uid=" + uSession.getUserId();
			loadedUrl += "&nick=" + uSession.nickName;
			loadedUrl += "&headurl=" + uSession.getUserHeadImg();
			loadedUrl += "&ts=" + timestamp;
			// The sign is an MD5 over user id, nickname, head image, timestamp and key, joined in
			// that order; sid, ver and from are not part of it.
			String sign = NetWriter.getMd5String(uSession.getUserId() + uSession.nickName
					+ uSession.getUserHeadImg() + timestamp + ret);
			loadedUrl += "&sign=" + sign;
		}
	}
	/**
	 * Returns true if DownloadManager reports the package present, or if locate still finds it in
	 * the game directory; false only when both checks fail.
	 */
	private boolean isOfflinePackageReady() {
		// 判断离线包是否被删
		String productId = "/" + AppConstants.GAME_FILE_NAME;
		boolean isReady = DownloadManager.getInstance().exists(
				productId);
		if (!isReady) {
			if (DownloadManager.getInstance()
					.locate(productId, AppConstants.GAME_FILE_DIR,
							AppConstants.GAME_FILE_TYPE) == null)
				return false;
		}
		return true;
	}
	/**
	 * Has no effect unless the center button or onGoGameCenter set infoRequested and the exit
	 * dialog did not clear it.
	 */
	private void openInfoBrowser() {
		if (infoRequested) {
			Intent intent = new Intent(this, ShowInfoBrowserActivity.class);
			intent.putExtra("code_visit_url",
					UrlEncoder.encode(AppConfig.findUrl));
			startActivity(intent);
		}
	}

	/**
	 * Needs webViewContainer and the progress bar from the layout, so it must run after
	 * setContentView.
	 */
	private void initWebView() {
		    webView = new  BaseCompatWebView(this);

		    webViewContainer.addView(webView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			initProgressBar();

	        webView.setWebViewClientCompat(new WebViewClientCallback() {

				@Override
				public boolean proceedOnSslError(BaseCompatWebView view) {
					// The decision to continue after an SSL error is left entirely to
					// SslTrustChecker.
					return SslTrustChecker.shouldProceed(view, null);
				}

				@Override
				public boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url) {
					// UrlHelper gets the first chance at every navigation; a URL it takes is never
					// loaded by the WebView.
					if(UrlHelper.interceptUrl(XBrowserActivity.this,url)){
						return true;
					}

					// Other URLs are rewritten by UrlStyles and passed to NdActionHelper, whose
					// result decides whether the WebView loads them itself; the dispatch listener
					// declines every dispatch.
					url = UrlStyles.processUrl(url);
					NdActionHelper handle = NdActionHelper.create(XBrowserActivity.this);
					return handle.handle(null,url, new ActionHandler.OnDispatchListener() {
						@Override
						public boolean onDispatched(WebView webView, String url) {
							return false;
						}
					});
				}

				@Override
				public void onPageStarted(BaseCompatWebView view, String url, Bitmap favicon) {

				}

				@Override
				public void onPageFinished(BaseCompatWebView view, String url) {

				}
			});
			webView.setWebChromeClientCompat(new WebChromeCallback() {

				@Override
				public void openFileChooserForType(ValueCallbackWrapper<Uri> callback, String acceptType) {

				}

				@Override
				public void openFileChooserWithCapture(ValueCallbackWrapper<Uri> callback, String acceptType, String capture) {

				}

				@Override
				public void openFileChooser(ValueCallbackWrapper<Uri> callback) {

				}

				@Override
				public boolean showFileChooser(BaseCompatWebView view, ValueCallbackWrapper<Uri[]> callback) {
					return false;
				}

				// Shown while progress is between 0 and 99 and hidden once it reaches 100.
				@Override
				public void onProgressChanged(BaseCompatWebView view, int newProgress) {
					progressBar.setProgress(newProgress);
					if (progressBar != null && newProgress != 100) {
						progressBar.setVisibility(View.VISIBLE);
					} else
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onReceivedTitle(BaseCompatWebView view, String title) {

				}

				@Override
				public void onJsAlert(BaseCompatWebView view, String url, String message) {

				}
			});

	        if(jsInterface == null){
	        	jsInterface = new WebGameJsInterface(this);
	        }
			// Pages reach WebGameJsInterface through the JavaScript name "reader"; one interface
			// object is kept across calls.
			webView.addJavascriptInterface(jsInterface, "reader");
			WebSettingsHelper.setJavaScriptEnabled(webView, true);
			WebSettingsHelper.applyDefaultCacheMode(webView);
			WebSettingsHelper.setUseWideViewPort(webView, true);
			WebSettingsHelper.setAppCacheEnabled(webView, true);
			WebSettingsHelper.setLoadWithOverviewMode(webView, true);
			WebSettingsHelper.setSupportZoom(webView, false);
			WebSettingsHelper.setAllowFileAccess(webView, true);
			WebSettingsHelper.setDatabaseEnabled(webView, true);
			WebSettingsHelper.setDomStorageEnabled(webView, true);
			WebSettingsHelper.setGeolocationEnabled(webView, true);
			WebSettingsHelper.setAppCacheMaxSize(webView, Long.MAX_VALUE);
			// Cache, database and geolocation data go into private app directories created by
			// getDir.
			WebSettingsHelper.setAppCachePath(webView, XBrowserActivity.this
					.getDir("appcache", Context.MODE_PRIVATE).getPath());
			WebSettingsHelper.setDatabasePath(webView, XBrowserActivity.this
					.getDir("databases", Context.MODE_PRIVATE).getPath());
			WebSettingsHelper.setGeolocationDatabasePath(webView, getDir(
					"geolocation", Context.MODE_PRIVATE).getPath());
			WebSettingsHelper.applyUserAgent(webView);
			// loadedUrl is only set here when a cached key was found in onCreate; otherwise the
			// 40067 callback performs the first load.
			if (!TextUtils.isEmpty(loadedUrl)) {
				webView.loadUrl(loadedUrl);
				SensorsDataAutoTrackHelper.loadUrl2(webView, loadedUrl);
			}

		}

	private void initProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.x_color_progressbar));
	}

	/** drawable level 最大值*/
	private static final float MAX_LEVEL = 10000;

	/**
	 * Keeps only a weak reference, so a running animator does not keep the drawable alive.
	 */
	class DrawableLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
		WeakReference<RotateDrawable> drawableRef;

		public DrawableLevelUpdater(RotateDrawable drawable) {
			drawableRef = new WeakReference<RotateDrawable>(drawable);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			RotateDrawable d = drawableRef.get();
			if (d != null) {
				Float value = (Float) animation.getAnimatedValue();
				// Maps the 0 to 1 animated value onto drawable levels, for example 0.875 to level
				// 8750.
				d.setLevel((int) (MAX_LEVEL * value));
			}
		}

	}
	/**
	 * 执行图片滚动动画
	 * @param rotateDrawable 滚动对象
	 * @param duration 时间
	 * @param showRight 显示方向
	 * @param values 动画取值 0-1
	 */
	private void animateRotation(RotateDrawable rotateDrawable, long duration,
	                             boolean showRight, float... values) {
		// start() plays the values in order while reverse() plays them backwards, so left-side
		// calls with 0 and 0.125 run from 1250 down to 0.
		ValueAnimator animator = ValueAnimator
				.ofFloat(values);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		DrawableLevelUpdater updater = new DrawableLevelUpdater(rotateDrawable);
		animator.addUpdateListener(updater);
		if (showRight) {
			animator.start();
		} else {
			animator.reverse();
		}
	}

	/**
	 * Sends the share outcome to the page as h5.shareCall('1') or h5.shareCall('0').
	 */
	private void notifyShareResult(boolean result){
		if(webView == null)
			return;
		// WebView calls must run on the main thread; from any other thread the call re-posts
		// itself to the WebView and runs again there.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			try {
				final  String url = 	"javascript:h5.shareCall('" + (result ? 1 : 0) + "')";

				// evaluateJavascript exists from KitKat on; older versions run the script through
				// a javascript: URL instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.evaluateJavascript(url, null);
				} else {
					BaseCompatWebView webview_d = webView;
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webview_d, url);
				}
			} catch (Throwable ex) {
				// Any failure while running the script is only logged, so a share callback never
				// crashes the activity.
				AppLogger.d(ex);
			}
		} else {
			webView.post(new Runnable() {
				@Override
				public void run() {
					notifyShareResult(result);
				}
			});
		}
	}

	/**
	 * Must run before the center, close or refresh actions are used, because it assigns the button
	 * fields and popupMenu that they read.
	 */
	private void initSuspendMenu(){
		View ll_suspend_btn = findViewById(R.id.ll_suspend_btn);
		if (isHide) {
			ll_suspend_btn.setVisibility(View.GONE);
		} else {
			ll_suspend_btn.setVisibility(View.VISIBLE);
		}
		ll_suspend_btn.setOnClickListener(clickListener);
		View popup = View
				.inflate(this, R.layout.game_pop_menu, null);
		refreshButton = popup.findViewById(R.id.tv_suspend_refresh);
		shortcutButton = popup.findViewById(R.id.tv_suspend_shortcut);
		closeButton = popup.findViewById(R.id.tv_suspend_close);
		centerButton = popup.findViewById(R.id.tv_suspend_center);
		refreshButton.setOnClickListener(clickListener);
		shortcutButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		centerButton.setOnClickListener(clickListener);
		// When the activity is opened with come_from set, the game-center entry is hidden and
		// infoRequested can only be set through onGoGameCenter.
		if (comeFrom) {
			centerButton.setVisibility(View.GONE);
		}
		// 创建一个PopuWidow对象
		popupMenu = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With outside touch and focus enabled, a touch outside the popup dismisses it, which runs
		// the rotate-back listener.
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);

	}
	@Override
	public void onGoGameCenter() {
		infoRequested = true;
		// Goes through the close button's click handler, so it is subject to the same click
		// throttle and exit dialog.
		closeButton.performClick();
	}

	@Override
	public void onRefreshGame() {
		// Wrapped in runOnUiThread because the WebView may only be touched from the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!TextUtils.isEmpty(webView.getUrl()))
				    webView.reload();
			}
		});
	}
	@Override
	public void onCloseGame() {
		showExitTip();
		if(popupMenu != null){
			popupMenu.dismiss();
		}
	}

	@Override
	public void onCreateShortcut() {
		createDesktopShortcut(XBrowserActivity.this,
				gameInfo.gameName, gameInfo.gameId,
				gameInfo.gameIcon, gameInfo.gameCover,
				gameInfo.gameNd, gameInfo.visitUrl, gameInfo.active, gameInfo.gameType);
		if(popupMenu != null){
			popupMenu.dismiss();
		}
	}

	/**
	 * 显示退出提示框
	 */
	private void showExitDialog(View view){
		// view is the optional add-to-bookshelf checkbox; it is null when the game is already on
		// the shelf.
		final ConfirmDialog dialog = new ConfirmDialog(this,
				R.string.web_game_exit_tip, view, R.string.web_game_exit_no,
				R.string.common_btn_confirm);
		final View v_d = view;
		dialog.setButtonListener(new ConfirmDialog.ButtonListener() {

			@Override
			public void doButton1(int button) {
				// Cancelling also clears infoRequested, so a later exit does not open the info
				// page.
				infoRequested = false;
				dialog.cancel();
			}

			@Override
			public void doButton2(int button) {
				// Only the cover download and bookshelf save depend on the checkbox being enabled
				// and selected; dismissal, the info page and finish always follow.
				if(v_d != null && v_d.isEnabled() && v_d.isSelected())
				loadCoverAndSave(XBrowserActivity.this, gameInfo.gameName,
							gameInfo.gameCover, gameInfo.gameNd, gameInfo.gameId);

					dialog.dismiss();
					openInfoBrowser();
					XBrowserActivity.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * 退出Js游戏 Ui界面
	 */
	private void showExitTip() {
		// Builds the bookshelf checkbox only for games not yet on the shelf; with null gameInfo,
		// isIn stays false and the checkbox is still shown.
		View view = null;
		boolean isIn = false;
		if(gameInfo != null)
			isIn = BookShelfHelper.getItemByBookId(gameInfo.gameId) != null;
		if(!isIn){
			view = View.inflate(this, R.layout.h5_check_item, null);
			view.setOnClickListener(new android.view.View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					v.setSelected(!v.isSelected());

					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Starts selected, so confirming the exit adds the game unless the user unticks it;
			// enabled is always true here because this block runs only when isIn is false.
			view.setSelected(true);
			view.setEnabled(!isIn);

			view.findViewById(R.id.comfirm_txt).setEnabled(!isIn);
		}

        showExitDialog(view);
	}
    /**
     * 封面下载收藏
     */
    public void loadCoverAndSave(final Activity activity,final String gameName, final String gameCover ,final String gameNd,final String gameId)
    {
        // Fetches a 50 by 50 cover off the main thread, then saves on the main thread in
        // onPostExecute.
        new AsyncTask<Void, Bitmap, Bitmap>(){

            @Override
            protected Bitmap doInBackground(Void... params) {
                return DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(activity, gameCover, 50,  50);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The bitmap is passed on even when it is null, and saveToBookshelf does not use
                // it.
                saveToBookshelf(gameName,gameCover,bitmap,gameNd,gameId);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public void saveToBookshelf(String gameName, String gameCover,Bitmap gameCoverBmp ,String gameNd,String gameId){
		// Nothing is added when the offline game package is neither present nor found by locate.
		if(!isOfflinePackageReady()){
			return;
		}
        String curBookPath = com.tormelin.changdulib.util.storage.StorageUtils.getRootPath();
		// Uses the external path when the root path equals it and the internal path otherwise; an
		// empty root path is left unchanged.
		if (!TextUtils.isEmpty(curBookPath)) {
			if (curBookPath.equals(com.tormelin.changdulib.util.storage.StorageUtils
					.getExternalPath())) {
				curBookPath = com.tormelin.changdulib.util.storage.StorageUtils
						.getExternalPath();
			} else {
				curBookPath = com.tormelin.changdulib.util.storage.StorageUtils
						.getInternalPath();
			}
		}
        BookShelfItem shelfItem = null;
        // The shelf entry points to a .ndl file named after the game; the file is not written
        // here.
        File localFile = new File(curBookPath, gameName + ".ndl");
        shelfItem = new BookShelfItem(localFile.getAbsolutePath());
        shelfItem.createTime = System.currentTimeMillis();
        shelfItem.downLoadState = 0;
        shelfItem.bookId = gameId;
        shelfItem.fileName = gameName;
        // The MD5 is taken over the absolute path string, not over any file content.
        shelfItem.fileMd5 = AppUtil2.md5(shelfItem.absolutePath);
        shelfItem.bookCover = gameCover;
        shelfItem.imgUrl = gameCover;
        shelfItem.readUrl = gameNd;
        shelfItem.resType = SOURCE_ID;
        shelfItem.lastReadChapterIndex = 0;
        java.util.ArrayList<BookShelfItem> items = new java.util.ArrayList<>();
        items.add(shelfItem);
        // Adds the item in the background and asks the bookshelf to refresh.
        BookShelfHelper.addItemsAsync(items);
        AppUtils.notifyRefresh(AppUtils.RefreshTarget.BookShelf);
    }

	/**
	 * 为程序创建桌面快捷方式
	 */
	public void createDesktopShortcut(final Activity activity,
	                                  final String gameName, final String gameId, final String gameIcon, final String gameCover ,final String gameNd,
	                                  final String visitUrl, final boolean active, final int gameType) {
		// Builds a launcher intent for OpenFileActivity carrying the same extra keys onCreate
		// reads, so the shortcut can reopen the game later.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = Intent.makeMainActivity(
						new ComponentName(getPackageName(), OpenFileActivity.class.getName()));
				intent.putExtra(GAME_NAME, gameName);
				intent.putExtra("code_visit_url", visitUrl);
				intent.putExtra(GAME_TYPE, gameType);
				intent.putExtra(GAME_ICON, gameIcon);
				intent.putExtra(GAME_COVER, gameCover);
				intent.putExtra(GAME_ID, gameId);
				intent.putExtra(GAME_ND, gameNd);
				// Carries the current isHide value into the shortcut; come_from is not included.
				intent.putExtra(IS_HIDE, isHide);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ShortcutUtils.createShortcut(activity,
						gameName, intent, null);
				CommonToast.show(R.string.create_short_cut);
			}
		});
	}

			private FontSize fontSize = FontSize.FONT_SIZE_NORMAL;
			private PopupWindow popupMenu;
			private enum FontSize {
				FONT_SIZE_SMALLEST,
				FONT_SIZE_SMALLER,
				FONT_SIZE_NORMAL,
				FONT_SIZE_LARGER,
				FONT_SIZE_LARGEST
			}
	private View shortcutButton;

	private View refreshButton;

	private View closeButton;
	private View centerButton;
	@Override
	public void onShareGame(String title, String imgUrl, String text,
					  String targetUrl, String platForm) {
		// A cancelled share sends nothing to the page; errors also show the failure message to the
		// user.
		final ShareListener lis = new ShareListener(){

			@Override
			public void onShareError(int platForm, Throwable reason) {
				notifyShareResult(false);
				CommonToast.showMessage(reason.getMessage());
			}

			@Override
			public void onShareCancel(int platForm) {

			}

			@Override
			public void onShareSuccess(int platForm) {
				notifyShareResult(true);
			}
		};
		ShareDownUpActivity.setShareContent(imgUrl, text, title, targetUrl);
		ShareDownUpActivity.share(this, platForm, lis);
	}
	/**
	 * Order matters: extras and the game key come first, window flags must be set before
	 * setContentView, and the menu and WebView are built last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		if (getIntent() != null) {
			try {
				// A missing extras bundle causes a NullPointerException that is caught below,
				// leaving gameInfo null and visitUrl empty.
				Bundle params = getIntent().getExtras();
				String url = params.getString("code_visit_url");
				visitUrl = url;
				comeFrom = params.getBoolean(COME_FROM, false);
				isHide = params.getBoolean(IS_HIDE, false);
				gameInfo = new GameInfo();
				int gameType = params.getInt(GAME_TYPE, 0);
				gameInfo.gameId = params.getString(GAME_ID);
				gameInfo.gameNd = params.getString(GAME_ND);
				gameInfo.visitUrl = params.getString("code_visit_url");
				gameInfo.gameIcon = params.getString(GAME_ICON);
				gameInfo.gameCover = params.getString(GAME_COVER);
				gameInfo.gameName = params.getString(GAME_NAME);
				gameInfo.gameType = gameType;
				gameInfo.active = true;
				// Game type 1 locks the screen to landscape; any other type keeps the default
				// orientation.
				if(gameType == 1)
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				// A cached key lets the URL be built at once; an empty key triggers the 40067
				// request, whose callback builds and loads the URL.
				String key = AppUtils.getGameKey(gameInfo.gameId);
				if(TextUtils.isEmpty(key)){
					String reqUrl = new NetWriter().url(40067);
					if (dataPuller == null) {
						dataPuller = new ProtocolRequest(Looper.getMainLooper());
					}
					dataPuller
							.pullData(RequestType.ACT,
									40067,
									reqUrl, ProtocolData.Response_40067.class, null, null, new DataPullListener<ProtocolData.Response_40067>() {
								@Override
								public void onPulled(int protocol,
													 ProtocolData.Response_40067 response,
													 DataResult ext) {
									String key = "";
									// Keys are used only when resultState is 10000; any other
									// response falls through to loading the plain visitUrl.
									if(response != null && response.resultState == 10000){
										if (response.cpGameMap != null && response.cpGameMap.size() > 0) {
                                            if (response.cpGameMap != null
                                                    && response.cpGameMap.size() > 0) {
                                                int length = response.cpGameMap.size();
                                                SharedPreferences preferences = ApplicationInit.appContext
                                                        .getSharedPreferences("hgameinfo", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                for (int i = 0; i < length; i++) {
                                                    // Every game in the response is cached in the
                                                    // hgameinfo preferences, gameId to key and packageId
                                                    // to channel, so later launches skip this request.
                                                    editor.putString(String.valueOf(response.cpGameMap.get(i).gameId), response.cpGameMap.get(i).key);
                                                    // Picks this game's key by comparing ids as strings,
                                                    // ignoring case.
                                                    if(gameInfo.gameId.equalsIgnoreCase(String.valueOf(response.cpGameMap.get(i).gameId))) {
                                                        key = response.cpGameMap.get(i).key;
                                                    }
                                                    editor.putString(response.cpGameMap.get(i).packageId, response.cpGameMap.get(i).channel);
                                                }
                                                editor.commit();
                                            }
                                        }
                                        // With no matching key, loadedUrl stays as it was and the
                                        // page loads without signed parameters.
                                        if(!TextUtils.isEmpty(key)){
                                            appendSessionParams(visitUrl, key);
                                        }
                                    }
                                    // Whatever happens, the page is loaded: loadedUrl when set,
                                    // otherwise the raw visitUrl.
                                    if(TextUtils.isEmpty(loadedUrl))
										loadedUrl = visitUrl;
									webView.loadUrl(loadedUrl);
									SensorsDataAutoTrackHelper.loadUrl2(webView, loadedUrl);
								}

								@Override
								public void onError(int protocol, int error,
													DataResult ext) {
									// A failed request still loads the page, falling back to
									// visitUrl.
									if(TextUtils.isEmpty(loadedUrl))
										loadedUrl = visitUrl;
									webView.loadUrl(loadedUrl);
									SensorsDataAutoTrackHelper.loadUrl2(webView, loadedUrl);
								}
							}
									, true);
				}
				else{
					appendSessionParams(visitUrl, key);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try{
			// Hardware acceleration is requested only from API level 11 on.
			if(Integer.parseInt(Build.VERSION.SDK) >= 11){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			// requestWindowFeature must come before setContentView; any failure here is logged and
			// the screen still opens.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}catch(Exception e){
			e.printStackTrace();
		}

		setContentView(R.layout.activity_x_webview);
        webViewContainer = findViewById(R.id.webView1);
		// This is overridden right after by initSuspendMenu according to isHide.
		findViewById(R.id.ll_suspend_btn).setVisibility(View.VISIBLE);
		initSuspendMenu();
		// Logs a party_activity event when the URL contains readeract, in any letter case.
		if(visitUrl != null && visitUrl.toLowerCase().contains("readeract")){
			    com.tormelin.analytics.AnalyticsManager.getInstance().onEvent(this, "party_activity",
						null);
		}
		if (dataPuller == null)
            dataPuller = new ProtocolRequest(Looper.getMainLooper());

		// Sends a 50049 request carrying GameId when gameInfo exists; page loading does not wait
		// for it.
		NetWriter netWriter = new NetWriter();
		if(gameInfo != null)
		  netWriter.append("GameId", gameInfo.gameId);
		String url = netWriter.url(50049);
		dataPuller.pullData(RequestType.ACT, 50049,
				url, ProtocolData.BaseResponse.class, null, null,
				new DataPullListener<ProtocolData.BaseResponse>() {
					@Override
					public void onPulled(int protocol, ProtocolData.BaseResponse response, DataResult ext) {
						if(response != null){
							if(response.resultState != 10000){
								String alr = "50016 first start error:" + response.resultState;
							}
						}
					}
					@Override
					public void onError(int protocol, int error, DataResult ext) {
						String alr = "50016 first start errorCode:" + error;
					}
				}, true);
		// Creates and configures the WebView after both requests are issued; if the key was
		// cached, the page starts loading here.
		initWebView();
		NBSAppInstrumentation.activityCreateEndIns();
	}

}
