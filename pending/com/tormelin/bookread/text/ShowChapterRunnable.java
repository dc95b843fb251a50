/*
 * Shows the chapter once ChapterLoadFinishListener decides to. If the activity still exists and
 * the listener asked for a reload, the page cache is cleared and the chapter is loaded again
 * before scheduleDelayedAction(0) and refreshAdInfo run.
 */
package com.tormelin.bookread.text;

import app.bookread.draw.PageManager;
import app.device.DeviceUtils2;

public class ShowChapterRunnable implements Runnable {

	public final ChapterLoadFinishListener listener;

	public ShowChapterRunnable(ChapterLoadFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		TextViewerActivity activity = (TextViewerActivity) listener.activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}
		PageManager p=activity.pageController;
		if (p != null && listener.reloadChapter) {
			p.clearCache();
			activity.loadChapterInternal(activity.pageController.getChapterOrCurrent(true), true, activity.pageController.getLastTimestamp());
		}
		activity.scheduleDelayedAction(0);
		activity.refreshAdInfo();
	}

}
