/*
 * Keeps a static list of listeners and, when notifyChanged runs, calls each one's onResourceChange
 * in registration order.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源变化通知
 */
public class ResourceChangeNotifier {

    public static List<ResourceChangeListener> listeners = new ArrayList<>();

    public static void addListener(ResourceChangeListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and each removeListener
        // call drops only one occurrence.
        listeners.add(listener);
    }

    public static void notifyChanged() {
        for (ResourceChangeListener listener : listeners) {
            listener.onResourceChange();
        }
    }

    public static void removeListener(ResourceChangeListener listener) {
        listeners.remove(listener);
    }

    public interface ResourceChangeListener {
        void onResourceChange();
    }
}
