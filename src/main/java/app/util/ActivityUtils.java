/*
 * Helpers around Activities: a global enabled flag, task-based checks of which activity and
 * package are in front, finding a view's host Activity, and showing or hiding the waiting
 * indicator. The front-task checks read the single top task that getTopTask takes from
 * ActivityManager.getRunningTasks. The waiting helpers act only on an AbsActivityGroup or
 * BaseActivity and do nothing for other activity types.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.BaseActivity;

import java.util.List;

import app.device.DeviceUtils2;

public class ActivityUtils {

	/**
	 * 全局开关标记
	 */
	public static volatile boolean enabled;

	public static void disable() {
		enabled = false;
	}

	public static void enable() {
		enabled = true;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 是否是栈顶Activity，即最上层展示的Activity。
	 *
	 * @param activity
	 * @return true：是栈顶Activity；false：不是栈顶Activity。
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public static boolean isTopActivity(Activity activity) {
		if (activity == null)
			return false;

		ActivityManager.RunningTaskInfo taskInfo = getTopTask(activity);
		if (taskInfo == null)
			return false;

		// An activity embedded in a group has the group as its parent, and the task's top
		// component is then the parent, so the parent is compared when one exists.
		Activity topActivity = activity.getParent();
		if (topActivity == null)
			return activity.getComponentName().equals(taskInfo.topActivity);

		return topActivity.getComponentName().equals(taskInfo.topActivity);
	}

	/**
	 * 应用是否在前台。
	 *
	 * @param context
	 * @return true：在前台；false：在后台或其它情况。
	 */
	@Deprecated
	@WorkerThread
	public static boolean isAppOnTop(Context context) {
		if (context == null)
			return false;

		ActivityManager.RunningTaskInfo taskInfo = getTopTask(context);
		if (taskInfo == null || taskInfo.topActivity == null)
			return false;

		return context.getPackageName().equals(taskInfo.topActivity.getPackageName());
	}

	/**
	 * 获取堆栈顶Task信息。
	 *
	 * @param context
	 * @return RunningTaskInfo堆栈顶Task信息，可能为null。
	 */
	public static ActivityManager.RunningTaskInfo getTopTask(Context context) {
		// Asks for one task only, so the first entry is the front task; null comes back when the
		// list is null or empty.
		List<ActivityManager.RunningTaskInfo> taskInfoList = getRunningTasks2(context, 1);
		if (taskInfoList == null || taskInfoList.isEmpty())
			return null;

		return taskInfoList.get(0);
	}

	public static List<ActivityManager.RunningTaskInfo> getRunningTasks2(Context context, int maxNum) {
		List<ActivityManager.RunningTaskInfo> taskInfoList = null;
		// For maxNum of zero or less no service call is made and null is returned; otherwise
		// context must be non-null.
		if (maxNum > 0) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			taskInfoList = am.getRunningTasks(maxNum);
		}

		return taskInfoList;
	}

	public static void hideWaiting4(View view) {
		if (view == null)
			return;

		// Uses com.tormelin.ActivityUtils.getActivity, not the getActivity defined in this class.
		Activity activity = com.tormelin.ActivityUtils.getActivity(view);
		if (activity == null)
			return;

		hideWaitingDialog(activity);
	}

	public static void hideWaitingDialog(Activity activity) {
		// AbsActivityGroup is tested first, so an activity of both types is handled as a group.
		if (activity instanceof AbsActivityGroup) {
			((AbsActivityGroup) activity).hideWaiting();
		} else if (activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}
	}

	public static void showWaitingForView(View view) {
		if (view == null)
			return;

		Activity activity = com.tormelin.ActivityUtils.getActivity(view);
		if (activity == null)
			return;

		showWaiting3(activity);
	}

	/**
	 * Passes a timeout of 0 to showWaiting as is.
	 */
	public static void showWaiting3(Activity activity) {
		if (activity instanceof AbsActivityGroup) {
			((AbsActivityGroup) activity).showWaiting(0);
		} else if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(0);
		}
	}

	public static void showWaitingWithTimeout(Activity activity, int timeOut) {
		if (activity instanceof AbsActivityGroup) {
			((AbsActivityGroup) activity).showWaiting(timeOut);
		} else if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(timeOut);
		}
	}

	public static boolean isActivityDestroyed(Activity activity) {
		return DeviceUtils2.isActivityDestroyed(activity);
	}

	/** The activity a view is shown in: its context, unwrapped; null when there is none. */
	public static Activity getActivity(View view) {
		Context context = view == null ? null : view.getContext();
		// Unwraps contexts until an Activity or a non-wrapper is reached; a view inflated with a
		// ContextThemeWrapper around an Activity resolves to that Activity in one step.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	public static final AppCompatActivity asAppCompatActivity(Activity activity) {
		if (activity == null)
			return null;

		if (activity instanceof AppCompatActivity)
			return (AppCompatActivity) activity;

		// Checks one level only: the group's current child is returned when it is an
		// AppCompatActivity, otherwise null.
		if (activity instanceof ActivityGroup) {
			Activity act = ((ActivityGroup) activity).getCurrentActivity();
			if (act instanceof AppCompatActivity)
				return (AppCompatActivity) act;
		}

		return null;
	}
}
