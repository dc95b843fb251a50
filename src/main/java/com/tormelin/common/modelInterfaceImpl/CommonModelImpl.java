package com.tormelin.common.modelInterfaceImpl;

import com.ralmetix.commonInterface.CommonInterfaceManager;

import app.device.ActivityRunner;
import app.event.EventParams;

/** The app's answers to the pay module's CommonInterfaceManager calls. */
public class CommonModelImpl implements CommonInterfaceManager.StateObserver {

    /** The pay module asks for the application context. */
    public static final int GET_CONTEXT = 10007;

    @Override
    public void onCommonInterface(int interfaceId, Object params) {
        if (interfaceId == GET_CONTEXT && params instanceof EventParams) {
            ((EventParams) params).objValue2 = ActivityRunner.context;
        }
    }
}
