package com.tormelin.pay;

// 计时回调接口
public interface PayProgressListener {
    /**
     * Called on each timer tick with the remaining count.
     */
    void onTick(long countDown);// 计时回调

    void onComplete();// 完成
}
