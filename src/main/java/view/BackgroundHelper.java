package view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background.
 */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }
}
