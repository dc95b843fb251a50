/*
 * Reopens a book from the reading-history database and hands it to the matching reader screen. An
 * entry point first shows the activity's waiting indicator. It then loads a record on the shared
 * network executor, either by book id or as the first of the recent records. openHistoryEntry
 * files that record onto the bookshelf on the background thread, then moves to the UI thread to
 * pick a route: stop for the special flag, open the voice screen, open a local file by its
 * extension, or pass the chapter URL to the action helper. The activity is held weakly and checked
 * for destruction before each UI step, since it may finish while the query runs.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import com.tormelin.R;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.RarBrowserLauncher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.filebrowser.BookFile;
import app.sort.FileNameComparator;
import app.zip.Archive;
import app.zip.ArchiveFactory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryOpener {

	/**
	 * Weak so that a queued executor task does not keep a finished activity reachable; each use
	 * must handle get() returning null.
	 */
	public WeakReference<Activity> activityRef;

	/**
	 * Fetched once when the object is built and used from background threads by the lookup
	 * methods.
	 */
	public HistoryManager dataStore = DatabaseHolder.getRecordDao();
	public Bundle extras;

	public HistoryOpener(Activity activity, Bundle extras) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.extras = extras;
	}

	/**
	 * An empty or null id falls back to the latest history record. Otherwise the lookup runs off
	 * the UI thread, and its result, even null, goes to openHistoryEntry, which shows the
	 * no-history toast for null.
	 */
	public void openBookByIdentifier(String bookId,boolean doSkip){
		if (TextUtils.isEmpty(bookId)) {
			openLatestHistory(doSkip);
			return;
		}

		if (activityRef == null) {
			return;
		}

		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}

		// Only BaseActivity subclasses get the waiting indicator; later UI branches hide it the
		// same way.
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).showWaiting(false, 1);

		// The database query runs on the shared executor, so openHistoryEntry is entered on a
		// background thread.
		NetExecutors.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				HistoryData historyData = dataStore
						.findHistoryByBook(bookId);
				openHistoryEntry(historyData,doSkip);
			}
		});
	}

	public void openBookWithDefault(String bookId) {
		openBookByIdentifier(bookId,false);
	}

	public void reopenLatest() {
		openLatestHistory(false);
	}

	/**
	 * Opens the first record that loadRecentHistory returns; an empty list becomes a null record
	 * and ends in the no-history toast.
	 */
	public void openLatestHistory(final boolean doSkip) {
		if (activityRef == null) {
			return;
		}

		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}

		if (activity instanceof BaseActivity)
			((BaseActivity) activity).showWaiting(false, 1);

		NetExecutors.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<HistoryData> historyList = loadRecentHistory();
				HistoryData historyData = null;
				if (historyList != null && historyList.size() != 0) {
					historyData = historyList.get(0);
				}
				openHistoryEntry(historyData,doSkip);
			}
		});
	}

	/**
	 * Runs on the executor thread. The bookshelf filing uses the first of three routes that
	 * applies: the stored book id, then a book id parsed from the chapter URL, then the bare file
	 * path. The UI work is then posted to the activity.
	 */
	public void openHistoryEntry(final HistoryData historyData,final boolean doSkip) {
		if(historyData!=null){
			String bookID = historyData.getBookID();
			String filePath = historyData.getFilePath();
			//添加到书架并分类
			if (!TextUtils.isEmpty(bookID)) {
				BookShelfHelper.moveItemToClass(filePath, bookID);
			}
			else if (!TextUtils.isEmpty(historyData.getChapterURL())) {
				// The chapter URL is parsed as an action request, and LinkParser turns its URL
				// into a Book; if either step gives null, the record is not filed.
				ActionHandler.ActionRequest actionUrl = ActionHandler.ActionRequest.parse(historyData.getChapterURL(), null);
				if (actionUrl != null) {
					Book book = LinkParser.parseBook(actionUrl.getUrl());
					if (book != null)
						BookShelfHelper.moveItemToClass(filePath, book.getId());
				}
			}
			else {
				BookShelfHelper.addItemByPath(filePath);
			}
		}

		// Checked before posting and again inside the Runnable, because the activity can be
		// destroyed between the two.
		Activity activity = activityRef.get();
		if(DeviceUtils2.isActivityDestroyed(activity)){
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = activityRef.get();
				if(DeviceUtils2.isActivityDestroyed(activity)){
					return;
				}
				if (historyData != null) {
					// A record with the special flag only clears the waiting indicator; nothing is
					// opened.
					if (isSpecialFlag(historyData)) {
						if (activity instanceof BaseActivity) {
							((BaseActivity) activity).hideWaiting();
						}
						return;
					}
					// Voice records go to the voice screen unless doSkip is set, in which case the
					// waiting indicator is cleared and nothing opens.
					if (isNorvoRio(historyData)) {
						if(doSkip){
							if (activity instanceof BaseActivity) {
								((BaseActivity) activity).hideWaiting();
							}
							return;
						}
						openVoice(historyData);
					} else {
						openHistoryItem(historyData);
					}
				} else {
					ToastUtil.show(R.string.no_history_label);
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity).hideWaiting();
					}
				}
			}
		});
	}

	/**
	 * Copies what getHistory(3) returns into a fresh list, so a null result from the store becomes
	 * an empty list.
	 */
	public final ArrayList<HistoryData> loadRecentHistory() {
		ArrayList<HistoryData> array = new ArrayList<HistoryData>();

		List<HistoryData> list = this.dataStore.getHistory(3);

		if (list != null) {
			array.addAll(list);
		}

		return array;
	}

	/**
	 * Must run on the UI thread because it starts activities. A null or empty chapter URL means a
	 * local file, chosen by extension in the order txt, zip, rar, UMD suffixes, HTML suffixes,
	 * epub. A path matching none of them starts nothing, after the waiting indicator is already
	 * hidden.
	 */
	public final void openHistoryItem(HistoryData historyData) {
		Activity activity = activityRef.get();
		if(DeviceUtils2.isActivityDestroyed(activity)){
			return;
		}
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}

		String filePath = historyData.getFilePath();
		if (historyData.getChapterURL() == null
				|| historyData.getChapterURL().equals("")) {
			// A missing local file shows a toast and stops before any intent is built.
			if (!new File(filePath).exists()) {
				ToastUtil.show(R.string.common_message_fileNotExist);
				return;
			}

			ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
			// Marks the reader intent as opened from history.
			builder.fromHistory = true;

			Intent intent;

			// Passes the saved position to the reader: the path, the mark offset as file_location,
			// and the section and actual offsets.
			if (filePath.toLowerCase().endsWith(".txt")) {
				intent = builder.buildIntent(builder.context);

				Bundle extras = new Bundle();
				extras.putString("absolutePath", historyData.getFilePath());
				extras.putLong("file_location", historyData.getMarkExcursion());
				extras.putInt("sectOffset", historyData.getSectOffset());
				extras.putInt("actualOffset", historyData.getOffset());
				intent.putExtras(extras);

				activity.startActivity(intent);
			} else if (filePath.toLowerCase().endsWith(".zip")) {
				// On the single device model named here, zip history is silently not opened.
				if ("SM-N7507".equalsIgnoreCase(Build.MODEL)) {
					return;
				}

				// If the archive cannot be opened, or either entry list is null, nothing is
				// started and no message is shown.
				final Archive engine = ArchiveFactory.open(historyData.getFilePath());
				if (engine == null) {
					return;
				}

				ArrayList<BookFile> valueFileList = new ArrayList<BookFile>();
				ArrayList<String> valueFilePathList = new ArrayList<String>();
				ArrayList<String> compressIdList = new ArrayList<String>();

				ArrayList<String> fileList;
				ArrayList<String> fileNameList;

				// fileList is sorted and passed whole. fileNameList is filtered to HTML and text
				// suffixes, and each kept entry records its position in that unfiltered list as
				// its index.
				fileList = engine.listEntries();
				fileNameList = engine.getEntries();

				if (fileList == null) {
					return;
				}

				if (fileNameList == null) {
					return;
				}

				Collections.sort(fileList,new FileNameComparator(activity));


				for (int i = 0; i < fileNameList.size(); i++) {
					String ss = fileNameList.get(i);
					if (!AppUtils.endsWithAnySuffix(ss, R.array.fileEndingHTML)
							&& !AppUtils.endsWithAnySuffix(ss, R.array.fileEndingText)) {
						continue;
					}

					BookFile value = new BookFile(ss);
					value.index = i;
					valueFileList.add(value);
				}

				Collections.sort(valueFileList,new FileNameComparator(activity));

				// count becomes the slot in the sorted, filtered list whose original index equals
				// the saved chapter index, or stays -1 if none does. For example, entries [a.jpg,
				// c.txt, b.txt] give c.txt index 1 and b.txt index 2; if the comparator puts b.txt
				// first, chapterIndex 1 gives count 1 and compressEntryIdList ["2","1"].
				int count = -1;
				for (int i = 0; i < valueFileList.size(); i++) {
					valueFilePathList.add(valueFileList.get(i).getName());
					int index = valueFileList.get(i).getIndex();
					compressIdList.add(Integer.toString(index));
					if (index == historyData.getChapterIndex()) {
						count = i;
					}
				}

				intent = builder.buildIntent(builder.context);

				Bundle extras = new Bundle();
				extras.putString("chapterName",
						historyData.getChapterName());
				extras.putInt("chapterIndex",
						historyData.getChapterIndex());
				extras.putString("absolutePath", historyData.getFilePath());
				extras.putLong("file_location", historyData.getMarkExcursion());
				extras.putInt("sectOffset", historyData.getSectOffset());
				extras.putInt("actualOffset", historyData.getOffset());
				extras.putString("from", "RARBrowser");
				extras.putStringArrayList("filePathList",
						valueFilePathList);
				extras.putStringArrayList("fileList", fileList);
				extras.putStringArrayList("compressEntryIdList",
						compressIdList);
				extras.putInt("filePosition", count);
				extras.putString("compressFileAbsolutePath",
						historyData.getFilePath());
				intent.putExtras(extras);

				activity.startActivity(intent);
			} else if (filePath.toLowerCase().endsWith(".rar")) {
				// RAR files open through RarBrowserLauncher; its onPrepare callback refreshes the
				// history time for this path and chapter, and onComplete does nothing.
				final String chapterName = historyData.getChapterName();
				activity.startActivity(RarBrowserLauncher.createReadIntent(activity, historyData.getFilePath(),
						historyData.getChapterName(), new RarBrowserLauncher.Callback(0) {

							@Override
							public void onComplete() {

							}

							@Override
							public void onPrepare() {
								DatabaseHolder.getRecordDao().updateHistoryTime(
										filePath, chapterName);
							}

						}));
			} else if (AppUtils.endsWithAnySuffix(filePath, R.array.fileEndingUMD)) {
				// UMD files go to the UMD contents screen with the path and a FileBrowser origin,
				// not through the reader builder.
				Intent intent2 = new Intent(activity, UMDContents.class);
				intent2.putExtra("absolutePath", historyData.getFilePath());
				intent2.putExtra("from", "FileBrowser");
				activity.startActivity(intent2);
			} else if (AppUtils.endsWithAnySuffix(filePath, R.array.fileEndingHTML)) {
				// HTML files get the same position extras as txt files.
				intent = builder.buildIntent(builder.context);

				Bundle extras = new Bundle();
				extras.putString("absolutePath", historyData.getFilePath());
				extras.putLong("file_location", historyData.getMarkExcursion());
				extras.putInt("sectOffset", historyData.getSectOffset());
				extras.putInt("actualOffset", historyData.getOffset());
				intent.putExtras(extras);

				activity.startActivity(intent);
			} else if (filePath.toLowerCase().endsWith(".epub")) {
				// Epub files get the txt extras plus the saved chapter index.
				intent = builder.buildIntent(builder.context);

				Bundle extras = new Bundle();
				extras.putString("absolutePath", historyData.getFilePath());
				extras.putLong("file_location", historyData.getMarkExcursion());
				extras.putInt("sectOffset", historyData.getSectOffset());
				extras.putInt("actualOffset", historyData.getOffset());
				extras.putInt("chapterIndex", historyData.getChapterIndex());
				intent.putExtras(extras);

				activity.startActivity(intent);
			}
		} else {
			// Records with a chapter URL are handed whole to the action helper for this activity.
			NdActionHelper.forActivity(activity).handleItem(historyData);
		}
	}

	/**
	 * The static helpers below forward straight to the matching instance members.
	 */
	@SuppressWarnings("unused")
	public static WeakReference<Activity> getActivityRef(HistoryOpener opener) {
		return opener.activityRef;
	}

	@SuppressWarnings("unused")
	public static HistoryData queryHistory(HistoryOpener opener,String bookId){
		return opener.dataStore.findHistoryByBook(bookId);
	}

	@SuppressWarnings("unused")
	public static ArrayList<HistoryData> getRecentHistory(HistoryOpener opener) {
		return opener.loadRecentHistory();
	}

	@SuppressWarnings("unused")
	public static void openItem(HistoryOpener opener,HistoryData historyData){
		opener.openHistoryItem(historyData);
	}

	@SuppressWarnings("unused")
	public static void dismissItem(HistoryData historyData) {
	}

	@SuppressWarnings("unused")
	public static boolean isVoice(HistoryData historyData){
		return isNorvoRio(historyData);
	}

	@SuppressWarnings("unused")
	public static void openVoiceItem(HistoryOpener opener,HistoryData historyData){
		opener.openVoice(historyData);
	}

	@SuppressWarnings("unused")
	public static void skipItem(HistoryData historyData) {
	}

	/**
	 * True when the book id ends with the voice screen's default chapter id. A null record throws
	 * inside the try, and the catch makes the result false.
	 */
	public static boolean isNorvoRio(HistoryData historyData){
		boolean ret =  false;
		try{
			String bookId = historyData.getBookID();
			ret = bookId!=null && bookId.endsWith(RealVoiceActivity.defaultChapterId);
		}catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Compares the extra flag with one fixed value; historyData must not be null.
	 */
	public static boolean isSpecialFlag(HistoryData historyData){
		return historyData.getExtraFlag() == 147149L;
	}

	public final HistoryData findHistory(String bookId){
		return dataStore.findHistoryByBook(bookId);
	}

	/**
	 * The trial extra is true only when the extra flag equals ResTypeParser.CODE_147148; the book
	 * id is passed through unchanged.
	 */
	public final void openVoice(HistoryData historyData){
		Activity activity = activityRef.get();
		if(DeviceUtils2.isActivityDestroyed(activity)){
			return;
		}

		Intent intent = new Intent(activity,RealVoiceActivity.class);
		intent.putExtra(RealVoiceActivity.EXTRA_IS_TRIAL,ResTypeParser.CODE_147148 == historyData.getExtraFlag());
		intent.putExtra(RealVoiceActivity.EXTRA_BOOK_ID,historyData.getBookID());
		activity.startActivity(intent);
	}
}
