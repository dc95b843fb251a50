/*
 * Declares a payment overlay that can claim the back press, consume touch and key events, be
 * exposed, released and destroyed.
 */
package com.tormelin.pay;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * 支付弹层
 */
public interface PayLayer {

    final class PayLayerDefaults {
        /**
         * Returns false for any layer and any event, including a null event.
         */
        public static boolean interceptTouch(@NotNull PayLayer layer, @Nullable MotionEvent ev) {
            return false;
        }
    }

    /**
     * 是否拦截处理返回操作
     */
    boolean handlesBackPress();

    boolean dispatchTouchEvent(@Nullable MotionEvent ev);

    /**
     * 拦截键盘事件
     */
    boolean dispatchKeyEvent(@NotNull KeyEvent event);

    /**
     * 暴露PayLayer
     */
    void expose();

    void release();

    /**
     * 清理资源
     */
    void onDestroy();
}
