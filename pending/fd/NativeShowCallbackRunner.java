/*
 * Reports the impression to the native manager's Open Measurement event object when the impression
 * paths queue it on the main thread; nothing happens while adEvents is null.
 */
package fd;

import com.tp.adx.sdk.InnerNativeMgr;

import omsdk.OmAdEvents;

public final class NativeShowCallbackRunner implements Runnable {
    public final InnerNativeMgr mgr;

    public NativeShowCallbackRunner(InnerNativeMgr manager) {
        this.mgr = manager;
    }

    public final void run() {
        OmAdEvents callbacks = mgr.adEvents;
        if (callbacks != null) {
            callbacks.impressionOccurred();
        }

    }
}
