/*
 * Static helpers that cast a raw holder to AbsRecycleViewHolder and pass it to a HolderCallback's
 * onBind or onRecycle; the cast fails on any other type.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public final class CreatorHolderHelper {
    public static void bindViewHolder(HolderCallback callback, Object holder) {
        callback.onBind((AbsRecycleViewHolder) holder);
    }

    public static void onBind(HolderCallback callback, AbsRecycleViewHolder holder) {

    }

    public static void recycleViewHolder(HolderCallback callback, Object holder) {
        callback.onRecycle((AbsRecycleViewHolder) holder);
    }

}
