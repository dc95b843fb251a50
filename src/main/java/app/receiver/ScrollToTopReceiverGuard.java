/*
 * Tracks whether a receiver has been seen whose class name contains OPLUS_SCROLL_RECEIVER_NAME.
 * Once markScrollToTopReceiver records one, shouldIgnoreReceiver returns true for every receiver.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * 识别类名含 OplusScrollToTopManager 的广播接收者（Android 9 / API 28 上除外），
 * 并记录是否遇到过这类接收者。
 */
public class ScrollToTopReceiverGuard {
    public static final String OPLUS_SCROLL_RECEIVER_NAME = "android.view.OplusScrollToTopManager";
    public boolean scrollToTopHandled;

    public ScrollToTopReceiverGuard() {
        this.scrollToTopHandled = false;
    }

    public final boolean isOplusScrollReceiver(BroadcastReceiver receiver) {
        if (receiver != null && receiver.getClass().getName().contains(OPLUS_SCROLL_RECEIVER_NAME)) {
            // On API 28 this returns false even for a matching class, so such receivers are never
            // marked there and shouldIgnoreReceiver treats them as ignorable.
            return Build.VERSION.SDK_INT != Build.VERSION_CODES.P;
        }
        return false;
    }

    /**
     * 接收者是 OplusScrollToTopManager 时记下标志。
     */
    public void markScrollToTopReceiver(@Nullable BroadcastReceiver receiver) {
        if (isOplusScrollReceiver(receiver)) {
            this.scrollToTopHandled = true;
        }
    }

    /**
     * 已记下过标志，或接收者不是 OplusScrollToTopManager 时返回 true。
     */
    public boolean shouldIgnoreReceiver(BroadcastReceiver receiver) {
        return scrollToTopHandled || !isOplusScrollReceiver(receiver);
    }
}
