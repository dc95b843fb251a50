/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * a load failure, with the response info of the failed request (none here: nothing is requested).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    /** Stand-in only: the "no fill" answer every load here gives. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
