/*
 * Every content change is passed straight to the supplied handler: its handleMessage is called
 * synchronously with a message whose what is 0, on whatever thread reports the change.
 */
package com.tormelin.zone.personal;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public class MessageObserver extends ContentObserver {
	private Handler mHandler;

	public MessageObserver(Handler handler) {
		super(handler);
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {

		Message msg = new Message();
		msg.what = 0;
		mHandler.handleMessage(msg);
	}

}
