/*
 * Lists the HTML and text entries of an archive, opened from the intent's absolutePath extra, as
 * chapters, restores the last-read chapter from history and opens the chosen chapter in the
 * reader. onCreate runs initData first, which opens the archive and builds and sorts the chapter
 * list and its name and index lists. It then runs onPrepareContent, which reads the history, works
 * out the page and fills the list adapter. The page size is Integer.MAX_VALUE, so all chapters sit
 * on page 1, and pageCount is 1 once loadBookFiles gets past its null checks. Picking a chapter
 * passes the current intent's extras on to the reader and finishes this screen.
 */
package com.tormelin.browser.compressfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.data.AppUtils;
import app.db.entity.HistoryRecord;
import app.filebrowser.BookFile;
import app.filebrowser.FileTypeAdapter;
import app.sort.FileNameComparator;
import app.zip.Archive;
import app.zip.ArchiveFactory;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.common.content.ContentActivity;

import java.util.ArrayList;
import java.util.Collections;

public class CompressFileActivity extends ContentActivity{
	
	public static final int REQUEST_CODE_1000 = 1000;
	public static final int REQUEST_CODE_1001 = 1001;
	public static final int REQUEST_CODE_1002 = 1002;
	public static final int REQUEST_CODE_1004 = 1004;
	/**
	 * Stays null when the intent has no absolutePath, and loadBookFiles then returns at once,
	 * leaving chapters empty.
	 */
	public Archive bookFile = null;
	public String bookPath = null;
	public ArrayList<BookFile> chapters = new ArrayList<BookFile>();
	/**
	 * A position in the sorted chapters list, not a BookFile.index; -1 means nothing is selected
	 * until restoreReadPosition finds a match.
	 */
	public int currentChapterIndex = -1;
	public String currentChapterName;
	/**
	 * Entry names from listEntries, sorted by FileNameComparator; outside mode 2,
	 * restoreReadPosition looks up the saved chapter name here.
	 */
	public ArrayList<String> sortedFileNames = null;
	public ArrayList<String> chapterNames = new ArrayList<String>();
	/**
	 * Runs parallel to chapterNames: entry i holds chapters.get(i).getIndex() as text.
	 */
	public ArrayList<String> chapterIndexStrings = new ArrayList<String>();

	public FileTypeAdapter pageAdapter = null;

	/**
	 * A 1-based page number; pageCount stays 0 until loadBookFiles reaches its page calculation.
	 */
	public int currentPage = 1;
	public int pageCount = 0;

	// Start Init Data Methods...
	private void initData() // 初始化相关数据
	{
		// Order matters: loadBookFiles needs the bookFile that readIntentPath opens, and
		// loadChapterNames reads the chapters that loadBookFiles builds.
		readIntentPath();
		loadBookFiles();
		loadChapterNames();
	}

	// 刷新界面
		private void refreshPage(boolean isLocation) {
			// Builds a new adapter on every call instead of updating the old one, so the selection
			// has to be set again below.
			pageAdapter = new FileTypeAdapter(this);
			ArrayList<BookFile> nums;
			nums = new ArrayList<BookFile>();
			// The start index is (currentPage - 1) * Integer.MAX_VALUE, which is 0 on page 1, and
			// num never reaches the limit, so the loop copies every chapter.
			for (int i = (currentPage - 1) * Integer.MAX_VALUE, num = 0; i < chapters
					.size(); ++i) {

				nums.add(chapters.get(i));

				if (++num >= Integer.MAX_VALUE)
					break;
			}

			pageAdapter.setItems(nums);
			this.listView.setAdapter(pageAdapter);

			// Highlights a row only when the current chapter is on the shown page; with
			// currentChapterIndex -1, -1 / MAX_VALUE is 0, so page 1 matches and -1 % MAX_VALUE =
			// -1 is passed on as the position.
			if (currentPage == (currentChapterIndex / Integer.MAX_VALUE)
					+ 1) {
				int position = currentChapterIndex % Integer.MAX_VALUE;
				pageAdapter.setSelectedPosition(position);
				// isLocation is true only when called from restoreReadPosition, which scrolls to
				// the restored chapter; page turns keep the current scroll.
				if (isLocation) {
					listView.setSelection(position);
					listView.requestFocus();
				}
			}

		}
	/**
	 * Passes on the caller's bookID, key_primeval_url (as url), chapterIndex (default -1) and
	 * chapterName, plus type 1 and the archive path as bookName; getIntentExtras builds the same
	 * keys.
	 */
	@Override
	public Bundle getIntentBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("bookName", this.bookPath);

		String bookID = getIntent().getStringExtra("bookID");
		String javaUrl = getIntent().getStringExtra("key_primeval_url");
		int chapterIndex = getIntent().getIntExtra("chapterIndex",-1);
		String chapterName = getIntent().getStringExtra("chapterName");
		bundle.putString("bookID", bookID);
		bundle.putString("url", javaUrl);
		bundle.putInt("chapterIndex", chapterIndex);
		bundle.putString("chapterName", chapterName);
		return bundle;
	}
	
	@Override
	public Bundle getIntentExtras() {
		Bundle bundle = new Bundle();
		String bookID = getIntent().getStringExtra("bookID");
		String javaUrl = getIntent().getStringExtra("key_primeval_url");
		int chapterIndex = getIntent().getIntExtra("chapterIndex",-1);
		String chapterName = getIntent().getStringExtra("chapterName");
		
		bundle.putInt("type", 1);
		bundle.putString("bookName", this.bookPath);
		bundle.putString("bookID", bookID);
		bundle.putString("url", javaUrl);
		bundle.putInt("chapterIndex", chapterIndex);
		bundle.putString("chapterName", chapterName);
		return bundle;
	}

	@Override
	public void initContentViews() // 初始化视图
	{
		super.initContentViews();
	}

	// End Init Data Methods...

	// Start Event Methods...
	@Override
	public void onListItemClick(AdapterView<?> l, View v, int position,
			long id) {
		
		pageAdapter.setSelectedPosition(position);
		pageAdapter.notifyDataSetChanged();
		// Turns the row position back into an index into chapters; on page 1 this is just the
		// position.
		currentChapterIndex = (currentPage - 1) * Integer.MAX_VALUE
				+ position;
		openChapter(currentChapterIndex);
	}

	@Override
	public void onListItemLongClick(AdapterView<?> l, View v,
			int position, long id) {
		
		
	}

	@Override
	public void onPrepareContent() {
		updatePageBar(currentPage);
		restoreReadPosition(); // 恢复之前的阅读位置
		selectPrimaryTab(0);
		if (pageCount > 1)
			this.floorLayout.setVisibility(View.VISIBLE);
		else
			this.floorLayout.setVisibility(View.GONE);

		// Content state 1 means there are no chapters and 0 means there are some.
		this.setContentState((null == chapters || chapters.size() == 0 ? 1
				: 0));
	}

	@Override
	public void onContentResumed() {
	}

	@Override
	public void onTabSelected(int index) {
		
	}

	@Override
	public void onTabSelecting(int index) {
		
	}

	@Override
	public void onJumpToChapter(String s) {
		// Empty input is ignored, and text that does not parse as an integer jumps to the last
		// page.
		if (s.equals("")) {
			return;
		}
		int p = -1;
		try {
			p = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			p = pageCount;
			String message = e.getMessage();
		}

		// Clamped to the range 1..pageCount; for example, "0" gives 1, and "7" with pageCount 1
		// also gives 1.
		if (p <= 0) {
			p = 1;
		} else if (p >= pageCount) {
			p = pageCount;
		}
		setCurrentPage(p);
	}
	
	
	@Override
	public void onNextPage(View v) {
		// Wraps around, so from the last page it goes back to page 1.
		if (currentPage < pageCount) {
			currentPage++;
			updatePageBar(currentPage);
			refreshPage(false);
		} else {
			currentPage = 1;
			updatePageBar(currentPage);
			refreshPage(false);
		}
	}
	
	@Override
	public void onPrevPage(View v) {
		// Wraps around, so from page 1 it goes to pageCount.
		if (currentPage > 1) {
			currentPage--;
			updatePageBar(currentPage);
			refreshPage(false);
		} else {
			currentPage = pageCount;
			updatePageBar(currentPage);
			refreshPage(false);
		}
	}


	public final void updatePageBar(int p) // 更新目前的页码
	{
		if (pageCount > 1)
			this.floorLayout.setVisibility(View.VISIBLE);
		else
			this.floorLayout.setVisibility(View.GONE);
		updatePageIndicator(p, pageCount);
	}

	public final void loadBookFiles() // 载入完信息后的响应操作
	{
		if (bookFile == null)
			return;

		// 获取排序后的文档名
		sortedFileNames = bookFile.listEntries();

		// The order of getEntries sets BookFile.index below, while sortedFileNames comes from
		// listEntries; if either list is null, no chapters are built.
		ArrayList<String> names = bookFile.getEntries();
		if (sortedFileNames == null)
			return;
		if (names == null)
			return;

		try {
			// A failed sort is only logged, and loading carries on.
			Collections.sort(sortedFileNames, new FileNameComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < names.size(); i++) {
			String fn = names.get(i);
			// 只添加HTML和文本文件
			if (AppUtils.endsWithAnySuffix(fn, R.array.fileEndingHTML)
					|| AppUtils.endsWithAnySuffix(fn, R.array.fileEndingText)) {
				BookFile bfile = new BookFile(fn, fn);
				// index keeps the entry's position in getEntries through the sort below, and mode
				// 2 history matches on it.
				bfile.index = i;
				chapters.add(bfile);
			}
		}
		// 排序
		try {
			Collections.sort(chapters, new FileNameComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Integer division: 5 chapters give (4 / MAX_VALUE) + 1 = 1 page, and an empty list gives
		// (-1 / MAX_VALUE) + 1 = 1, because Java truncates toward zero.
		int pages = ((chapters.size() - 1) / Integer.MAX_VALUE) + 1;
		pageCount = pages;
		// With currentChapterIndex still at -1, this gives page 1.
		currentPage = (currentChapterIndex / Integer.MAX_VALUE) + 1;
	}

	public final void loadChapterNames() {
		String nameStr = null;
		String indexStr = null;
		for (int i = 0; i < chapters.size(); i++) {
			nameStr = chapters.get(i).getName();
			this.chapterNames.add(nameStr);
			int index = chapters.get(i).getIndex();
			indexStr = Integer.toString(index);
			this.chapterIndexStrings.add(indexStr);
		}
	}

	public final void restoreReadPosition() // 恢复之前的阅读位置
	{
		HistoryManager historyManager = DatabaseHolder.getHistoryManager();
		try {
			// Exceptions from the history lookup or the refresh are caught and dropped, so the
			// screen still opens.
			HistoryRecord recordHistory = historyManager.getHistoryByPath(this.bookPath);
			
			if (recordHistory != null && this.sortedFileNames != null) {
				// 模式2按章节序号匹配，其余按章节名匹配
				if (this.bookFile.getMode() == 2) {
					// Mode 2 matches the stored chapter index against each BookFile.index and
					// keeps the matching position in chapters; the first match wins.
					int index = recordHistory.getChapterIndex();
					int sizz = this.chapters.size();
					for (int i = 0; i < sizz; i++) {
						int chapterIndex =  chapters.get(i).getIndex();
						if (chapterIndex == index) {
							this.currentChapterIndex = i;
							break;
						}
					}
				} else {
					// Other modes match the stored name against sortedFileNames and take that
					// position as currentChapterIndex; the first equal name wins.
					String lastName = recordHistory.getChapterName();
					int sizz = this.sortedFileNames.size();
					for (int i = 0; i < sizz; i++) {
						String nam = this.sortedFileNames.get(i);
						if (nam.equals(lastName)) {
							this.currentChapterIndex = i;
							break;
						}
					}
				}
			}
			
			// 刷新
			currentPage = (currentChapterIndex / Integer.MAX_VALUE) + 1;
			// Runs even without a history record, so the list is still filled, with
			// currentChapterIndex -1 on page 1.
			updatePageBar(this.currentPage); // 更新目前位置的信息
			refreshPage(true);
		} catch (Exception e) {
			String message = e.getMessage();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // initData must run first, because onPrepareContent reads pageCount, chapters and
		 // bookFile.
		 initData(); // 初始化相关数据
		 onPrepareContent(); // 初始化视图
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// End Event Methods...

	/**
	 * 从Intent读取文件路径并打开压缩文件
	 */
	public final void readIntentPath() {
		Intent intent = getIntent();
		bookPath = intent.getStringExtra("absolutePath");
		if (bookPath != null)
			bookFile = ArchiveFactory.open(bookPath);
	}

	public void setCurrentPage(int newPage) {

		// Uses the same clamping as onJumpToChapter, and redraws only when the page actually
		// changes.
		if (newPage <= 0) {
			newPage = 1;
		} else if (newPage >= pageCount) {
			newPage = pageCount;
		}
		if (newPage != currentPage) {
			currentPage = newPage;

			updatePageBar(newPage); // 更新目前位置的信息
			refreshPage(false);
		}
	}
	
	public final void openChapter(int chapterIndex) {
		// chapterIndex is a position in the sorted chapters list, and that position is what goes
		// to the reader.
		currentChapterName = chapters.get(chapterIndex).getName();
		ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
		Intent intent = builder.buildIntent(builder.context);
		// Copies every extra of the incoming intent, then overwrites chapterIndex and chapterName
		// with the picked chapter's values.
		intent.putExtras(getIntent());
		intent.putExtra("chapterIndex", chapterIndex);
		intent.putExtra("chapterName", currentChapterName);
		startActivity(intent);
		// finish() takes this list off the back stack once the reader has been started.
		finish();
	}
}
