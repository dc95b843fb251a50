/*
 * Keeps one static list of objects that can be reset or cleared, so resetAll and clearAll can
 * reach each registered one in a single pass.
 */
package com.tormelin.setting;

import java.util.ArrayList;
import java.util.List;

public class ResettableRegistry {

    /**
     * Null until the first register; every other method returns early while it is still null.
     */
    public static List<Resettable> listeners;

    public interface Resettable {
        void reset();

        void clear();
    }

    public static void clearAll() {
        if (listeners == null) return;

        // Walks from the last index down, so a listener that unregisters itself during its
        // callback does not shift the entries still to be visited; null entries are skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Resettable listener = listeners.get(i);

            if (listener != null)
                listener.clear();
        }
    }

    public static void resetAll() {
        if (listeners == null) return;

        for (int i = listeners.size() - 1; i >= 0; i--) {
            Resettable listener = listeners.get(i);

            if (listener != null)
                listener.reset();
        }
    }

    public static void register(Resettable listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // No duplicate check: registering the same listener twice makes each pass call it twice.
        listeners.add(listener);
    }

    public static void unregister(Resettable listener) {
        if (listeners == null) return;

        // Removes only the first matching entry.
        listeners.remove(listener);
    }
}
