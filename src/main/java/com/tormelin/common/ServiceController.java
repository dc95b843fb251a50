/*
 * Lazily created singleton that starts, stops, binds and unbinds services by class. Start and stop
 * first ask isServiceRunning, which scans the ActivityManager list of running services for a
 * matching class name, so starting a running service or stopping a stopped one is skipped.
 * validateArgs throws NullPointerException for a null context or class before any system call.
 */
package com.tormelin.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import app.device.ActivityRunner;

import java.util.Iterator;
import java.util.List;

public class ServiceController {
    public ActivityManager activityManager;
    public static ServiceController instance;

    //getRunningServices函数支持最多返回的服务数
    public static final int MAX_RUNNING_SERVICES = 64;

    public ServiceController() {
        activityManager = (ActivityManager) ActivityRunner.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static ServiceController getInstance() {
        if (instance == null) {
            instance = new ServiceController();
        }

        return instance;
    }

    public final void validateArgs(Context context, Class<?> service) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }

        if (service == null) {
            throw new NullPointerException("service is null");
        }
    }

    public final void validateService(Class<?> service) {
        if (service == null) {
            throw new NullPointerException("service is null");
        }
    }

    /**
     * When startService is true the service is started before binding, and extra goes only into
     * that start intent; the bind intent carries no extras.
     */
    public boolean bindService(Context context, Class<?> service, Bundle extra,
                               ServiceConnection conn, int flags, boolean startService) {
        validateArgs(context, service);

        if (startService) {
            startService(context, service, extra);
        }

        // The bind intent and bindService use the application context; the passed context is only
        // checked for null here.
        Intent bindIntent = new Intent(ActivityRunner.applicationContext,
                service);

        return ActivityRunner.applicationContext.bindService(bindIntent, conn, flags);
    }

    public boolean isServiceRunning(Class<?> service) {
        validateService(service);

        List<ActivityManager.RunningServiceInfo> runningServences = null;

        // At most 64 entries are read; a service not among them is reported as not running.
        runningServences = activityManager.getRunningServices(MAX_RUNNING_SERVICES);
        if (runningServences == null || runningServences.isEmpty()) {
            return false;
        }

        Iterator<ActivityManager.RunningServiceInfo> itor = runningServences.iterator();
        ActivityManager.RunningServiceInfo info;
        while (itor.hasNext()) {
            info = itor.next();
            // Matches on the fully qualified class name from any entry in the list.
            if (info.service.getClassName().equals(service.getName())) { //在运行列表中找到了该Service
                return true;
            }
        }

        return false;
    }

    public ComponentName startService(Context context, Class<?> service) {
        return startService(context, service, null);
    }

    public ComponentName startService(Context context, Class<?> service, Bundle extra) {
        validateArgs(context, service);

        // Null is returned both when the service is already running and when starting throws, so
        // null alone does not mean failure.
        if (isServiceRunning(service)) {
            return null;
        }

        ComponentName cn = null;
        Intent startIntent = new Intent(ActivityRunner.applicationContext, service);
        if (extra != null) {
            startIntent.putExtras(extra);
        }

        try {
            cn = context.startService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cn;
    }

    public boolean stopService(Context context, Class<?> service) {
        return stopService(context, service, false);
    }

    public boolean stopService(Context context, Class<?> service, boolean force) {
        validateArgs(context, service);

        if (!isServiceRunning(service)) {
            // With force the stop intent is sent even when the scan did not find the service.
            if (!force) {
                return false;
            }
        }

        return context.stopService(new Intent(ActivityRunner.applicationContext, service));
    }

    public boolean unbindService(Context context, Class<?> service, ServiceConnection conn) {
        validateArgs(context, service);
        // Unbinds through the application context, the same one bindService above uses; an
        // exception from unbindService propagates, otherwise the result is always true.
        ActivityRunner.applicationContext.unbindService(conn);
        return true;
    }
}
