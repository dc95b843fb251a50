/*
 * Routes action URLs to one app-wide ActionHandler held in a static field. Every entry point
 * funnels into executeWithCallback, which drops the call when no Activity is available. The
 * view-based entry points first find the view's Activity through com.tormelin.ActivityUtils.
 * setHandler must run before the first dispatch with a non-null Activity, because the handler is
 * called without a null check.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import com.tormelin.ActivityUtils;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * 行为分发器。
 * 
 */
public class ActionDispatcher {

	public static ActionHandler handler;

	/**
	 * 行为分发的处理接口
	 */
	public interface ActionHandler {

        void execute(Activity arg1, String arg2);

		void executeWithCallback(Activity activity, String url, NdActionHandler handler);
	}

	/**
	 * 行为分发方法
	 * 
	 * @param activity
	 * @param url
	 *            分发地址
	 */
	public static final void execute(Activity activity, String url) {
		executeWithCallback(activity, url, null);
	}

	/**
	 * The callback may be null; execute and executeForView both pass null.
	 */
	public static final void executeWithCallback(Activity activity, String url, NdActionHandler actionHandler) {
		if (activity == null)
			return;

		handler.executeWithCallback(activity, url, actionHandler);
	}

	/**
	 * 行为分发方法
	 * 
	 * @param view
	 * @param action
	 *            分发地址
	 */
	public static final void executeForView(View view, String action) {
		executeForViewWithCallback(view, action, null);
	}

	public static final void executeForViewWithCallback(View view, String action, NdActionHandler actionHandler) {
		Activity activity = ActivityUtils.getActivity(view);
		if (activity == null)
			return;
		executeWithCallback(activity, action, actionHandler);
	}

	public static ActionHandler getHandler() {
		return handler;
	}

	public static void setHandler(ActionHandler handler) {
		ActionDispatcher.handler = handler;
	}
}
