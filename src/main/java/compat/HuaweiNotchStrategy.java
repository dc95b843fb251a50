/*
 * Huawei strategy that loads HwNotchSizeUtil through the activity's class loader and calls its
 * static methods by reflection for the notch flag and size. Any failure is swallowed, giving false
 * or a size of 0,0.
 */
package compat;

import android.app.Activity;

import java.lang.reflect.Method;

public class HuaweiNotchStrategy implements NotchStrategy {

    public static final String TAG_HUAWEI = "DisplayCutOut_HUAWEI";

    @Override
    public void getNotchSize(Activity activity, int[] array) {
        // Defaults to 0,0 so that the finally block writes zeros when the class or method is
        // absent or the call throws.
        int[] result = new int[] { 0, 0 };
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            result = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            // Runs in finally, so the caller's array is filled on every path and must hold at
            // least two elements.
            array[0] = result[0];
            array[1] = result[1];
        }
    }

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasTag = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) hasTag.invoke(HwNotchSizeUtil);
        } catch (Throwable t) {
        }
        return false;
    }
}
