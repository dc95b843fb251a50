package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers a receiver at run time; a failure (e.g. too many receivers) leaves it unregistered.
 */
public final class ReceiverRegistrar {

    private ReceiverRegistrar() {
    }

    public static boolean register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            context.registerReceiver(receiver, filter);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
