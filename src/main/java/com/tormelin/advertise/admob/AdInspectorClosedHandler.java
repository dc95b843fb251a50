/*
 * Forwards the result of closing the ad inspector, along with any error it reports, to
 * AdvertiseImpl.onAdInspectorError; both constructors do nothing.
 */
package com.tormelin.advertise.admob;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final class AdInspectorClosedHandler implements OnAdInspectorClosedListener {
    public AdInspectorClosedHandler() {
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        AdvertiseImpl.onAdInspectorError(adInspectorError);
    }

    public AdInspectorClosedHandler(int ignored) {
    }
}
