/*
 * Looks up app resources through one static Context, which setContext must set before any other
 * call. Most getters catch every failure, log it with ErrorLogger and pass it to logResourceError,
 * which attaches the resource name. They then return a neutral value: false, 0, "", null, an empty
 * array or a placeholder drawable. Name-based lookups use getIdentifier, which gives 0 for unknown
 * names. These lookups have no try, so an unset context throws there.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.localize.LocaleHelper;
import app.recycle.DrawableUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;

import org.json.JSONObject;

public class ResourceExtractor {
    public static final String TAG = "ResourceExtractor";
    public static Context appContext;
    /**
     * Shared zero-length result that getStringArray2 returns on failure.
     */
    public static final String[] EMPTY_ARRAY = new String[0];

    public static boolean getBoolean(@BoolRes int resId) {
        return getBoolean2(resId);
    }

    public static boolean getBoolean2(@BoolRes int resId) {
        try {
            return appContext.getResources().getBoolean(resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return false;
        }
    }

    /**
     * Same as getScaledDimension: the raw pixel value passed through LocaleHelper.adaptDimension.
     */
    public static float getDimension2(@DimenRes int resId) {
        return getScaledDimension(resId);
    }

    /**
     * The raw value goes through LocaleHelper.restoreDimension instead of adaptDimension.
     */
    public static float getUnscaledDimension(@DimenRes int resId) {
        float f = getRawDimension(resId);
        return LocaleHelper.restoreDimension(f);
    }

    public static float getScaledDimension(@DimenRes int resId) {
        float f = getRawDimension(resId);
        return LocaleHelper.adaptDimension(f);
    }

    /**
     * Pixel value exactly as Resources.getDimension gives it, with no LocaleHelper step, and 0 on
     * failure.
     */
    public static float getRawDimension(int resId) {
        try {
            return appContext.getResources().getDimension(resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return 0;
        }
    }

    /**
     * Failure gives 0, which is also the int for fully transparent black, so the two can't be told
     * apart from the result.
     */
    public static int getColor(@ColorRes int resId) {
        try {
            return ContextCompat.getColor(appContext, resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return 0;
        }
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        try {
            return ContextCompat.getColorStateList(appContext, resId);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return null;
        }
    }

    public static ColorStateList getColorStateListByName(String string) {
        // An unknown name gives id 0, which makes getColorStateList fail inside its try and return
        // null.
        return getColorStateList(appContext.getResources().getIdentifier(string, "color", appContext.getPackageName()));
    }

    public static String getString(@StringRes int resId) {
        // Id 0 returns an empty string at once, without a lookup or a log.
        if (resId == 0)
            return "";

        try {
            return appContext.getString(resId);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return "";
        }
    }

    /**
     * Formatting goes through FormatUtils.formatResource, and any failure inside it gives "".
     */
    public static String getFormattedString(@StringRes int resId, Object... format) {
        try {
            return FormatUtils.formatResource(resId, format);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return "";
        }
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        // Id 0 gives null. A failing lookup for a nonzero id gives the drawable built by
        // DrawableUtils.createDrawable instead.
        if (resId == 0)
            return null;

        try {
            return ResourcesCompat.getDrawable(appContext.getResources(), resId, null);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return DrawableUtils.createDrawable(appContext, 0, 0, 0, 0);
        }
    }

    /**
     * Tries the drawable type first and falls back to mipmap, so a name that exists only under
     * mipmap costs two lookups. The result is 0 when neither type has the name.
     */
    public static int getDrawableOrMipmapId(String resourceName) {
        int resourceId = ResourceExtractor
                .getResourceId(resourceName, "drawable");
        if (resourceId != 0) {
            return resourceId;
        }
        return ResourceExtractor.getResourceId(resourceName, "mipmap");
    }

    /**
     * The color filter is set after mutate(); returns null when the id is 0.
     */
    public static Drawable getTintedDrawable(int tint, int resId) {
        Drawable drawable = getDrawable(resId);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not appear on other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            return drawable;
        }
        return null;
    }

    public static int getResourceId(String name, String type) {
        return appContext.getResources().getIdentifier(name,
                type, appContext.getPackageName());
    }

    public static String[] getStringArray2(@ArrayRes int resId) {
        try {
            return appContext.getResources().getStringArray(resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return EMPTY_ARRAY;
        }
    }

    @Nullable
    public static int[] getResourceIdArray(@ArrayRes final int arrayResId) {
        TypedArray a = null;
        try {
            Resources r = appContext.getResources();
            a = r.obtainTypedArray(arrayResId);
            final int len = a.length();
            int[] resIds = new int[len];
            for (int i = 0; i < len; ++i) {
                // Entries that are not resource references read as 0.
                resIds[i] = a.getResourceId(i, 0);
            }
            return resIds;
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, arrayResId);
        } finally {
            // The finally block recycles the TypedArray on both the success and failure paths. On
            // failure the method goes on to return null.
            if (a != null) {
                a.recycle();
            }
        }

        return null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    @IdRes
    public static int getStringId(String name) {
        return appContext.getResources().getIdentifier(name,
                "string", appContext.getPackageName());
    }

    /**
     * Any failure while building or sending the report is swallowed, so reporting cannot throw
     * back into the getter that called it.
     */
    public static void logResourceError(Throwable e, int resId) {
        try {
            JSONObject params = new JSONObject();
            params.put("resourceId", getResourceName2(resId));
            String errorText = Log.getStackTraceString(e);
            CrashReporter.logWithExtras(errorText, params, Log.WARN, TAG);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns "" when the id can't be named, for example id 0. It reports through
     * CrashReporter.log directly rather than through logResourceError, which itself calls this
     * method.
     */
    public static String getResourceName2(int resId) {
        try {
            return ResourceExtractor.getContext().getResources().getResourceName(resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            String errorText = Log.getStackTraceString(e);
            CrashReporter.log(errorText, Log.WARN, TAG);
        }
        return "";
    }

    /**
     * The result is boxed, and failure gives 0, not null.
     */
    public static Integer getInteger2(@IntegerRes int resId) {
        try {
            return appContext.getResources().getInteger(resId);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            logResourceError(e, resId);
            return 0;
        }
    }
}
