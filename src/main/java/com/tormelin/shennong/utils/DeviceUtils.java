package com.tormelin.shennong.utils;

import android.os.Build;

/**
 * The device facts that the ad-control reports send with each event.
 */
public class DeviceUtils {

    /** The device's model name, as the reports' "model" field gives it. */
    public static String getDevice() {
        return Build.MODEL;
    }
}
