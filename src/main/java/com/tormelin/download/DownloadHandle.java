package com.tormelin.download;

import android.os.RemoteException;

/**
 * The download service as the game center and the web games drive it (DownloadService is one): add or
 * resume, pause, remove a task, and hear its progress through a {@link DownloadCallback}.
 */
public interface DownloadHandle {

    void deleteTask(int type, String id) throws RemoteException;

    void pauseTask(int type, String id) throws RemoteException;

    void registerClient(DownloadClient client) throws RemoteException;

    void setDownloadData(IDownloadData downloadData) throws RemoteException;

    /** Hands the service's events to the callback; null stops them. */
    default void setCallback(DownloadCallback callback) throws RemoteException {
        registerClient(callback == null ? null : new DownloadCallback.ClientBridge(callback));
    }

    default void removeDownload(int type, String id) throws RemoteException {
        deleteTask(type, id);
    }

    default void pauseDownload(int type, String id) throws RemoteException {
        pauseTask(type, id);
    }

    /** Queues the task again (a known one keeps its state and progress), saving to the type's folder. */
    default void resumeDownload(int type, String id, String name, String url) throws RemoteException {
        DownloadData data = new DownloadData();
        data.setType(type);
        data.setId(id);
        data.setName(name);
        data.setUrl(url);
        data.setPath(DownloadData.buildFilePath(name, type));
        setDownloadData(data);
    }
}
