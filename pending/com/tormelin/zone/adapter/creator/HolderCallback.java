package com.tormelin.zone.adapter.creator;

import app.listener.Listener;

import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Listener callbacks taking Object are paired with typed onBind and onRecycle callbacks for the
 * holder type VH.
 */
public interface HolderCallback<D, VH extends AbsRecycleViewHolder<D>> extends Listener {

    @Override
    void onBindItem(Object holder);

    @Override
    void onRecycleItem(Object holder);

    void onBind(VH holder);

    void onRecycle(VH holder);

}
