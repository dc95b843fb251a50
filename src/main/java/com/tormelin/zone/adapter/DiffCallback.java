package com.tormelin.zone.adapter;

/**
 * list比较的回调接口
 */
public interface DiffCallback<D> {

    //比较数据内容，在相同时调用
    boolean areContentsTheSame(D oldItem, D newItem);

    //比较是否相同的数据项
    boolean areItemsTheSame(D oldItem, D newItem);

    /**
     * 相同项的增量变化
     */
    Object getChangePayload(D oldItem, D newItem);
}
