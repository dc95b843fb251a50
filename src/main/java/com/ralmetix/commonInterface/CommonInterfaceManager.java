package com.ralmetix.commonInterface;

import android.util.SparseArray;

/**
 * How the pay module asks the app for things it does not hold: the app registers an observer under an
 * id, and the module calls it with an interface id and a parameter object that the observer fills in.
 */
public final class CommonInterfaceManager {

    public static final CommonInterfaceManager INSTANCE = new CommonInterfaceManager();

    public interface StateObserver {
        void onCommonInterface(int interfaceId, Object params);
    }

    private final SparseArray<StateObserver> observers = new SparseArray<>();

    private CommonInterfaceManager() {
    }

    public synchronized void registStateObserver(int observerId, StateObserver observer) {
        observers.put(observerId, observer);
    }

    /** Hands the call to the observer registered under observerId; nothing happens when there is none. */
    public void CommonInterfaceID(int observerId, int interfaceId, Object params) {
        StateObserver observer;
        synchronized (this) {
            observer = observers.get(observerId);
        }
        if (observer != null) {
            observer.onCommonInterface(interfaceId, params);
        }
    }
}
