package registries;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.ReportListener;

/**
 * The listeners that report tasks hand their results to, each under its tag.
 */
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<ReportListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public List<ReportListener> getListeners() {
        return listeners;
    }

    public void register(ReportListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ReportListener listener) {
        listeners.remove(listener);
    }
}
