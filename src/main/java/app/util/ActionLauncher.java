/*
 * Calls the given handler directly with no callback, so unlike ActionDispatcher it makes no
 * null-Activity check.
 */
package app.util;

import android.app.Activity;

/**
 * 以无回调方式调用 ActionHandler 的分发
 */
public final class ActionLauncher {

	public static void launch(ActionDispatcher.ActionHandler actionHandler, Activity activity, String url) {
		actionHandler.executeWithCallback(activity, url, null);
	}
	
}
