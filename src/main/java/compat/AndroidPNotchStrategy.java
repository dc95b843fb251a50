/*
 * Android 9 cutout strategy: listenForInsets records the cutout from the decor view's first insets
 * into static fields, and getNotchSize copies a recorded size into the caller's array. A size
 * exists only after the insets listener has run.
 */
package compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

@TargetApi(28)
public class AndroidPNotchStrategy implements NotchStrategy {

    public static boolean notchSupported;
    public static boolean insetsListened;
    /**
     * Cutout band width and top inset in pixels; null when no cutout was reported or nothing has
     * been recorded yet.
     */
    public static int[] notchSize = null;

    /**
     * Records the cutout size from the first insets delivered to the decor view, then removes the listener.
     */
    public static void listenForInsets(final Activity activity) {
        if (insetsListened) {
            return;
        }
        final View view = activity.getWindow().getDecorView();
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                try {
                    DisplayCutout displayCutout = null == insets ? null : insets.getDisplayCutout();
                    if (displayCutout == null) {
                        notchSize = null;
                    } else {
                        if (notchSize == null) {
                            notchSize = new int[2];
                        }
                        // The width is the display width minus the left and right safe insets,
                        // e.g. 1080 - (0 + 0) = 1080 when only the top is inset.
                        notchSize[0] =  activity.getWindowManager().getDefaultDisplay().getWidth() - ( displayCutout.getSafeInsetRight() + displayCutout.getSafeInsetLeft() );
                        notchSize[1] =  displayCutout.getSafeInsetTop() ;
                    }

                    insetsListened = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Removing the listener in finally makes it run once even on failure;
                    // insetsListened is set only on success, so after a failure listenForInsets
                    // can attach it again.
                    view.setOnApplyWindowInsetsListener(null);
                }
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // Returns true for every activity without checking the cutout.
        return true;
    }

    @Override
    public void getNotchSize(Activity activity,int[] array) {
        if (notchSize == null ){
            notchSize=array;
        }else {
            array[0] = notchSize[0];
            array[1] = notchSize[1];
        }

    }
}
