/*
 * Works out the status bar height in pixels by trying sources in order: an in-memory cache, a
 * stored setting named "StatusBarHeight", the top of the window's visible frame, a system
 * dimension resource read by reflection, and finally a fixed value for the screen's density
 * bucket. cachedStatusBarHeight is static state shared by every getter. Only a height measured
 * from the window is written to that cache and the stored setting by resolveStatusBarHeight.
 * requestStatusBarHeight must run on the main thread with a non-null activity. When no height is
 * known yet, it posts the lookup to the activity so the window can be measured later, and it calls
 * the listener when that lookup is done. The style methods only pass the activity on to
 * SmartBarUtils.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tormelin.ActivityUtils;

import app.localize.ThreadUtil;
import app.device.ActivityRunner;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 状态栏的高度.<br>
 * cachedStatusBarHeight是缓存值，不保证获取的一定正确。
 */
public class StatusBarUtils {

    /** xhdpi 屏幕的 dpi 值 */
    public static final int DPI_XHIGH = 320;

    /**
     * Fixed pixel heights for each density bucket, used only by getHeightByDensity when neither
     * the window nor the resources give a value.
     */
    public static final int HEIGHT_LDPI  = 19;
    public static final int HEIGHT_MDPI  = 25;
    public static final int HEIGHT_HDPI  = 38;
    public static final int HEIGHT_XHDPI = 50;

    /** 缓存的状态栏高度 */
    public static int cachedStatusBarHeight = 0;

    /**
     * Reflection handles kept between calls to getStatusBarHeightFromResources so the class and
     * field are looked up once; each stays null if its lookup throws.
     */
    public static Class resClass = null;
    public static Field statusBarHeightField = null;

    /** The status bar height for a view in the context: through its activity when it has one. */
    public static int getStatusBarHeight(Context context) {
        // A context that leads to an activity gets the full lookup order; any other context goes
        // straight to SmartBarUtils.
        Activity activity = ActivityUtils.getActivity(context);
        return activity != null ? resolveStatusBarHeight(activity) : SmartBarUtils.getStatusBarHeight(context);
    }

    public static int getStatusBarHeight() {
        // Without an activity nothing is measured or stored, so this returns the cache when it is
        // positive and otherwise asks SmartBarUtils with a null context.
        return cachedStatusBarHeight > 0 ? cachedStatusBarHeight : SmartBarUtils.getStatusBarHeight(null);
    }

    /** Dark status bar icons, for a page whose top bar is opaque. */
    public static void applyOpaqueStyle(Activity activity) {
        if (activity != null) SmartBarUtils.setStatusBarDarkMode(activity);
    }

    /** Light status bar icons, for a page whose top bar is see-through over a picture. */
    public static void applyTransparentStyle(Activity activity) {
        if (activity != null) SmartBarUtils.setStatusBarLightMode(activity);
    }

    public static int getCachedStatusBarHeight() {
        return cachedStatusBarHeight;
    }

    /**
     * Overwrites the cache without storing it; a value of zero or less makes the next
     * resolveStatusBarHeight call run the full lookup again.
     */
    public static void setCachedStatusBarHeight(int cachedStatusBarHeight) {
        StatusBarUtils.cachedStatusBarHeight = cachedStatusBarHeight;
    }

    /**
     * 按标准DPI来返回状态栏的高度.
     */
    public static int getHeightByDensity(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Exact bucket matches come first; for example densityDpi 240 (DENSITY_HIGH) gives 38.
        switch (metrics.densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW:
                return HEIGHT_LDPI;
            case DisplayMetrics.DENSITY_HIGH:
                return HEIGHT_HDPI;
            case DisplayMetrics.DENSITY_MEDIUM:
                return HEIGHT_MDPI;
            case DisplayMetrics.DENSITY_XHIGH:
                return HEIGHT_XHDPI;
            default:
                break;
        }

        // Values between buckets fall through to here: 100 gives 19, 400 gives 50, and 213 (above
        // low, below xhigh, not exact) gives 25.
        if (metrics.densityDpi < DisplayMetrics.DENSITY_LOW)
        {
            return HEIGHT_LDPI;
        }
        else if (metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH)
        {
            return HEIGHT_XHDPI;
        }

        return HEIGHT_MDPI;
    }

    /**
     * 返回缓存的状态栏高度。
     */
    public static int getCachedHeight()
    {
        return cachedStatusBarHeight;
    }

    /**
     * 从系统资源中得到状态栏的高度.
     */
    public static int getStatusBarHeightFromResources(Activity activity)
    {
        int statusBarHeight = 0;

        // Reads the shared handles into locals, fills in whichever is missing and stores it back,
        // so later calls skip Class.forName and getField.
        Class tmpResClass = resClass;
        Field tmpStatusBarHeightField = statusBarHeightField;
        try
        {
            if (null == tmpResClass)
            {
                tmpResClass = Class.forName("com.android.internal.R$dimen");
                resClass = tmpResClass;
            }

            if (null == tmpStatusBarHeightField)
            {
                tmpStatusBarHeightField = tmpResClass.getField("status_bar_height");
                statusBarHeightField = tmpStatusBarHeightField;
            }

            // The static field holds a resource id, which is turned into text and parsed, then
            // resolved to pixels against the activity's resources; any exception on the way leaves
            // the result at 0.
            int id = Integer.parseInt(tmpStatusBarHeightField.get(tmpResClass.newInstance()).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        return statusBarHeight;
    }

    /**
     * 从window中获取状态栏的高度.<br>
     * 只有当window视图绘制完成以后，才能获取到window的高度值，所以传入的activity参数必须对应的视图绘制完成。
     */
    public static int getStatusBarHeightFromWindow(Activity activity)
    {
        if (activity != null)
        {
            Rect frame = new Rect();
            // frame.top is the gap between the screen top and the visible area;
            // resolveStatusBarHeight treats a result of zero or less as unknown.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            return frame.top;
        }

        return 0;
    }

    /**
     * 获取已经记录的状态栏的高度值。
     *
     * @param activity 上下文环境
     */
    public static int getStoredStatusBarHeight(Activity activity)
    {
        // The activity is not used; the result is 0 when no height has been stored.
        PreferencesStore spStore = PreferenceHelper.getSettingStore();
        return spStore.getInt("StatusBarHeight", 0);
    }

    /**
     * 获取状态栏的高度值.<br>
     * 优先从已经记录的缓存值中获取状态栏的高度值，如果未获取，则从window中获取状态栏的高度值，
     * 如果从window中获取不到，才从res中获取，如果通过res获取不到，则根据标准分辨率获取状态栏高度。
     *
     * @param activity 上下文环境
     */
    public static int resolveStatusBarHeight(Activity activity)
    {
        // With a positive cache or a null activity the cache is returned as is, so a null activity
        // with an empty cache gives 0.
        if (cachedStatusBarHeight <= 0 && activity != null)
        {
            PreferencesStore spStore = PreferenceHelper.getSettingStore();
            int sh = spStore.getInt("StatusBarHeight", 0);
            if (sh > 0)
            {
                cachedStatusBarHeight = sh;
                return sh;
            }

            cachedStatusBarHeight = getStatusBarHeightFromWindow(activity);
            // On a zero window result the cache stays at zero or below, so a later call, after
            // layout, measures the window again.
            if (cachedStatusBarHeight <= 0)
            {
                // 资源和标准分辨率得到的值不写入缓存
                int resHeight = getStatusBarHeightFromResources(activity);
                if (resHeight > 0)
                {
                    return resHeight;
                }

                return getHeightByDensity(activity);
            }

            // Storing it lets later launches take the stored-setting branch above without
            // measuring.
            spStore.putInt("StatusBarHeight", cachedStatusBarHeight);
        }

        return cachedStatusBarHeight;
    }

    public interface OnStatusBarHeightListener
    {
        /**
         * 返回状态栏高度的回调函数，该接口运行在主线程中。
         *
         * @param height 状态栏的高度
         */
        void onHeightReady(int height);
    }

    /**
     * 请求状态栏高度的接口调用。必须在主线程调用。
     *
     * @param activity 状态栏高度调用的上下文，不能传递空指针
     * @param listener 回调函数绑定的接口
     */
    public static void requestStatusBarHeight(Activity activity, final OnStatusBarHeightListener listener)
    {
        if (activity == null)
        {
            throw new NullPointerException("activity is null.");
        }

        if (!ThreadUtil.isMainThread())
        {
            throw new RuntimeException("the function runned a thread.");
        }

        if (cachedStatusBarHeight <= 0)
        {
            cachedStatusBarHeight = getStoredStatusBarHeight(activity);
            if (cachedStatusBarHeight <= 0)
            {
                // The weak reference lets the activity be collected before the posted task runs;
                // the task then returns without calling the listener.
                final WeakReference<Activity> actRef = new WeakReference<Activity>(activity);

                ActivityRunner.postToActivity(activity, new Runnable()
                {
                    @Override
                    public void run()
                    {

                        Activity act = actRef.get();
                        if (act == null)
                        {
                            return;
                        }

                        // Unlike a direct resolveStatusBarHeight call, this assignment also puts a
                        // resource or density fallback into the cache, though that value is not
                        // stored.
                        cachedStatusBarHeight = resolveStatusBarHeight(act);

                        // A null listener is allowed; the task then only fills the cache.
                        if (listener != null)
                        {
                            listener.onHeightReady(cachedStatusBarHeight);
                        }


                    }
                });

            }
            else
            {
                // 直接执行回调函数。
                if (listener != null)
                {
                    listener.onHeightReady(cachedStatusBarHeight);
                }
            }
        }
        else
        {
            // 直接执行回调函数。
            if (listener != null)
            {
                listener.onHeightReady(cachedStatusBarHeight);
            }
        }
    }
}
