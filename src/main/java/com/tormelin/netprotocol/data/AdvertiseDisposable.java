package com.tormelin.netprotocol.data;

/**
 * Default {@link IExposure} behaviour shared by the charge data classes.
 */
public final class AdvertiseDisposable {

    private AdvertiseDisposable() {
    }

    public static int getExposureType(IExposure exposure) {
        return IExposure.TYPE_DEFAULT;
    }

    public static int exposureType(IExposure exposure) {
        return getExposureType(exposure);
    }

    public static String getExposureData(IExposure exposure) {
        return null;
    }

    public static void clearExposureData(IExposure exposure) {
    }
}
