/*
 * Routes reader commands through LocalBroadcastManager to the open TextViewerActivity. Each static
 * send method builds an Intent with one of the package-prefixed actions plus its extras and
 * broadcasts it on the application context. register creates a receiver for an activity,
 * subscribes it to all ten actions and keeps it in a static map keyed by the activity's hashCode,
 * and unregister removes it with the same key. onReceive maps each action to one call on the
 * activity, so senders need no reference to it.
 */
package com.tormelin.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.zone.ndaction.NdActionHelper;

import java.lang.ref.WeakReference;

public class BookReadReceiver extends BroadcastReceiver {
	/**
	 * Read when the class is first loaded, so ApplicationInit.appContext must already be set by
	 * then; every action name below is built from it.
	 */
	private static final String PACKAGE_NAME = ApplicationInit.appContext
			.getPackageName();

	public static final String JUMP_ACTION = PACKAGE_NAME + ".text.read.jump";

	public static final String INVALIDATE_ACTION = PACKAGE_NAME
			+ ".text.read.invalidate";

	public static final String INVALIDATE_ONLY_ACTION = PACKAGE_NAME
			+ ".text.read.invalidate.only";

	public static final String REQUEST_LAYOUT_ACTION = PACKAGE_NAME
			+ ".text.read.requestLayout";

	public static final String LOCK_CHAPTER_ACTION = PACKAGE_NAME
			+ ".text.read.lock.chapter";

	public static final String LOCK_CHAPTER_RELOAD_ACTION = PACKAGE_NAME
			+ ".text.read.lock.chapter_reload";

	// 求打赏
	public static final String CHAPTER_REWARD_ACTION = PACKAGE_NAME
			+ ".text.read.chapter.reward";

	// 段评
	public static final String PARAGRAPH_COMMENT_ACTION = PACKAGE_NAME
			+ ".text.read.paragraph.comment";

	// 隐藏面板的广告
	public static final String HIDE_ADVERTISE_ACTION = PACKAGE_NAME
			+ ".text.read.hide.advertise";

	//加载章节
	public static final String LOAD_CHAPTERS_ACTION = PACKAGE_NAME + ".text.read.readLoadChapters";
	
	/**
	 * Extra holding the action URL for JUMP_ACTION, which onReceive hands to NdActionHelper.
	 */
	public static final String ACTION_KEY = "ND_ACTION";

	private static final String COMMENT_REACT_KEY = "commentReact";

	private static final String PARA_ID_KEY = "para_id_of_chapter";

	private static final String PARA_CONTENT_KEY = "para_content_in_chapter";

	private static final String PARA_INDEX_KEY = "para_index_of_chapter";

	private static final String PARA_DATA_KEY = "para_data_in_chapter";

	private static final String PARA_BOOK_ID_KEY = "para_book_id";

	public static final String CHAPTER_INFO_KEY = "BOOK_CHAPTER_INFO";

	public static final String NEED_HINT_KEY = "NEED_HINT";

	/**
	 * Extra for the refresh mode of a chapter reload; onReceive falls back to 0 when it is
	 * missing.
	 */
	public static final String REFRESH_TYPE_KEY = "REFRESH_TYPE";

	/**
	 * Receivers currently registered, keyed by activity hashCode so that unregister, given only
	 * the activity, can find the instance registered for it.
	 */
	static SparseArray<BookReadReceiver> receivers = new SparseArray<BookReadReceiver>();

	/**
	 * Weak so that a registered receiver does not keep the activity reachable; once the activity
	 * is collected, onReceive ignores every action.
	 */
	private WeakReference<TextViewerActivity> activityRef;

	/**
	 * True while at least one activity has registered and not yet unregistered.
	 */
	public static boolean hasReceivers() {
		return receivers != null && receivers.size() > 0;
	}

	public static void sendHideAdvertise() {
		Intent intent = new Intent(HIDE_ADVERTISE_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}
	
	/**
	 * 发送加载章节的指令
	 */
	public static void sendLoadChapters() {
		Intent intent = new Intent(LOAD_CHAPTERS_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送段评广播
	 * 
	 * @param rect
	 *            段评热区位置
	 * @param paraId
	 *            段评段落id
	 * @param paraText
	 *            段评段落内容
	 * @param bookId
	 *            书籍id
	 * @param paraIndex
	 *            段落索引
	 */
	public static void sendParagraphComment(Rect rect, String paraId,
			String paraText, String bookId, int paraIndex) {
		Intent intent = new Intent(PARAGRAPH_COMMENT_ACTION);
		// The Rect travels as a Parcelable and is read back with getParcelableExtra under the same
		// key.
		intent.putExtra(COMMENT_REACT_KEY, rect);
		intent.putExtra(PARA_ID_KEY, paraId);
		intent.putExtra(PARA_CONTENT_KEY, paraText);
		intent.putExtra(PARA_INDEX_KEY, paraIndex);
		intent.putExtra(PARA_BOOK_ID_KEY, bookId);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	public static void sendChapterReward() {
		Intent intent = new Intent(CHAPTER_REWARD_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送锁章广播
	 */
	public static void sendLockChapter(BookChapterInfo chapterInfo) {
		Intent intent = new Intent(LOCK_CHAPTER_ACTION);
		// BookChapterInfo is put as a Serializable extra; onReceive casts it back and ignores the
		// broadcast when it is absent.
		intent.putExtra(CHAPTER_INFO_KEY, chapterInfo);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送锁章重新加载广播
	 */
	public static void sendLockChapterReloadHint(boolean needHint) {
		// Refresh type 0 is the same value onReceive uses when the extra is missing.
		sendLockChapterReload(needHint, 0);
	}

	/**
	 * 发送锁章重新加载广播
	 */
	public static void sendLockChapterReload(boolean show_hint,
			int refresh_type) {
		Intent intent = new Intent(LOCK_CHAPTER_RELOAD_ACTION);
		intent.putExtra(NEED_HINT_KEY, show_hint);
		intent.putExtra(REFRESH_TYPE_KEY, refresh_type);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送刷新内容广播
	 */
	public static void sendInvalidate() {
		Intent intent = new Intent(INVALIDATE_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	public static void sendJump(String action) {
		Intent intent = new Intent(JUMP_ACTION);
		// A null or empty action is dropped on receipt, so sending one has no effect.
		intent.putExtra(ACTION_KEY, action);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送刷新内容广播
	 */
	public static void sendInvalidateOnly() {
		Intent intent = new Intent(INVALIDATE_ONLY_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	/**
	 * 发送刷新布局广播
	 */
	public static void sendRequestLayout() {
		Intent intent = new Intent(REQUEST_LAYOUT_ACTION);
		LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
				intent);
	}

	public static void register(TextViewerActivity activity) {
		BookReadReceiver receiver = new BookReadReceiver(activity);

		IntentFilter filter = new IntentFilter();
		filter.addAction(JUMP_ACTION);
		filter.addAction(INVALIDATE_ACTION);
		filter.addAction(INVALIDATE_ONLY_ACTION);
		filter.addAction(REQUEST_LAYOUT_ACTION);
		filter.addAction(LOCK_CHAPTER_ACTION);
		filter.addAction(LOCK_CHAPTER_RELOAD_ACTION);
		filter.addAction(CHAPTER_REWARD_ACTION);
		filter.addAction(PARAGRAPH_COMMENT_ACTION);
		filter.addAction(HIDE_ADVERTISE_ACTION);
		filter.addAction(LOAD_CHAPTERS_ACTION);
		// Registered through the activity, but LocalBroadcastManager keeps one instance per
		// application, so the static send methods that use appContext reach this receiver.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
				filter);
		int key = activity.hashCode();
		receivers.put(key, receiver);
	}

	public static void unregister(TextViewerActivity activity) {
		int key = activity.hashCode();
		BookReadReceiver receiver = receivers.get(key);
		// An activity that was never registered is ignored, so calling unregister for it does
		// nothing.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					receiver);
			receivers.delete(key);
		}
	}

	public BookReadReceiver(TextViewerActivity activity) {
		activityRef = new WeakReference<TextViewerActivity>(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every branch below calls into the activity, so nothing is handled once it has been
		// collected.
		if (activityRef.get() == null)
			return;

		final String action = intent.getAction();
		if (action.equals(JUMP_ACTION)) {
			final String url = intent.getStringExtra(ACTION_KEY);
			if (!StringUtil.isEmpty(url)) {
				NdActionHelper.create(activityRef.get()).execute(url);
			}
		} else if (action.equals(INVALIDATE_ACTION)) {
			activityRef.get().refreshTextDraw();
		} else if (action.equals(INVALIDATE_ONLY_ACTION)) {
			activityRef.get().refreshPage();
		} else if (action.equals(REQUEST_LAYOUT_ACTION)) {
			activityRef.get().refreshPageLayout();
		} else if (action.equals(LOCK_CHAPTER_ACTION)) {
			BookChapterInfo chapterInfo = (BookChapterInfo) intent
					.getSerializableExtra(CHAPTER_INFO_KEY);
			if (chapterInfo != null) {
				activityRef.get().loadChapter(chapterInfo, true);
			}
		} else if (action.equals(LOCK_CHAPTER_RELOAD_ACTION)) {
			// These defaults mean a reload broadcast without extras shows the hint and uses
			// refresh type 0.
			boolean needHint = intent.getBooleanExtra(NEED_HINT_KEY, true);
			int refresh_type = intent.getIntExtra(REFRESH_TYPE_KEY, 0);
			activityRef.get().refreshChapter(needHint, refresh_type);
		} else if (action.equals(CHAPTER_REWARD_ACTION)) {
			activityRef.get().chapterReward();
		} else if (action.equals(HIDE_ADVERTISE_ACTION)) {
			activityRef.get().pauseAdvertise();
		} else if (action.equals(LOAD_CHAPTERS_ACTION)) {
			activityRef.get().reloadChapterList();
		} else if (action.equals(PARAGRAPH_COMMENT_ACTION)) {
			// The Rect, paragraph id and text come back under the keys sendParagraphComment wrote;
			// the paragraph index defaults to 0 when absent.
			Rect commentRect = (Rect) intent
					.getParcelableExtra(COMMENT_REACT_KEY);
			String paraId = intent.getStringExtra(PARA_ID_KEY);
			String paraContent = intent.getStringExtra(PARA_CONTENT_KEY);
			String bookId = intent.getStringExtra(PARA_BOOK_ID_KEY);
			int paraIndex = intent.getIntExtra(PARA_INDEX_KEY, 0);
			activityRef.get().showParaComment(paraId, paraIndex, commentRect,
					paraContent);
		}
	}

}
