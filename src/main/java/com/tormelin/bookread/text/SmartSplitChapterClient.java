/*
 * AIDL-style callback interface through which the split service reports progress and a final
 * result across a Binder. On the calling side, Proxy2 writes the interface token and one int into
 * a Parcel and transacts. On the receiving side, Stub.onTransact checks the token, reads the int
 * and calls onProgress or onResult. asInterface returns the local object when the binder is in the
 * same process and a Proxy2 otherwise, while NullClient does nothing.
 */
package com.tormelin.bookread.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartSplitChapterClient extends IInterface {
    
		abstract class Stub extends Binder implements
				com.tormelin.bookread.text.SmartSplitChapterClient {
			private static final String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterClient";

			/**
			 * Proxy2 and onTransact must use the same codes; both start at 1, the value of
			 * FIRST_CALL_TRANSACTION.
			 */
			public static final int TRANSACTION_onProgress = 1;
			public static final int TRANSACTION_onResult = 2;

			public Stub() {
				this.attachInterface(this, DESCRIPTOR);
			}

			public static com.tormelin.bookread.text.SmartSplitChapterClient asInterface(
					IBinder obj) {
				if (obj == null)
					return null;

				// queryLocalInterface returns the object attached in the Stub constructor only for
				// a binder in this process, so in-process calls skip Parcel marshalling.
				IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
				if (iface != null
						&& iface instanceof com.tormelin.bookread.text.SmartSplitChapterClient) {
					return (com.tormelin.bookread.text.SmartSplitChapterClient) iface;
				}

				return new Proxy2(obj);
			}

			@Override
			public IBinder asBinder() {
				return this;
			}

			@Override
			public boolean onTransact(int transId, Parcel data, Parcel reply,
					int codes) throws RemoteException {

				// Only user transaction codes carry the token Proxy2 writes, so system codes such
				// as INTERFACE_TRANSACTION skip the check.
				if (transId >= FIRST_CALL_TRANSACTION
						&& transId <= LAST_CALL_TRANSACTION) {
					data.enforceInterface(DESCRIPTOR);
				}

				// Each case reads exactly what the matching Proxy2 method wrote, in the same
				// order: one int after the token.
				switch (transId) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onProgress: {
					int N0 = data.readInt();
					onProgress(N0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onResult: {
					int N1 = data.readInt();
					onResult(N1);
					reply.writeNoException();
					return true;
				}
				}

				// Unknown codes fall through to Binder's default handling.
				return super.onTransact(transId, data, reply, codes);
			}

			public static class Proxy2 implements com.tormelin.bookread.text.SmartSplitChapterClient {

				public IBinder remote;

				public Proxy2(IBinder obj) {
					remote = obj;
				}

				@Override
				public IBinder asBinder() {
					return remote;
				}

				public String getInterfaceDescriptor() {
					return "com.tormelin.bookread.text.SmartSplitChapterClient";
				}

				@Override
				public void onProgress(int progress) throws RemoteException {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						data.writeInterfaceToken(DESCRIPTOR);
						data.writeInt(progress);

						// Flag 0 makes this a blocking two-way call, and readException rethrows
						// any exception the remote side wrote into the reply.
						remote.transact(TRANSACTION_onProgress, data, reply, 0);

						reply.readException();
					} finally {
						// The finally block returns both pooled Parcels even when transact or
						// readException throws.
						reply.recycle();
						data.recycle();
					}
				}

				@Override
				public void onResult(int code) throws RemoteException {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						data.writeInterfaceToken(DESCRIPTOR);
						data.writeInt(code);

						remote.transact(TRANSACTION_onResult, data, reply, 0);

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				}
			}
		}

	public static final String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterClient";

	void onProgress(int progress) throws RemoteException;

	void onResult(int code) throws RemoteException;

	/**
	 * Implementation whose callbacks do nothing and whose asBinder returns null.
	 */
	public static class NullClient implements SmartSplitChapterClient {

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onProgress(int progress) throws RemoteException {
		}

		@Override
		public void onResult(int code) throws RemoteException {
		}
	}

}
