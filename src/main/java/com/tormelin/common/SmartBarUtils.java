package com.tormelin.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Status and navigation bar helpers: a see-through status bar with dark or light icons, the bar
 * heights, the top padding content needs under a see-through status bar, the display cut-out and
 * a hidden navigation bar. StatusBarHelper also calls some of these by reflection.
 */
public final class SmartBarUtils {

    private SmartBarUtils() {
    }

    /** Whether this system can draw the app under a see-through status bar. */
    public static boolean isTranslucentApply() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Makes the status bar see-through, with dark icons when {@code darkIcons}. */
    public static void setTranslucentStatus(Activity activity, boolean darkIcons) {
        if (activity != null) {
            setTranslucentStatus(activity.getWindow(), darkIcons);
        }
    }

    public static void setTranslucentStatus(Window window, boolean darkIcons) {
        if (window == null || !isTranslucentApply()) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(withDarkIcons(flags, darkIcons));
    }

    private static int withDarkIcons(int flags, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return flags;
        }
        return dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    /** Dark status bar icons ({@code dark}) or light ones. */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(withDarkIcons(decor.getSystemUiVisibility(), dark));
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setStatusBarMode(activity, true);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setStatusBarMode(activity, false);
    }

    private static int dimen(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** Space content must leave at the top when it is drawn under a see-through status bar. */
    public static int getNavigationBarPaddingTop(Context context) {
        return isTranslucentApply() ? getStatusBarHeight(context) : 0;
    }

    /** Height of the system navigation bar, or 0 when the device shows none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (show > 0 && !res.getBoolean(show)) {
            return 0;
        }
        return dimen(context, "navigation_bar_height");
    }

    public static int getSystemNavigationBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** Left, top, right and bottom insets of the display cut-out (all 0 without one). */
    public static int[] getDisplayCutOutSize(Activity activity) {
        int[] size = new int[4];
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return size;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            size[0] = cutout.getSafeInsetLeft();
            size[1] = cutout.getSafeInsetTop();
            size[2] = cutout.getSafeInsetRight();
            size[3] = cutout.getSafeInsetBottom();
        }
        return size;
    }

    /** Lets the app draw into the cut-out area on the short edges. */
    public static void configNavigationBarBehavior(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /** Hides the navigation bar until the user swipes it back. */
    public static void hideBottomUIMenu(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
