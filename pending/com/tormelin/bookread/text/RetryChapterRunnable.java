/*
 * Delayed retry posted by ChapterLoadFinishListener: unless the activity has been destroyed, it
 * calls TextViewerActivity.onPageProgressChanged with retryCount + 1 and the same reload flag, so
 * the count passed on grows by one per retry.
 */
package com.tormelin.bookread.text;

import app.device.DeviceUtils2;

public class RetryChapterRunnable implements Runnable {

	public final ChapterLoadFinishListener listener;

	public RetryChapterRunnable(ChapterLoadFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		TextViewerActivity activity = (TextViewerActivity) listener.activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}
		TextViewerActivity.onPageProgressChanged(activity, listener.retryCount + 1, listener.reloadChapter);
	}

}
