/*
 * Callback interface that receives a named analytics event together with its parameter bundle.
 */
package com.tormelin;

import android.os.Bundle;

/**
 * 事件统计发送器
 */
public interface AnalyticsEventListener {
    void onEvent(String event, Bundle bundle);
}
