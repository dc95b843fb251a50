/*
 * Abstract base for notification messages that fixes the channel ID and supplies defaults: an
 * empty image URL, deep link and sound, an empty JSON object as extra, a null action and zero
 * flags. Subclasses supply the kind through the constructor, plus the description, text and title.
 */
package com.tormelin.notification;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public abstract class BaseNotification implements NotificationMessage {

    public final int kind;

    public final int channelId;

    @Override
    @Nullable
    public String getImageUrl() {
        return "";
    }

    @Override
    @Nullable
    public String getExtra() {
        return "{}";
    }

    @Override
    @Nullable
    public String getAction() {
        return null;
    }

    @Nullable
    public String getDeepLink() {
        return "";
    }

    public int getFlags() {
        return 0;
    }

    @NotNull
    public String getSound() {
        return "";
    }

    public final int getChannelId() {
        return this.channelId;
    }

    public final int getKind() {
        return this.kind;
    }

    public BaseNotification(int kind) {
        this.kind = kind;
        this.channelId = 33951;
    }
}
