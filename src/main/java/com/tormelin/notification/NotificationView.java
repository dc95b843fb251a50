/*
 * Contract for a notification's custom appearance: optional normal and expanded RemoteViews, a
 * required intent fired on tap, and a numeric ID. The nested helper gives defaults of no custom
 * views and ID 0 for implementations that need none.
 */
package com.tormelin.notification;

import android.content.Intent;
import android.widget.RemoteViews;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface NotificationView {
    @Nullable
    RemoteViews getContentView();

    @NotNull
    Intent getContentIntent();

    @Nullable
    RemoteViews getBigContentView();

    int getNotificationId();

    final class NotificationViewDefaults {
        /**
         * 默认的内容视图为空。
         */
        @Nullable
        public static RemoteViews defaultContentView(@NotNull NotificationView view) {
            return null;
        }

        /**
         * 默认的大视图为空。
         */
        @Nullable
        public static RemoteViews defaultBigContentView(@NotNull NotificationView view) {
            return null;
        }

        /**
         * 默认的通知 ID 为 0。
         */
        public static int defaultNotificationId(@NotNull NotificationView view) {
            return 0;
        }
    }
}
