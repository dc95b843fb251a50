/*
 * Passes each broadcast it receives to onConnectChanged on the download URL manager and then on
 * the config manager; only the second call is guarded, and its exceptions are printed.
 */
package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.core.ConfigManager;
import com.tormelin.download.url.DownloadUrlManager;

public class ConnectChangeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadUrlManager.getInstance().onConnectChanged(context);
		try {
			ConfigManager.getInstance().onConnectChanged(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
