package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/** The broadcast receivers that a screen registers, unregistered together when it closes. */
public class ReceiverHelper {
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    public ReceiverHelper(Context context) {
        this.context = context;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    public void unregister() {
        for (BroadcastReceiver receiver : receivers) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
        }
        receivers.clear();
    }
}
