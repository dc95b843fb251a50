/*
 * Static registry that fans recharge outcomes out to PayEventListener instances. Listeners
 * register and unregister through the static methods. Each dispatch helper passes one enum value,
 * and dispatch calls the matching callback on every registered non-null listener.
 */
package com.ralmetix.event;

import app.device.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class PayEventBroadcaster {

    public static final String TAG = "PayEventBroadcaster";

    /**
     * Created lazily by the first addListener call. Until then, dispatch and removeListener return
     * without acting.
     */
    public static List<PayEventListener> listeners;

    public static void dispatch(RechargeCallback type){
        if(listeners == null){
            return;
        }

        DeviceUtils2.isMainThread();

        // Walking backwards means a listener that removes itself in its callback does not cause
        // the next one to be skipped. The most recently added listener is notified first.
        for (int index = listeners.size() - 1; index >= 0; --index) {
            PayEventListener listener = listeners.get(index);

            if(listener != null){
                if(type==RechargeCallback.Success){
                    listener.onSuccess();
                }
                if(type==RechargeCallback.Back){
                    listener.onBack();
                }
                if(type==RechargeCallback.Continue){
                    listener.onContinue();
                }
            }
        }
    }

    public static void dispatchBack(){
        dispatch(RechargeCallback.Back);
    }

    public static void dispatchContinue(){
        dispatch(RechargeCallback.Continue);
    }

    public static void dispatchSuccess(){
        dispatch(RechargeCallback.Success);
    }

    public static void addListener(PayEventListener l){
        if(listeners == null){
            listeners = new ArrayList<PayEventListener>();
        }

        // Duplicates are allowed, so a listener added twice is called twice. One removeListener
        // call drops only its first occurrence.
        listeners.add(l);
    }

    public static void removeListener(PayEventListener l){
        if(listeners == null){
            return;
        }

        listeners.remove(l);
    }

    public enum RechargeCallback {
        Success, Back, Continue
    }
}
