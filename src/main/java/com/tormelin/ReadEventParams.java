package com.tormelin;

import analytics.AnalyticsHub;
import analytics.Payload;
import analytics.ResultCallback;
import app.ads.AdSdkCodes;
import app.ads.NdActionParser;
import link.util.NdActionInfo;

/**
 * The install referrer as launch parameters: asks the analytics SDKs for it and hands over the
 * deeplink it carries with the source's ad code.
 */
public class ReadEventParams {

    public interface Listener {
        void onResult(Params params);
    }

    public static class Params {
        /** Null when the referrer carries no ndaction. */
        public NdActionInfo info;
        public int code;
        public Payload payload;
    }

    /** The listener is told once per SDK that answers. */
    public static void load(final Listener listener) {
        AnalyticsHub.getAdapter().requestInstallRefer(new ResultCallback() {
            @Override
            public void onResult(Payload payload) {
                listener.onResult(fromPayload(payload));
            }
        });
    }

    public static Params fromPayload(Payload payload) {
        if (payload == null) {
            return null;
        }
        Params params = new Params();
        params.payload = payload;
        params.info = NdActionParser.INSTANCE.parsePayload(payload);
        params.code = AdSdkCodes.INSTANCE.getCode(payload.resultCode);
        return params;
    }
}
