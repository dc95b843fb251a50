package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享接口、三方登录代理接口
 */
public interface ShareApi extends ShareViewConfigurer, AuthHandler {

	/**
	 * 授权验证
	 */
	@Override
	void doOauthVerify(Activity context, int platformID, AuthCallback authCallback);

	/**
	 * 获取平台用户信息
	 */
	@Override
	void getPlatformInfo(Activity context, int platformID, AuthCallback authCallback);

	/**
	 * 初始化
	 */
	@Override
	void init(Context context);

	/**
	 * 分享
	 */
	void share(Activity context, String title, String body, String url, String image, int platformID, ShareCallback shareCallback);

	/**
	 * 分享
	 */
	void share(Activity context, String title, String body, String url, String image, int platformID, ShareCallback shareCallback, Object extra);

	/**
	 * 登录操作结果再次返回
	 */
	@Override
	void onActivityResult(int requestCode, int responseCode, Intent data);

	/**
	 * 是否已授权
	 */
	@Override
	boolean isAuthorize(Activity context, int platformID);

	/**
	 * 是否安装某一套件
	 */
	boolean isInstall(Activity context, int platformID);

}
