/*
 * Deferred task created by RewardFocusListener that holds a focus event's view and state. When
 * run, it calls ReWardActivity.handleCoinFocusChange with them plus the listener's activity, input
 * and entries.
 */
package com.tormelin.bookread.text;

import android.view.View;

public class RewardFocusRunnable implements Runnable {
    public final RewardFocusListener listener;
    public final View view;
    public final boolean hasFocus;

    public RewardFocusRunnable(RewardFocusListener listener, View v, boolean hasFocus) {
        this.listener = listener;
        this.view = v;
        this.hasFocus = hasFocus;
    }

    @Override
    public void run() {
        ReWardActivity.handleCoinFocusChange(listener.activity, view, hasFocus, listener.text, listener.entries);
    }
}
