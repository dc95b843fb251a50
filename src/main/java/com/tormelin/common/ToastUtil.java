package com.tormelin.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.device.ActivityRunner;
import app.device.BuildConfig;

/**
 * Shows short messages as toasts from any thread. A new toast replaces the one still showing.
 * Messages are given as text or as a string resource id; an optional gravity places the toast and an
 * optional duration is Toast.LENGTH_SHORT or LENGTH_LONG. Empty messages show nothing.
 */
public final class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static Toast current;

    private ToastUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context context() {
        return appContext != null ? appContext : ActivityRunner.appContext;
    }

    private static String text(int resId) {
        Context c = context();
        return c == null || resId == 0 ? null : c.getString(resId);
    }

    /** Shows {@code message} with the given gravity (0 for the default place) and duration. */
    public static void showText(final CharSequence message, final int gravity, final int duration) {
        final Context c = context();
        if (c == null || TextUtils.isEmpty(message)) {
            return;
        }
        ActivityRunner.runOnUiThread(() -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(c, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            current = toast;
            toast.show();
        });
    }

    public static void showText(CharSequence message) {
        showText(message, 0, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId, int gravity, int duration) {
        showText(text(resId), gravity, duration);
    }

    public static void showRes(int resId) {
        showText(text(resId));
    }

    // ---- text forms

    public static void show(CharSequence message) {
        showText(message);
    }

    public static void showToast(CharSequence message) {
        showText(message);
    }

    public static void showMessage(CharSequence message) {
        showText(message);
    }

    public static void showMessage(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showToastText(CharSequence message) {
        showText(message);
    }

    public static void showToastText(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showTextToast(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showToastWithParams(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showToastMessage(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showToastAt(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showWithGravity(CharSequence message, int gravity, int duration) {
        showText(message, gravity, duration);
    }

    public static void showTip(CharSequence message) {
        showText(message);
    }

    public static void showHint(CharSequence message) {
        showText(message);
    }

    public static void showPlainToast(CharSequence message) {
        showText(message);
    }

    public static void showError(CharSequence message) {
        showText(message);
    }

    public static void showErrorToast(CharSequence message) {
        showText(message);
    }

    public static void showErrorMessage(CharSequence message) {
        showText(message);
    }

    /** Shows a failed request's code the way the screens word it. */
    public static void showError(int code) {
        showText("errorCode:" + code);
    }

    /** Shows the message, or the "please log in" text when it is empty. */
    public static void showLoginToast(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            showText(message);
            return;
        }
        Context c = context();
        if (c != null) {
            showRes(c.getResources().getIdentifier("please_login", "string", c.getPackageName()));
        }
    }

    /** Shown only in debug builds. */
    public static void showDebugToast(CharSequence message) {
        if (BuildConfig.DEBUG || ActivityRunner.debug) {
            showText(message);
        }
    }

    public static void showDebug(CharSequence message) {
        showDebugToast(message);
    }

    // ---- resource forms

    public static void show(int resId) {
        showRes(resId);
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showToast(int resId, int gravity) {
        showRes(resId, gravity, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showMessage(int resId) {
        showRes(resId);
    }

    public static void showMessageRes(int resId) {
        showRes(resId);
    }

    public static void showMessageRes(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showToastRes(int resId) {
        showRes(resId);
    }

    public static void showResToast(int resId) {
        showRes(resId);
    }

    public static void showResToast(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showToastResAt(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showToastWithGravity(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showCenterToast(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showWithGravity(int resId, int gravity) {
        showRes(resId, gravity, Toast.LENGTH_SHORT);
    }

    public static void showWithGravity(int resId, int gravity, int duration) {
        showRes(resId, gravity, duration);
    }

    public static void showTextRes(int resId) {
        showRes(resId);
    }

    public static void showResource(int resId) {
        showRes(resId);
    }

    public static void showResult(int resId) {
        showRes(resId);
    }

    public static void showShort(int resId) {
        showRes(resId);
    }

    public static void showTip(int resId) {
        showRes(resId);
    }

    public static void showHint(int resId) {
        showRes(resId);
    }

    /** Shows the string resource formatted with {@code args}. */
    public static void showFormat(int resId, Object... args) {
        Context c = context();
        if (c != null && resId != 0) {
            showText(c.getString(resId, args));
        }
    }
}
