/*
 * Copies a string to the system clipboard as plain text under the fixed label "label", replacing
 * the current primary clip.
 */
package fd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {
    public static void copyToClipboard(Context context, String msg) {

        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("label", msg);
        mClipboardManager.setPrimaryClip(mClipData);
    }
}
