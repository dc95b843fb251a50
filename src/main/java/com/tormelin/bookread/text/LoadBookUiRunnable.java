/*
 * Passes the looked-up shelf item, which may be null, and the LoadBookByIdTask's request fields to
 * TextViewerActivity.loadCoverBitmap.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookshelf.BookShelfItem;

public class LoadBookUiRunnable implements Runnable {

	public final LoadBookByIdTask task;

	public final BookShelfItem item;

	public LoadBookUiRunnable(LoadBookByIdTask task, BookShelfItem item) {
		this.task = task;
		this.item = item;
	}

	@Override
	public void run() {
		TextViewerActivity.loadCoverBitmap(task.activityRef, task.bookId, task.bookName, task.absolutePath, item, task.extra);
	}

}
