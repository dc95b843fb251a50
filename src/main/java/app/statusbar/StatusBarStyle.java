/*
 * Declares applying a light or dark status bar style and translucency to a window; modes are 1 and
 * 2.
 */
package app.statusbar;

import android.view.Window;

public interface StatusBarStyle {
    public static final int MODE_DARK = 2;
    public static final int MODE_LIGHT = 1;

    void applyStyle(Window window, int i);

    void setTranslucent(Window window, int i);
}
