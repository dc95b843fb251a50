package com.tormelin.bookread.text.rewards;

import com.tormelin.analytics.SaConst;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import analytics.TrackingConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a screen with the limit-free card's ad reduction ({@link RewardDispatcher}): each
 * reduction started reaches {@link Listener#onAdReduction} with its expiry time and card.
 */
public final class AdReductionNotifier {

    public interface Listener {
        void onAdReduction(long expireTime, SaConst.Element element, LimitFreeCardAdReductionVo card);
    }

    private static final Map<Listener, RewardDispatcher.Listener> REGISTERED = new HashMap<>();

    private AdReductionNotifier() {
    }

    public static void register(final Listener listener) {
        if (listener == null || REGISTERED.containsKey(listener)) {
            return;
        }
        RewardDispatcher.Listener dispatcherListener = new RewardDispatcher.Listener() {
            @Override
            public void onUpdate(long expiredTime, TrackingConstants.PositionItem config, LimitFreeCardAdReductionVo cardInfo) {
                listener.onAdReduction(expiredTime, SaConst.REWARD_AD, cardInfo);
            }
        };
        REGISTERED.put(listener, dispatcherListener);
        RewardDispatcher.register(dispatcherListener);
    }

    public static void unregister(Listener listener) {
        RewardDispatcher.Listener dispatcherListener = REGISTERED.remove(listener);
        if (dispatcherListener != null) {
            RewardDispatcher.unregister(dispatcherListener);
        }
    }
}
