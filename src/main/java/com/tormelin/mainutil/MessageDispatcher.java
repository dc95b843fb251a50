/*
 * Fans string messages out to registered listeners, calling them in registration order. dispatch
 * delivers on the caller's thread. dispatchOnMainThread delivers at once if it is already on the
 * main thread and otherwise posts the delivery to ApplicationInit.mainHandler. Listeners stay
 * registered until removeListener is called.
 */
package com.tormelin.mainutil;

import com.tormelin.ApplicationInit;

import app.device.DeviceUtils2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class MessageDispatcher {

	public interface MessageListener {
		void onMessage(String message);

	}

	/**
	 * Copy-on-write list: listeners may be added or removed during dispatch.
	 */
	public static List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();


	public static void dispatch(String message) {
		notifyListeners(message);
	}

	public static void dispatchOnMainThread(final String message) {
		if (DeviceUtils2.isMainThread()) {
			notifyListeners(message);
		} else {
			ApplicationInit.mainHandler.post(new Runnable() {
				public void run() {
					dispatch(message);
				}
			});
		}
	}

	public static void notifyListeners(String message) {
		for (MessageListener listener : listeners) {
			listener.onMessage(message);
		}
	}

	public static void addListener(MessageListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}

}
