/*
 * Forwards phone call-state changes to a CallStateListener. Receiving any broadcast registers
 * phoneStateListener with TelephonyManager for call-state events, and that listener maps idle,
 * off-hook and ringing to the matching callback when a listener has been set.
 */
package com.tormelin.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ReadPhoneReceiver extends BroadcastReceiver {

	public static interface CallStateListener {
		public void onCallIdle();

		public void onCallRinging();

		public void onCallOffhook();
	}

	/**
	 * May be null or replaced at any time; each event reads it afresh and is dropped while it is
	 * null.
	 */
	CallStateListener listener;

	PhoneStateListener phoneStateListener = new android.telephony.PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (listener != null)
					listener.onCallIdle();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (listener != null)
					listener.onCallOffhook();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (listener != null)
					listener.onCallRinging();
				break;
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void setListener(CallStateListener listener) {
		this.listener = listener;
	}
}
