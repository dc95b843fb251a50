package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

/**
 * What a position-ad callback does with an error it does not handle itself: the show place has no
 * ad this time, so nothing is shown and nothing is retried.
 */
public final class PositionCallbackDefaults {
    private PositionCallbackDefaults() {
    }

    public static void onError(PositionAdvertiseLoader.Callback callback, int error, ProtocolData.Response_40037 response) {
    }
}
