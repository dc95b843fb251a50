/*
 * Gives a concrete DownloadClient Binder stub whose every callback does nothing. A subclass
 * overrides only the events it cares about. Incoming transactions reach these methods through
 * DownloadClient.Stub.onTransact, which decodes the Parcel first.
 */
package com.tormelin.download;

import android.os.RemoteException;

/**
 * The class is not abstract, so it can also be created directly as a listener that ignores all
 * events.
 */
public class AbstractDownloadClientStub extends DownloadClient.Stub {
    @Override
    public void onCancelled(int type, String id) throws RemoteException {
    }

    @Override
    public void onPaused(int type, String id) throws RemoteException {
    }

    @Override
    public void clearAll() throws RemoteException {
    }

    @Override
    public void onQueued(int type, String id) throws RemoteException {

    }

    @Override
    public void onFailed(int type, String id) throws RemoteException {
    }

    @Override
    public void updateProgress(int type, String id, int progress) throws RemoteException {
    }

    @Override
    public void onDeleted(int type, String id) throws RemoteException {
    }

    @Override
    public void onLength(int type, String id, long totalLength) throws RemoteException {
    }

    @Override
    public void onStarted(int type, String id) throws RemoteException {
    }

    @Override
    public void onProgressBytes(int type, String id, long soFarBytes, long totalBytes) throws RemoteException {
    }
}
