package com.tormelin.zone.adapter.creator;

import app.listener.Listener;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

/**
 * Binder for items whose views come from an AsyncViewStubHolder; the Listener callbacks take
 * untyped data while the holder methods take the typed holder.
 */
public interface ItemBinder<D, VH extends AsyncViewStubHolder<D>> extends Listener {
    @Override
    void onRecycle(Object data);

    @Override
    void onBind(Object data);

    void bindHolder(VH holder);

    void recycleHolder(VH holder);

}
