/*
 * Holds the download service handle for a bind: onServiceConnected wraps the binder with
 * DownloadService.Stub.asInterface, stores it, then calls onServiceBound, which subclasses
 * override to act on the service.
 */
package com.tormelin.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tormelin.common.BoundServiceHelper;

public class DownloadServiceConnection implements ServiceConnection, BoundServiceHelper.ServiceConnectionListener {

    public DownloadService service;

    public DownloadServiceConnection() {
    }

    // the argument is ignored
    public DownloadServiceConnection(int unusedFlag) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iservice) {
        service = DownloadService.Stub.asInterface(iservice);
        onServiceBound();
    }

    /**
     * Runs on each connect after service is set, so getService already returns the new handle
     * inside it.
     */
    public void onServiceBound() {

    }

    public final DownloadService getService() {
        return service;
    }

    @Override
    public void onBindResult(boolean bindSuccess) {
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }

}
