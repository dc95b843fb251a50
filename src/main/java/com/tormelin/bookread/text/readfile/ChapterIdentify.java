/*
 * Shows the chapter list of one text book as a selectable list and returns the picked chapter's
 * position to the caller as an activity result. On create, the book path and source are read from
 * the intent. A background task then builds bookMarks from the reading history and the stored
 * chapter rows, groups them into chapterPages, and posts to refreshHandler, which redraws the list
 * on the handler's thread. When no chapter rows are stored, the split service is bound; its
 * progress and result reach handleProgressMessage through progressHandler, and the result triggers
 * a reload. The options menu deletes the stored chapters, and reset also restarts the split.
 */
package com.tormelin.bookread.text.readfile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tormelin.ActivityType;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookread.text.SmartSplitChapter;
import com.tormelin.bookread.text.SmartSplitChapterClient;
import com.tormelin.bookread.text.SmartSplitChapterService;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bookdb.ChapterDbHelper;
import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.db.entity.BookChapter;
import app.db.entity.Bookmark;
import app.db.entity.HistoryRecord;
import app.db.support.BackgroundExecutor;
import app.adapter.ChapterListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ChapterIdentify extends ContentActivity {
	
	/**
	 * Request codes and the result code shared with callers; RESULT_CHAPTER_SELECTED is the code
	 * set together with the chosen chapter in onListItemClick.
	 */
	public final static int REQUEST_CODE_CHAPTER = 81;
		public final static int RESULT_CHAPTER_SELECTED = 45;
	public final static int REQUEST_CODE_BOOKMARK = 82;
	
	/**
	 * Item ids used both when building the menu in onPrepareOptionsMenu and when dispatching in
	 * onOptionsItemSelected.
	 */
	public final static int MENU_CLEAR = 0;
	public final static int MENU_RESET = 1;
	
	/**
	 * Values of the type extra built by getIntentBundle and getIntentExtras.
	 */
	public final static int TYPE_BOOKMARK = 0;
	public final static int TYPE_FILE = 1;
	
	/**
	 * Chapter name passed in the intent; when it is non-null, loadBookMarks adds no continue-last
	 * entry.
	 */
	public String chapterName = null;
	
	/**
	 * Returned by shouldInterceptBack; false as initialised here.
	 */
	public boolean finishOnSelect = false;
	public String fromSource;

	@Override
	public void onBackClicked() {
		finish();
	}
	
	/**
	 * Always reports TYPE_FILE and copies the book path, id, url, chapter index and chapter name
	 * from the launching intent, using -1 when no chapterIndex extra is present.
	 */
	@Override
	public Bundle getIntentBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", ChapterIdentify.TYPE_FILE);
		bundle.putString("bookName", getIntent().getStringExtra("absolutePath"));
		bundle.putString("bookID", getIntent().getStringExtra("bookID"));
		bundle.putString("url", getIntent().getStringExtra("key_primeval_url"));
		bundle.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
		bundle.putString("chapterName", getIntent().getStringExtra("chapterName"));
		return bundle;
	}
	
	/**
	 * Chooses the bundle shape from the absolutePath extra: a non-empty path gives TYPE_FILE with
	 * the same fields as getIntentBundle, while a missing or empty path gives TYPE_BOOKMARK with
	 * bookName taken from the booknoteids extra.
	 */
	@Override
	public Bundle getIntentExtras() {
		Bundle bundle = new Bundle();
		String bookNoteIDs = this.getIntent().getStringExtra("absolutePath");
		String bookId = getIntent().getStringExtra("bookID");
		String url = getIntent().getStringExtra("key_primeval_url");
		int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
		String chapterName = getIntent().getStringExtra("chapterName");
		if (!TextUtils.isEmpty(bookNoteIDs)) {
			bundle.putInt("type", ChapterIdentify.TYPE_FILE);
			bundle.putString("bookName", bookNoteIDs);
			bundle.putString("bookID", bookId);
			bundle.putString("url", url);
			bundle.putInt("chapterIndex", chapterIndex);
			bundle.putString("chapterName", chapterName);
		} else {
			bundle.putInt("type", ChapterIdentify.TYPE_BOOKMARK);
			bundle.putString("bookName", this.getIntent().getStringExtra("booknoteids"));
		}
		return bundle;
	}
	
	/**
	 * Adapter built at field initialisation with this activity; the paging methods give it the
	 * marks of the current page and the row to highlight.
	 */
	public ChapterListAdapter chapterAdapter = new ChapterListAdapter(this);
	
	public String bookPath;
	
	@Override
	public void initContentViews() {
		super.initContentViews();
	}
	
	/**
	 * Highlights the tapped row, then finishes with RESULT_CHAPTER_SELECTED and an intent carrying
	 * the mark's file, summary, offsets and chapter index; myItemInt indexes currentPageMarks, the
	 * page shown in the list.
	 */
	@Override
	public void onListItemClick(final AdapterView<?> myAdapterView,
			final View itemView, final int myItemInt, final long myLong) {
		this.chapterAdapter.setSelectedIndex(myItemInt);
		this.chapterAdapter.notifyDataSetChanged();
		Bookmark bookMark = (BookMarkData) currentPageMarks.get(myItemInt);
		ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
		Intent intent = builder.buildIntent(builder.context);
		
		Bundle bundle = new Bundle();
		bundle.putString("absolutePath", bookMark.getBookName());
		bundle.putString("chapterName", bookMark.getSummary());
		bundle.putLong("file_location", bookMark.getMarkExcursion());
		bundle.putLong("chapterIndex", bookMark.getChapterIndex());
		bundle.putInt("sectOffset", bookMark.getSectOffset());
		// FileBrowser is the same value that isFromFileBrowser checks for.
		bundle.putString("from", "FileBrowser");
		
		intent.putExtras(bundle);
		this.setResult(ChapterIdentify.RESULT_CHAPTER_SELECTED, intent);
		finish();
	}
	
	@Override
	public void onListItemLongClick(final AdapterView<?> myAdapterView,
			final View itemView, final int myItemInt, final long myLong) {
		
	}
	
	@Override
	public boolean shouldInterceptBack() {
		return finishOnSelect;
	}
	
	/**
	 * Shows the waiting state, then loads on the NetExecutors executor so the database reads stay
	 * off the calling thread; refreshView runs later, when refreshHandler handles the posted
	 * message.
	 */
	@Override
	public void onPrepareContent() {
		this.showWaiting(false, 0);
		
		Executor executor = NetExecutors.getExecutor();
		executor.execute(new Runnable() {
			public void run() {
				loadBookMarks();
				// refreshHandler is created along with the activity, so the redraw runs on the
				// thread that created the activity, not on this worker thread.
				if (refreshHandler != null)
					refreshHandler.sendEmptyMessage(0);
				// a book without chapters in the database is split by the service; its result reloads the list
				List<BookChapter> storedChapters = DatabaseHolder.getBookDao().getBookInfos(bookPath);
				if (storedChapters == null || storedChapters.isEmpty()) {
					bindService(new Intent(getIntent()).setClass(ChapterIdentify.this, SmartSplitChapter.class),
							serviceConnection, BIND_AUTO_CREATE);
				}
			}
		});
	}
	
	@Override
	public void onContentResumed() {
		
	}
	
	@Override
	public void onTabSelected(int index) {
		
	}
	
	@Override
	public void onTabSelecting(int tabIndex) {
		this.hideWaiting();
	}
	
	@Override
	public void onJumpToChapter(String page) {
		// An empty or non-numeric entry is ignored.
		if (page.equals("")) {
			return;
		}
		int p;
		try {
			p = Integer.parseInt(page);
		} catch (NumberFormatException e) {
			return;
		}
		// Numbers out of range are clamped by selectPage, so for example 0 opens page 1.
		this.selectPage(p);
	}
	
	/**
	 * Advances one page, wrapping from the last page back to page 1; the chapter highlight is
	 * restored only on chapterStartPage, and the list scrolls to its top.
	 */
	@Override
	public void onNextPage(View v) {
		if (this.currentPage >= this.pageCount) {
			this.currentPage = 1;
			this.currentPageMarks = this.chapterPages.get(this.currentPage - 1);
			this.chapterAdapter.setBookMarks(this.currentPageMarks);
		} else {
			this.currentPage++;
			this.currentPageMarks = this.chapterPages.get(this.currentPage - 1);
			this.chapterAdapter.setBookMarks(this.currentPageMarks);
		}
		updatePageIndicator(currentPage, pageCount);
		
		if (currentPage == chapterStartPage) {
			this.chapterAdapter.setSelectedIndex(chapterStartPosition);
		} else {
			this.chapterAdapter.setSelectedIndex(-1);
		}
		this.listView.setSelection(0);
		this.listView.requestFocus();
	}
	
	/**
	 * Mirror of onNextPage: steps back one page, wrapping from page 1 to pageCount.
	 */
	@Override
	public void onPrevPage(View v) {
		if (this.currentPage <= 1) {
			this.currentPage = this.pageCount;
			this.currentPageMarks = this.chapterPages.get(this.currentPage - 1);
			this.chapterAdapter.setBookMarks(this.currentPageMarks);
		} else {
			this.currentPage--;
			this.currentPageMarks = this.chapterPages.get(this.currentPage - 1);
			this.chapterAdapter.setBookMarks(this.currentPageMarks);
		}
		updatePageIndicator(currentPage, pageCount);
		
		if (currentPage == chapterStartPage) {
			this.chapterAdapter.setSelectedIndex(chapterStartPosition);
		} else {
			this.chapterAdapter.setSelectedIndex(-1);
		}
		this.listView.setSelection(0);
		this.listView.requestFocus();
	}
	
	@Override
	public ActivityType getActivityType() {
		return ActivityType.text_chapter;
	}
	
	/**
	 * All entries for the book: an optional continue-last entry first, then one per stored
	 * chapter; loadBookMarks replaces this list on each load.
	 */
	public ArrayList<BookMarkData> bookMarks = null;
	/**
	 * Entries split into pages; loadBookMarks appends to this list without clearing it, so each
	 * caller that reloads clears it first.
	 */
	public ArrayList<ArrayList<BookMarkData>> chapterPages = new ArrayList<ArrayList<BookMarkData>>();
	public ArrayList<BookMarkData> currentPageMarks = null;
	
	public ChapterDbHelper bookMarkStore;
	
	public int currentPage = 1;  // 1-base
	/**
	 * Number of pages, kept at 1 or more even with no entries.
	 */
	public int pageCount = 1;
	
	/**
	 * Row the list scrolls to in refreshView.
	 */
	public int selectedPosition = 0;
	/**
	 * Page and row of the chapter that holds the last reading position, or -1 until loadBookMarks
	 * finds one; the paging methods highlight that row only on that page.
	 */
	public int chapterStartPage = -1;
	public int chapterStartPosition = -1;
	
	/**
	 * initData must run before onPrepareContent because loading reads bookPath, chapterName and
	 * fromSource.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.bookMarkStore = DatabaseHolder.getBookDao();
		
		this.initData();
		
		this.onPrepareContent();
	}
	
	/**
	 * If the intent has no extras, getExtras() returns null and the resulting exception is caught,
	 * leaving all three fields null.
	 */
	private void initData() {
		try {
			bookPath = getIntent().getExtras().getString("absolutePath");
			chapterName = getIntent().getExtras().getString("chapterName");
			fromSource = getIntent().getExtras().getString("from");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	private void reloadView() {
		refreshView();
	}
	
	/**
	 * Unbinds the split service and drops queued messages, so no refresh or progress update is
	 * handled for this activity after destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unbindSplitService();
		if (this.refreshHandler != null)
			this.refreshHandler.removeCallbacksAndMessages(null);
		if (this.progressHandler != null)
			this.progressHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * MENU_CLEAR deletes the book's chapter rows and split state, then reloads, so only the
	 * continue-last entry remains, if there is one; MENU_RESET cancels the split, deletes the same
	 * rows, empties the list and starts the split again. Other items go to the superclass, and
	 * every path records the item through the tracking helper.
	 */
	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_CLEAR:
			try {
				BackgroundExecutor.bookChapterDao().deleteByFileName(bookPath);
				BackgroundExecutor.chapterSplitStateDao().deleteByFileName(bookPath);
			} catch (Exception e) {
				e.getMessage();
			}
			this.bookMarks.clear();
			this.chapterPages.clear();
			
			// This reload runs on the calling thread, unlike the load in onPrepareContent.
			this.loadBookMarks();
			
			hideWaiting();
			refreshView();
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		case MENU_RESET:
			// The split is cancelled and the thread paused for 500 ms before the rows are deleted,
			// and it is started again only after they are gone.
			if (splitService != null) {
				try {
					splitService.cancel();
					Thread.sleep(500);
				} catch (Exception e) {
					e.getMessage();
				}
			}
			try {
				BackgroundExecutor.bookChapterDao().deleteByFileName(bookPath);
				BackgroundExecutor.chapterSplitStateDao().deleteByFileName(bookPath);
			} catch (Exception e) {
				e.getMessage();
			}
			this.bookMarks.clear();
			this.chapterPages.clear();
			this.chapterAdapter.clear();
			// State 2 is set only here; refreshView only ever chooses 0 or 1.
			this.setContentState(2);
			// splitService is null when no service is bound, for example after onResult, so reset
			// then deletes the rows without restarting a split.
			if (splitService != null) {
				try {
					splitService.start();
				} catch (Exception e) {
					e.getMessage();
				}
			}
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}
		boolean handled = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return handled;
	}
	
	/**
	 * Clear and Reset are offered only while contentLayout exists and is visible; otherwise the
	 * superclass decides the menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if ((this.contentLayout != null)
				&& (this.contentLayout.getVisibility() == View.VISIBLE)) {
			menu.add(0, MENU_CLEAR, 0, getResources().getString(R.string.common_button_clear)).setIcon(R.drawable.icon_menu_delete);
			menu.add(0, MENU_RESET, 0, getResources().getString(R.string.common_button_reset)).setIcon(R.drawable.contentsearch);
			return true;
		} else {
			return super.onPrepareOptionsMenu(menu);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Holds the activity weakly so a queued message does not keep a destroyed activity alive; any
	 * message, whatever its what, calls refreshView while the activity is still reachable.
	 */
	public static class RefreshHandler extends Handler {
		public final WeakReference<ChapterIdentify> reference;
		public RefreshHandler(ChapterIdentify activity) {
			this.reference = new WeakReference<>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				reference.get().refreshView();
			}
		}
	}
	
	public RefreshHandler refreshHandler = new RefreshHandler(this);
	
	/**
	 * Same weak-reference pattern as RefreshHandler, forwarding each message to
	 * handleProgressMessage.
	 */
	public static class ProgressHandler extends Handler {
		public final WeakReference<ChapterIdentify> reference;
		public ProgressHandler(ChapterIdentify activity) {
			this.reference = new WeakReference<>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				reference.get().handleProgressMessage(msg);
			}
		}
	}
	
	public ProgressHandler progressHandler = new ProgressHandler(this);
	
	/**
	 * Callbacks from the split service; they do no view work themselves and post to
	 * progressHandler instead.
	 */
	public SmartSplitChapterClient splitClient = new SmartSplitChapterClient() {
		
		// Posts what 0 with the progress packed in a Bundle under the key progress.
		@Override
		public void onProgress(int progress) throws RemoteException {
			Bundle bundle = new Bundle();
			bundle.putInt("progress", progress);
			progressHandler.sendMessage(progressHandler
					.obtainMessage(0, bundle));
		}
		
		// Unbinds, cancels and drops the service before posting what 1, which reloads the list;
		// state is not examined.
		@Override
		public void onResult(int state) throws RemoteException {
			unbindService(serviceConnection);
			splitService.cancel();
			splitService = null;
			progressHandler.sendEmptyMessage(1);
		}
		
		@Override
		public IBinder asBinder() {
			return null;
		}
	};
	
	public final boolean isSplitReady() {
		return false;
	}
	
	/**
	 * A what of 0 moves the progress bar, using -1 if the bundle holds no progress; a what of 1
	 * rebuilds the entries and redraws; any other what is ignored.
	 */
	public final void handleProgressMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle bundle = (Bundle) msg.obj;
			int progress = bundle.getInt("progress", -1);
			if (this.progressBar != null) {
				this.progressBar.setProgress(progress);
			}
			break;
		case 1:
			if (this.bookMarks != null) {
				this.bookMarks.clear();
			}
			if (this.chapterPages != null) {
				this.chapterPages.clear();
			}
			
			this.loadBookMarks();
			
			refreshView();
			break;
		}
	}
	
	/**
	 * Shows page currentPage of chapterPages, or an empty adapter when there are no pages, then
	 * picks content state 1 for an empty list and 0 otherwise.
	 */
	public final void refreshView() {
		if (this.chapterPages == null) {
			this.chapterPages = new ArrayList<ArrayList<BookMarkData>>();
		}
		
		if (chapterPages.size() > 0) {
			// currentPage is 1-based, so page 1 is index 0.
			currentPageMarks = this.chapterPages.get(currentPage - 1);
			this.chapterAdapter.setBookMarks(this.chapterPages.get(currentPage - 1));
		} else {
			this.chapterAdapter.clear();
		}
		
		if (currentPage == chapterStartPage) {
			this.chapterAdapter.setSelectedIndex(chapterStartPosition);
		} else {
			this.chapterAdapter.setSelectedIndex(-1);
		}
		
		setContentState(this.chapterAdapter.getCount() == 0 ? 1 : 0);
		
		if (floorLayout != null) {
			// The page bar is shown only when there is more than one page; with the single page
			// that loadBookMarks builds, it stays hidden.
			if (pageCount > 1) {
				floorLayout.setVisibility(View.VISIBLE);
			} else {
				floorLayout.setVisibility(View.GONE);
			}
		}
		
		this.listView.setAdapter(this.chapterAdapter);
		this.listView.setSelection(this.selectedPosition);
		this.listView.requestFocus();
		
		updatePageIndicator(currentPage, pageCount);
		
		selectPrimaryTab(0);
	}
	
	/**
	 * Builds bookMarks in three steps: an optional continue-last entry from the latest history
	 * record, the reading position resumePos from that record, then one entry per stored chapter.
	 * It then appends the pages and finds the chapter containing resumePos for chapterStartPage
	 * and chapterStartPosition. Any exception stops the build silently and keeps what was added so
	 * far.
	 */
	public final void loadBookMarks() {
		bookMarks = new ArrayList<>();
		HistoryManager historyManager = DatabaseHolder.getRecordDao();
		long resumePos = -1;
		try {
			try {
				HistoryRecord historyRecord = historyManager.findLatestChapter(bookPath);
				// The continue-last entry is added only when no chapter name was passed, the
				// caller is the file browser and a history record exists; its offset becomes
				// resumePos.
				if (chapterName == null && isFromFileBrowser() && historyRecord != null) {
					BookMarkData bookMarkData = new BookMarkData();
					bookMarkData.setBookName(historyRecord.filePath);
					bookMarkData.setSummary(getString(R.string.continue_last));
					bookMarkData.setMarkExcursion(historyRecord.markExcursion);
					resumePos = historyRecord.markExcursion;
					bookMarkData.setSectOffset(historyRecord.sectOffset);
					bookMarkData.setPercentum(historyRecord.percentum);
					this.bookMarks.add(bookMarkData);
				}
			} catch (Exception e) {
				e.getMessage();
			}
			
			// When that entry was not added, the history record still supplies resumePos so the
			// matching chapter can be highlighted; without history, resumePos stays -1.
			try {
				if (resumePos < 0) {
					HistoryRecord historyRecord = historyManager.findLatestChapter(bookPath);
					if (historyRecord != null) {
						resumePos = historyRecord.markExcursion;
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
			
			List<BookChapter> listBookInfo = DatabaseHolder.getBookDao().getBookInfos(bookPath);
			if (listBookInfo != null) {
				for (BookChapter b : listBookInfo) {
					BookMarkData bookMarkData = new BookMarkData();
					bookMarkData.setBookName(b.absoluteFileName);
					bookMarkData.setChapterName(b.chapterName);
					bookMarkData.setSummary(b.markPlace);
					bookMarkData.setMarkExcursion(b.markExcursion);
					bookMarkData.setPercentum(b.percentum);
					this.bookMarks.add(bookMarkData);
				}
			}
			if ((this.bookMarks != null) && (this.bookMarks.size() > 0)) {
				int curPagePos = 0;
				boolean flag = false;
				int totalSize = this.bookMarks.size();
				int step = Integer.MAX_VALUE; // one page holds every bookmark
				ArrayList<BookMarkData> tmpList = null;
				while (curPagePos < totalSize) {
					tmpList = new ArrayList<BookMarkData>();
					tmpList.clear();
					// With step at Integer.MAX_VALUE this test is false when curPagePos is 0, so
					// the whole list goes through the else branch below as one page.
					if (curPagePos + Integer.MAX_VALUE < totalSize) {
						for (int i = curPagePos; i < curPagePos + step; i++) {
							if (!flag
									&& bookMarks.get(
									i).getMarkExcursion() > resumePos) {
								currentPage = (curPagePos / step) + 1;
								int index = i - curPagePos;
								selectedPosition = index;
								if ((index == 0) && (currentPage != 1)) {
									currentPage = currentPage - 1;
									selectedPosition = step - 1;
								} else if (i == 0) {
									selectedPosition = 0;
								} else {
									selectedPosition = index - 1;
								}
								
								chapterStartPage = currentPage;
								chapterStartPosition = selectedPosition;
								
								flag = true;
							}
							
							tmpList.add(this.bookMarks.get(i));
						}
					} else {
						// The first entry whose offset lies past resumePos ends the chapter that
						// holds it, so the row before it is chosen. Example: offsets 0, 300 and
						// 700 with resumePos 500 stop at index 2 and select row 1.
						for (int i = curPagePos; i < totalSize; i++) {
							if (!flag
									&& bookMarks.get(
									i).getMarkExcursion() > resumePos) {
								currentPage = (curPagePos / step) + 1;
								int index = i - curPagePos;
								selectedPosition = index;
								
								// On page 1 this branch never applies, so index 0 gives
								// selectedPosition -1, which highlights no row.
								if ((index == 0) && (currentPage != 1)) {
									currentPage = currentPage - 1;
									selectedPosition = step - 1;
								} else {
									selectedPosition = index - 1;
								}
								
								chapterStartPage = currentPage;
								chapterStartPosition = selectedPosition;
								
								flag = true;
							}
							
							tmpList.add(this.bookMarks.get(i));
						}
						
						// No entry lies past resumePos, so the last row is chosen: with 3 entries,
						// 3 % step - 1 gives 2.
						if (!flag) {
							currentPage = (curPagePos / step) + 1;
							selectedPosition = (totalSize % step) - 1;
							chapterStartPage = currentPage;
							chapterStartPosition = selectedPosition;
						}
					}
					// Adding Integer.MAX_VALUE to 0 ends the loop after the single page.
					curPagePos += Integer.MAX_VALUE;
					chapterPages.add(tmpList);
				}// end while
			}// end if
			// pageCount stays at least 1 even with no entries, so paging and the indicator always
			// have a page to show.
			pageCount = this.chapterPages.size();
			if (pageCount == 0) {
				pageCount = 1;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	/**
	 * Unbinds only while splitService is set; onResult clears it after its own unbind, so a
	 * finished split is not unbound twice here.
	 */
	public final void unbindSplitService() {
		if (splitService != null) {
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
	
	/**
	 * Matches the from value that onListItemClick also sends.
	 */
	public final boolean isFromFileBrowser() {
		return fromSource != null && fromSource.equals("FileBrowser");
	}
	
	/**
	 * Remote split interface, set in onServiceConnected and cleared by onResult or
	 * onServiceDisconnected.
	 */
	public SmartSplitChapterService splitService = null;
	public ServiceConnection serviceConnection = new ServiceConnection() {
		// handle service connection
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Registers splitClient first so that progress and the result reach this activity,
			// then starts the split only when SmartSplitChapter.hasSplitter() returns false.
			splitService = SmartSplitChapterService.Stub.asInterface(service);
			try {
				splitService.register(splitClient);
				if (!SmartSplitChapter.hasSplitter())
					splitService.start();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		
		// Cancels any running split and forgets the service.
		@Override
		public void onServiceDisconnected(ComponentName className) {
			try {
				if (splitService != null)
					splitService.cancel();
			} catch (Exception e) {
				e.getMessage();
			}
			splitService = null;
		}
	};
	
	/**
	 * Clamps p into the range 1 to pageCount, for example 0 to 1 and pageCount + 3 to pageCount,
	 * then shows that page the same way onNextPage does.
	 */
	public void selectPage(int p) {
		if (p <= 0) {
			p = 1;
		} else if (p > pageCount) {
			p = pageCount;
		}
		this.currentPage = p;
		this.currentPageMarks = this.chapterPages.get(p - 1);
		this.chapterAdapter.setBookMarks(this.currentPageMarks);
		updatePageIndicator(currentPage, pageCount);
		
		if (currentPage == chapterStartPage) {
			this.chapterAdapter.setSelectedIndex(chapterStartPosition);
		} else {
			this.chapterAdapter.setSelectedIndex(-1);
		}
		this.listView.setSelection(0);
		this.listView.requestFocus();
	}
}
