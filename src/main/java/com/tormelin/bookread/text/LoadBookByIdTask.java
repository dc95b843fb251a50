/*
 * Looks up a bookshelf item and passes it, together with the request's id, name, path and extra,
 * to LoadBookUiRunnable, which calls TextViewerActivity.loadCoverBitmap.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import app.bookshelf.db.BookShelfItemDao;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.frame.kotlin.KotlinUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadBookByIdTask implements Runnable {

	public final String bookId;

	public final String absolutePath;

	public final WeakReference activityRef;

	public final String bookName;

	public final String extra;

	public LoadBookByIdTask(String bookId, String absolutePath, WeakReference activityRef,
			String bookName, String extra) {
		this.bookId = bookId;
		this.absolutePath = absolutePath;
		this.activityRef = activityRef;
		this.bookName = bookName;
		this.extra = extra;
	}

	@Override
	public void run() {
		BookShelfItemDao dao = BackgroundExecutor.getBookShelfDao();
		BookShelfItem curBook = null;
		if (dao != null) {
			// An empty bookId means a lookup by absolute path; otherwise the first of the items
			// with that id is taken. With no DAO, or no match, curBook stays null and is still
			// handed on.
			if (StringUtils.isEmpty(bookId)) {
				curBook = dao.getByAbsolutePath(absolutePath);
			} else {
				List<BookShelfItem> bookItems = dao.getAllByBookId(bookId);
				if (bookItems != null && bookItems.size() > 0) {
					curBook = bookItems.get(0);
				}
			}
		}

		KotlinUtils.INSTANCE.runSafelyOnIo((Activity) activityRef.get(), new LoadBookUiRunnable(this, curBook));
	}
}
