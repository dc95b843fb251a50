/*
 * Callback interface with a single no-argument group() hook, held by StyleItem.
 */
package com.tormelin.zone.adapter;

/**
 * 分组监听器
 */
public interface ItemGroupListener {
    void group();
}
