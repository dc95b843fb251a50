/*
 * Opens the URL inside a "tobrowser" action in an external app. handleWebAction strips the action
 * wrapper, then builds and resolves a VIEW intent on an IO thread. On the main thread it tries the
 * direct intent, falls back to a chooser, and on total failure shows a toast and reports an event.
 * The outcome reaches the caller only through the NdActionHandler callbacks, because the method
 * returns 0 whenever the URL is non-empty.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.zone.CDWebViewActivity;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToBrowserAction extends NdAction2{

    public static final String LOG_TAG = "ToBrowserAction";
    /**
     * Set to true by startActivitySafely after any successful start; nothing in this class resets
     * it.
     */
    public static boolean started;

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }

        try {
            String weburi = actionRequest.getActionUrl();
            if (TextUtils.isEmpty(weburi)) {
                return -1;
            }
            // Trimming comes first because the closing character is removed by position.
            // ndaction:tobrowser(X) becomes X once the prefix is replaced and the last character
            // dropped.
            weburi=weburi.trim();
            weburi = weburi.replace("ndaction:tobrowser(", "");
            weburi = weburi.substring(0, weburi.length() - 1);
            if (weburi.startsWith("www.")) {
                weburi = "http://" + weburi;
            }
            final String targetUrl = weburi;
            final WeakReference<Activity> activityRef = new WeakReference<>(getActivity());

            KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent();
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(targetUrl));

                    // resolveActivity runs off the main thread. A null result means no app claims
                    // the direct VIEW intent, so the direct start is skipped.
                    final ComponentName resolved = it.resolveActivity(ApplicationInit.appContext.getPackageManager());
                    final Intent intent = Intent.createChooser(it, null);
                    ActivityRunner.runOnMainThread(activityRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                return;
                            }

                            boolean started = false;

                            // The direct intent is tried first. The chooser is tried only if that
                            // start did not succeed, so a failed BaseActivity start falls through
                            // to the chooser.
                            if (resolved != null) {
                                started = startActivitySafely(activity, it);
                            }

                            if (!started && intent != null) {
                                started = startActivitySafely(activity, intent);
                            }

                            if (!started) {
                                ToastUtil.showToast(R.string.no_browser_toast);

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("url", targetUrl);
                                map.put("content","no suitable activity for :android.intent.action.VIEW,use inner browser instead!!!!!");
                                CrashReporter.reportEvent(LOG_TAG, map);
                            }

                            // handler may be null. When present, it gets exactly one callback:
                            // onExecuteSuccess, or onError with null.
                            if (handler != null) {
                                if (started) {
                                    handler.onExecuteSuccess();
                                } else {
                                    handler.onError(null);
                                }
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.reportException(e);
        }

        return 0;
    }

    /**
     * Returns true after a successful start. For a BaseActivity, exceptions from
     * startActivityWithoutCatch are logged, reported under LOG_TAG and turned into false. For any
     * other activity, the plain startActivity call is not wrapped here, so its exceptions leave
     * this method.
     */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).startActivityWithoutCatch(intent);
                started = true;
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.reportError(e, 5, ToBrowserAction.LOG_TAG);
                return false;
            }
        } else {
            activity.startActivity(intent);
            started = true;
        }

        return true;
    }
	
	/**
	 * Builds an intent for CDWebViewActivity that carries the URI under "code_visit_url", the same
	 * extra key ToBookListNdAction uses for StyleActivity.
	 */
	public Intent buildWebViewIntent(String uri) {
		Intent intent = new Intent(getActivity(), CDWebViewActivity.class);
		intent.putExtra("code_visit_url", uri);
        return intent;
	}

	@Override
    public String getActionName() {
		return "tobrowser";
    }

}
