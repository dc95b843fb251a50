/*
 * Shows a randomly chosen local HTML page in a WebView as an overlay layer. BaseLayerView's
 * constructor creates the message handler and calls onLayoutInflated with no inflated layout. That
 * call posts MSG_INIT_WEB, and three seconds later init builds a translucent white frame holding
 * the WebView. setBaseLayer calls showAd, which loads a random .html or .htm file from the content
 * directory and slides the frame in. Until init has run, webView is null, so showAd does nothing
 * and hasAdFiles returns false; detaching clears the page and drops a pending init.
 */
package com.tormelin.bookread.ndb.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import ui.input.GestureTracker;
import parser.ndb.layer.LayerNode;
import storage.PathUtils;

import java.io.File;
import java.io.FileFilter;

public class AdView extends BaseLayerView {

	/**
	 * These paths are relative, so contentDir is /download/magazineAd/content/ with the platform
	 * separator; pickRandomAdFile and hasAdFiles pass contentDir through PathUtils.resolvePath
	 * before listing it.
	 */
	public static final String magazineDir = File.separator + "download"
			+ File.separator + "magazineAd" + File.separator;
	public static final String adZipPath = magazineDir + "ad.zip";
	public static final String contentDir = magazineDir + "content" + File.separator;
	
	public static final int MSG_INIT_WEB = 4;
	/**
	 * Null until the delayed MSG_INIT_WEB runs init, and null again after releaseWebView; showAd,
	 * hasAdFiles, clearContent and releaseWebView all check for that.
	 */
	public WebView webView;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		// Zero makes BaseLayerView skip inflation and pass null to onLayoutInflated, so init
		// builds the whole view tree in code.
		return 0;
	}

	@Override
	public boolean usesHandler() {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		GestureTracker.trackTouch(ev);

		// Only ACTION_MOVE is classified and consumed. A horizontal swipe matching FOCUS_LEFT
		// reports 1 and one matching FOCUS_RIGHT reports 2, each resetting the tracker so one
		// swipe reports once; any non-horizontal move reports 0. Other actions still reach the
		// children but return false.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (GestureTracker.isHorizontalSwipe()) {
				if (GestureTracker.isRotationMatch(View.FOCUS_LEFT)) {
					GestureTracker.reset();
					notifyCallback(1);
				} else if (GestureTracker.isRotationMatch(View.FOCUS_RIGHT)) {
					GestureTracker.reset();
					notifyCallback(2);
				}
			} else {
				notifyCallback(0);
			}
			super.dispatchTouchEvent(ev);
			return true;
		}

		super.dispatchTouchEvent(ev);
		return false;
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		// Exceptions thrown while focus is dispatched to children are caught and discarded, so
		// they do not propagate out of this window callback.
		try {
			super.dispatchWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public AdView(Context context) {
		super(context);
	}

	@Override
	public void onLayoutInflated(ViewGroup layoutInflated) {
		// sendEmptyDelayed needs a handler, and BaseLayerView creates it before calling this; the
		// WebView is built 3000 ms later rather than during construction.
		sendEmptyDelayed(MSG_INIT_WEB, 3 * 1000);
	}

	@Override
	public void clearContent() {
		if (webView != null) {
			webView.clearView();
		}
	}

	@Override
	public void handleLayerMessage(Message msg) {
		switch (msg.what) {
		case MSG_INIT_WEB:
			init();
			break;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		clearContent();
		// Removing the pending init keeps a detached view from creating a WebView later.
		cancelMessages(MSG_INIT_WEB);
		super.onDetachedFromWindow();
	}

	@Override
	public void setBaseLayer(LayerNode layer, Object... obj) {
		showAd();
	}

	public final void init() {
		FrameLayout mainLayer = new FrameLayout(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Alpha 0xF0 is 240 of 255, a nearly opaque white behind the page.
		mainLayer.setBackgroundColor(Color.argb(0xF0, 0xFF, 0xFF, 0xFF));
		addView(mainLayer, params);
		
		webView = new WebView(getContext().getApplicationContext());
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		
		mainLayer.addView(webView, params);
		
		configureWebView();
	}

	public final void configureWebView() {
		// All settings sit in one try, so if any call throws, the settings after it are skipped
		// and the exception is dropped.
		try { 
			webView.setNetworkAvailable(false);
			webView.setSaveEnabled(false);
			
			WebSettings webSetting = webView.getSettings(); 		
			webSetting.setBuiltInZoomControls(false); 
			webSetting.setSupportZoom(false); 
			webSetting.setJavaScriptEnabled(false);
			
			// Default, fixed and minimum sizes are all 15, so text defaults to 15 and is not
			// rendered smaller.
			webSetting.setDefaultFixedFontSize(15);
			webSetting.setDefaultFontSize(15);
			webSetting.setMinimumFontSize(15);
			
			webSetting.setDefaultTextEncodingName("GBK");
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSetting.setSavePassword(false);
			webSetting.setSaveFormData(false);
			webSetting.setBlockNetworkImage(true);
			
			webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	public void cancelHide() {
		cancelMessages(MSG_INIT_WEB);
	}

	public void showAd() {
		if(webView == null){
			return;
		}
		File adFile = pickRandomAdFile();
		if (adFile != null) {
			String url = Uri.fromFile(adFile).toString();
			// The URL goes through the analytics hook and is then also loaded directly.
			JSHookAop.loadUrl(webView, url);
			webView.loadUrl(url);
		}else {
			webView.clearView();
		}
		setVisibility(View.VISIBLE);
		
		// The parent is the FrameLayout built in init, so the whole translucent frame slides in,
		// not just the page.
		View frameLayout = (View) webView.getParent();
		frameLayout.startAnimation(createEnterAnimation());
	}

	public boolean hasAdFiles() {
		if(webView == null){
			return false;
		}
		// As in pickRandomAdFile, a null resolved path falls back to the raw relative directory.
		String dir = PathUtils.resolvePath(contentDir, 0L);
		// fall back to the plain directory when no resolved path is available
		if (dir == null) {
			dir = contentDir;
		}
		File file = new File(dir);
		HtmlFileFilter filter = new HtmlFileFilter();
		File[] files = file.listFiles(filter);
		return files != null && files.length > 0;
	}

	public void releaseWebView() {
		if (webView != null) {
			webView.clearView();
			webView.destroy();
			webView = null;
		}
	}

	public final File pickRandomAdFile() {
		String dir = PathUtils.resolvePath(contentDir, 0L);
		if (dir == null) {
			dir = contentDir;
		}
		File file = new File(dir);
		HtmlFileFilter filter = new HtmlFileFilter();
		File[] files = file.listFiles(filter);
		// listFiles returns null when the directory is missing or unreadable, and that case is
		// handled like an empty directory.
		if (files == null || files.length == 0) {
			return null;
		}
		// Math.random() is in [0, 1), so the truncated index stays below length; with 3 files, 0.7
		// gives 2.1 and index 2.
		return files[(int) (Math.random() * files.length)];
	}

	public final Animation createEnterAnimation() {
		// X moves from one full width of the view to zero, so the view slides in from the right
		// over 300 ms; fill is off, so nothing is held after the end.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

		animation.setFillEnabled(false);
		animation.setDuration(300);
		return animation;
	}

	public static class HtmlFileFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (!pathname.isFile()) {
				return false;
			}
			String name = pathname.getName();
			// With no dot, lastIndexOf gives -1 and the whole name becomes the extension, so a
			// file named just html is accepted; Page.HTM gives htm and passes.
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			return "html".equals(ext) || "htm".equals(ext);
		}
	}
}
