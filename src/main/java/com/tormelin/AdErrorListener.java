/*
 * Callback interface that receives an ad SDK type, the error and an extra bundle.
 */
package com.tormelin;

import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;

public interface AdErrorListener {

    void onAdError(AdSdkType adSdkType, Throwable error, Bundle bundle);
}
