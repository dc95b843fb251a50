/*
 * Writes the given cutout mode straight into the layoutInDisplayCutoutMode field of the window
 * layout parameters.
 */
package compat;

import android.view.WindowManager;

public final class LayoutParamsUtil {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

}
