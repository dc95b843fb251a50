/*
 * Process-wide static list of listeners, which notifySizeChanged calls in order with the given
 * value. The copy-on-write list lets listeners add or remove themselves during a notification.
 * addListener skips listeners already present by equals, and removeListener ignores null.
 */
package app.cyrovio;

import java.util.concurrent.CopyOnWriteArrayList;

public class SizeListenerHub {
    public static CopyOnWriteArrayList<SizeListener> listeners = new CopyOnWriteArrayList<>();

    public interface SizeListener{
        void onSizeChanged(int state);
    }

    public static void notifySizeChanged(int fontSize) {
        for(SizeListener listener:listeners) {
            listener.onSizeChanged(fontSize);
        }
    }

    public static void addListener(SizeListener listener) {
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    public static void removeListener(SizeListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }
}
