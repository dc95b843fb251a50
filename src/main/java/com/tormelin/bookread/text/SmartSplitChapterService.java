/*
 * AIDL-style interface a client uses to drive the chapter split service through register, start,
 * cancel and detach. ServiceProxy marshals each call into a Parcel holding the interface token,
 * plus the client binder for register, and sends it with a numbered transaction. On the service
 * side, Stub.onTransact checks the token, turns register's binder into a SmartSplitChapterClient
 * through that interface's Stub.asInterface, and dispatches to the matching method. asInterface
 * returns the local object in-process and a ServiceProxy otherwise, and NullService implements
 * every method as a no-op.
 */
package com.tormelin.bookread.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartSplitChapterService extends IInterface {

	abstract class Stub extends Binder implements SmartSplitChapterService {

		private static final String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterService";

		/**
		 * ServiceProxy and onTransact share these four codes, and each must stay distinct; they
		 * start at FIRST_CALL_TRANSACTION, which is 1.
		 */
		public static final int TRANSACTION_register = 1;

		public static final int TRANSACTION_start = 2;

		public static final int TRANSACTION_cancel = 3;
		
		public static final int TRANSACTION_detach = 4;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static SmartSplitChapterService asInterface(IBinder obj) {

			if (obj == null) {
				return null;
			}
			
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (iface != null && iface instanceof SmartSplitChapterService) {
				return (SmartSplitChapterService) iface;
			} else {
				return new ServiceProxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int transid, Parcel data, Parcel reply,
				int codes) throws RemoteException {
			if (transid >= FIRST_CALL_TRANSACTION
					&& transid <= LAST_CALL_TRANSACTION) {
				// enforceInterface throws if the token in the Parcel does not match this
				// descriptor, so a call written for another interface is rejected before dispatch.
				data.enforceInterface(DESCRIPTOR);
			}

			switch (transid) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
			case TRANSACTION_register: {
				// The client arrives as a binder; asInterface yields the caller's own object in
				// the same process, otherwise a Proxy2 whose callbacks go back over Binder.
				SmartSplitChapterClient client = SmartSplitChapterClient.Stub.asInterface(data
						.readStrongBinder());
				register(client);
				// writeNoException pairs with readException in ServiceProxy, which then returns
				// normally to the caller.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_start: {
				start();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_cancel: {
				cancel();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_detach: {
				detach();
				reply.writeNoException();
				return true;
			}
			}

			return super.onTransact(transid, data, reply, codes);
		}

		public static class ServiceProxy implements SmartSplitChapterService {

			public IBinder remote;

			public ServiceProxy(IBinder obj) {
				remote = obj;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void register(SmartSplitChapterClient client)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);

					// writeStrongInterface writes client.asBinder(), or null for a null client,
					// and onTransact reads it back with readStrongBinder.
					data.writeStrongInterface(client);

					// Flag 0 makes the call synchronous, so the caller blocks until the service's
					// method has returned.
					remote.transact(Stub.TRANSACTION_register, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void start() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);

					remote.transact(Stub.TRANSACTION_start, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void cancel() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);

					remote.transact(Stub.TRANSACTION_cancel, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void detach() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);

					remote.transact(Stub.TRANSACTION_detach, data, reply, 0);

					// The argument-free calls send only the token; start, cancel and detach differ
					// just in their transaction code.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
    
    public static final String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterService";

	void register(SmartSplitChapterClient client) throws RemoteException;

	void start() throws RemoteException;

	void cancel() throws RemoteException;
	
	void detach() throws RemoteException;
	
	public static class NullService implements SmartSplitChapterService {

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void register(SmartSplitChapterClient client)
				throws RemoteException {
		}

		@Override
		public void start() throws RemoteException {
		}

		@Override
		public void cancel() throws RemoteException {
		}

		@Override
		public void detach() throws RemoteException {
		}
	}
}
