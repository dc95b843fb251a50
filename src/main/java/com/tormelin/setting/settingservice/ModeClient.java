/*
 * Binder IPC contract with a single call, notifyModeChanged, which a service uses to signal a
 * registered client. Stub is the receiving side: asInterface returns the local object when caller
 * and callee share a process, and otherwise wraps the binder in a Proxy. onTransact checks the
 * interface token and dispatches each transaction code to the implementation. Proxy marshals the
 * call into a Parcel and uses the static defaultImpl when transact returns false. The descriptor
 * and transaction code must be identical on both ends.
 */
package com.tormelin.setting.settingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * ModeClient
 * 活动注册监听，当服务通知
 */
public interface ModeClient extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements ModeClient {
		/**
		 * Token written by Proxy and enforced by onTransact; a mismatch makes enforceInterface
		 * reject the call.
		 */
		private static final String DESCRIPTOR = "com.tormelin.setting.settingservice.ModeClient";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.tormelin.setting.settingservice.ModeClient interface,
		 * generating a proxy if needed.
		 */
		public static ModeClient asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// In the same process the object is returned directly, so calls skip parcel
			// marshalling.
			if (((iin != null) && (iin instanceof ModeClient))) {
				return ((ModeClient) iin);
			}
			return new ModeClient.Stub.Proxy(obj);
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
			case TRANSACTION_notifyModeChanged: {
				data.enforceInterface(DESCRIPTOR);
				this.notifyModeChanged();
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ModeClient {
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

			public void notifyModeChanged() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A flags value of 0 makes the call synchronous, so it blocks until the reply
					// arrives.
					boolean _status = remote.transact(Stub.TRANSACTION_notifyModeChanged, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().notifyModeChanged();
						return;
					}
					// Rethrows any exception the remote side wrote into the reply;
					// writeNoException on the Stub side leaves nothing to throw.
					reply.readException();
				} finally {
					// Both parcels are returned to the pool in finally, even when the call throws.
					reply.recycle();
					data.recycle();
				}
			}

			public static ModeClient defaultImpl;
		}

		static final int TRANSACTION_notifyModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

		/**
		 * Once defaultImpl is set, any further call throws; a null argument returns false and sets
		 * nothing.
		 */
		public static boolean setDefaultImpl(ModeClient impl) {
			// Only one user of this interface can use this function
			// at a time. This is a heuristic to detect if two different
			// users in the same process use this function.
			if (ModeClient.Stub.Proxy.defaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				ModeClient.Stub.Proxy.defaultImpl = impl;
				return true;
			}
			return false;
		}

		public static ModeClient getDefaultImpl() {
			return ModeClient.Stub.Proxy.defaultImpl;
		}
	}

	/**
	 * No-op implementation whose asBinder returns null.
	 */
	public static class DefaultImpl implements ModeClient {
		@Override
		public void notifyModeChanged() throws RemoteException {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	public void notifyModeChanged() throws RemoteException;
}
