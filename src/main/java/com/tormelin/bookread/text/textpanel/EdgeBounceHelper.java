package com.tormelin.bookread.text.textpanel;

import android.content.Context;

/**
 * The pull past the head or the end of a scrolled chapter: how far the text is pulled, the pull
 * that turns to the next or previous chapter, and the message to send when the finger lifts
 * (-1001: none).
 */
public class EdgeBounceHelper {
    public static final int NO_ACTION = -1001;

    private final int threshold;
    private int offset;
    private int action = NO_ACTION;

    public EdgeBounceHelper(Context context) {
        threshold = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public int getThreshold() {
        return threshold;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
