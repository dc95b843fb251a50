/*
 * Hosts a web page in a WebView taken from the XWebGroup in the x_shop_layout layout. It loads the
 * URL from saved state or the code_visit_url extra. onCreate reads extras and saved state, and
 * initView wires the loading overlay and refresh title. setupWebView then applies settings,
 * registers three JavaScript bridges and the chrome and page clients, and only then loads the URL.
 * The on-screen back button, the back key and the search button all end in exitPage, either
 * directly or through a 200 ms delayed handler message. Image uploads requested by the page go
 * through a system picker and are answered in onActivityResult, and a session ID change seen
 * between pause and resume reloads the page.
 */
package com.tormelin.zone;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.CommonToast;
import app.text2.UrlEncoder;
import com.tormelin.common.UrlHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.XWebGroup;
import app.data.AppUtils;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.WebSettingsHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.netreader.NetWriter;
import lib.net.ssl.SslTrustChecker;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import app.session.model.SessionManager;
import com.tormelin.zone.style.UrlStyles;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;

@NBSInstrumented
public class ShowInfoXBBrowserActivity extends BaseActivity {

    public NBSTraceUnit _nbsTraceUnit;

	/**
	 * Copy permission handed to XWebGroup in setupWebView. It comes from saved state or the
	 * cancopy extra and is written back in onSaveInstanceState.
	 */
	protected boolean canCopy = false;
	protected boolean appendSessionId = true;
	/**
	 * When true, the navigation bar gets a search button on the right, and the back key is always
	 * routed to the navigation bar's back click.
	 */
	public boolean fromBookShop = false;
	/**
	 * When true, exitPage relaunches BookShelfActivity with CLEAR_TOP instead of calling finish.
	 */
	public boolean fromBookShelf = false;
	
	/**
	 * Request code used by openFileChooser; onActivityResult answers the pending upload callbacks
	 * when a result with this code arrives.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CAMERA_IMAGE = 2;
	
	private ViewGroup contentContainer = null;
	private com.tormelin.common.view.XWebGroup.InnerXWebView webView;

	/**
	 * URL loaded at startup. After recreation it is the page that was showing, as stored by
	 * onSaveInstanceState; otherwise it is the code_visit_url extra. Null means nothing is loaded.
	 */
	private String lastUrl;

	/**
	 * Session ID captured in every onPause and compared by hasSessionChanged; while it is null or
	 * empty, no comparison is made.
	 */
	private String savedSessionId = null;
	/**
	 * Set to lastUrl at the end of onCreate; backClickListener treats being on this URL as the
	 * bottom of history and exits instead of stepping back.
	 */
	private String startUrl = "";
	/**
	 * Sticky flag set by onNewIntent when no URL arrives but the session changed; it keeps
	 * hasSessionChanged true until onResume reloads and clears it.
	 */
	private boolean sessionChanged = false;

	private HzinsWebviewAndJsMutual hzinsJsBridge = null;
	private DownloadGameJsInterface downloadJsInterface = null;
	private Bundle intentExtras;
	
	/**
	 * Gate for the base class fling-to-exit gesture, read from the slide_to_exit extra with a
	 * default of true.
	 */
	private boolean slideToExitEnabled = true;
	/**
	 * Pull-to-refresh flag for the XWebGroup. It stays false when the intent has no extras, but
	 * defaults to true when extras exist without the layout_to_refresh_enable key.
	 */
	private boolean refreshEnabled = false;
	
	/**
	 * Pending upload callback; set by openFileChooser and nulled right after its single answer in
	 * onActivityResult, so the page is answered at most once.
	 */
	public com.tormelin.widgets.webview.ValueCallbackWrapper<Uri> uploadMessage;
	public com.tormelin.widgets.webview.ValueCallbackWrapper<Uri[]> uploadMessageArray;
	
	/**
	 * Either view may be null if the layout lacks it; showLoading, hideLoading and
	 * updateBackButtonVisibility check for that.
	 */
	private View loadingLayout,backButton;

	
	/**
	 * Chrome callback that sends every file-chooser variant to openFileChooser, ignoring
	 * acceptType and capture, so the page always gets the image picker. showFileChooser returns
	 * true to tell the WebView the callback will be answered later.
	 */
	public class FileChooserCallback implements com.tormelin.widgets.webview.WebChromeCallback {

		@Override
		public void onReceivedTitle(BaseCompatWebView view, String title) {
			// Reads the title back from the activity's WebView rather than using the title
			// argument.
			updateTitle();

		}

		@Override
		public void openFileChooserForType(com.tormelin.widgets.webview.ValueCallbackWrapper<Uri> uploadMsg, String acceptType) {
			ShowInfoXBBrowserActivity.this.openFileChooser(uploadMsg, null);
		}

		@Override
		public void openFileChooserWithCapture(com.tormelin.widgets.webview.ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String
				capture) {
			ShowInfoXBBrowserActivity.this.openFileChooser(uploadMsg, null);
		}

		@Override
		public void openFileChooser(com.tormelin.widgets.webview.ValueCallbackWrapper<Uri> uploadMsg) {
			ShowInfoXBBrowserActivity.this.openFileChooser(uploadMsg, null);
		}

		@Override
		public boolean showFileChooser(BaseCompatWebView webView, com.tormelin.widgets.webview.ValueCallbackWrapper<Uri[]> filePathCallback) {
			ShowInfoXBBrowserActivity.this.openFileChooser(null, filePathCallback);
			return true;
		}

		@Override
		public void onJsAlert(BaseCompatWebView webView, String url, String message) {
			// After a post to either comment action, history is cleared, so canGoBack turns false
			// and the next back click takes the exit branch instead of stepping back.
			if(url.endsWith("NewResComment.ashx?action=postquestion") || url.endsWith("action=postrewardcomment")){
				ShowInfoXBBrowserActivity.this.webView.clearHistory(); 
			}
			CommonToast.showText(message);
		}

		@Override
		public void onProgressChanged(BaseCompatWebView webView, int newProgress) {
		}
	}
	
	protected final void openFileChooser(com.tormelin.widgets.webview.ValueCallbackWrapper<Uri> uploadMsg,
			com.tormelin.widgets.webview.ValueCallbackWrapper<Uri[]> filePathCallback) {
		// Shows a system chooser over an ACTION_PICK of MediaStore images. Exactly one of the two
		// callbacks is non-null per call, and a later call replaces any callback still pending.
		Intent chooserIntent = new Intent(Intent.ACTION_PICK, null);
		chooserIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(
				Intent.createChooser(chooserIntent, getString(R.string.user_choose_pic)),
				REQUEST_PICK_IMAGE);
		uploadMessage = uploadMsg;
		uploadMessageArray = filePathCallback;
		
	}
	
	private Uri cameraImageUri;
	
	/**
	 * Maps the animator's float value onto a RotateDrawable level, whose range is 0 to 10000; a
	 * value of 0.5 gives level 5000. The drawable is held weakly, so a running animation does not
	 * keep it alive.
	 */
	class RotateLevelListener implements ValueAnimator.AnimatorUpdateListener {

		private static final float MAX_LEVEL = 10000f;
		WeakReference<RotateDrawable> drawableRef;

		public RotateLevelListener(RotateDrawable dr) {
			this.drawableRef = new WeakReference<RotateDrawable>(dr);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			RotateDrawable dr = drawableRef.get();
			if (dr != null) {
				float progress = (Float) animation.getAnimatedValue();
				dr.setLevel((int) (progress * MAX_LEVEL));
			}
		}
	}
	
	/**
	 * Handler on the creating thread that calls exitPage for any message. The weak reference lets
	 * a delayed message outlive the activity without holding it, and onDestroy also removes
	 * pending messages.
	 */
	private static class WeakActivityHandler extends Handler {
		private final WeakReference<ShowInfoXBBrowserActivity> activityRef;

		public WeakActivityHandler(ShowInfoXBBrowserActivity activity) {
			super();
			activityRef = new WeakReference<ShowInfoXBBrowserActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().exitFromHandler();
			}
		}
	}
	
	/**
	 * Used by the back, right-view and search handlers to exit after a 200 ms delay; the message's
	 * what value is ignored.
	 */
	private WeakActivityHandler uiHandler = new WeakActivityHandler(this);
	
	/**
	 * Shows backButton only when the WebView has a page to go back to.
	 */
	protected void updateBackButtonVisibility(){
		if(backButton!=null){
			if(webView!=null && webView.canGoBack()){
				backButton.setVisibility(View.VISIBLE);
			}else{
				backButton.setVisibility(View.GONE);
			}
		}
	}
	
	private WebGameJsInterface webGameJsInterface = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());

		
		// Extras are read before super.onCreate so that slideToExitEnabled and refreshEnabled
		// already hold their final values for anything the base class does during creation.
		intentExtras = getIntent().getExtras();
		if(intentExtras != null) {
			slideToExitEnabled = intentExtras.getBoolean("slide_to_exit", true);
			refreshEnabled = intentExtras.getBoolean("layout_to_refresh_enable", true);
		}
		
		super.onCreate(savedInstanceState);

	
		setContentView(R.layout.x_shop_layout);

		fromBookShop = getIntent().getBooleanExtra("from_book_shop", false);
		fromBookShelf = getIntent().getBooleanExtra("from_book_shelf", false);

		// Saved state wins over the intent, so a recreated activity reopens the page stored by
		// onSaveInstanceState rather than the original extra.
		if (savedInstanceState != null) {
			lastUrl = savedInstanceState.getString("last_url");
			canCopy = savedInstanceState.getBoolean("cancopy", false);
			appendSessionId = savedInstanceState.getBoolean("need_to_append_sessionid", true);
		} else {
			lastUrl = getIntent()
					.getStringExtra("code_visit_url");
			canCopy = getIntent().getBooleanExtra("cancopy", false);
			appendSessionId = getIntent().getBooleanExtra("need_to_append_sessionid", true);
		}
		// A case-insensitive match on readeract in the URL records a party_activity analytics
		// event.
		if(lastUrl != null && lastUrl.toLowerCase().contains("readeract")){
			com.tormelin.analytics.AnalyticsManager.getInstance().onEvent(this,"party_activity", null);
		}
		// If view setup throws, the activity logs the error and finishes at once. The tracing end
		// call is repeated here because the early return skips the one at the end.
		try {
			initView();
		} catch (Throwable e) {
			AppLogger.d(e);
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		// navigationBar must be found before setupWebView, which sets up its right view.
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		setupWebView();
		navigationBar.setUpLeftListener(backClickListener);
		startUrl = lastUrl;
		updateTitle();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		// Bridges are released and pending exit messages dropped before the WebView's group is
		// released and the view is handed to WebViewRecycler. Exceptions from super.onDestroy are
		// only printed.
		if (hzinsJsBridge != null) {
			hzinsJsBridge.release();
		}
		
		if(downloadJsInterface!=null)
			downloadJsInterface.release();
		if(webGameJsInterface!=null)
			webGameJsInterface.release();
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		// 释放WebView
		try {
			if(webView != null){
				webView.getOuterGroup().release();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		WebViewRecycler.recycle(webView);
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(loadTask!=null && !loadTask.isCancelled()){
			loadTask.cancel(true);
		}
	}
	
	@Override
	public boolean onFlingExitExcute() {
		// Returns false to block the fling-to-exit gesture when slide_to_exit was false.
		return slideToExitEnabled ? super.onFlingExitExcute() : false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		// Back goes through the navigation bar's back click, the same path as the on-screen
		// button, when the page came from search or the book shop, or whenever the WebView exists.
		// DEL is consumed so it never reaches the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (getIntent().getBooleanExtra("code_text_search", false) || getIntent().getBooleanExtra(
                "from_book_shop", false))) {
			navigationBar.performBackClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
			navigationBar.performBackClick();
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_DEL){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty, so the default finish never runs; back is handled in onKeyDown.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the WebView's current URL rather than the starting one, so recreation reopens the
		// page being viewed.
		outState.putString("last_url", webView != null ? webView.getUrl() : lastUrl);
		outState.putBoolean("cancopy", canCopy);
		super.onSaveInstanceState(outState);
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
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		if (webView != null) {
			if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
				webView.onResume();
			}
		}
		super.onResume();
		// Reloads when the session ID differs from the one saved in onPause, or when onNewIntent
		// flagged a change. For example, saved A and current B gives a reload. With an empty URL
		// nothing was loaded, so no reload happens.
		if (hasSessionChanged() && webView != null) {
			sessionChanged = false;
			if(!TextUtils.isEmpty(webView.getUrl())) {
				webView.reload();
			}
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new code_visit_url is loaded into the existing WebView. Without one, a detected change
		// sets sessionChanged before savedSessionId is refreshed, so hasSessionChanged stays true
		// until the next onResume reloads.
		super.onNewIntent(intent);
		setIntent(intent);
		String url = getIntent().getStringExtra(
				"code_visit_url");
		if (!TextUtils.isEmpty(url)) {
			if (webView != null) {
				webView.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(webView, url);
			}
		} else {
			if (hasSessionChanged()) {
				savedSessionId = NetWriter.getSessionID();
				sessionChanged = true;
			}
		}
	}

	@Override
	protected void onPause() {
		try {
			if (webView != null) {
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
					webView.onPause();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		super.onPause();
		// Taken after super.onPause so a session change made elsewhere while the page is hidden is
		// caught on resume.
		savedSessionId = NetWriter.getSessionID();
	}

	/**
	 * True if a non-empty saved ID differs from NetWriter's current ID, or if the flag is set. For
	 * example, saved null with current X gives false unless flagged.
	 */
	private boolean hasSessionChanged() {
		return (!TextUtils.isEmpty(savedSessionId) && !savedSessionId
				.equals(NetWriter.getSessionID())) || sessionChanged;
	}
	
	public void reloadWebView(){
		if(webView != null) {
			webView.reload();
		}
	}

	/**
	 * Away from startUrl with history behind, URLs containing loadding=1 or BookInfo.html exit
	 * directly, the network error page is skipped, and anything else goes back one page.
	 * Otherwise, pages on the session base URL exit after 200 ms through uiHandler, and others
	 * exit at once.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideLoading();
			switch (v.getId()) {
			case R.id.common_back:
				String url = webView.getUrl();
				// On base-URL pages each back click turns pull-to-refresh back on; setupWebView
				// turned it off when the start URL was on the base URL.
				if (!TextUtils.isEmpty(url) && url.startsWith(SessionManager.getBaseUrl())) {
					XWebGroup g = (XWebGroup)findViewById(R.id.shop_x5webview);
					g.setRefreshEnable(true);
				} 
				
				if(startUrl!=null && !startUrl.equals(url) && !isErrorPageBackTarget(url) && webView.canGoBack()){
					if(url.contains("loadding=1") || url.contains("BookInfo.html")){
						exitPage();
					}else{
						if(isNetErrorPage(url)){
							// 跳过网络错误页
							webView.goBackOrForward(-2);
						}else{
							if (webView.canGoBack()) {
								AppUtils.hideKeyboard(webView);
								webView.goBack();
							}
						}
					}
				}else{
					AppUtils.hideKeyboard(webView);
					if (url != null && url.startsWith(SessionManager.getBaseUrl())){
						if(uiHandler != null) {
							uiHandler.sendEmptyMessageDelayed(0, 200);
						}						
					}else{
						exitPage();
					}
				}
				break;
			// The right view (the book-shop search button) takes the same delayed-exit path as
			// searchClickListener.
			case R.id.right_view:
				AppUtils.hideKeyboard(webView);
				if(uiHandler != null) {
					uiHandler.sendEmptyMessageDelayed(0, 200);
				}
				break;
			}
		}
	};

	private void exitFromHandler() {
		exitPage();
	}

	/**
	 * From the bookshelf, records this activity with the group helper and relaunches
	 * BookShelfActivity with CLEAR_TOP instead of finishing.
	 */
	protected void exitPage() {
		if (fromBookShelf) {
			AbstractActivityGroup.ActivityGroupHelper.setActivityName(this);
			AbstractActivityGroup.ActivityGroupHelper.launchActivityNoBundle(this, BookShelfActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			finish();
		}
	}

	/**
	 * Attached by initView to the topBarTitle view, which it relabels as Refresh.
	 */
	protected View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webView != null) {
				webView.reload();
			}
		}
	};

	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideLoading();
			AppUtils.hideKeyboard(webView);
			if(uiHandler != null) {
				uiHandler.sendEmptyMessageDelayed(0, 200);
			}
		}
	};

	/**
	 * Title-tap action set in setupNavigationListeners; returns the page to its top.
	 */
	protected void scrollWebViewToTop() {
		if (webView != null) {
			webView.smoothScrollTo(0, 0, 1000);
		}
		
	}

	private void setupNavigationListeners() {
		navigationBar.setUpLeftListener(backClickListener);
		navigationBar.setUpTitleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollWebViewToTop();
			}
		});
	}

	public void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the overlay's space in the layout.
	 */
	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void initView() {
		contentContainer = (ViewGroup)findViewById(R.id.shop_content);
		loadingLayout = findViewById(R.id.zone_load_layout);
		backButton = findViewById(R.id.back);
		TextView refreshText = (TextView)findViewById(R.id.topBarTitle);
		if (refreshText != null) {
			refreshText.setText(R.string.refresh);
			refreshText.setOnClickListener(reloadClickListener);
		}
	}
	
	/**
	 * 实现UI初始化和webview初始化
	 */
	@SuppressLint("NewApi")
	public void setupWebView() {
		// Settings, bridges and clients are all applied before loadUrl near the end, so the first
		// page already runs with them.
		XWebGroup xwebGroup = (XWebGroup) findViewById(R.id.shop_x5webview);
		xwebGroup.setVisibility(View.VISIBLE);
		xwebGroup.setIsWebGame(false);
		xwebGroup.setIsCanCopy(canCopy);
		xwebGroup.setRefreshEnable(refreshEnabled);
		webView = xwebGroup.getWebView();
		
		webView.setVisibility(View.VISIBLE);
		
		//设置感应触屏
		webView.setClickable(true);
		webView.setFocusable(true);
		webView.requestFocus();
		webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);

	
		webView.setDrawingCacheEnabled(true);
		
		WebSettingsHelper.setUserAgent(webView, "cpsapiapp");
		WebSettingsHelper.setUseWideViewPort(webView, true);
		WebSettingsHelper.setSupportZoom(webView, false);
		WebSettingsHelper.setBuiltInZoomControls(webView, false);
		WebSettingsHelper.setLoadWithOverviewMode(webView, true);
		WebSettingsHelper.setGeolocationEnabled(webView, true);


		WebSettingsHelper.setDomStorageEnabled(webView, true);
	
		WebSettingsHelper.setDatabaseEnabled(webView, true);
		
		android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        WebSettingsHelper.setAppCachePath(webView, StorageUtils.getRootPath() + File.separator + "temp");
		// Bridge objects are created once, reused if setupWebView runs again, exposed to page
		// script as hzins, reader and download, and released in onDestroy. Any exception here is
		// swallowed, which leaves the page without the remaining bridges.
		try{
			WebSettingsHelper.setJavaScriptEnabled(webView, true);
			if (hzinsJsBridge == null) {
				hzinsJsBridge = new HzinsWebviewAndJsMutual(this);
			}
				webView.addJavascriptInterface(hzinsJsBridge, "hzins");
			if(webGameJsInterface==null){
				webGameJsInterface = new WebGameJsInterface(this);
			}
			webView.addJavascriptInterface(webGameJsInterface, "reader");
			if (downloadJsInterface == null) {
				downloadJsInterface = new DownloadGameJsInterface(this);
			}
			webView.addJavascriptInterface(downloadJsInterface, "download");
		}catch(Exception e){
		}
		
		webView.setWebChromeClientCompat(new FileChooserCallback());

		webView.setWebViewClientCompat(new com.tormelin.widgets.webview.WebViewClientCallback() {
			
			@Override
			public void onPageStarted(BaseCompatWebView _webView, String url, Bitmap favicon) {
				// Uses the activity's webView field, not the callback argument, to mark loading on
				// the inner view.
				showLoading();
				if(webView!=null){
					webView.startLoading();
				}
			}

			@Override
			public void onPageFinished(BaseCompatWebView _webView, String url) {
				if (webView != null) {
					hideLoading();
					updateTitle();
					hideLoading();
					
					// Applied after the new page has finished and entered history, so only that
					// page remains; the flag is then reset so it acts once.
					if(clearHistoryPending){
						webView.clearHistory();
						clearHistoryPending = false;
					}
				
					webView.finishLoading();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(BaseCompatWebView webView, String url) {
				// URLs claimed by UrlHelper.interceptUrl stop here. Others are normalized by
				// UrlStyles.formatUrl and passed to NdActionHelper, whose true result means the
				// WebView must not load the URL itself.
				if (UrlHelper
						.interceptUrl(ShowInfoXBBrowserActivity.this, url)) {
					return true;
				}
				
				String url_new = UrlStyles.formatUrl(url);

				return NdActionHelper.create(ShowInfoXBBrowserActivity.this).handle(
						null, url_new,
						new ActionHandler.OnDispatchListener() {
							@Override
							public boolean onDispatched(WebView view, String url) {
								return false;
							}
						});
			}

			@Override
			public boolean proceedOnSslError(BaseCompatWebView arg0)  {
				
				// Whether loading continues past a certificate error is decided entirely by
				// SslTrustChecker.
				return SslTrustChecker.shouldProceed(arg0, null);
			}
			
		});


		try {
			// A start URL on the session base URL disables pull-to-refresh; if loading throws, the
			// WebView is hidden instead of left blank.
			if (lastUrl != null) {
				if (lastUrl.startsWith(SessionManager.getBaseUrl()))
					xwebGroup.setRefreshEnable(false);
	
				webView.loadUrl(lastUrl);
				SensorsDataAutoTrackHelper.loadUrl2(webView, lastUrl);
			}
		} catch (Exception e) {
			webView.setVisibility(View.GONE);
		}
		// Book-shop pages get a search button whose click leaves the page after 200 ms.
		if (fromBookShop) {
			navigationBar.setRightVisible(true);
			navigationBar.setUpRightView(
					null,
					"",
					mContext.getResources().getDrawable(
							R.drawable.btn_shop_search_selector),
							searchClickListener);
		} else {
			navigationBar.setRightVisible(false);
		}
		
	}
	
	protected boolean isNetErrorPage(String url){
		if(!TextUtils.isEmpty(url)){
			return url.startsWith("file:///android_asset/NetConnectError.htm");
		}else{
			return false;
		}
	}
	
	/**
	 * For the error page, asks getHistoryUrl for entry 2. If none exists, or if it equals
	 * startUrl, this returns true so backClickListener takes its exit branch instead of stepping
	 * back.
	 */
	protected boolean isErrorPageBackTarget(String url){
		if(isNetErrorPage(url)){
			String historyUrl = webView.getHistoryUrl(2);
			if(historyUrl == null){
				return true;
			}
			if(startUrl.equals(historyUrl)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Calls the page's payState function through a javascript: URL. state is inserted without
	 * quotes, so callers must pass a valid script literal; for example, 1 reaches the script as
	 * the number 1.
	 */
	public void notifyPayState(String state){
		if(webView!=null){
			String url = "javascript:payState(" + state + ")";
			webView.loadUrl(url);
			SensorsDataAutoTrackHelper.loadUrl2(webView, url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every outcome answers whichever callback is pending, with null on cancel or failure,
			// so the page's upload request is always completed.
			if (requestCode == REQUEST_PICK_IMAGE) {
				Uri result = null;  
				if(data != null && resultCode == RESULT_OK){
					result = data.getData();   
				}  
				result = resolveFileUri(result);
				if (result != null) {
					if(uploadMessage != null) {
						uploadMessage.onReceiveValue(result);
						uploadMessage = null;
					}
					if(uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(new Uri[]{result});
						uploadMessageArray = null;
					}
				}  else {
					if(uploadMessage != null) {
						uploadMessage.onReceiveValue(null);
						uploadMessage = null;
					}
					if(uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(null);
						uploadMessageArray = null;
					}
				}
			
			} else if (requestCode == REQUEST_CAMERA_IMAGE) {
				if (resultCode == RESULT_OK) {
					if(uploadMessage != null) {
						uploadMessage.onReceiveValue(cameraImageUri);
						uploadMessage = null;
					}
					if(uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(new Uri[]{cameraImageUri});
						uploadMessageArray = null;
					}
				}  else {
					if(uploadMessage != null) {
						uploadMessage.onReceiveValue(null);
						uploadMessage = null;
					}
					if(uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(null);
						uploadMessageArray = null;
					}
				}
			}
		// When request 10 returns and the user is logged in, the page's original URL is reloaded
		// through UrlEncoder.encode; failures are only logged.
		if (requestCode == 10) {
			// 重新登录
			if (SessionManager.isLoggedIn()) {
				try {
					if(webView != null) {
						String url = UrlEncoder.encode(webView.getOriginalUrl());

						webView.loadUrl(url);
						SensorsDataAutoTrackHelper.loadUrl2(webView, url);
					}
				} catch (Exception e) {
					AppLogger.d(e);
				}
			}
		}
		// Results for 666 and 555 with RESULT_OK reload the page and return before super; every
		// other case, including the picker codes, reaches super.onActivityResult.
		if(requestCode == 666 && resultCode == RESULT_OK){
			
			if(webView!=null){
				webView.reload();
			}
			return;
		}
		if(requestCode == 555 && resultCode == RESULT_OK){
			if(webView!=null){
				webView.reload();
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Uri resolveFileUri(Uri originUri) {
		Uri result = originUri;
		try {
				Cursor cursor = managedQuery(originUri, new String[]{MediaStore.Images.Media.DATA},null, null,null);  
				if(cursor == null) {
					CommonToast.showRes(R.string.user_choose_pic_fail);
					return null;
				}
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String imagePath = cursor.getString(column_index);
				File file = new File(imagePath);
				if (file.isFile()) {
					result = Uri.fromFile(file);
				}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.info_browser;
	}
	
	/**
	 * Set by callers to have history cleared; onPageFinished applies it after the next page
	 * finishes and resets it.
	 */
	protected boolean clearHistoryPending = false;
	private NavigationBar navigationBar;
	
	/**
	 * An empty title, or one containing #, leaves the previous title in place; others pass through
	 * StringUtil.convert before display.
	 */
	protected void updateTitle(){
		if(webView != null) {
			String title = webView.getTitle();
			if (!TextUtils.isEmpty(title)) {
				if(title.contains("#")){
					return;
				}
				if(navigationBar!=null){
					navigationBar.setTitle(StringUtil.convert(title));
				}
			}
		}
	}
	
	/**
	 * Drives a RotateDrawable's level over autoDrawDuration with linear timing through
	 * RotateLevelListener; with values 0 and 1 the level moves between 0 and 10000.
	 */
	public void animateRotation(final RotateDrawable dr, long autoDrawDuration, boolean reverse, float... values) {
		ValueAnimator rotationAnim = ValueAnimator.ofFloat(values).setDuration(
				autoDrawDuration);
		rotationAnim.setInterpolator(new LinearInterpolator());
		rotationAnim.addUpdateListener(new RotateLevelListener(dr));
		if(reverse){
			rotationAnim.start();
		}else{
			rotationAnim.reverse();
		}
	}

	private AsyncTask<String,Integer,Boolean> loadTask;

	@Override
	protected boolean useDynamicResource() {
		return false;
	}
}
