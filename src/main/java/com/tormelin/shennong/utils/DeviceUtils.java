package com.tormelin.shennong.utils;

import android.os.Build;

/** The device description the reporter's requests carry (maker and model). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
