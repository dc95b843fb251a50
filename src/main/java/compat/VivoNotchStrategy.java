/*
 * Vivo strategy: asks android.util.FtFeature by reflection whether feature 0x20 is supported,
 * treating any failure as no notch, and reports a fixed size of 100 by 27 dp in pixels.
 */
package compat;

import android.app.Activity;

import display.DisplayUtils;

import java.lang.reflect.Method;

public class VivoNotchStrategy implements NotchStrategy {

    public static final int NOTCH_PADDING = 8;

    public static final String TAG_VIVO = "DisplayCutOut_VIVO";

    /**
     * Feature flag passed to FtFeature.isFeatureSupport in the notch check.
     */
    public static final int FEATURE_NOTCH = 0x20;

    @Override
    public void getNotchSize(Activity activity,int[] array) {
        array[0]= DisplayUtils.dipToPx(activity, 100.0F);
        array[1]= DisplayUtils.dipToPx( activity, 27.0F);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(FtFeature, VivoNotchStrategy.FEATURE_NOTCH);
        } catch (Throwable t) {
        }
        return false;
    }
}
