package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a {@link RewardCallback} with the retention reward's countdown
 * ({@link RetentionRewardManager}), which tells it each reward started or cleared.
 */
public final class RewardNotifier {
    private static final Map<RewardCallback, RewardCountDownListener> REGISTERED = new HashMap<>();

    private RewardNotifier() {
    }

    public static void register(final RewardCallback callback) {
        if (callback == null || REGISTERED.containsKey(callback)) {
            return;
        }
        RewardCountDownListener listener = new RewardCountDownListener() {
            @Override
            public void onRewardUpdated(long expireTime, ProtocolData.Response_3709 reward) {
                callback.onRewardResponse(expireTime, reward);
            }
        };
        REGISTERED.put(callback, listener);
        RetentionRewardManager.addListener(listener);
    }

    public static void unregister(RewardCallback callback) {
        RewardCountDownListener listener = REGISTERED.remove(callback);
        if (listener != null) {
            RetentionRewardManager.removeListener(listener);
        }
    }
}
