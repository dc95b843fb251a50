/*
 * Defines a hand-written Binder interface that delivers download events to a client: started,
 * queued, paused, cancelled, failed, deleted, total length, byte progress, scaled progress and
 * clear all. Stub is the receiving side. Its onTransact checks the interface token, reads
 * arguments in the exact order the proxy writes them, and calls the matching method.
 * DownloadClientProxy is the sending side: it marshals each call into a Parcel and blocks on
 * transact until the reply comes back. asInterface chooses between the local object and a proxy.
 * EmptyDownloadClient is a do-nothing implementation with no binder.
 */
package com.tormelin.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadClient extends IInterface {

    /**
     * Token that every proxy call writes first and that Stub.onTransact checks. Both sides must
     * use the same string, or enforceInterface throws SecurityException.
     */
    final static String descriptor = "com.tormelin.download.DownloadClient";

    /**
     * Receiving side: subclasses supply the ten callback methods, and Stub only dispatches
     * transactions to them.
     */
    public abstract static class Stub extends Binder implements DownloadClient {

        /**
         * Codes are offsets 0 through 9 from FIRST_CALL_TRANSACTION. Proxy and stub share these
         * constants, so each value must stay unique; two equal codes would route calls to the
         * wrong method.
         */
        public static final int TRANSACTION_UPDATE_PROGRESS = (IBinder.FIRST_CALL_TRANSACTION + 0x00);


        public static final int TRANSACTION_CLEAR_ALL = (IBinder.FIRST_CALL_TRANSACTION + 0x01);

        public static final int TRANSACTION_CANCELLED = (IBinder.FIRST_CALL_TRANSACTION + 0x02);

        public static final int TRANSACTION_PAUSED = (IBinder.FIRST_CALL_TRANSACTION + 0x03);

        public static final int TRANSACTION_STARTED = (IBinder.FIRST_CALL_TRANSACTION + 0x04);

        public static final int TRANSACTION_QUEUED = (IBinder.FIRST_CALL_TRANSACTION + 0x05);

        public static final int TRANSACTION_LENGTH = (IBinder.FIRST_CALL_TRANSACTION + 0x06);

        public static final int TRANSACTION_PROGRESS_BYTES = (IBinder.FIRST_CALL_TRANSACTION + 0x07);

        public static final int TRANSACTION_FAILED = (IBinder.FIRST_CALL_TRANSACTION + 0x08);

        public static final int TRANSACTION_DELETED = (IBinder.FIRST_CALL_TRANSACTION + 0x09);


        /**
         * Registers this object under the descriptor, so queryLocalInterface in asInterface finds
         * it for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, descriptor);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder is local
         * and a DownloadClient. Otherwise it returns a proxy that forwards every call through
         * transact.
         */
        public static DownloadClient asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(descriptor);
            if (((iin != null) && (iin instanceof DownloadClient))) {
                return ((DownloadClient) iin);
            }
            // No local implementation was found, so the remote binder is wrapped.
            return new DownloadClientProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes not matched by the switch are passed on to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 所有调用事务码都先校验接口描述符
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // A caller that wrote a different token, or none, gets an exception instead of
                // reaching a callback.
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // INTERFACE_TRANSACTION lies outside the call range, so it is answered without a
                // token check by writing the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_UPDATE_PROGRESS: {
                    // Java evaluates arguments left to right, so the reads run type, id, progress,
                    // matching the proxy's write order. Reordering them would misread the Parcel.
                    updateProgress(data.readInt(), data.readString(), data.readInt());
                    // Marks success; the proxy's readException consumes this header and returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_CLEAR_ALL: {
                    // clearAll carries only the token, so nothing is read.
                    this.clearAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CANCELLED: {
                    this.onCancelled(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_PAUSED: {
                    this.onPaused(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_QUEUED: {
                    this.onQueued(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_STARTED: {
                    this.onStarted(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_LENGTH: {
                    // Reads type and id, then the long total length.
                    this.onLength(data.readInt(), data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_PROGRESS_BYTES: {
                    // Two longs follow the id: bytes so far, then total bytes.
                    this.onProgressBytes(data.readInt(), data.readString(), data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_FAILED: {
                    this.onFailed(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DELETED: {
                    this.onDeleted(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side for a remote binder. Each method writes the token and its arguments, makes
         * a blocking transact, and rethrows any exception the stub reported.
         */
        public static class DownloadClientProxy implements DownloadClient {

            /**
             * Binder that every call transacts on; asBinder hands it back, so the proxy maps to
             * the same remote object.
             */
            public IBinder remote;

            public DownloadClientProxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getDescriptor() {
                return descriptor;
            }

            @Override
            public void updateProgress(int type, String id, int progress) throws RemoteException {
                // Parcels come from a pool. They are returned in the finally block, so they are
                // recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    data.writeInt(progress);
                    // Flags 0 make this a two-way call: the thread waits until the stub's method
                    // has run and the reply is written.
                    remote.transact(Stub.TRANSACTION_UPDATE_PROGRESS, data, reply, 0);
                    // Rethrows an exception recorded in the reply; after writeNoException it
                    // returns normally.
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    remote.transact(Stub.TRANSACTION_CLEAR_ALL, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancelled(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_CANCELLED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPaused(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_PAUSED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onQueued(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_QUEUED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onStarted(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_STARTED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLength(int type, String id, long totalLength) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    // Written as a long; the stub reads it with readLong at the same position.
                    data.writeLong(totalLength);
                    remote.transact(Stub.TRANSACTION_LENGTH, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgressBytes(int type, String id, long soFarBytes, long totalBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    data.writeLong(soFarBytes);
                    data.writeLong(totalBytes);
                    remote.transact(Stub.TRANSACTION_PROGRESS_BYTES, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_FAILED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDeleted(int type, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(type);
                    data.writeString(id);
                    remote.transact(Stub.TRANSACTION_DELETED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    /**
     * Progress is an int; DownloadManagerService sends values scaled to 0..1000.
     */
    void updateProgress(int type, String id, int progress) throws RemoteException;

    void clearAll() throws RemoteException;

    void onCancelled(int type, String id) throws RemoteException;

    void onPaused(int type, String id) throws RemoteException;

    void onQueued(int type, String id) throws RemoteException;

    void onStarted(int type, String id) throws RemoteException;

    /**
     * A long, so lengths above Integer.MAX_VALUE bytes pass intact.
     */
    void onLength(int type, String id, long totalLength) throws RemoteException;

    void onProgressBytes(int type, String id, long soFarBytes, long totalBytes) throws RemoteException;

    void onFailed(int type, String id) throws RemoteException;

    void onDeleted(int type, String id) throws RemoteException;


    /**
     * Every callback is a no-op, and the class has no binder of its own: asBinder returns null.
     */
    class EmptyDownloadClient implements DownloadClient {

        @Override
        public void onCancelled(int type, String id) throws RemoteException {
        }

        @Override
        public void onPaused(int type, String id) throws RemoteException {
        }

        @Override
        public void onQueued(int type, String id) throws RemoteException {
        }

        @Override
        public void onStarted(int type, String id) throws RemoteException {
        }

        @Override
        public void onLength(int type, String id, long totalLength) throws RemoteException {

        }

        @Override
        public void onProgressBytes(int type, String id, long soFarBytes, long totalBytes) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailed(int type, String id) throws RemoteException {
        }

        @Override
        public void clearAll() throws RemoteException {
        }

        @Override
        public void updateProgress(int type, String id, int progress) throws RemoteException {

        }

        @Override
        public void onDeleted(int type, String id) throws RemoteException {

        }
    }
}
