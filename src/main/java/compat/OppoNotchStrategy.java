/*
 * Oppo strategy: detects the notch through a system feature flag and reports a fixed size of 108
 * by 28 dp, converted to pixels.
 */
package compat;

import android.app.Activity;

import display.DisplayUtils;

public class OppoNotchStrategy implements NotchStrategy {

    @Override
    public void getNotchSize(Activity activity,int[] array) {
        array[0]= DisplayUtils.dipToPx(activity, 108.0F);
        array[1]= DisplayUtils.dipToPx(activity, 28.0F);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
