/*
 * Reads text from the system clipboard, turning failures into logs rather than exceptions.
 * getClipboardString converts what getClipboardText returns, so both give null for a null manager,
 * an empty clip or a first item without text.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.util.core.ErrorLogger;

public class ClipboardUtils {
    /**
     * Reads only the first clip item. If getPrimaryClip throws, it falls back to the older getText
     * call and reports whether that call returned text. Returns null when the manager is null or the clip
     * is empty.
     */
    public static CharSequence getClipboardText(ClipboardManager clipboardManager) {
        if (clipboardManager == null) {
            return null;
        }

        CharSequence value = null;
        try {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                // Items that hold only a URI or intent have null text and leave value null.
                if (item != null && item.getText() != null) {
                    value = item.getText();
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            try {
                value = clipboardManager.getText();
            } catch (Throwable e2) {
                ErrorLogger.logError(e2);
            }

            // This is reported whether or not the fallback worked: hasText records whether getText
            // gave a value, and the original getPrimaryClip failure is kept as the cause.
            Throwable e2 = new Exception("finally clipBoardText after getPrimaryClip crash, hasText:" + (value != null), e);
            CrashReporter.logWithTag(e2, Log.WARN, "ClipData");
        }

        return value;
    }

    public static String getClipboardString(ClipboardManager clipboardManager) {
        CharSequence value = getClipboardText(clipboardManager);
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) ActivityRunner.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @MainThread
    public static void prepareClipboard() {
        // Only on API 27 and lower is the service fetched here, on the main thread, and the result
        // is thrown away. Later API levels do nothing.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {
            // 在 Android 8.1 及以下提前获取 ClipboardManager
            getClipboardManager();
        }
    }
}
