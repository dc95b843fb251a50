package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen helpers around the swipe-to-exit gesture and the window: the soft keyboard, orientation
 * and full screen.
 */
public final class FlingExitHelper {

    /**
     * A screen that can be closed by the swipe gesture. A settings page says so.
     */
    public interface FlingExitCallback {
        default boolean isSettingPage() {
            return false;
        }
    }

    private FlingExitHelper() {
    }

    /** Whether the exit may be animated (delayed) on this system: from API level minSdk on. */
    public static boolean canExit(Activity activity, int minSdk) {
        return activity != null && Build.VERSION.SDK_INT >= minSdk;
    }

    /** Before the screen goes away: the keyboard is put away so it does not linger over the next one. */
    public static void prepareExit(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void apply(Activity activity) {
        hideSoftInput(activity);
    }

    public static void applyOrientation(Activity activity, int orientation) {
        if (activity != null) {
            try {
                activity.setRequestedOrientation(orientation);
            } catch (RuntimeException ignored) {
                // translucent screens may not fix their orientation on some systems
            }
        }
    }

    /** Keeps the screen in its current orientation below API level maxSdk. */
    public static void lockOrientation(Activity activity, int maxSdk) {
        if (activity != null && Build.VERSION.SDK_INT < maxSdk) {
            applyOrientation(activity, activity.getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                    ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void applyFullScreen(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
