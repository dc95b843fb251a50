package com.tormelin.advertise;

import android.os.Bundle;

/**
 * 广告事件分发工具
 */
public final class AdEventDispatcher {

    /**
     * 分发广告事件
     *
     * @param target 事件目标
     * @param event  广告事件，参见AdEventNames
     * @param bundle 携带分析参数
     */
    public static void dispatchEvent(AdEventTarget target, String event, Bundle bundle) {
    }
}
