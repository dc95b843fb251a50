/*
 * Holds the text parts of a notification plus a priority. The only constructor sets every text
 * field to an empty string, and the fields are final, so instances always carry empty text.
 * Priority is the only mutable field and starts at 0.
 */
package com.tormelin.notification;

import org.jetbrains.annotations.NotNull;

/**
 * Notification content.
 */
public final class NotificationContent {

    @NotNull
    public final String text;
    @NotNull
    public final String title;
    @NotNull
    public final String ticker;
    @NotNull
    public final String bigText;
    @NotNull
    public final String subText;

    public int priority;

    public NotificationContent() {
        this.title = "";
        this.text = "";
        this.bigText = "";
        this.subText = "";
        this.ticker = "";
    }

    @NotNull
    public final String getText() {
        return this.text;
    }
    @NotNull
    public final String getTitle() {
        return this.title;
    }
    @NotNull
    public final String getTicker() {
        return this.ticker;
    }

    @NotNull
    public final String getBigText() {
        return this.bigText;
    }

    @NotNull
    public final String getSubText() {
        return this.subText;
    }

    public final int getPriority() {
        return this.priority;
    }
}
