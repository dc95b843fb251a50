package events;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the reader's events to the listeners that asked for them. */
public final class ReadEventCenter {
    public static final ReadEventCenter INSTANCE = new ReadEventCenter();

    private final CopyOnWriteArrayList<ReadEventListener> listeners = new CopyOnWriteArrayList<>();

    private ReadEventCenter() {
    }

    public void addListener(ReadEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ReadEventListener listener) {
        listeners.remove(listener);
    }

    public void post(int event, Object data) {
        for (ReadEventListener listener : listeners) {
            listener.onReadEvent(event, data);
        }
    }
}
