package com.tormelin.frame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import com.tormelin.mainutil.tutil.CommonUtil;

import app.device.ActivityRunner;

import java.io.FileInputStream;
import java.util.List;

/** Checks on the activity behind a context or view, plus small display and click helpers. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** The activity behind an activity, view or context wrapper; null when there is none. */
    private static Activity activityOf(Object host) {
        Context context = host instanceof View ? ((View) host).getContext()
                : host instanceof Context ? (Context) host : null;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** True when there is no host, or its activity is finishing or destroyed. */
    public static boolean isInvalid(Object host) {
        if (host == null) {
            return true;
        }
        Activity activity = activityOf(host);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isDestroyed(Object host) {
        return isInvalid(host);
    }

    public static boolean isActivityDestroyed(Object host) {
        return isInvalid(host);
    }

    public static boolean isActivityFinished(Object host) {
        return isInvalid(host);
    }

    /** The context when it may still be used, null otherwise. */
    public static Context check(Context context) {
        return isInvalid(context) ? null : context;
    }

    public static boolean canClick(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static int dp2px(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static int[] getScreenSize() {
        return CommonUtil.getScreenSize();
    }

    /** The name of this process. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return new String(buf, 0, len);
        } catch (Exception e) {
            return null;
        }
    }

    /** The class name of the activity on top of this app's front task, or null. */
    public static String getTopActivityName() {
        Context context = ActivityRunner.context;
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return null;
        }
        return tasks.get(0).getTaskInfo().topActivity.getClassName();
    }
}
