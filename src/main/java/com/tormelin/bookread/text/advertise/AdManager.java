package com.tormelin.bookread.text.advertise;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tormelin.advertise.AdFreezeHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reader's side of rewarded ads: whether the user may watch one now. After each ad a short
 * freeze runs (AdFreezeHelper); when the chapter list's cooling rule is on and its count of ads
 * is reached, a longer cooling time runs (its interval, in seconds). Views that show a watch
 * button listen to the progress of both; screens listen to the state.
 */
public final class AdManager {
    /** The user may watch an ad. */
    public static final int TYPE_READY = 0;
    /** Cooling after the rule's count of ads: a minutes:seconds clock is shown. */
    public static final int TYPE_COOLING = 1;
    /** The short freeze after one ad: a progress is shown. */
    public static final int TYPE_FREEZING = 2;

    public static final AdManager instance = new AdManager();
    public static final AdManager INSTANCE = instance;
    public static final Countdown countdown = new Countdown();

    public static class AdState {
        public int type;
        /** 1 while cooling, else 0. */
        public int status;
        /** Length of the running cooling or freeze, in milliseconds. */
        public long durationMillis;
    }

    public interface AdvertiseHolder {
        void onAdState(AdState state);

        void onAdStateDone(AdState state);
    }

    public interface AdProgressListener {
        void onProgress(long current, long total);
    }

    /** Time left of the running cooling or freeze. */
    public static final class Countdown {
        public long remaining() {
            return instance.remainingFor(instance.currentState());
        }
    }

    private static final CopyOnWriteArrayList<AdProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AdvertiseHolder> holders = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProtocolData.CoolingRule coolingRule;
    private int watchedInCycle;
    private long coolingStart;
    private long coolingMillis;
    private boolean ticking;

    private AdManager() {
    }

    public void updateCoolingRule(ProtocolData.CoolingRule rule) {
        this.coolingRule = rule;
    }

    public void addHolder(AdvertiseHolder holder) {
        if (holder != null) {
            holders.addIfAbsent(holder);
        }
    }

    public void removeLoadListener(AdvertiseHolder holder) {
        holders.remove(holder);
    }

    public static void addListener(AdProgressListener listener) {
        if (listener != null) {
            progressListeners.addIfAbsent(listener);
        }
        instance.startTicking();
    }

    public static void removeListener(AdProgressListener listener) {
        progressListeners.remove(listener);
    }

    public static void addProgressListener(AdProgressListener listener) {
        addListener(listener);
    }

    public static void removeProgressListener(AdProgressListener listener) {
        removeListener(listener);
    }

    public static void registerProgressListener(AdProgressListener listener) {
        addListener(listener);
    }

    public static void unregisterProgressListener(AdProgressListener listener) {
        removeListener(listener);
    }

    public static boolean isFreezing() {
        return instance.currentState().type != TYPE_READY;
    }

    public static boolean isAdEnabled() {
        return instance.getColdRemaining() <= 0;
    }

    public static void onRewardReceived() {
        instance.onReward();
    }

    /** One ad was watched to its end: the freeze starts, and the cooling when its count is reached. */
    public void onReward() {
        long now = SystemClock.elapsedRealtime();
        AdFreezeHelper.lastWatchTime = now;
        watchedInCycle++;
        ProtocolData.CoolConfig config = currentConfig();
        if (config != null && config.watchNum > 0 && watchedInCycle >= config.watchNum) {
            coolingStart = now;
            coolingMillis = config.interval * 1000L;
            watchedInCycle = 0;
        }
        AdState state = currentState();
        for (AdvertiseHolder holder : holders) {
            holder.onAdState(state);
        }
        startTicking();
    }

    public long getColdRemaining() {
        if (coolingStart == 0) {
            return 0;
        }
        long left = coolingMillis - (SystemClock.elapsedRealtime() - coolingStart);
        if (left <= 0) {
            coolingStart = 0;
            return 0;
        }
        return left;
    }

    public AdState currentState() {
        AdState state = new AdState();
        long cold = getColdRemaining();
        if (cold > 0) {
            state.type = TYPE_COOLING;
            state.status = 1;
            state.durationMillis = coolingMillis;
        } else if (AdFreezeHelper.getRemainingFreezeTime() > 0) {
            state.type = TYPE_FREEZING;
            state.durationMillis = AdFreezeHelper.getRemainingFreezeTime()
                    + (SystemClock.elapsedRealtime() - AdFreezeHelper.lastWatchTime);
        } else {
            state.type = TYPE_READY;
        }
        return state;
    }

    public AdState getState() {
        return currentState();
    }

    public long remainingFor(AdState state) {
        if (state == null) {
            return 0;
        }
        if (state.type == TYPE_COOLING) {
            return getColdRemaining();
        }
        if (state.type == TYPE_FREEZING) {
            return AdFreezeHelper.getRemainingFreezeTime();
        }
        return 0;
    }

    /** The cooling config of the rule: its last entry holds the count of ads and the interval. */
    private ProtocolData.CoolConfig currentConfig() {
        ProtocolData.CoolingRule rule = coolingRule;
        if (rule == null || !rule.isOpenCooling || rule.cfgList == null || rule.cfgList.isEmpty()) {
            return null;
        }
        ArrayList<ProtocolData.CoolConfig> list = rule.cfgList;
        return list.get(list.size() - 1);
    }

    /** Tells the progress listeners once a second while a freeze or cooling runs. */
    private void startTicking() {
        if (ticking) {
            return;
        }
        ticking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdState state = currentState();
                long left = remainingFor(state);
                long total = Math.max(state.durationMillis, left);
                for (AdProgressListener listener : progressListeners) {
                    listener.onProgress(total - left, total);
                }
                if (left > 0 && !progressListeners.isEmpty()) {
                    handler.postDelayed(this, 1000L);
                } else {
                    ticking = false;
                    if (left <= 0) {
                        for (AdvertiseHolder holder : holders) {
                            holder.onAdStateDone(state);
                        }
                    }
                }
            }
        });
    }
}
