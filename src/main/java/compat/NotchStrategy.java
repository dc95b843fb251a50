/*
 * Per-vendor contract for detecting a notch and writing its two size values into an array supplied
 * by the caller.
 */
package compat;

import android.app.Activity;

public interface NotchStrategy {

    boolean hasNotch(Activity activity);

    void getNotchSize(Activity activity,int[] array);
}
