/*
 * Final holder of a static registration call for watch-ads listeners.
 */
package com.tormelin.bookread.text.readfile;

public final class WatchAdsUtil {
    public static void registerListener(AbsWatchAdsView.WatchAdsListener listener){
    }
}
