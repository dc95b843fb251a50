package com.tormelin.advertise;

/**
 * 广告是否就绪
 */
public interface AdReadyCheck {
    /**
     * 是否已经就绪
     */
    boolean isReady();

    /**
     * 是否可以显示
     */
    boolean canShow();
}
