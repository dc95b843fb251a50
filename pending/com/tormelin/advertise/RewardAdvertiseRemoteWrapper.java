/*
 * Forwards reward-video ad callbacks from the local ad listener interface to a binder listener,
 * usually in another process. Each callback serializes its argument with fastjson (or, for events,
 * turns the Bundle into JSON through BundleUtils) and passes the string to one method on the held
 * remote listener. The listener is fixed at construction and shared by all callbacks, and no call
 * order is enforced.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;

import app.util.BundleUtils;

/**
 * Sends reward callbacks across a binder interface as JSON strings. With a null remote listener
 * every call is a no-op.
 */
public class RewardAdvertiseRemoteWrapper implements RewardVediolAdvertiseListener{

    /**
     * Set only by the constructor and read by every callback; when it is null, the callbacks skip
     * serialization entirely and throw nothing.
     */
    private IAdvertiseRewardListener iAdvertiseRewardListener;

    public RewardAdvertiseRemoteWrapper(IAdvertiseRewardListener iAdvertiseRewardListener){
        this.iAdvertiseRewardListener = iAdvertiseRewardListener;
    }

    @Override
    public void onADClicked(AdvertiseInfo advInfo) {
        // A RemoteException, such as when the remote process has died, is printed and swallowed,
        // so it never reaches the ad SDK callback.
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoClicked(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose(AdvertiseInfo advInfo) {
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoClosed(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error object, not an AdvertiseInfo, is serialized here, so the remote error callback
     * receives JSON with a different shape from the other callbacks.
     */
    @Override
    public void onAdError(AdvertiseError advertiseError) {
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoError(JSON.toJSONString(advertiseError));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdExposure(AdvertiseInfo advInfo) {
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoShown(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(AdvertiseInfo advInfo) {
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoLoaded(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReward(AdvertiseInfo advInfo) {
        try {
            // A failed binder call is only logged here too, so a reward that fails to reach the
            // remote side is dropped, with no retry and no signal back to the caller.
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoRewarded(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventId, Bundle btargs) {
        // The Bundle cannot cross as is, so it is turned into a JSON string first.
        if (iAdvertiseRewardListener != null){
            try {
                // The event id crosses unchanged as a plain string, and only the argument Bundle
                // is converted.
                iAdvertiseRewardListener.onRewardVideoEvent(eventId, BundleUtils.bundleToJsonString(btargs));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPayEvent(AdvertiseInfo advInfo) {
        try {
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoClicked(JSON.toJSONString(advInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoad(AbstractAdvertise ad) {
        try {
            // The whole AbstractAdvertise is serialized rather than an AdvertiseInfo, so the JSON
            // arriving on the remote loaded callback differs depending on which load method fired.
            if (iAdvertiseRewardListener != null)
                iAdvertiseRewardListener.onRewardVideoLoaded(JSON.toJSONString(ad));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
