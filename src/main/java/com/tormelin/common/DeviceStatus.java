package com.tormelin.common;

/** The device's status, refreshed when the app returns from the background; nothing in the code reads more of it. */
public final class DeviceStatus {

    private DeviceStatus() {
    }

    public static void refresh() {
    }
}
