package com.tormelin.zone.adapter.creator;

import com.tormelin.frame.inflate.AsyncViewStubHolder;

/**
 * Binder for items whose views come from an AsyncViewStubHolder; the untyped callbacks take the
 * holder as an Object and hand it to the typed holder methods.
 */
public interface ItemBinder<D, VH extends AsyncViewStubHolder<D>> {
    default void onRecycle(Object data) {
        recycleHolder((VH) data);
    }

    default void onBind(Object data) {
        bindHolder((VH) data);
    }

    void bindHolder(VH holder);

    void recycleHolder(VH holder);

}
