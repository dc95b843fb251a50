package com.tormelin.download;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the game center hears from the download service about its tasks (by type and id). The
 * service speaks {@link DownloadClient}; {@link ClientBridge} hands its calls on.
 */
public interface DownloadCallback extends IInterface {

    void onQueueChanged() throws RemoteException;

    void onDownloadFinished(int state, String key) throws RemoteException;

    void onDownloadPaused(int type, String id) throws RemoteException;

    void onDownloadFailed(int type, String id) throws RemoteException;

    void onBytesProgress(int type, String id, long max, long progress) throws RemoteException;

    /** percent: tenths of a percent, 0 to 1000. */
    void onProgressChanged(int type, String id, int percent) throws RemoteException;

    void onDownloadCancelled(int type, String id) throws RemoteException;

    void onFileSize(int type, String id, long size) throws RemoteException;

    void onDownloadStarted(int type, String id) throws RemoteException;

    void onDownloadWaiting(int type, String id) throws RemoteException;

    /** The service's client calls, handed to a DownloadCallback; a finished task is the one the service drops. */
    class ClientBridge extends DownloadClient.Stub {
        private final DownloadCallback callback;

        public ClientBridge(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void updateProgress(int type, String id, int progress) throws RemoteException {
            callback.onProgressChanged(type, id, progress);
        }

        @Override
        public void clearAll() throws RemoteException {
            callback.onQueueChanged();
        }

        @Override
        public void onCancelled(int type, String id) throws RemoteException {
            callback.onDownloadCancelled(type, id);
        }

        @Override
        public void onPaused(int type, String id) throws RemoteException {
            callback.onDownloadPaused(type, id);
        }

        @Override
        public void onQueued(int type, String id) throws RemoteException {
            callback.onDownloadWaiting(type, id);
        }

        @Override
        public void onStarted(int type, String id) throws RemoteException {
            callback.onDownloadStarted(type, id);
        }

        @Override
        public void onLength(int type, String id, long totalLength) throws RemoteException {
            callback.onFileSize(type, id, totalLength);
        }

        @Override
        public void onProgressBytes(int type, String id, long soFarBytes, long totalBytes) throws RemoteException {
            callback.onBytesProgress(type, id, totalBytes, soFarBytes);
        }

        @Override
        public void onFailed(int type, String id) throws RemoteException {
            callback.onDownloadFailed(type, id);
        }

        @Override
        public void onDeleted(int type, String id) throws RemoteException {
            callback.onDownloadFinished(DownloadManagerService.STATE_COMPLETED, id);
        }
    }
}
