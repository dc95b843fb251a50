package com.tormelin.util.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin a home-screen shortcut that sends the given intent (a web game's page,
 * XBrowserActivity); one shortcut per label, with the given icon or the app's.
 */
public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    /** True when the launcher was asked to pin it. */
    public static boolean createShortcut(Context context, String label, Intent intent, Bitmap icon) {
        if (context == null || intent == null || TextUtils.isEmpty(label)
                || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "shortcut:" + label)
                .setShortLabel(label)
                .setIntent(intent);
        if (icon != null) {
            builder.setIcon(IconCompat.createWithBitmap(icon));
        } else if (context.getApplicationInfo().icon != 0) {
            builder.setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon));
        }
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }
}
