/*
 * Builds notification compat builders and sets text colours in custom notification RemoteViews.
 * Gray text is applied on two specific device models, or whenever the caller forces it.
 */
package com.tormelin.mainutil.mutil;

import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Creates notification builders and sets text colours on RemoteViews.
 */
public class NotificationBuilderFactory {
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        // The channel id passed to the builder is the app's package name.
        return new NotificationCompat.Builder(context, context.getPackageName());
    }

    /** Sets the text colour of a view in a custom notification layout. */
    public static void color(RemoteViews views, int textId, int color) {
        views.setTextColor(textId, color);
    }

    public static void setGrayTextColor(RemoteViews views, int textId) {
        setGrayTextColorConditional(views, textId, false);
    }

    public static void setGrayTextColorConditional(RemoteViews rv, int textId, boolean forceGray) {
        String str = Build.MODEL;
        // Other models get no colour change from this check.
        if ((!"GT-I9500".equalsIgnoreCase(str)) && (!"WAS-AL00".equalsIgnoreCase(str)))
            ;
        else
            rv.setTextColor(textId, -7829368);
        // When forceGray is true, the gray colour is set even on the listed models, so it can be
        // set twice.
        if (forceGray)
            rv.setTextColor(textId, -7829368);
    }
}
