/*
 * No-op ShareApi that stores a context at init and otherwise does nothing. It never calls any
 * AuthCallback or ShareCallback, so callers waiting on them get no result. isAuthorize and
 * isInstall always return false. The request methods only pass a label to showMessage, and both
 * share overloads end up reporting "share".
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 分享通道
 */
public class ShareApiStub implements ShareApi {
	// 调试标志
	public static final boolean DEBUG = false;
	private static final String TAG = "ShareApiStub";

	// 初始化设置
	private Context applicationContext;

	private void showMessage(String msg) {
		// DEBUG is false, so no toast appears. Setting it true shows the label using the context
		// from init, so init must run first.
		if (DEBUG) {
			Toast.makeText(applicationContext, TAG + " " + msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void configAuthView(ViewGroup container, AuthViewCallback authViewCallback) {

	}

	@Override
	public void configSharedView(ViewGroup container, int[] excludePlatforms,
			AuthViewCallback authViewCallback, int viewType) {

	}

	@Override
	public void doOauthVerify(Activity context, int platformID,
			AuthCallback authCallback) {
		showMessage("doOauthVerify");
	}

	@Override
	public void getPlatformInfo(Activity context, int platformID,
			AuthCallback authCallback) {
		showMessage("getPlatformInfo");
	}

	@Override
	public void init(Context context) {
		// Unlike ChangduShareApi, this stores the context as passed rather than its application
		// context.
		applicationContext = context;
	}

	@Override
	public boolean isAuthorize(Activity context, int platformID) {
		return false;
	}

	@Override
	public boolean isInstall(Activity context, int platformID) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		showMessage("onActivityResult");
	}

	@Override
	public void share(Activity context, String title,
			String body, String url, String image, int platformID,
			ShareCallback shareCallback) {
		// The seven-argument form forwards with a null extra.
		share(context, title, body, url, image, platformID, shareCallback, null);
	}

	@Override
	public void configSharedView(ViewGroup container, int[] excludePlatforms,
			AuthViewCallback authViewCallback) {
		
	}

	@Override
	public void share(Activity context, String title, String body, String url,
			String image, int platformID, ShareCallback shareCallback, Object extra) {
		showMessage("share");
	}
}
