package com.tormelin.notification;

import annotations.Nullable2;

import org.jetbrains.annotations.NotNull;

public interface NotificationMessage {

    @NotNull
    public String getDescription();

    @Nullable2
    public String getImageUrl();

    @Nullable2
    public String getExtra();

    @NotNull
    public String getText();

    @Nullable2
    public String getAction();

    @NotNull
    public String getTitle();



    final class NotificationMessageDefaults {
        @Nullable2
        public static String defaultDescription(@NotNull NotificationMessage message) {
            return "";
        }
    }
}
