/*
 * Static helpers for device and UI state: dp and sp conversion through LocaleHelper, the Android
 * ID and process name, window sizes, reflective access to a window's view root, keyboard control,
 * and liveness checks for activities, fragments, views and services. Several methods read
 * ApplicationInit.appContext, so that context must be set before they are called. screenSize and
 * androidId are public static caches that any caller can also write.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ActivityUtils;
import com.tormelin.service.AbstractService;

import app.localize.LocaleHelper;
import com.tormelin.ApplicationInit;
import app.util.ExpiringCache;
import app.util.core.ErrorLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils2 {

    /**
     * 将map数据转为json字符串
     *
     * @param map K,V数据
     * @return json字符串
     */
    public static String mapToJson(Map<String, Object> map) {
        // A null or empty map yields the empty string, not "{}".
        if (map == null || map.size() == 0) {
            return "";
        }

        JSONObject json = new JSONObject();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A value that JSONObject rejects, such as a NaN or infinite double, is printed and
            // skipped, so the remaining keys still go into the result.
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json.toString();
    }

    /**
     * Last window size as {width, height} in pixels; null until updateScreenSize first runs, after
     * which the same array object is reused.
     */
    public static int[] screenSize;

    /**
     * dp转px，使用全局Context
     */
    public static int dipToPx(float dpValue) {
        return dipToPxWithContext(ApplicationInit.appContext, dpValue);
    }

    public static int dipToPxWithContext(Context context, float dpValue) {
        /**
         * 换算规则：(dipValue * density_dp/160=dipValue * metrics.density)+0.5f
         */
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float pixelSize = dpValue * density + 0.5f;
        // The rounded pixel count then passes through LocaleHelper.adaptDimension and is truncated
        // again.
        return (int) LocaleHelper.adaptDimension((int) pixelSize);
    }

    public static String getAndroidId() {
        // The ID is read from Settings.Secure once and cached; if that read gives null, it is
        // tried again on the next call.
        if (androidId == null) {
            androidId = Settings.Secure.getString(ApplicationInit.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String androidId;

    public static String getDeviceId() {
        // Returns the Android ID; no other device identifier is consulted.
        String imei = getAndroidId();
        return imei;
    }

    /**
     * 不一定是包名，看类库设置
     */
    public static String getProcessName(String defName) {
        String processName = defName;

        // From API 28 the platform call supplies the name and defName is dropped, so if that name
        // is empty and the fallback below fails, the empty result is returned rather than defName.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }

        if (TextUtils.isEmpty(processName)) {
            // 通过反射调用ActivityThread.currentProcessName()获取进程名
            try {
                // Fallback for older API levels or an empty name: the internal
                // ActivityThread.currentProcessName is looked up and invoked statically through
                // reflection.
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                Method getProcessName = activityThread.getDeclaredMethod("currentProcessName", new Class[]{});
                getProcessName.setAccessible(true);
                Object invoke = getProcessName.invoke(null, new Object[]{});
                // A non-String or null result leaves processName as it was.
                if (invoke instanceof String) {
                    processName = (String) invoke;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return processName;
    }


    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningProcess = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Any failure is swallowed and null is returned, and getRunningAppProcesses itself may
            // also give null, so callers must check for null.
            runningProcess = am.getRunningAppProcesses();
        } catch (Throwable e) {
        }

        return runningProcess;
    }

    /**
     * 更新并返回缓存的窗口尺寸
     */
    public static int[] updateScreenSize(Activity activity) {
        // After the first call the cached array is overwritten in place rather than replaced, so
        // references handed out earlier see the new size.
        int[] screenSize = getWindowSize(activity);
        if (DeviceUtils2.screenSize == null) {
            DeviceUtils2.screenSize = screenSize;
        } else {
            DeviceUtils2.screenSize[0] = screenSize[0];
            DeviceUtils2.screenSize[1] = screenSize[1];
        }
        return DeviceUtils2.screenSize;
    }

    public static int[] getCachedScreenSize() {
        // Before any updateScreenSize call, a new array built from the application's display
        // metrics is returned each time and is not stored in the cache.
        if (screenSize != null) {
            return screenSize;
        } else {
            int[] ss = new int[2];
            DisplayMetrics dm = ApplicationInit.appContext.getResources().getDisplayMetrics();
            ss[0] = dm.widthPixels;
            ss[1] = dm.heightPixels;
            return ss;
        }
    }

    public static int[] getWindowSize(Activity activity) {
        int[] ss = new int[2];

        // From API 30 the size comes from the current window's bounds; earlier levels use the
        // activity resources' display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            ss[0] = bounds.width();
            ss[1] = bounds.height();
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            ss[0] = dm.widthPixels;
            ss[1] = dm.heightPixels;
        }

        return ss;
    }


    public static Object getViewRootImpl(Window w) {
        try {
            // Looks up getViewRootImpl on the DecorView class by name and calls it on the window's
            // decor view; any failure, such as the class being absent on this platform version, is
            // logged and gives null.
            Class<?> clzV = Class.forName("com.android.internal.policy.DecorView");
            Method getViewRootImpl = clzV.getMethod("getViewRootImpl");
            getViewRootImpl.setAccessible(true);
            Object ret = getViewRootImpl.invoke(w.getDecorView());
            Objects.toString(ret);
            return ret;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static View getRootView(Window w) {
        try {
            // If getViewRootImpl returned null, reading the instance field mView from null throws,
            // which is logged, and null is returned.
            Object viewRoot = getViewRootImpl(w);
            Class<?> clzV = Class.forName("android.view.ViewRootImpl");
            Field mView = clzV.getDeclaredField("mView");
            mView.setAccessible(true);
            Object mViewObj = mView.get(viewRoot);
            Objects.toString(mViewObj);
            // Only a View is returned; any other field value gives null.
            if (mViewObj instanceof View) {
                return (View) mViewObj;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * 隐藏键盘
     *
     * @param view 键盘所在的视口
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param view view
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only while an input target accepts text; SHOW_FORCED asks that
        // it stay open until hidden explicitly.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void showKeyboardDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // The posted runnable holds the view until it runs, and showKeyboard checks
        // isAcceptingText again at that later time.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, delayMillis);

    }


    public static boolean isSameDimension(int viewWidth, int viewHeight) {
        return ExpiringCache.tryPut(viewWidth, viewHeight);
    }


    /**
     * Activity是否已执行destroy
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, and so does one that is only finishing, so a
        // closing activity is treated as gone.
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /** True when a click with this key may go ahead: none was let through in the last intervalMs. */
    public static boolean isClickAllowed(int key, int intervalMs) {
        return com.tormelin.mainutil.tutil.CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static boolean isContextDestroyed(Context context) {
        // A context that is not an Activity, such as the application context, is never reported as
        // destroyed.
        if (!(context instanceof Activity)) {
            return false;
        }

        return isActivityDestroyed((Activity) context);
    }

    public static boolean isViewDestroyed(View view) {
        if (view == null) {
            return true;
        }

        // If ActivityUtils.getActivity yields null for this view, isActivityDestroyed reports
        // true.
        Activity activity = ActivityUtils.getActivity(view);
        return isActivityDestroyed(activity);
    }

    /**
     * 判断app是否在前台
     */
    public static boolean isAppInForeground() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = getRunningAppProcesses2(ApplicationInit.appContext);

        Context context = ApplicationInit.appContext;
        String packageName = context.getPackageName();
        // A failed or null process query reports the app as not in the foreground.
        if (runningAppProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                //前台程序
                String[] split = appProcess.processName.split(":");
                String name = split == null || split.length == 0 ? appProcess.processName : split[0];
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断某个应用程序是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any package the package manager can see gives true; NameNotFoundException means not
            // installed. Under Android package visibility rules, an installed but invisible
            // package also reads as not installed.
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? false : true;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            return false;
        }
    }

    public static boolean isMainThread() {
        return MainThread2.isCurrentThread();
    }

    public static boolean isFragmentDestroyed(Fragment fragment) {
        // A null fragment, or one not attached to an activity so that getActivity returns null,
        // counts as destroyed.
        if (fragment == null) {
            return true;
        }

        FragmentActivity activity = fragment.getActivity();
        return isActivityDestroyed(activity);
    }

    public static boolean isAppStarted() {
        // True once ApplicationInit has set isInitialized.
        return ApplicationInit.isInitialized;
    }

    public static boolean isServiceStopped(AbstractService<?> service) {
        // A null service counts as stopped.
        if (service == null) {
            return true;
        }

        return service.isDestroyed();
    }

    public static float spToPx(Context context, float spValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts sp with the display's scaled density, then passes the float through
        // LocaleHelper.restoreDimension, whereas dipToPx uses adaptDimension and rounds.
        return LocaleHelper.restoreDimension(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics));
    }

    public static int roundDimension(float dimension) {
        // No 0.5 is added here: the adapted value is truncated, so 27.9 becomes 27.
        float f = LocaleHelper.adaptDimension(dimension);
        return (int) f;
    }
}
