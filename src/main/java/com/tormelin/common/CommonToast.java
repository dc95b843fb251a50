package com.tormelin.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormelin.ApplicationInit;

/**
 * Short toasts with the application context; callable from any thread.
 */
public final class CommonToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonToast() {
    }

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = ApplicationInit.appContext;
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(int resId) {
        Context context = ApplicationInit.appContext;
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showFormatted(int resId, Object... args) {
        Context context = ApplicationInit.appContext;
        if (context != null) {
            showToast(context.getString(resId, args));
        }
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showResToast(int resId) {
        showToast(resId);
    }
}
