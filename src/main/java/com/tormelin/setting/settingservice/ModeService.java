/*
 * Binder IPC contract through which a client registers a ModeClient callback with a service and
 * asks it to stop updates. Stub decodes incoming transactions: registerClient reads a strong
 * binder and converts it with ModeClient.Stub.asInterface, while stopUpdates carries no arguments.
 * Proxy, used by callers in another process, writes the interface token, arguments and transaction
 * code and then reads back any exception. When transact returns false, Proxy uses the static
 * defaultImpl if one was set. Transaction codes are fixed by their declaration order, so both
 * sides must use the same version of this interface.
 */
package com.tormelin.setting.settingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 监听模式切换
 * ModeService
 */
public interface ModeService extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements ModeService {
		/**
		 * Token that Proxy writes first and onTransact enforces before reading arguments.
		 */
		private static final String DESCRIPTOR = "com.tormelin.setting.settingservice.ModeService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.tormelin.setting.settingservice.ModeService interface,
		 * generating a proxy if needed.
		 */
		public static ModeService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local binder is used directly; a remote one is wrapped in a Proxy.
			if (((iin != null) && (iin instanceof ModeService))) {
				return ((ModeService) iin);
			}
			return new ModeService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerClient: {
				data.enforceInterface(DESCRIPTOR);
				ModeClient _arg0;
				// A null binder in the parcel yields a null client, because asInterface returns
				// null for null input.
				_arg0 = ModeClient.Stub.asInterface(data.readStrongBinder());
				this.registerClient(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopUpdates: {
				data.enforceInterface(DESCRIPTOR);
				this.stopUpdates();
				reply.writeNoException();
				return true;
			}
			}
			// Unknown transaction codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ModeService {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void registerClient(ModeClient client) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null client travels as a null binder, so the receiving side sees null.
					data.writeStrongBinder((((client != null)) ? (client.asBinder()) : (null)));
					// Synchronous call, since flags is 0; false means the remote side did not
					// handle this code.
					boolean _status = remote.transact(Stub.TRANSACTION_registerClient, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().registerClient(client);
						return;
					}
					// Rethrows on this side any exception that the service wrote into the reply.
					reply.readException();
				} finally {
					// Parcels are recycled in finally, so they return to the pool even if the call
					// throws.
					reply.recycle();
					data.recycle();
				}
			}

			public void stopUpdates() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = remote.transact(Stub.TRANSACTION_stopUpdates, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().stopUpdates();
						return;
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public static ModeService defaultImpl;
		}

		/**
		 * registerClient is FIRST_CALL_TRANSACTION and stopUpdates is the next code; reordering
		 * them changes the wire protocol.
		 */
		static final int TRANSACTION_registerClient = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_stopUpdates = (IBinder.FIRST_CALL_TRANSACTION + 1);

		/**
		 * Only one default can be installed per process; a second call throws, and a null argument
		 * returns false.
		 */
		public static boolean setDefaultImpl(ModeService impl) {
			// Only one user of this interface can use this function
			// at a time. This is a heuristic to detect if two different
			// users in the same process use this function.
			if (ModeService.Stub.Proxy.defaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				ModeService.Stub.Proxy.defaultImpl = impl;
				return true;
			}
			return false;
		}

		public static ModeService getDefaultImpl() {
			return ModeService.Stub.Proxy.defaultImpl;
		}
	}

	/**
	 * No-op implementation; its asBinder returns null.
	 */
	public static class DefaultImpl implements ModeService {
		@Override
		public void registerClient(ModeClient client) throws RemoteException {
		}

		@Override
		public void stopUpdates() throws RemoteException {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	public void registerClient(ModeClient client) throws RemoteException;

	public void stopUpdates() throws RemoteException;
}
