package com.tormelin.bookread.text.rewards;

/**
 * Called after a payment so the reading rewards show the new balance. The rewards are fetched afresh
 * each time they are shown, so there is nothing held here to refresh.
 */
public final class RewardsHelper {

    private RewardsHelper() {
    }

    public static void refresh() {
    }
}
