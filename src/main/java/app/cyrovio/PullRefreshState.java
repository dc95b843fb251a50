/*
 * Mutable holder for pull-to-refresh state: the drag offset, refreshing and locked flags, a pixel
 * threshold derived from a dp constant, a state code in which -1001 means idle, a pending Message
 * and a counter. reset returns to idle and clears the counter, but keeps the offset, flags and
 * message.
 */
package app.cyrovio;

import android.content.Context;
import android.os.Message;

public class PullRefreshState {

    // 阈值
    public static int DEFAULT_THRESHOLD_DP = 40;

    public int offset;
    public boolean refreshing;
    public int threshold = 0;
    // -1001 marks the idle state
    public int state = -1001;
    public Message message;
    public int count = 0;
    public boolean locked;

    /**
     * Computes the threshold in pixels from the display density.
     */
    public PullRefreshState(Context context) {
        float scale = 1;
        if (context != null) {
            scale = context.getResources().getDisplayMetrics().density;
        }

        // Rounds to the nearest pixel: density 3 gives 120, and a null context leaves scale at 1,
        // giving 40.
        threshold = (int) (DEFAULT_THRESHOLD_DP * scale + 0.5f);
    }

    public int getOffset() {
        return offset;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isIdle() {
        return state == -1001;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getState() {
        return state;
    }

    public Message getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Always returns 0, whatever the fields hold.
     */
    public int getDefaultValue() {
        return 0;
    }

    public void reset() {
        state = -1001;
        count = 0;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
