package appstate;

import android.app.Activity;

/**
 * Runs when the app returns after more than 1 s in the background, with the page it returns to. The page
 * reloads its own data in onResume, so no file gives it more to do.
 */
public final class ForegroundRefresher {

    private ForegroundRefresher() {
    }

    public static void refresh(Activity activity, boolean fromBackground) {
    }
}
