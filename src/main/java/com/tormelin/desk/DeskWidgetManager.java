package com.tormelin.desk;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Asks the app's home-screen widgets to redraw (when the app goes to the background). */
public final class DeskWidgetManager {

    public static final DeskWidgetManager INSTANCE = new DeskWidgetManager();

    private DeskWidgetManager() {
    }

    public void update(Context context) {
        if (context == null) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), null)) {
            ComponentName provider = info.provider;
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids.length > 0) {
                context.sendBroadcast(new Intent(intent).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
            }
        }
    }
}
