/*
 * Checks how much of a view is on screen. Every check writes into one shared static Rect, so the
 * methods are meant for a single thread and the Rect's contents are only valid until the next
 * call.
 */
package app.recycle;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {
    public static Rect tempRect = new Rect();

    public static boolean isGlobalVisible(View view){
        if (view == null) {
            return false;
        }
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        return view.getGlobalVisibleRect(tempRect);
    }

    public static boolean isFullyVisible(View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE)
            return false;

        // 100 percent means the visible rectangle must cover the view's whole area.
        return isVisibleByPercent(view, true, 100);
    }

    public static boolean isVisibleAreaAtLeast(View view, Rect rect, int percent) {
        if (view == null)
            return false;
        if (rect == null) {
            return false;
        }
        // Multiplying both sides by 100 keeps the comparison in integers. A 100×50 view with a
        // 100×30 visible part gives 3000 × 100 = 300000 ≥ 5000 × 60, so it passes at 60 percent.
        return rect.width() * rect.height() * 100 >= view.getWidth() * view.getHeight() * percent;
    }

    public static boolean isVisibleByPercent(View view, boolean globalVisible, int percent){
        if (view == null)
            return false;

        if (!globalVisible)
            return true;

        // getLocalVisibleRect fills tempRect with the visible part in the view's own coordinates
        // and returns false when none of it is visible.
        return view.getLocalVisibleRect(tempRect) && isVisibleAreaAtLeast(view, tempRect, percent);
    }
}
