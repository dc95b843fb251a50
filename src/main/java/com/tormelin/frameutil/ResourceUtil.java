package com.tormelin.frameutil;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.device.ActivityRunner;

/** Reads the app's resources through the application context. */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    private static Context context() {
        return ActivityRunner.appContext;
    }

    private static Resources res() {
        return context().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static boolean getBoolean(int id) {
        return res().getBoolean(id);
    }

    /** The array's integers; an item that names a resource (such as @id/x) gives that resource's id. */
    public static int[] getIntArray(int id) {
        TypedArray array = res().obtainTypedArray(id);
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getResourceId(i, array.getInt(i, 0));
        }
        array.recycle();
        return values;
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static int color(int id) {
        return getColor(id);
    }

    public static float getDimension(int id) {
        return res().getDimension(id);
    }

    public static float dimen(int id) {
        return getDimension(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    /** A copy of the drawable tinted with the colour. */
    public static Drawable getTintedDrawable(int color, int id) {
        Drawable drawable = getDrawable(id);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** The id of the drawable of that name, 0 when there is none. */
    public static int getDrawableId(String name) {
        return res().getIdentifier(name, "drawable", context().getPackageName());
    }
}
