/*
 * Static helpers that gather app and device facts and feed a once-per-day alive report. Package
 * metadata, version name, package name, the Application and the ActivityThread are looked up on
 * first use and cached in static fields. Reflection into ActivityThread finds the Application, the
 * resumed Activity and the process name. Reflection into the main MessageQueue tells how long the
 * head message is overdue, which is used to decide whether the main looper is blocked.
 * updateAliveStatus records the day in SharedPreferences on a posted task and then calls
 * reportInitSdk, which sends the app info through ShennongReporter.
 */
package com.tormelin.shennong.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.ShennongReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppInfoUtils {
    /**
     * Thresholds are negative because getBlockMessageTimeout returns the head message's due time
     * minus now. An overdue message gives a negative value: the main thread counts as blocked
     * after 10 s overdue in the background.
     */
    private static final long BACKGROUND_MSG_THRESHOLD = -10000L;
    /**
     * In the foreground the main thread counts as blocked once the head message is more than 2 s
     * overdue.
     */
    private static final long FOREGROUND_MSG_THRESHOLD = -2000L;
    public static final String REPORT_EVENT_ANR_TRACE = "anrTrace";
    /**
     * Gives the day key that updateAliveStatus compares, so the daily report fires at most once
     * per calendar day.
     */
    private static SimpleDateFormat sDaySimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static Bundle mConfigBundle;
    private static String mAppVersionName;
    private static String mPackageName;
    private static Application mApplication;
    private static Field mMessagesField;
    private static String TAG = "Matrix.AppInfoUtils";
    private static Object activityThreadObj;

    /**
     * These three reflective fields are resolved lazily by getTopActivity and reused on later
     * calls.
     */
    private static Field sActivitiesField;
    private static Field sPausedField;
    private static Field sActivityField;

    /**
     * A successful lookup is cached. When the lookup fails or has no metadata, a fresh empty
     * Bundle is returned but not cached, so the next call tries again.
     */
    public static Bundle getAppInfoBundle(Context context) {
        if (mConfigBundle == null) {
            try {
                ApplicationInfo app = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (app != null) {
                    mConfigBundle = app.metaData;
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return null == mConfigBundle ? new Bundle() : mConfigBundle;
    }

    public static CharSequence getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return applicationInfo.loadLabel(packageManager);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the cached value once it is non-empty. If the lookup fails or versionName is null,
     * the result is null, not "".
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(mAppVersionName)) {
            return mAppVersionName;
        }
        try {
            mAppVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            //do nothing
        }
        return mAppVersionName;
    }

    /**
     * Calls the hidden ActivityThread.getApplication. If getActivityThread returned null, the
     * resulting exception is caught and logged, and null is returned with nothing cached.
     */
    public static Context getApplication() {
        if (mApplication != null) {
            return mApplication;
        }

        try {
            Object activityThread = getActivityThread();
            Method method = activityThread.getClass().getDeclaredMethod("getApplication");
            mApplication = (Application) method.invoke(activityThread);
            return mApplication;
        } catch (Exception e) {
            LogUtil.i(TAG, "getApplication --> " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls the static currentActivityThread with a null receiver. A failure leaves the cache
     * null, so later calls retry.
     */
    public static Object getActivityThread() {
        if (activityThreadObj == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                activityThreadObj = currentActivityThreadMethod.invoke(null);
            } catch (Throwable e) {
                LogUtil.e(TAG, "getActivityThread --> " + e.getMessage());
            }
        }
        return activityThreadObj;
    }

    public static String getCurrentDay() {
        return sDaySimpleDateFormat.format(new Date());
    }

    /**
     * Walks up the superclass chain until some class declares the field. Each miss is logged
     * before moving up, and the method returns null after passing Object.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Throwable t) {
                LogUtil.e(TAG, "getField --> " + t.getMessage());
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Appends free and total space of the data partition in KB, as floats. Example: 1000 available
     * blocks of 4096 bytes give 1000*4096/1024 = 4000.0.
     */
    public static void getInternalSdSize(StringBuilder totalStorage) {
        File dataFile = Environment.getDataDirectory();
        StatFs dataStat = new StatFs(dataFile.getPath());
        long size = dataStat.getBlockSizeLong();
        long avail = dataStat.getAvailableBlocksLong();
        long total = dataStat.getBlockCountLong();
        float size1 = 1024.0f;
        totalStorage.append("availSdSize=");
        totalStorage.append(avail * size / size1);
        totalStorage.append("|");
        totalStorage.append("totalSdSize=");
        totalStorage.append(total * size / size1);
        totalStorage.append("|");
    }

    /**
     * Returns 0 when the queue is empty or reflection fails, so those cases never count as
     * blocked.
     */
    public static long getBlockMessageTimeout() {
        long blockTime = 0L;
        try {
            Looper mainLooper = Looper.getMainLooper();
            MessageQueue queue = mainLooper.getQueue();
            if (mMessagesField == null) {
                mMessagesField = queue.getClass().getDeclaredField("mMessages");
                mMessagesField.setAccessible(true);
            }
            // Reads the queue's head message through the private mMessages field; the Field object
            // is cached after the first lookup.
            Message targetMsg = (Message) mMessagesField.get(queue);
            if (targetMsg != null) {
                long now = SystemClock.uptimeMillis();
                // Example: head due at uptime 5000 and now 8000 gives -3000, meaning the message
                // has waited 3 s past its due time.
                blockTime = targetMsg.getWhen() - now;
            }
        } catch (Throwable t) {
            LogUtil.e("Matrix.AppInfoUtils", "error: " + t.getMessage());
        }
        return blockTime;
    }

    /**
     * Example: -3000 counts as blocked in the foreground (below -2000) but not in the background
     * (not below -10000).
     */
    public static boolean isMainLooperBlocked(long blockTime) {
        SnNetworHelper mSN = SnNetworHelper.INSTANCE;
        return blockTime < (mSN.isAppForeground() ? FOREGROUND_MSG_THRESHOLD : BACKGROUND_MSG_THRESHOLD);
    }

    public static boolean isMainLooperBlocked() {
        return isMainLooperBlocked(getBlockMessageTimeout());
    }

    /**
     * Status is 2 when isSynch is true and 1 otherwise. Any system info data is appended to the
     * app info as JSON after a "|" separator.
     */
    public static void reportInitSdk(boolean isSynch) {
        try {
            String appInfo = AppUtil.INSTANCE.getAppInfo(ShennongReporter.Holder.INSTANCE.getApplication());
            if (ShennongReporter.Holder.INSTANCE.getSysInfo() != null && ShennongReporter.Holder.INSTANCE.getSysInfo().getDatas() != null) {
                appInfo += "|" + GsonHelper.INSTANCE.toJson(ShennongReporter.Holder.INSTANCE.getSysInfo().getDatas());
            }

            HashMap<String, Object> datas = new HashMap<String, Object>();
            datas.put("timestamp", System.currentTimeMillis());
            datas.put("status", isSynch ? 2 : 1);
            datas.put("appInfo", appInfo);
            ShennongReporter.Holder.INSTANCE.report(REPORT_EVENT_ANR_TRACE, datas);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "reportInitSdk  ---> error : " + throwable);
        }
    }

    /**
     * A context is needed unless a non-empty name is already cached. An empty result is stored as
     * "", which fails the non-empty check, so the next call queries again.
     */
    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(mPackageName)) {
            return mPackageName;
        }
        mPackageName = context.getPackageName();
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = "";
        }
        return mPackageName;
    }

    /**
     * Returns the process name from ApplicationInfo, or "" for a null context or on failure.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            return context.getApplicationInfo().processName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first record in the activities map whose paused flag is false, in the map's
     * iteration order, or null. The elapsed time is logged in finally on every path.
     */
    public static Activity getTopActivity() {
        long l = SystemClock.uptimeMillis();
        try {

            final Object activityThread = getActivityThread();
            if (sActivitiesField == null) {
                // The list field name is tried before mActivities, and whichever is found first is
                // cached even if null. When it is null, the get call throws and is caught below.
                Field field = getField(activityThread.getClass(), "mActivityList");
                if (null == field) {
                    field = getField(activityThread.getClass(), "mActivities");
                }
                sActivitiesField = field;
            }
            Map activities = (Map) sActivitiesField.get(activityThread);
            if (activities == null || activities.isEmpty()) {
                return null;
            }

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                // The paused and activity fields are looked up on the first record's class, then
                // reused for every record.
                if (sPausedField == null) {
                    sPausedField = activityRecordClass.getDeclaredField("paused");
                    sPausedField.setAccessible(true);
                }
                if (!sPausedField.getBoolean(activityRecord)) {
                    if (sActivityField == null) {
                        sActivityField = activityRecordClass.getDeclaredField("activity");
                        sActivityField.setAccessible(true);
                    }
                    Activity activity = (Activity) sActivityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "[getTopActivity] error : " + e.getMessage());
        } finally {
            LogUtil.d(TAG, "[getTopActivity] Cost:" + (SystemClock.uptimeMillis() - l));
        }
        return null;
    }

    /**
     * Returns the top Activity's class name, or null when none is found.
     */
    public static String getTopActivityName() {
        String topActivityName = null;
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            topActivityName = topActivity.getClass().getName();
        }
        return topActivityName;
    }

    /**
     * Overrides the cached package name. An empty value makes the next getPackageName query the
     * context again.
     */
    public static void setPackageName(String pkg) {
        mPackageName = pkg;
    }

    /**
     * Reads at most 256 bytes. The loop stops at the first zero byte, which ends the first
     * argument in cmdline, or at end of stream (-1), so only the first argument is returned.
     */
    private static String getCurrentProcessNameByCmd() {
        FileInputStream in = null;
        try {
            String fileName = "/proc/self/cmdline";
            in = new FileInputStream(fileName);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            // Returns null for an empty read; an exception also falls through to null.
            if (len > 0) {
                return new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable ignore) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
        return null;
    }

    /**
     * currentProcessName is invoked with a null receiver, so it must be static. Any failure or a
     * non-String result gives null.
     */
    private static String getCurrentProcessNameByAT() {
        String processName = null;
        Object atObj = null;
        Method currentProcessNameMethod = null;
        try {
            //反射获取ActivityThread对象
            atObj = getActivityThread();
            //根据ActivityThread对象获取currentProcessName方法对象
            currentProcessNameMethod = atObj
                    .getClass()
                    .getDeclaredMethod("currentProcessName");
            //设置currentProcessName方法对象的权限属性
            currentProcessNameMethod.setAccessible(true);
            //通过method对象调用该类的该方法获取获取当前进程名字(必须获取静态方法，否则需要参数)
            Object result = currentProcessNameMethod.invoke(null);
            //返回当前进程
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable t) {
        }
        return processName;
    }

    /**
     * API 28 and above use Application.getProcessName. Older versions try /proc/self/cmdline first
     * and fall back to reflection when that yields null or "".
     */
    private static String getCurrentProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android 9.0
                return Application.getProcessName();
            } else {
                //android 9.0以下,使用cmd读取
                String cmdProcName = getCurrentProcessNameByCmd();
                if (TextUtils.isEmpty(cmdProcName)) {
                    //cmd读取不到，用反射的方法获取
                    cmdProcName = getCurrentProcessNameByAT();
                }
                return cmdProcName;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns versionCode as a decimal string, or "" when the package is not found. The context
     * must be non-null.
     */
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Does nothing unless app info is enabled. The work runs on a task posted to SnNetworHelper.
     */
    public static void updateAliveStatus(final boolean isSynch){
        if (!ShennongReporter.Holder.INSTANCE.isEnableAppInfo()) {
            return;
        }

        SnNetworHelper mSN = SnNetworHelper.INSTANCE;
        mSN.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences sp = ShennongReporter.Holder.INSTANCE.getApplication().getSharedPreferences("sdk_cache_datas_sp", Context.MODE_PRIVATE);
                    String nowDay = AppInfoUtils.getCurrentDay();

                    LogUtil.i(TAG,  "updateAliveStatus  --->  nowDay : " + nowDay + ", forceReport : " + isSynch);

                    // A forced call records today and always reports, passing false, so the status
                    // is 1.
                    if (isSynch) {
                        sp.edit().putString("sdkAliveDay", nowDay).commit();
                        reportInitSdk(false);
                    } else {
                        String sdkAliveDayStr = sp.getString("sdkAliveDay", "");
                        // A non-forced call skips the report when today's day is already stored.
                        if (TextUtils.equals(sdkAliveDayStr, nowDay)) {
                            LogUtil.i(TAG,  "updateAliveStatus  ---> today allready reported, sdkAliveDay : " + sdkAliveDayStr);
                            return;
                        }

                        // The day is committed synchronously before the report, so a report that
                        // then throws still counts today as done.
                        sp.edit().putString("sdkAliveDay", nowDay).commit();

                        reportInitSdk(true);
                    }
                } catch (Throwable throwable) {
                    LogUtil.e(TAG,  "updateAliveStatus  ---> error : " + throwable);
                }
            }
        });
    }

    /**
     * Unlike getCurrentProcessName, this reads the application-level processName from
     * ApplicationInfo, so the answer does not depend on which process calls it.
     */
    public static String getMainProcessName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            Context application = context.getApplicationContext();
            return application.getApplicationInfo().processName;
        } catch (Exception e) {
            return "";
        }
    }
}
