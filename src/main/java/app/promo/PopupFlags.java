/*
 * Keeps process-wide, in-memory records of which startup popups have shown and whether a popup
 * chain is running. isShown treats a missing key as not shown. reset clears the shown records but
 * leaves chainActive untouched.
 */
package app.promo;

import java.util.HashMap;
import java.util.Map;

public class PopupFlags {
    public static final String APP_ADV_KEY = "app_adv";
    public static final String GOOGLE_UPDATE_KEY = "google_update";
    public static final String APP_UPDATE_KEY = "app_update";
    public static final String COUPON_SHOW_KEY = "coupon_show";
    public static final String PERMISSION_NOTIFICATION_KEY = "permission_notification";

    public static Map<String, Boolean> shownKeys = new HashMap<>();
    public static boolean flagEnabled = false;
    public static boolean chainActive;

    public static void reset() {
        shownKeys.clear();
    }

    public static final boolean isShown(String key) {
        return Boolean.TRUE.equals(shownKeys.get(key));
    }

    public static void markShown(String key) {
        shownKeys.put(key, Boolean.TRUE);
    }
}
