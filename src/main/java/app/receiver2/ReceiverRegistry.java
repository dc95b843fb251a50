/*
 * Registers broadcast receivers in a way that works across Android versions, reporting any failure
 * instead of throwing it.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tormelin.ErrorTracker;

public class ReceiverRegistry {

    /**
     * Always registers the receiver as not exported.
     */
    public static Intent registerReceiver(Context context, final BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiverCompat(context, receiver, filter, false);
    }

    /**
     * Android 13 及以上注册广播时需声明是否导出
     */
    public static Intent registerReceiverCompat(Context context, final BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        // A null context, receiver or filter returns null without registering anything, the same
        // result as a failed registration.
        if (null == context) {
            return null;
        }
        if (null == receiver) {
            return null;
        }
        if (null == filter) {
            return null;
        }
        Intent i = null;
        try {
            // Older versions have no overload that takes the export flag, so the two-argument form
            // is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int flag = 0;
                if (exported) {
                    flag = Context.RECEIVER_EXPORTED;
                } else {
                    flag = Context.RECEIVER_NOT_EXPORTED;
                }
                i = context.registerReceiver(receiver, filter, flag);
            } else {
                i = context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            // Failures are reported, not thrown, so the caller sees null and cannot tell this
            // apart from having no sticky intent.
            ErrorTracker.reportError(e);
        }
        // The returned Intent is the matching sticky broadcast, if any, or else null.
        return i;
    }
}
