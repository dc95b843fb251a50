/*
 * Share and third-party auth front end. It gathers SocialApi providers found by ServiceLoader into
 * a SocialApiGroup and forwards each request to every provider that claims the platform ID. share
 * handles ID 1001 (clipboard copy) and ID 1000 (system plain-text chooser) itself. Every other ID
 * needs a supporting provider. init must run before view configuration, which does nothing until
 * then. lastRequestPlatform and requestType are written by share and getPlatformInfo, and
 * onActivityResult later reads them, so a result is routed by the most recent request.
 */
package com.tormelin.share;

import androidx.core.app.ShareCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tormelin.common.ToastUtil;
import com.tormelin.share.SocialApi.SocialAuthApi;
import com.tormelin.share.SocialApi.SocialShareApi;

import analytics.AnalyticsHub;
import app.text2.StringUtils;
import app.util.ClipboardUtils;
import app.util.FormatUtils;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class ChangduShareApi implements ShareApi {

	private static final String TAG = "ChangduShareApi";

	// 初始化设置
	private Context applicationContext;

	// 上次请求转到的平台
	private int lastRequestPlatform;

	// 界面配置服务接口
	private ShareViewConfigurer shareViewApi;

	// 请求类型:0为分享,1为验证
	private int requestType = 0;

	/**
	 * Provider order follows the ServiceLoader iteration, and every group loop asks providers in
	 * that order. With no registered providers, every support check returns false.
	 */
	public ChangduShareApi() {
		List<SocialApi> apiList = new ArrayList<SocialApi>();
		ServiceLoader<SocialApi> socialLoader = ServiceLoader.load(SocialApi.class);
		Iterator<SocialApi> socialIterator = socialLoader.iterator();
		while (socialIterator.hasNext()) {
			SocialApi socialApi = socialIterator.next();
			apiList.add(socialApi);
		}
		// The group is built once here and never replaced, and init later initializes the
		// providers inside it.
		apiGroup = new SocialApiGroup(apiList);
	}

	/**
	 * 获取平台代理对象
	 */
	@SuppressWarnings("unchecked")
	private void createPlatForm(String className, List<SocialApi> platFormList) {
		// Loads the class by name and calls its no-arg constructor. Any failure, including a
		// ClassCastException raised inside the try, is printed and leaves the list unchanged.
		SocialApi jp = null;
		try {
			Class<SocialApi> cls = (Class<SocialApi>) Class.forName(className);
			jp = cls.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (jp != null) {
			platFormList.add(jp);
		}
	}

	private boolean isEmpty(String str) {
		// Unlike TextUtils.isEmpty, a whitespace-only string such as "  " counts as empty here.
		return str == null || "".equalsIgnoreCase(str.trim());
	}

	// 平台实现类聚合
	SocialApiGroup apiGroup;

	public void release() {
	}

	@Override
	public void configAuthView(ViewGroup container, AuthViewCallback authViewCallback) {
		// Does nothing until init has created shareViewApi.
		if (shareViewApi != null) {
			shareViewApi.configAuthView(container, authViewCallback);
		}
	}

	@Override
	public void configSharedView(ViewGroup container, int[] excludePlatforms, AuthViewCallback authViewCallback) {
		configSharedView(container, excludePlatforms, authViewCallback, 0);
	}

	@Override
	public void configSharedView(ViewGroup container, int[] excludePlatforms, AuthViewCallback authViewCallback, int viewType) {
		if (shareViewApi != null) {
			shareViewApi.configSharedView(container, excludePlatforms, authViewCallback, viewType);
		}
	}

	@Override
	public void doOauthVerify(Activity activity, int platformID, AuthCallback authCallback) {
		getPlatformInfo(activity, platformID, authCallback);
	}

	@Override
	public void getPlatformInfo(Activity activity, int platformID, AuthCallback authCallback) {
		// This check runs before requestType is set to 1, so the error carries the previous
		// request's type: 0 initially or after a share.
		if (!apiGroup.isSupportAuth(platformID)) {
			authCallback.onError(platformID, requestType, new Exception("no implement auth for " + platformID));
			return;
		}
		// Recorded before dispatch so that onActivityResult routes the returned result to auth
		// providers for this platform.
		lastRequestPlatform = platformID;
		requestType = 1;
		Toast.makeText(activity, activity.getString(R.string.authority_start), Toast.LENGTH_SHORT).show();
		apiGroup.getPlatformInfo(activity, platformID, authCallback);
	}

	public boolean hasAuthImpl() {
		return apiGroup.hasAuthImpl();
	}

	public boolean hasShareImpl() {
		return apiGroup.hasShareImpl();
	}

	@Override
	public void init(Context context) {
		// Later code reads only whether this field is null, in the clipboard path.
		applicationContext = context.getApplicationContext();
		// Providers receive the context as passed, not the application context.
		apiGroup.init(context);
		// shareViewApi exists only from here on, so configAuthView and configSharedView calls made
		// before init are ignored.
		shareViewApi = new ShareViewBuilder(apiGroup);
	}

	@Override
	public boolean isAuthorize(Activity context, int platformID) {
		// TODO 增加授权标记
		return false;
	}

	@Override
	public boolean isInstall(Activity context, int platformID) {
		// True as soon as any provider reports the platform as installed.
		return apiGroup.isInstall(context, platformID);
	}

	public boolean isSupportAuth(int platformID) {
		return apiGroup != null && apiGroup.isSupportAuth(platformID);
	}

	public boolean isSupportShare(int platformID) {
		return apiGroup != null && apiGroup.isSupportShare(platformID);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		apiGroup.onActivityResult(lastRequestPlatform, requestType, requestCode, responseCode, data);
	}

	@Override
	public void share(Activity context, String title, String body, String url, String image, int platformID, ShareCallback shareCallback) {
		share(context, title, body, url, image, platformID, shareCallback, null);
	}

	/**
	 * Content check: at least one of image, url or body must be present, or extra must be
	 * non-null. A whitespace-only body counts as empty, but whitespace in image or url counts as
	 * content. A title alone fails: title "Hi" with everything else null and extra null reaches
	 * onError.
	 */
	@Override
	public void share(Activity context, String url, String title, String body, String image, int platformID, ShareCallback shareCallback, Object extra) {
		// TextUtils.isEmpty 空串或者是null进入,否则为false
		if (TextUtils.isEmpty(image) && TextUtils.isEmpty(url) && isEmpty(body) && extra == null) {
			shareCallback.onError(platformID, new Exception("empty share content! " + platformID));
			return;
		}
		// Logged after the content check but before dispatch, so clipboard, chooser and
		// unsupported-platform attempts are all counted.
		AnalyticsHub.getAdapter().onEvent(context, "share", null);
		// 复制到剪切板，无需进行分享
		if (platformID == 1001) {
			// With a title, the copy_title format fills in title and image. Otherwise body and
			// image are joined with no separator.
			String content;
			if (!StringUtils.isEmpty(title)) {
				content = FormatUtils.format(context.getResources().getString(R.string.copy_title), title, image);
			} else {
				content = body + image;
			}
			ClipboardUtils.getClipboardManager().setText(content);
			// The copy time in milliseconds is saved under "lastcliptime" only after init has run.
			if (applicationContext != null) {
				PreferenceHelper.getInstance().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
			}
			ToastUtil.showToast(R.string.copy_success);
			// This path leaves lastRequestPlatform and requestType unchanged, so a later
			// onActivityResult still routes by the earlier request.
			shareCallback.onResult(1001);
			return;
		} else if (platformID == 1000) {
			// 以纯文本方式交给系统分享
			ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(context);
			builder.setType("text/plain");
			// The chooser receives body, a space, then title. url and image are not included.
			builder.setText(body + " " + title);
			builder.startChooser();
			// Success is reported as soon as the chooser starts, before the user picks a target.
			shareCallback.onResult(1000);
			return;
		}

		// Set before the support check, so even an unsupported request replaces the routing state.
		lastRequestPlatform = platformID;
		requestType = 0;
		if (!apiGroup.isSupportShare(platformID)) {
			shareCallback.onError(platformID, new Exception("no implementation share for " + platformID));
			return;
		}

		apiGroup.share(context, url, title, body, image, platformID, shareCallback, extra);

	}

	/**
	 * 平台服务实现聚合代理
	 */
	public class SocialApiGroup implements SocialShareApi, SocialAuthApi {
		private List<SocialApi> apis;

		public SocialApiGroup(List<SocialApi> apis) {
			super();
			this.apis = apis;
		}

		/**
		 * Every provider that is a SocialShareApi and supports the platform is called in turn with
		 * the same callback, not just the first match.
		 */
		private void shareImpl(Activity context, String title, String body, String url, String image, int platform,
				ShareCallback shareCallback, Object extra) {
			for (SocialApi each : apis) {
				if (!(each instanceof SocialShareApi)) {
					continue;
				}
				if (each.isSupportShare(platform)) {
					((SocialShareApi) each).share(context, title, body, url, image, platform, shareCallback, extra);
				}
			}
		}

		/**
		 * Like shareImpl, this calls every matching SocialAuthApi, so several providers may answer
		 * the same listener.
		 */
		@Override
		public void getPlatformInfo(Activity context, int platform, AuthCallback listener) {
			for (SocialApi each : apis) {
				if (!(each instanceof SocialAuthApi)) {
					continue;
				}
				if (each.isSupportAuth(platform)) {
					((SocialAuthApi) each).getPlatformInfo(context, platform, listener);
				}
			}
		}

		/**
		 * Reports whether any provider implements the auth interface, regardless of which
		 * platforms it supports.
		 */
		public boolean hasAuthImpl() {
			for (SocialApi each : apis) {
				if (each instanceof SocialAuthApi) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Same test for the share interface.
		 */
		public boolean hasShareImpl() {
			for (SocialApi each : apis) {
				try {
					if (each instanceof SocialShareApi) {
						return true;
					}
				} catch (Exception e) {
				}
			}
			return false;
		}

		@Override
		public void init(Context context) {
			for (SocialApi each : apis) {
				each.init(context);
			}
		}

		@Override
		public boolean isInstall(Activity context, int platform) {
			// Stops at the first provider that reports the platform as installed.
			for (SocialApi each : apis) {
				if (each.isInstall(context, platform)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean isSupportAuth(int platform) {
			for (SocialApi each : apis) {
				if (each.isSupportAuth(platform)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean isSupportShare(int platform) {
			for (SocialApi each : apis) {
				if (each.isSupportShare(platform)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void onActivityResult(int platform, int requestType, int requestCode, int responseCode, Intent data) {
			for (SocialApi each : apis) {
				// Type 0 reaches share-capable providers and type 1 reaches auth-capable providers
				// for the platform; any other type reaches none. After a share to platform 5, only
				// providers supporting share for 5 see the result.
				if ((requestType == 0 && each.isSupportShare(platform)) || (requestType == 1 && each.isSupportAuth(platform))) {
					each.onActivityResult(platform, requestType, requestCode, responseCode, data);
				}
			}
		}

		@Override
		public void onCreate(Activity context) {
			for (SocialApi each : apis) {
				each.onCreate(context);
			}
		}

		@Override
		public void onDestroy(Activity context) {
			for (SocialApi each : apis) {
				each.onDestroy(context);
			}
		}

		@Override
		public void share(Activity context, String title, String body, String url, String image, int platform, ShareCallback shareCallback, Object extra) {
			shareImpl(context, title, body, url, image, platform, shareCallback, extra);
		}

	}

}
