/*
 * Turns an ad SDK type, passed as an ordinal of AdSdkType, into the integer code used for that
 * SDK. Facebook and AppsFlyer codes also depend on two flags. getCode is the shortcut with both
 * flags false, and isTypeZero and isTypeOne test a code against 0 and 1. Some constants share a
 * value: APPSFLYER and CODE_23 are both 23, and TYPE_ZERO and CODE_ZERO are both 0.
 */
package app.ads;

import com.tormelin.advertise.AdSdkType;


import org.jetbrains.annotations.NotNull;

/**
 * 广告适配code
 */
public final class AdSdkCodes {

    public static final int APPSFLYER_FLAGGED = 2;
    public static final int APPSFLYER = 23;
    public static final int PROMO_SDK = 20;
    public static final int CODE_23 = 23;
    public static final int CHANGDU = 17;
    public static final int GOOGLE = 12;
    public static final int HUAWEI = 5;
    public static final int ADJUST = 8;
    public static final int CLIPBOARD = 14;
    public static final int KOCHAVA = 7;
    public static final int TYPE_ONE = 1;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int NO_CODE = -1;
    public static final int TYPE_ZERO = 0;
    public static final int CODE_ZERO = 0;
    public static final int FACEBOOK_FLAGGED = 22;
    public static final int CODE_11 = 11;
    public static final int CODE_21 = 21;

    @NotNull
    public static final AdSdkCodes INSTANCE = new AdSdkCodes();

    public AdSdkCodes() {
        super();
    }

    /**
     * With both flags false, Facebook yields 0 and AppsFlyer yields 23.
     */
    public final int getCode(int sdkType) {
        return getCodeForSdk(sdkType, false, false);
    }

    /**
     * An unflagged Facebook code is also 0, so it passes this check too.
     */
    public final boolean isTypeZero(int type) {
        return type == TYPE_ZERO;
    }
    /**
     * Compares against enum ordinals, so reordering AdSdkType changes the results.
     * Unmatched types return -1.
     */
    public final int getCodeForSdk(int sdktype, boolean isFlagged, boolean referrerParsed) {
        int code;
        if (sdktype == AdSdkType.FACEBOOK.ordinal()) {
            code = isFlagged ? FACEBOOK_FLAGGED : CODE_ZERO;
        } else if (sdktype == AdSdkType.FIREBASE.ordinal()) {
            code = TYPE_ONE;
        } else if (sdktype == AdSdkType.APPSFLYER.ordinal()) {
            code = APPSFLYER;
            // The flag only counts while the referrer is unparsed: (flagged true, parsed false)
            // gives 2, while (true, true) and (false, either) keep 23.
            if (!referrerParsed && isFlagged) {
                code = APPSFLYER_FLAGGED;
            }
        } else if (sdktype == AdSdkType.HUAWEI.ordinal()) {
            code = HUAWEI;
        } else if (sdktype == AdSdkType.KOCHAVA.ordinal()) {
            code = KOCHAVA;
        } else if (sdktype == AdSdkType.ADJUST.ordinal()) {
            code = ADJUST;
        } else if (sdktype == AdSdkType.GOOGLE.ordinal()) {
            code = GOOGLE;
        } else if (sdktype == AdSdkType.CLIPBOARD.ordinal()) {
            code = CLIPBOARD;
        } else if (sdktype == AdSdkType.CHANGDU.ordinal()) {
            code = CHANGDU;
        } else if (sdktype == AdSdkType.PROMO_SDK.ordinal()) {
            code = PROMO_SDK;
        } else {
            code = NO_CODE;
        }
        return code;
    }

    /**
     * Firebase maps to 1, so its code passes this check.
     */
    public final boolean isTypeOne(int type) {
        return type == TYPE_ONE;
    }
}
