/*
 * Bound service that repeatedly calls notifyModeChanged on a registered ModeClient through a
 * Handler loop. onBind and onRebind start the loop with a 500 ms first message when it is not
 * already running. Each round notifies the client and reschedules after 60 s, or retries after 3 s
 * while no client is registered or after a RemoteException. The binder's stopUpdates and onDestroy
 * clear running, so the next round does not reschedule. client and running are shared between the
 * binder methods and the Handler.
 */
package com.tormelin.setting.settingservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 
 * 监听一些事件
 * ModeService
 */
public class ModeSetService extends Service {

	private ModeClient client = null;
	private ActivityManager am = null;

	private boolean running = false;
	private int count = 0;

	public static final int MSG_UPDATE = 0;
	public static final int MSG_IDLE = 1;

	/**
	 * Binder handed out by onBind; remote callers use it to set the client and to stop the loop.
	 */
	ModeService.Stub binder = new ModeService.Stub() {

		@Override
		public void registerClient(ModeClient c) {
			client = c;
		}

		@Override
		public void stopUpdates() {
			running = false;
		}
	};

	/**
	 * The Handler holds the service only weakly, so pending messages do not keep it alive.
	 */
	private Handler handler = new ServiceHandler(ModeSetService.this);

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("ModeSetService", "start");

		if (am == null)
			am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// The running guard keeps a second bind from starting a second polling loop.
		if (!running) {
			running = true;
			handler.sendEmptyMessageDelayed(MSG_UPDATE, 500);
		}

		return binder;
	}

	@Override
	public void onDestroy() {
		Log.i("ModeSetService", "destroy");
		running = false;
	}

	@Override
	public void onRebind(Intent arg0) {

		Log.i("rebind", "rebind");

		if (!running) {
			running = true;
			// Pending updates are removed before rescheduling, so only one message stays queued.
			handler.removeMessages(MSG_UPDATE);
			handler.sendEmptyMessageDelayed(MSG_UPDATE, 500);
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {

	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("onUnbind", "onUnbind");
		// Returning true asks the system to call onRebind for later binds, which restarts the
		// loop.
		return true;
	}

	private static class ServiceHandler extends Handler {
		private WeakReference<ModeSetService> serviceRef;

		public ServiceHandler(ModeSetService service) {
			serviceRef = new WeakReference<ModeSetService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			ModeSetService service = serviceRef.get();

			// If the service has been collected, the message is dropped and the loop ends.
			if (service == null)
				return;

			try {
				Log.i("ModeService", "updateSL");

				// When running is false nothing is rescheduled, which is how stopUpdates and
				// onDestroy stop the loop.
				if (service.running) {
					if (service.client == null) {
						Log.i("ModeService", "client is null");
						sendEmptyMessageDelayed(MSG_UPDATE, 3000);
						return;
					}
					service.client.notifyModeChanged();
					sendEmptyMessageDelayed(MSG_UPDATE, 60000);
				}

			} catch (RemoteException e) {
				e.printStackTrace();
				// Clearing the client makes later rounds poll every 3 s until a client registers
				// again.
				service.client = null;
				if (service.running)
					sendEmptyMessageDelayed(MSG_UPDATE, 3000);
			}
		}

	}

}
