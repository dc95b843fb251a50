package refresh;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered screens to load their data again, e.g. the shelf after its books changed
 * elsewhere. Listeners are kept until they are removed.
 */
public final class RefreshNotifier {

    public static final RefreshNotifier INSTANCE = new RefreshNotifier();

    private final List<RefreshListener> listeners = new CopyOnWriteArrayList<>();
    private final boolean enabled = true;

    private RefreshNotifier() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addListener(RefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }

    public void notifyRefresh() {
        for (RefreshListener listener : listeners) {
            listener.onRefresh();
        }
    }
}
