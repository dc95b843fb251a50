/*
 * Contract for a notification's text and payload: a required description, text and title, plus an
 * optional image URL, extra and action. The nested helper supplies an empty default description.
 */
package com.tormelin.notification;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface NotificationMessage {

    @NotNull
    public String getDescription();

    @Nullable
    public String getImageUrl();

    @Nullable
    public String getExtra();

    @NotNull
    public String getText();

    @Nullable
    public String getAction();

    @NotNull
    public String getTitle();



    final class NotificationMessageDefaults {
        @Nullable
        public static String defaultDescription(@NotNull NotificationMessage message) {
            return "";
        }
    }
}
