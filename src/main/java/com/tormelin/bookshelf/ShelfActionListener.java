/*
 * Callback with no arguments that a shelf component fires to report a user action to its owner.
 */
package com.tormelin.bookshelf;

/**
 * 通用动作监听
 */
public interface ShelfActionListener {
    void onAction();
}
