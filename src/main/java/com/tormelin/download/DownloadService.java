/*
 * Defines the binder contract for controlling download tasks by type and result id, with Stub for
 * the service side, a proxy for callers in other processes, and an implementation that does
 * nothing. A caller gets an object from Stub.asInterface: in the same process that is the service
 * object itself, otherwise a DownloadServiceProxy that writes each call into a Parcel and
 * transacts it. Stub.onTransact reads that Parcel back in the same order and calls the matching
 * method. Proxy and Stub must agree on every transaction code and on the order of each argument,
 * or calls reach the wrong method or read the wrong fields.
 */
package com.tormelin.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadService extends IInterface, DownloadHandle {
    /**
     * Token written before every call and checked by onTransact; both sides must use the same
     * string, and asInterface looks up the local object by it.
     */
    String DESCRIPTOR = "com.tormelin.download.DownloadService";

    void resumeTask(int type,String resultId) throws RemoteException;

    void cancelTask(int type,String resultId) throws RemoteException;

    void deleteTask(int type,String resultId) throws RemoteException;

    /**
     * Unlike the other task methods, addTask carries a file path and a url after the id, in that
     * order on the wire.
     */
    void addTask(int type,String resultId, String filePath, String url) throws RemoteException;

    void pauseTask(int type,String resultId) throws RemoteException;

    void registerClient(DownloadClient client) throws RemoteException;

    /**
     * Answered over the binder as an int, 1 for true and 0 for false.
     */
    public boolean isDownloading(String resultId) throws RemoteException;

    /**
     * Written with writeStrongInterface, so what crosses is the object's binder, and the receiving
     * side wraps it with IDownloadData.Stub.asInterface instead of unpacking fields.
     */
    void setDownloadData(IDownloadData downloadData) throws RemoteException;

    static abstract class Stub extends Binder implements DownloadService {
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, registerClient at +0 through
         * isDownloading at +7; renumbering on one side only makes every caller built against the
         * other side hit the wrong case.
         */
        public static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;

        public static final int TRANSACTION_cancelTask = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static final int TRANSACTION_pauseTask = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static final int TRANSACTION_resumeTask = IBinder.FIRST_CALL_TRANSACTION + 3;

        public static final int TRANSACTION_addTask = IBinder.FIRST_CALL_TRANSACTION + 4;

        public static final int TRANSACTION_deleteTask = IBinder.FIRST_CALL_TRANSACTION + 5;

        public static final int TRANSACTION_setDownloadData = IBinder.FIRST_CALL_TRANSACTION + 6;

        public static final int TRANSACTION_isDownloading = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it and
            // asInterface can skip the proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DownloadService asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned as itself, so its methods run directly on the caller's
            // thread with no parceling.
            if (((iin != null) && (iin instanceof DownloadService))) {
                return ((DownloadService) iin);
            }
            // Any other binder, typically one from another process, is wrapped so calls go through
            // transact.
            return new DownloadService.Stub.DownloadServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // every user transaction code has to carry this interface's token
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // enforceInterface throws SecurityException when the token doesn't match
                // DESCRIPTOR, so a parcel written for another interface is rejected before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // INTERFACE_TRANSACTION lies outside the checked range and answers with the
                // descriptor so a caller can learn which interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerClient: {
                    DownloadClient _arg0;
                    // The client arrives as a binder and is wrapped by
                    // DownloadClient.Stub.asInterface, so calls made on it travel back over that
                    // binder.
                    _arg0 = DownloadClient.Stub.asInterface(data.readStrongBinder());
                    this.registerClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelTask: {
                    // Each case reads fields in exactly the order the proxy wrote them: the int
                    // type first, then the id string.
                    int _type = data.readInt();
                    String _arg0;
                    _arg0 = data.readString();
                    this.cancelTask(_type,_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    int _type = data.readInt();
                    String _arg0;
                    _arg0 = data.readString();
                    this.pauseTask(_type,_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTask: {
                    int _type = data.readInt();
                    String _arg0;
                    _arg0 = data.readString();
                    this.resumeTask(_type,_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addTask: {
                    // Strings are read as resultId, filePath, url, the same order as addTask's
                    // parameters and the proxy's writes.
                    int _type = data.readInt();
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.addTask(_type,_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteTask: {
                    int _type = data.readInt();
                    String _arg0;
                    _arg0 = data.readString();
                    this.deleteTask(_type,_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDownloadData: {
                    IDownloadData _arg0;
                    // setDownloadData likewise receives a binder and wraps it rather than reading
                    // field values.
                    _arg0 = IDownloadData.Stub.asInterface(data.readStrongBinder());
                    this.setDownloadData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDownloading: {
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isDownloading(_arg0);
                    // writeNoException comes before the result, because the proxy's readException
                    // consumes that header before its readInt.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled above fall through to Binder, which serves its own system
            // transactions and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation for a binder from another process; each method follows one
         * pattern: obtain two parcels, write the token and arguments, transact, rethrow any remote
         * exception, recycle.
         */
        public static class DownloadServiceProxy implements DownloadService {
            public IBinder remote;

            public DownloadServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerClient(DownloadClient client) throws RemoteException {
                // Parcels come from a pool and are handed back in finally, so they are recycled
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, since enforceInterface on the receiving side
                    // checks it before any argument is read.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(client);
                    // Flags of 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(Stub.TRANSACTION_registerClient, data, reply, 0);
                    // Rethrows an exception recorded in the reply by the service side; otherwise
                    // it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void addTask(int type,String resultId, String filePath, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // The type int is written before the id, matching the stub's readInt then
                    // readString.
                    data.writeString(resultId);
                    data.writeString(filePath);
                    data.writeString(url);
                    remote.transact(Stub.TRANSACTION_addTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void pauseTask(int type,String resultId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(resultId);
                    remote.transact(Stub.TRANSACTION_pauseTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void cancelTask(int type,String resultId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(resultId);
                    remote.transact(Stub.TRANSACTION_cancelTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void deleteTask(int type,String resultId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(resultId);
                    remote.transact(Stub.TRANSACTION_deleteTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }


            @Override
            public void resumeTask(int type,String resultId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(resultId);
                    remote.transact(Stub.TRANSACTION_resumeTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isDownloading(String resultId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resultId);
                    remote.transact(Stub.TRANSACTION_isDownloading, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true, matching the 1 or 0 the stub writes.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // This line is reached only when the try block finished, so _result is always
                // assigned here.
                return _result;
            }

            @Override
            public void setDownloadData(IDownloadData downloadData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The data object goes as a binder, so the service side gets an interface onto
                    // this object rather than a copy.
                    data.writeStrongInterface(downloadData);
                    remote.transact(Stub.TRANSACTION_setDownloadData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    /**
     * Nested in the interface, so implicitly public and static. Every method does nothing,
     * isDownloading reports false and asBinder returns null, so it has no binder to hand to
     * another process.
     */
    class EmptyDownloadService implements DownloadService {

        @Override
        public void resumeTask(int type,String resultId) throws RemoteException {
        }

        @Override
        public void pauseTask(int type,String resultId) throws RemoteException {
        }

        @Override
        public void cancelTask(int type,String resultId) throws RemoteException {
        }

        @Override
        public void deleteTask(int type,String resultId) throws RemoteException {
        }

        @Override
        public void addTask(int type,String resultId, String filePath, String url) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerClient(DownloadClient client) throws RemoteException {
        }

        @Override
        public boolean isDownloading(String resultId) throws RemoteException {
            return false;
        }

        @Override
        public void setDownloadData(IDownloadData downloadData) throws RemoteException {
        }
    }
}
