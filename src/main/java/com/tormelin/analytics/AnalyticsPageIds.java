package com.tormelin.analytics;

import android.app.Activity;
import android.net.Uri;

import app.stat.PageId;

/**
 * Numeric event ids of the screens: a screen's id is the {@link PageId} of its activity, and an
 * event id is a screen id plus a small offset. An event path is the id followed by its parameters,
 * e.g. {@code 70040000?source=shelf&serial=4}.
 */
public final class AnalyticsPageIds {

    private AnalyticsPageIds() {
    }

    /** The page id of the activity, or 0 when its class names none. */
    public static long getPageId(Activity activity) {
        PageId id = activity == null ? null : activity.getClass().getAnnotation(PageId.class);
        if (id == null) return 0;
        try {
            return Long.parseLong(id.pageId().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The id with the key/value pairs as query parameters; a null value is left out. */
    public static String buildPath(long id, Object... keyValues) {
        Uri.Builder builder = new Uri.Builder().path(String.valueOf(id));
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) builder.appendQueryParameter(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return builder.build().toString();
    }

    /** The id of an item at a position of a list, of the given element type. */
    public static String buildPosition(long id, int type, Object itemId) {
        return buildPath(id, "type", String.valueOf(type), "item", String.valueOf(itemId));
    }

    public static String buildEvent(long id, int type, Object itemId) {
        return buildPosition(id, type, itemId);
    }

    public static String buildPageId(long id, int position, String type) {
        return buildPath(id, "position", String.valueOf(position), "type", type);
    }
}
