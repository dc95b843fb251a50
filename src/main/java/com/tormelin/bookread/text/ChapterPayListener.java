package com.tormelin.bookread.text;

import com.tormelin.frame.pay.PayManager;

/**
 * <p> 通用的充值按钮点击回调 </p>
 */
public interface ChapterPayListener {

    /**
     * 计费回调
     */
    void onPurchased(PayManager.PayResult payResult);

    /**
     * 计费弹窗关闭回调
     */
    void onDismissed();
}
