package com.tormelin.mainutil.tutil;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tormelin.common.data.PullConstant;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.ActivityRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small shared helpers: dp/sp to pixels, a guard against repeated clicks, the screen size, the
 * soft keyboard and native library loading.
 */
public final class CommonUtil {

    /** Interval of the click guard when the caller gives none. */
    public static final int DEFAULT_CLICK_INTERVAL = 1000;

    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    private CommonUtil() {
    }

    private static DisplayMetrics metrics() {
        Context c = ActivityRunner.appContext;
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    // ---- dimensions

    public static float dipToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    /** dp to whole pixels, rounded; a positive size is at least one pixel. */
    public static int dipToPx(float dp) {
        float px = dipToPxFloat(dp);
        int r = Math.round(px);
        return r == 0 && px > 0 ? 1 : r;
    }

    public static int dp(float dp) {
        return dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static int dipToPxRound(float dp) {
        return dipToPx(dp);
    }

    public static int dpToPxScaled(float dp) {
        return dipToPx(dp);
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int sp(float sp) {
        return spToPx(sp);
    }

    public static int scaledPx(float sp) {
        return spToPx(sp);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics dm = metrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    // ---- click guard: true when a click on {@code key} may go ahead

    /** True unless the same key was let through less than {@code intervalMs} ago. */
    public static synchronized boolean checkClickInterval(int key, int intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }

    public static boolean canClick(int key, int intervalMs) {
        return checkClickInterval(key, intervalMs);
    }

    public static boolean canClick(int key) {
        return checkClickInterval(key, DEFAULT_CLICK_INTERVAL);
    }

    public static boolean checkClick(int key) {
        return checkClickInterval(key, DEFAULT_CLICK_INTERVAL);
    }

    public static boolean isFastClick(int key, int intervalMs) {
        return checkClickInterval(key, intervalMs);
    }

    public static boolean isClickEnabled(int key, int intervalMs) {
        return checkClickInterval(key, intervalMs);
    }

    public static boolean isClickAllowed(int key, int intervalMs) {
        return checkClickInterval(key, intervalMs);
    }

    // ---- misc

    /** Gives the view the layer type its drawing needs (View.LAYER_TYPE_SOFTWARE for shaders the GPU lacks). */
    public static void prepareView(View view, int layerType) {
        if (view != null && view.getLayerType() != layerType) {
            view.setLayerType(layerType, null);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Loads a native library; false when it is missing or cannot be loaded. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The reading style scheme in use. */
    public static String getCurrentSchemeName() {
        return ReadSettings.getInstance().getCurrentSchemeName();
    }

    /**
     * Names the scheme lists leave out: a blank name (no scheme chosen) and hidden entries such as
     * ".nomedia".
     */
    public static boolean isExcludedName(String name) {
        return name == null || name.trim().isEmpty() || name.startsWith(".");
    }

    /**
     * The link of a book's detail page: a readbyte link with the book-detail pull tag and the
     * book's id, which the book-detail screen opens; resType is the book's resource type.
     */
    public static String buildUrl(int resType, String bookId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(ActionHandler.ActionRequest.PULL_TAG, PullConstant.BOOK_DETAIL_2);
        params.put(ActionHandler.ActionRequest.ID, bookId);
        params.put("restype", resType);
        return ActionHandler.ActionUrlBuilder.buildUrlWithParams(ActionHandler.READ_BYTE, params);
    }
}
