/*
 * Callback that reports a success flag together with an integer amount.
 */
package com.tormelin.bookread.text.rewards;

public interface ResultCallback {
    void onResult(boolean success,int amount);
}
