/*
 * Keeps one lazily created Observable that stores the readMsgNdAction string of a read message and
 * notifies observers on the UI thread; observers read the string through getReadNdAction.
 */
package com.tormelin.zone.personal;

import app.device.ActivityRunner;

import java.util.Observable;

public class PrivateMessageObservable extends Observable {
    
    private String readMsgNdAction = "";
    
    private static PrivateMessageObservable sInstance;
    
    public static PrivateMessageObservable getInstance() {
        if (null == sInstance) {
            sInstance = new PrivateMessageObservable();
        }
        return sInstance;
       
    }
    
    
    private PrivateMessageObservable () {
        
    }
    
    public String getReadNdAction () {
        return readMsgNdAction;
    }
    
    /**
     * The value and setChanged are both set inside the runnable, because notifyObservers does
     * nothing without setChanged and observers read the new value during the call.
     */
    public void notifyReadMsg (final String ndactionStr) {
        ActivityRunner.runOnUiThread(new Runnable() {
            public void run () {
                readMsgNdAction = ndactionStr;
                setChanged();
                notifyObservers();
            }
        });
    }

}
