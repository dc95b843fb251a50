/*
 * Keeps an app-wide Context in a static field. When it is unset, getContext asks
 * CommonInterfaceManager through call IDs 1 and 10007 and caches objValue2 as a Context. The
 * result can still be null if that call supplies nothing.
 */
package com.ralmetix.util;

import android.content.Context;

import com.ralmetix.commonInterface.CommonInterfaceManager;

import app.event.EventParams;

public class ContextHolder {

    public static Context context;
    public static ContextHolder instance;

    public static ContextHolder getInstance() {
        return instance;
    }
    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        if (context == null) {
            EventParams params = new EventParams(0);
            CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10007, params);
            if (params.objValue2 != null) {
                context = (Context) params.objValue2;
            }
        }
        return context;
    }
}
