package stat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Styling hooks for screens and views: backgrounds set in code go through here, and screens and
 * inflated views are announced when they are created.
 */
public final class StatHelper {

    private StatHelper() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void applyBackground(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void applyDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    /** A screen was created; screens carry no styling of their own beyond their layouts. */
    public static void onActivityCreate(Activity activity) {
    }

    public static void attach(Activity activity) {
        onActivityCreate(activity);
    }

    /** A view was inflated; inflated views keep the look their layout gives them. */
    public static void onViewCreated(View view) {
    }
}
