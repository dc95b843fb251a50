package rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.device.ActivityRunner;
import prefs.PreferenceHelper;

/**
 * Asks the user to rate the app after a job that earns it (a book added to the shelf with the
 * server's evaluate flag): when the server's last answer allowed a prompt
 * ("kEY_SHOULD_EVALUATE_SCORE"), the app's store page opens, once.
 */
public final class AppRatingHelper {
    public static final String KEY_SHOULD_EVALUATE = "kEY_SHOULD_EVALUATE_SCORE";
    public static final String KEY_RATED = "app_rating_shown";

    private AppRatingHelper() {
    }

    public static boolean show() {
        Context context = ActivityRunner.appContext;
        if (context == null
                || !PreferenceHelper.getInstance().getBoolean(KEY_SHOULD_EVALUATE, false)
                || PreferenceHelper.getInstance().getBoolean(KEY_RATED, false)) {
            return false;
        }
        PreferenceHelper.getInstance().putBoolean(KEY_RATED, true);
        return openRating(context, 0);
    }

    /** The user asked to rate the app (source 1: the about screen): the app's store page opens. */
    public static boolean openRating(Context context, int source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
