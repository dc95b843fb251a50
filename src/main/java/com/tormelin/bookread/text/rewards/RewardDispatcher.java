/*
 * Process-wide static state for a limited-free card reduction (end time, tracking config, card
 * info), pushed to registered listeners. start stores the state with an end time expireSeconds
 * from now, resets RetentionRewardManager when expireSeconds is positive, and notifies every
 * listener. reset clears the card info and end time but keeps config, then notifies everyone
 * again.
 */
package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;

import java.util.ArrayList;
import java.util.List;

import analytics.TrackingConstants;

public class RewardDispatcher {

    public interface Listener {
        void onUpdate(long expiredTime, TrackingConstants.PositionItem config, LimitFreeCardAdReductionVo cardInfo);
    }

    public static List<Listener> listeners = new ArrayList<>();

    public static LimitFreeCardAdReductionVo cardInfo;
    public static TrackingConstants.PositionItem config;

    public static long endTime;

    public static void reset() {
        cardInfo = null;
        endTime = 0L;
        dispatchAll();
    }

    /**
     * Requires more than one second left; for example, an end time 800 ms away gives false.
     */
    public static boolean isActive() {
        return endTime - System.currentTimeMillis() > 1000L;
    }

    public static void dispatchTo(Listener listener) {
        if (listener == null) {
            return;
        }

        listener.onUpdate(endTime, config, cardInfo);
    }

    public static void dispatchAll() {
        for (Listener item : listeners) {
            dispatchTo(item);
        }
    }

    public static void register(Listener listener) {
        if (listener == null) {
            return;
        }
        // No duplicate check is made, so a listener added twice is notified twice by dispatchAll.
        listeners.add(listener);

        // A late registrant gets the state at once only while it is live, with a future end time
        // and non-null card info.
        if (endTime > System.currentTimeMillis() && cardInfo != null) {
            dispatchTo(listener);
        }
    }

    public static void unregister(Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static void start(int expireSeconds, TrackingConstants.PositionItem positionItem, LimitFreeCardAdReductionVo cardInfo) {
        RewardDispatcher.cardInfo = cardInfo;
        RewardDispatcher.config = positionItem;
        endTime = System.currentTimeMillis() + expireSeconds * 1000;

        if (expireSeconds > 0) {
            RetentionRewardManager.reset();
        }

        dispatchAll();
    }
}
