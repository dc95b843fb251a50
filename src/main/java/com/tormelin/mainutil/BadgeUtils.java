/*
 * Pushes an unread count onto the launcher icon badge by choosing, from the device brand, one of
 * several mechanisms: an intent broadcast, a ContentResolver.call on a launcher content provider,
 * or a reflective call on the Notification. updateBadge and updateBadgeAsync both lead into
 * updateBadgeForBrand, which drops negative counts and a null context before it dispatches.
 * Several routines first resolve the app's launcher activity through getLaunchComponent or
 * getLauncherClassName and return false when there is none. The broadcast and provider routines
 * catch their own exceptions, print the stack trace and report failure as false instead of
 * throwing.
 */
package com.tormelin.mainutil;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;

import java.util.ArrayList;
import java.util.List;

import app.data.AppUtils;

/**
 * Provides methods for updating launcher badges with manufacturer-specific vendor
 * implementations.
 */
public class BadgeUtils {

    /**
     * Synchronous entry point: the brand dispatch runs on the calling thread, although
     * updateBadgeForBrand is marked as worker-thread work.
     */
    public static void updateBadge(final int count, final Context context, final Notification notification) {
        updateBadgeForBrand(count, context, notification);
    }

    /**
     * Callers test the result with TextUtils.isEmpty, so the empty string returned when there is
     * no launch component means "no launcher entry".
     */
    public static String getLauncherClassName(Context context) {
        ComponentName cn = getLaunchComponent(context);
        if (cn == null) return "";
        return cn.getClassName();
    }

    /**
     * Uses PackageManager's launch intent for this package, which is the app's launcher activity;
     * a null intent makes this return null.
     */
    public static ComponentName getLaunchComponent(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            return intent.getComponent();
        }
        return null;
    }

    /**
     * When AppUtils.checkScreenFlag() is true, the update is posted to the NetExecutors executor;
     * otherwise it runs on the calling thread. In both branches the context argument is not used,
     * and ApplicationInit.appContext is passed instead.
     */
    public static void updateBadgeAsync(final int count, Context context, final Notification notification) {
        if(AppUtils.checkScreenFlag())
        {
            com.tormelin.net.utils.NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    updateBadgeForBrand(count, ApplicationInit.appContext, notification);
                }
            });
        }
        else
            updateBadgeForBrand(count, ApplicationInit.appContext, notification);
    }

    @WorkerThread
    public static void updateBadgeForBrand(int count, Context context, final Notification notification) {
        // A count of 0 is not filtered here and is sent to the launcher as is; only negative
        // counts are dropped.
        if(count < 0 || context == null)
            return;

        // Build.BRAND is lower-cased so the match ignores case; a brand without a case falls
        // through and nothing is sent.
        switch (Build.BRAND.toLowerCase()){
            case "huawei":
            case "honor":
                updateHuaweiBadge(count, context);
                break;
            case "lenovo":
                updateLenovoBadge(count, context);
                break;
            case "xiaomi":
                updateXiaomiBadge(count, notification);
                break;
            case "htc":
                updateHtcBadge(count,context);
                break;
            // This brand gets two attempts in order: the generic badge provider call, then a
            // broadcast that itself falls back to that same provider when no receiver is
            // registered.
            case "oppo":
                updateAppBadgeCount(count, context);
                updateOppoBadge(count, context);
                break;
            case "vivo":
                updateVivoBadge(count, context);
                break;
            case "samsung":
                updateSamsungBadge(count,context);
                break;
        }
    }

    /**
     * Sends two broadcasts with the same count, one keyed by the short flattened component name
     * and one by the package name. It returns true once both are sent, whether or not any receiver
     * handled them.
     */
    public static boolean updateHtcBadge(int count, Context context) {
        try {
            ComponentName cn = getLaunchComponent(context);
            if (cn == null) return false;

            Intent intent1 = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            intent1.putExtra("com.htc.launcher.extra.COMPONENT", cn.flattenToShortString());
            intent1.putExtra("com.htc.launcher.extra.COUNT", count);
            context.sendBroadcast(intent1);

            Intent intent2 = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            intent2.putExtra("packagename", cn.getPackageName());
            intent2.putExtra("count", count);
            context.sendBroadcast(intent2);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls the launcher settings provider's change_badge method with a Bundle holding the
     * package, the launcher class and the count. It returns false when no launcher class is found
     * or the call throws.
     */
    public static boolean updateHuaweiBadge(int count, Context context) {
        try{
            String className = getLauncherClassName(context);
            if (TextUtils.isEmpty(className)) return false;
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", className);
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false only for a null notification; otherwise it returns true even when the brand
     * check fails or the reflective call throws, because setXiaomiMessageCount catches its own
     * errors.
     */
    public static boolean updateXiaomiBadge(int count, Notification notification) {
        if (notification == null) {
            return false;
        }

        // The brand is checked again so that direct callers on other brands skip the reflective
        // call.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            setXiaomiMessageCount(count, notification);
        }

        return true;
    }

    /**
     * Sends the count to the generic badge content provider twice over: as the string argument and
     * in the Bundle under app_badge_count.
     */
    @Deprecated
    public static boolean updateAppBadgeCount(int count, Context context) {
        try{
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", count);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", String.valueOf(count), bundle);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Deprecated
    public static boolean updateOppoBadge(int count, Context context) {
        try{
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);

            // If at least one receiver matches the intent built above, the broadcast is sent.
            // Otherwise the same provider used by updateAppBadgeCount is called, this time with a
            // null string argument.
            PackageManager pkgMgt = context.getApplicationContext().getPackageManager();
            List<ResolveInfo> broadcasts =
                    pkgMgt.queryBroadcastReceivers(intent, 0);

            if (broadcasts != null && broadcasts.size() > 0) {
                context.sendBroadcast(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", count);
                context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount", null, bundle);
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Broadcasts the count with package and launcher-class extras; it returns false when the
     * launcher class cannot be resolved.
     */
    public static boolean updateSamsungBadge(int count, Context context) {
        try {
            String className = getLauncherClassName(context);
            if (TextUtils.isEmpty(className)) return false;
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", className);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Deprecated
    public static boolean updateVivoBadge(int count, Context context) {
        try {
            String className = getLauncherClassName(context);
            if (TextUtils.isEmpty(className)) return false;
            // Same shape as the other broadcast routines, but this launcher reads the extras
            // packageName, className and notificationNum.
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", className);
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the Notification's declared extraNotification field by reflection and invokes
     * setMessageCount(int) on the object it holds. Where the field or method does not exist, the
     * lookup throws and the exception is only printed.
     */
    public static void setXiaomiMessageCount(int count, Notification notification) {
        try {
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(miuiNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other provider routines, success here depends on the returned Bundle: a null
     * result gives false. The shortcut id list it passes is always empty.
     */
    public static boolean updateLenovoBadge(int count, Context context) {
        try {
            List<String> idList = new ArrayList<>();
            Bundle localBundle = new Bundle();
            localBundle.putStringArrayList("app_shortcut_custom_id", (ArrayList<String>) idList);
            localBundle.putInt("app_badge_count", count);
            Uri localUri = Uri.parse("content://com.android.badge/badge");
            Bundle bundle = context.getContentResolver().call(localUri, "setAppBadgeCount", null, localBundle);
            if (bundle != null) {
                return true;
            }
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
