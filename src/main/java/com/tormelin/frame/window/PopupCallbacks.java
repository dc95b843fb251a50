package com.tormelin.frame.window;

import android.widget.PopupWindow;

import androidx.annotation.MainThread;

/**
 * 和弹出窗口相关的回调函数的集合
 */
public final class PopupCallbacks {

    /**
     * 弹出窗口显示时回调
     */
    @MainThread
    public static void onShown(PopupPositioner.PopupCreator creator, PopupWindow popupWindow) {
    }
}
