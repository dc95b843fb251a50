/*
 * Wraps one BroadcastReceiver that reports clock ticks and time or timezone changes to a Listener
 * through onTimeChanged. Battery changes are reported as a 0–1 fraction through onBatteryChanged.
 * The registered flag makes register and unregister act only when the state actually changes. Both
 * use the stored context.
 */
package app.cyrovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.receiver2.ReceiverRegistry;

public class TimeBatteryReceiver {

    public Context context;

    public boolean registered;

    public Listener listener;

    public TimeBatteryReceiver(Context context) {
        this.context = context;
        this.registered = false;
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        // Last fraction sent to the listener; it starts at 0, so the first battery reading is sent
        // only if it exceeds 0.05.
        private float lastLevel;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            if (action.equals(Intent.ACTION_TIME_TICK)
                    || action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
              if (listener != null)listener.onTimeChanged();
            } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // The fraction is level over scale, with 100 used when scale is absent; 57 of 100
                // gives 0.57.
                float nv = level / (scale * 1.0f);
                // Only changes of more than 0.05 from the last sent value go through: after 0.50,
                // a reading of 0.54 is dropped and 0.56 is sent. lastLevel is updated whenever a
                // value passes, even with no listener set.
                if (Math.abs(nv - lastLevel) > 0.05f) {
                    if (listener != null)listener.onBatteryChanged(nv);
                    lastLevel = nv;
                }
            }
        }
    };

    /**
     * Clears the flag without unregistering, so the next register call registers again.
     */
    public final void markUnregistered() {
        this.registered = false;
    }

    public void clearContext() {
        this.context = null;
    }

    public void register() {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Battery-changed is a sticky broadcast, so registering usually delivers the current
            // battery state right away.
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            ReceiverRegistry.registerReceiverCompat(context, receiver, filter, true);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void unregister() {
        if (registered) {
            registered = false;
            // This uses the stored context, so it must run before clearContext while the receiver
            // is registered.
            context.unregisterReceiver(receiver);
        }
    }

    public interface Listener {
        void onTimeChanged();

        void onBatteryChanged(float percentage);
    }
}
