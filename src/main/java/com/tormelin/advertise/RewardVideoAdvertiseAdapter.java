/*
 * Forwards every callback of the reward listener to an optional delegate, skipping the call while
 * the delegate is null. Subclasses override the hooks they need and call super to keep forwarding.
 * After clear, inherited hooks do nothing.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import androidx.annotation.CallSuper;

public class RewardVideoAdvertiseAdapter implements RewardVediolAdvertiseListener {
    /**
     * The delegate is null after the no-argument constructor or after clear.
     */
    private RewardVediolAdvertiseListener iAdvertiseRewardListener;

    /**
     * With no delegate, each hook does nothing unless a subclass overrides it.
     */
    public RewardVideoAdvertiseAdapter() {
        this(null);
    }

    public RewardVideoAdvertiseAdapter(RewardVediolAdvertiseListener rewardVideoAdvertiseListener) {
        this.iAdvertiseRewardListener = rewardVideoAdvertiseListener;
    }

    /**
     * Once the delegate is dropped, every inherited hook is a no-op, but the adapter can still be
     * passed as a listener.
     */
    public void clear() {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener = null;
        }
    }

    /**
     * CallSuper requires overrides to call this method; without it, clicks stop reaching the
     * delegate.
     */
    @CallSuper
    @Override
    public void onADClicked(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onADClicked(advertiseInfo);
        }
    }

    @CallSuper
    @Override
    public void onAdClose(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdClose(advertiseInfo);
        }
    }

    /**
     * Errors are forwarded the same way as the other callbacks.
     */
    @Override
    public void onAdError(AdvertiseError error) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdError(error);
        }
    }

    @CallSuper
    @Override
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdExposure(advertiseInfo);
        }
    }

    @CallSuper
    @Override
    public void onAdLoad(AbstractAdvertise advertise) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoad(advertise);
        }
    }

    @CallSuper
    @Override
    public void onAdLoaded(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoaded(advertiseInfo);
        }
    }


    /**
     * If an override skips super, the delegate never hears of the reward.
     */
    @CallSuper
    @Override
    public void onAdReward(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdReward(advertiseInfo);
        }
    }

    @CallSuper
    @Override
    public void onEvent(String event, Bundle bundle) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onEvent(event, bundle);
        }
    }

    @CallSuper
    @Override
    public void onPayEvent(AdvertiseInfo advertiseInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onPayEvent(advertiseInfo);
        }
    }
}
