/*
 * UI step of LoadBookItemTask: when the activity is still alive it shares the task's note and
 * chapter with the found shelf item, or shows a failure toast when none of the task's lookups
 * produced an item.
 */
package com.tormelin.bookread.text;

import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ToastUtil;

public class BookItemUiRunnable implements Runnable {

	public final LoadBookItemTask task;

	public final BookShelfItem item;

	public BookItemUiRunnable(LoadBookItemTask task, BookShelfItem item) {
		this.task = task;
		this.item = item;
	}

	@Override
	public void run() {
		TextViewerActivity activity = (TextViewerActivity) this.task.activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}

		if (item == null) {
			ToastUtil.show(ResourceExtractor.getString(R.string.share_failed_unkown_book));
		} else {
			activity.shareBook(task.note, task.chapter, item);
		}
	}

}
