/*
 * Starts loadBookFileAsync with the task's intent once the activity is known to be alive, using
 * the freshly built bundle or, when that is null, the saved bundle kept by the task.
 */
package com.tormelin.bookread.text;

import android.os.Bundle;

import app.device.DeviceUtils2;

public class ExtractBundleUiRunnable implements Runnable {

	public final ExtractBundleTask task;

	public final Bundle bundle;

	public ExtractBundleUiRunnable(ExtractBundleTask task, Bundle bundle) {
		this.task = task;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		TextViewerActivity activity = (TextViewerActivity) task.activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}
		activity.loadBookFileAsync(task.intent, bundle != null ? bundle : task.savedBundle);
	}

}
