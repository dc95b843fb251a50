/*
 * Static helpers that ignore the given IExposure: the id is a constant, the type is always 1, and
 * reporting does nothing.
 */
package com.tormelin.netprotocol.data;

/**
 * 曝光数据工具类
 */
public final class ExposureHelper {

    public static String getExposureId(IExposure exposure) {
        return "";
    }

    public static int getExposureType(IExposure exposure) {
        return 1;
    }

    public static void reportExposure(IExposure exposure) {
    }
}
