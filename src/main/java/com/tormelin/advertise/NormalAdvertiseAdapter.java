/*
 * Forwards every NormalAdvertiseListener callback to an optional wrapped listener, so subclasses
 * can override only the callbacks they need. When no listener is wrapped, every callback does
 * nothing except onAdLoad.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public class NormalAdvertiseAdapter implements NormalAdvertiseListener<NormalAdvertise> {

    private NormalAdvertiseListener<NormalAdvertise> advertiseListener;

    /**
     * Builds an adapter with no target, so every forwarded callback is dropped.
     */
    public NormalAdvertiseAdapter() {
        this(null);
    }

    public NormalAdvertiseAdapter(NormalAdvertiseListener<NormalAdvertise> listener) {
        this.advertiseListener = listener;
    }

    @Override
    public void onADClicked(AdvertiseInfo advertiseInfo) {
        if (advertiseListener != null) {
            advertiseListener.onADClicked(advertiseInfo);
        }
    }

    @Override
    public void onAdClose(AdvertiseInfo advertiseInfo) {
        if (advertiseListener != null) {
            advertiseListener.onAdClose(advertiseInfo);
        }
    }

    @Override
    public void onAdError(AdvertiseError advertiseError) {
        if (advertiseListener != null) {
            advertiseListener.onAdError(advertiseError);
        }
    }

    @Override
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
        if (advertiseListener != null) {
            advertiseListener.onAdExposure(advertiseInfo);
        }
    }

    @Override
    public void onAdLoaded(AdvertiseInfo advertiseInfo) {
        if (advertiseListener != null) {
            advertiseListener.onAdLoaded(advertiseInfo);
        }
    }

    @Override
    public void onEvent(String eventId, Bundle btargs) {
        if (advertiseListener != null) {
            advertiseListener.onEvent(eventId, btargs);
        }
    }

    @Override
    public void onPayEvent(AdvertiseInfo advertiseInfo) {
        if (advertiseListener != null) {
            advertiseListener.onPayEvent(advertiseInfo);
        }
    }

    @Override
    public void onAdLoad(NormalAdvertise ad) {
        if (advertiseListener != null) {
            advertiseListener.onAdLoad(ad);
        } else {
            // nobody takes the loaded advertise
            AdvertiseHelper.handleUnusedAdvertise(ad);
        }
    }
}
