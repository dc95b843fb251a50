/*
 * Stores the chosen ad SDK type in preferences under sdkTypeKey and reads it back. When nothing is
 * stored, the read falls back to a default, which starts as SDK_TYPE_3 and can be changed with
 * setDefaultSdkType.
 */
package com.tormelin.advertise;

import prefs.PreferenceHelper;

public class AdInitConfig {

    public static final int SDK_TYPE_1 = 1;
    public static final int SDK_TYPE_2 = 2;
    public static final int SDK_TYPE_3 = 3;
    public static final int SDK_TYPE_OTHER = 99;

    public @interface SdkType {
    }

    public static String sdkTypeKey = "SAVE_SDK_TYPE";

    @SdkType
    public static int defaultSdkType=SDK_TYPE_3;

    /**
     * 获取广告广告平台类型
     */
    @SdkType
    public static int getSdkType() {
        return PreferenceHelper.getPreferences().getInt(sdkTypeKey,defaultSdkType);
    }

    public static int getSdkTypeOrDefault(@SdkType int defaultValue) {
        return PreferenceHelper.getPreferences().getInt(sdkTypeKey,defaultValue);
    }

    /**
     * Tells a stored type apart from the default that getSdkType would return.
     */
    public static boolean hasSdkType() {
        return PreferenceHelper.getPreferences().contains(sdkTypeKey);
    }

    public static void saveSdkType(@SdkType int sdkType) {
        // Zero and negative types are ignored, so they never replace a stored value.
        if(sdkType<=0) return;
        PreferenceHelper.getPreferences().putInt(sdkTypeKey,sdkType);
    }

    public static void setDefaultSdkType(int defaultSdkType) {
        AdInitConfig.defaultSdkType = defaultSdkType;
    }
}
