/*
 * Declares a Handler-like contract for obtaining, sending and handling Message objects, reporting
 * errors and clearing pending messages by token.
 */
package com.tormelin.zone.ndaction;

import android.os.Message;

public interface HandlerFacade {

    /**
     * 处理{@code msg}
     */
    void handleMessage(Message msg);

    Message obtainMessage();

    void sendEmptyMessage(int what);

    /**
     * 发送 {@code msg}
     */
    void sendMessage(Message msg);

    void onError(Throwable throwable);

    Message obtainMessage(int what);

    void removeCallbacksAndMessages(final Object token);
}
