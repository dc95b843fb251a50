/*
 * Finds shelf details for the book a note belongs to so the note can be shared. run tries the
 * shelf by id, then by path, then a blocking 8004 request, and posts BookItemUiRunnable with
 * whatever item it got, possibly null, unless the activity is destroyed by then.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.text.TextUtils;

import app.db.support.BackgroundExecutor;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadBookItemTask implements Runnable {

	public final TextViewerActivity activity;

	public final ReadPageState pageState;

	public final WeakReference activityRef;

	public final BookNoteBean note;

	public final BookChapterInfo chapter;

	public LoadBookItemTask(TextViewerActivity activity, ReadPageState pageState, WeakReference activityRef,
			BookNoteBean note, BookChapterInfo chapter) {
		this.activity = activity;
		this.pageState = pageState;
		this.activityRef = activityRef;
		this.note = note;
		this.chapter = chapter;
	}

	@Override
	public void run() {
		// pageState.bookName is used as the book id for both the shelf query and the network
		// request.
		String bookId = pageState.bookName;
		BookShelfItem item = null;
		if (!StringUtils.isEmpty(bookId)) {
			List<BookShelfItem> list = BackgroundExecutor.getBookShelfItemDao().getAllByBookId(bookId);
			if (list != null && list.size() > 0) {
				item = list.get(0);
			}
		}
		// The path lookup runs whenever the id lookup found nothing, including when the id is
		// empty; pageState.intro serves as the path.
		if (item == null) {
			item = BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath(pageState.intro);
		}
		// The network is tried only when both shelf lookups failed and there is an id to send.
		if (item == null && !TextUtils.isEmpty(bookId)) {
			NetWriter netWriter = new NetWriter();
			netWriter.append("BookId", bookId);
			String url = netWriter.url(8004);
			HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
			builder.tag = 8004;
			builder.dataClass = ProtocolData.Response_8004_Book.class;
			// With sync set, the response is taken straight from builder.get() in this call.
			builder.sync = true;
			builder.url = url;
			ProtocolData.Response_8004_Book book = (ProtocolData.Response_8004_Book) builder.get();
			// Only a non-null response with resultState 10000 yields an item: a new BookShelfItem
			// holding just the cover URL and the introduction.
			if (book != null && book.resultState == 10000) {
				item = new BookShelfItem();
				item.bookCover = book.imgUrl;
				item.introduction = book.introduce;
			}
		}
		// The activity is checked after the slow lookups, since it may have been destroyed while
		// they ran.
		Activity activity = (TextViewerActivity) activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}

		activity.runOnUiThread(new BookItemUiRunnable(this, item));
	}
}
