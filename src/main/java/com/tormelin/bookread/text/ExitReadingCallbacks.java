/*
 * Static hooks for the stages of leaving the reading page: start, book info arrival and finish.
 * All three bodies are empty, so calling them has no effect.
 */
package com.tormelin.bookread.text;

import com.tormelin.netprotocol.ProtocolData;

/**
 * 退出阅读页回调函数
 */
public final class ExitReadingCallbacks {
    public static void onExitStart(ExitReadingPopupWindow.ExitCallback callback) {
    }

    public static void onExitBookInfo(ExitReadingPopupWindow.ExitCallback callback, ProtocolData.Response_400262_BookInfo bookInfo) {
    }

    public static void onExitFinish(ExitReadingPopupWindow.ExitCallback callback) {
    }
}
