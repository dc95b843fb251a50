/*
 * Decides, after a chapter download finishes, whether to show the chapter now or retry later.
 * onFinish reads the activity through the weak reference and stops if it or its zoneManager is
 * gone, then posts ShowChapterRunnable at once or RetryChapterRunnable 1.5 seconds later; both
 * read activityRef, retryCount and reloadChapter back from this listener.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import app.device.ActivityRunner;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.lang.ref.WeakReference;

public class ChapterLoadFinishListener implements ChapterDownloader.FinishListener {

	public final TextViewerActivity activity;

	public final WeakReference activityRef;

	public final int retryCount;

	public final boolean reloadChapter;

	public ChapterLoadFinishListener(TextViewerActivity activity, WeakReference activityRef, int retryCount,
			boolean reloadChapter) {
		this.activity = activity;
		this.activityRef = activityRef;
		this.retryCount = retryCount;
		this.reloadChapter = reloadChapter;
	}

	@Override
	public void onFinish() {
		TextViewerActivity activity = (TextViewerActivity) this.activityRef.get();
		if (activity == null) {
			return;
		}
		ChapterDownloader chapterDownloader = activity.zoneManager;
		if (chapterDownloader == null) {
			return;
		}
		ProtocolData.GetChaptersResponse bean = chapterDownloader.getChapterResponse();
		// && binds tighter than ||, so a response with an ad config shows at once, and a
		// retryCount of 3 or more shows regardless; for example retryCount 0 with no ad config
		// falls to the delayed retry.
		if (bean != null && bean.hasAdConfig() || retryCount >= 3) {
			ActivityRunner.runOnUi((Activity) activityRef.get(), new ShowChapterRunnable(this));
		} else {
			// try again after 1.5 s
			ActivityRunner.runOnUiDelayed((Activity) activityRef.get(), new RetryChapterRunnable(this), 1500L);
		}
	}

}
