/*
 * Decides whether the scrolling percent shows, using an in-memory done flag plus a last-done
 * timestamp stored in preferences. An instance starts disabled until setIntervalMinutes sets
 * another value. markDone sets the flag and stores the current time, and shouldShow compares the
 * elapsed whole minutes against the interval. Instances with different prefixes keep separate
 * timestamps.
 */
package recharge.popup;

import prefs.PreferenceHelper;

public class ScrollPercentPolicyImpl implements ScrollPercentPolicy {

    public static final String LAST_DONE_SCROLL_PERCENT_KEY =
            "LAST_DONE_SCROLL_PERCENT_TIME";

    /**
     * Prepended to LAST_DONE_SCROLL_PERCENT_KEY, so each prefix reads and writes its own stored
     * time.
     */
    public final String keyPrefix;

    public int intervalMinutes = DISABLED_INTERVAL;

    public boolean done = false;

    public ScrollPercentPolicyImpl(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    @Override
    public void markDone() {
        done = true;
        // Stores wall-clock milliseconds, which getLastDoneTime later reads back.
        PreferenceHelper.getDefault().putLong(keyPrefix + LAST_DONE_SCROLL_PERCENT_KEY, System.currentTimeMillis());
    }

    @Override
    public void setIntervalMinutes(int minutes) {
        intervalMinutes = minutes;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean shouldShow() {
        if (intervalMinutes == DISABLED_INTERVAL) return false;
        // Once done is set, this instance stays silent for its lifetime, whatever the interval or
        // the stored time.
        if (isDone()) return false;
        if (intervalMinutes == IMMEDIATE_INTERVAL) return true;

        long lastTime = getLastDoneTime();
        // Uses integer division, so minutes are truncated. With an interval of 30, a gap of 31
        // minutes shows and exactly 30 does not. If nothing was stored, lastTime is 0 and the gap
        // is huge, so it shows.
        long diffMinutes = (System.currentTimeMillis() - lastTime) / 1000 / 60;
        return diffMinutes > intervalMinutes;
    }

    public final long getLastDoneTime() {
        return PreferenceHelper.getDefault().getLong(keyPrefix + LAST_DONE_SCROLL_PERCENT_KEY, 0);
    }


}
