package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Callbacks taking Object (attach, detach) are paired with typed onBind and onRecycle callbacks
 * for the holder type VH.
 */
public interface HolderCallback<D, VH extends AbsRecycleViewHolder<D>> {

    default void onAttach(Object holder) {
        onBind((VH) holder);
    }

    default void onDetach(Object holder) {
        onRecycle((VH) holder);
    }

    void onBind(VH holder);

    void onRecycle(VH holder);

}
