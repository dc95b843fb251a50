package com.tormelin.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

/**
 * Binds screens to the app's services. A service that should outlive the screen is started before
 * it is bound, and stopped on unbind when the caller asks.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the binding was requested. */
    public boolean bindService(Context context, Class<? extends Service> serviceClass, Bundle extras,
                               ServiceConnection connection, int flags, boolean startFirst) {
        Intent intent = new Intent(context, serviceClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (startFirst) {
            context.startService(intent);
        }
        return context.bindService(intent, connection, flags);
    }

    public void unbindService(Context context, Class<? extends Service> serviceClass, ServiceConnection connection,
                              boolean stopService) {
        context.unbindService(connection);
        if (stopService) {
            context.stopService(new Intent(context, serviceClass));
        }
    }
}
