/*
 * Lists the chapters of a UMD book and opens the chosen chapter in a text or comic reader.
 * onCreate runs initData first, which parses the file into document and copies its chapter offsets
 * and titles into static fields. It then posts a message to RefreshHandler, which calls
 * seekToIntentOffset to map the intent's offset to a chapter and applyOffset to build and select
 * the list. The static offset lookups let other code turn a file position into a chapter index,
 * title or neighbouring boundary. Paging is computed with a page size of Integer.MAX_VALUE, so in
 * practice page 1 holds every chapter.
 */
package com.tormelin.bookread.umd;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tormelin.R;
import com.tormelin.bookread.ndb.ComicActivity;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.changdulib.parser.umd.ChapterCollection;
import com.tormelin.changdulib.parser.umd.ChapterExporter;
import com.tormelin.changdulib.parser.umd.UmdBook;
import com.tormelin.common.content.ContentActivity;

import app.filebrowser.IconItem;
import app.filebrowser.IconListAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bookdb.DatabaseHolder;

import app.umd.UmdFileReader;

import app.db.entity.HistoryRecord;

public class UMDContents extends ContentActivity {

    /* 跳转 */
    public static final int RESULT_JUMP = 1000;
    /* 文本 */
    public static final int TYPE_TEXT = 1;
    /* 漫画 */
    public static final int TYPE_COMIC = 2;
    /* 选择章节 */
    public static final int REQUEST_CODE_CHAPTER = 1001;
    // 存储路径
    public final String coversDir = "/covers/";
    public int bookType = 0; //类型
    public UmdBook document = new UmdBook();
    public String bookPath = null;
    public boolean noChapters = false; //无章节
    public int selectedIndex = -1;
    public View headerView = null;
    public String sourceFrom = null;
    public boolean dataLoaded = false;
    public boolean showChapterDialog;
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    public IconListAdapter chapterAdapter = null;
    public int chapterCount = 0;
    // 当前页
    public int currentPage = 1;
    // 选择位置
    public int pendingSelection = -1;
    // 临时记录页
    public int restorePage = -1;

    /**
     * 恢复
     */
    public static void restoreFromIntent(UMDContents listActivity) {
        listActivity.seekToIntentOffset();
    }

    /**
     * Start offset of each chapter, shared by all instances and the static lookups;
     * findChapterIndex assumes the values are ascending.
     */
    public static int[] chapterOffsets;

    /**
     * Chapter titles in the same order as chapterOffsets, so an index from findChapterIndex
     * selects the matching title here.
     */
    public static ChapterCollection chapters;

    /**
     * Resolves the chapter with no relative shift and returns its title, or "" when no chapter
     * matches, the index is past the list, or the lookup throws (for example when chapters is
     * null).
     */
    public static String getChapterName(long totalOffset) {
        int chapterIndex = findChapterIndex(totalOffset, 0);
        if (-1 == chapterIndex)
            return "";
        try {
            if (chapterIndex < chapters.size()) {
                return chapters.get(chapterIndex).getTitle();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * Returns the chapter containing the given total offset plus the local
     * relative offset, or -1 if the file position is not within any chapter.
     */
    public static int findChapterIndex(long pageOffset, int relativePos) {
        long totalOffset = pageOffset + relativePos;
        if (chapterOffsets == null) {
            return -1;
        }
        int lastChapter = chapterOffsets.length - 1;
        for (int i = 0; i < chapterOffsets.length; i++) {
            if (totalOffset <= chapterOffsets[i]) {
                if ((totalOffset == chapterOffsets[i]) || (i == 0)) {
                    return i;
                } else
                    return i - 1;
            }
            if ((i == lastChapter) && (totalOffset >= chapterOffsets[lastChapter])) {
                return lastChapter;
            }
        }
        if ((relativePos == 1) && (lastChapter >= 0) && (totalOffset >= chapterOffsets[lastChapter])) {
            return lastChapter;
        }
        return -1;
    }

    /**
     * Finds the file offset of the requested adjacent chapter boundary.
     *
     * @param pageOffset total offset of the current page
     * @param direction  1 to get the previous chapter offset, 2 to get the next
     *                   chapter offset; also added to the page offset when the
     *                   current chapter is looked up.
     * @return the contents offset of the previous/next chapter if it can be
     * found, -1 on error.
     */
    public static int findAdjacentOffset(long pageOffset, int direction) {
        // direction is also the relative shift, so with offsets {0,100,250} and pageOffset 150,
        // direction 2 looks up 152 (chapter 1) and returns 250, while direction 1 looks up 151 and
        // returns 0.
        int chapterIndex = findChapterIndex(pageOffset, direction);
        if (chapterIndex == -1)
            return -1;
        switch (direction) {
            case 1: // previous
                // The first chapter has no predecessor.
                if (chapterIndex <= 0)
                    return -1;
                return chapterOffsets[chapterIndex - 1];
            case 2: // next
                if (chapterIndex >= chapterOffsets.length)
                    return -1;
                // The last chapter has no successor boundary.
                if (chapterIndex + 1 >= chapterOffsets.length)
                    return -1;
                return chapterOffsets[chapterIndex + 1];
        }
        return -1;
    }

    @Override
    public void onBackClicked() {
        finish();

    }

    @Override
    public Bundle getIntentBundle() {
        // Always reports a text book built from the launching intent, unlike getIntentExtras,
        // which branches on whether a path was given.
        Bundle bundle = new Bundle(); bundle.putInt("type", TYPE_TEXT);
        bundle.putString("bookName", getIntent().getStringExtra("absolutePath"));
        bundle.putString("bookID", getIntent().getStringExtra("bookID"));
        bundle.putString("url", getIntent().getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", getIntent().getStringExtra("chapterName"));
        return bundle;
    }

    @Override
    public Bundle getIntentExtras() {
        Bundle bundle = new Bundle();
        String bookName = getIntent().getStringExtra("absolutePath");
        String bookID = getIntent().getStringExtra("bookID");
        String url = getIntent().getStringExtra("key_primeval_url");
        int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
        String chapterName = getIntent().getStringExtra("chapterName");
        // A non-empty path means a book; without one the bundle carries note ids under "bookName"
        // with type 0.
        if (!TextUtils.isEmpty(bookName)) {
            bundle.putInt("type", TYPE_TEXT);
            bundle.putString("bookName", bookName);
            bundle.putString("bookID", bookID);
            bundle.putString("url", url);
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putString("chapterName", chapterName);

        } else {// 批注内容
            bundle.putInt("type", 0);
            bundle.putString("bookName", getIntent().getStringExtra("booknoteids"));
        }
        return bundle;
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    @Override
    public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
        chapterAdapter.setSelectedPosition(position);
        chapterAdapter.notifyDataSetChanged();

        if (bookType == TYPE_TEXT) {
            // When the book was flagged as changed, only the result code is set and no reader is
            // started; the activity finishes either way.
            if (changed) {
                setResult(RESULT_BOOK_CHANGED);
            } else {
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
                Intent newIntent = builder.buildIntent(builder.context);
                Bundle b = new Bundle();
                int length;
                // On page 1 the index is just the clicked position, and document maps that chapter
                // index to its file offset.
                if (!noChapters) {
                    length = ((currentPage - 1) * Integer.MAX_VALUE) + position;
                    b.putLong("file_location", document.getOffset(length));
                } else {
                    // With no chapters the single list row is a placeholder, so reading starts at
                    // the beginning of the file.
                    b.putLong("file_location", 0);
                }
                b.putString("absolutePath", bookPath);
                b.putInt("chapterIndex", (currentPage - 1) * Integer.MAX_VALUE + position);
                newIntent.putExtras(b);
                startActivityForResult(newIntent, REQUEST_CODE_CHAPTER);
            }
            finish();
            return;
        }

        // The comic viewer is given the file URI only, so the clicked position is not passed on,
        // and this activity stays open.
        if (bookType == TYPE_COMIC) {
            Intent comicIntent = new Intent();
            comicIntent = new Intent(getBaseContext(), ComicActivity.class);
            Uri uri = Uri.fromFile(new File(bookPath));
            comicIntent.setData(uri);
            startActivityForResult(comicIntent, REQUEST_CODE_CHAPTER);
        }
    }

    @Override
    public void onListItemLongClick(AdapterView<?> l, View v, int position, long id) {
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onPrepareContent() {
        // Posting to the handler defers the seek until the message queue runs, after onCreate has
        // loaded the chapter data.
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onContentResumed() {
    }

    @Override
    public void onJumpToChapter(String params) {
        if (params.equals("")) {
            return;
        }

        int result = 1;
        // Non-numeric input falls back to the last page; for any chapter count below
        // Integer.MAX_VALUE that is page 1.
        try {
            result = Integer.parseInt(params);
        } catch (NumberFormatException e) {
            result = document.getChapters().size() / Integer.MAX_VALUE + 1;
            e.getMessage();
        }

        if (result <= 0) {
            result = 1;
        }
        // Clamps to the last page: size divisible by the page size gives size/page pages,
        // otherwise one more; 10 chapters gives 0 + 1 = 1.
        if (result >= document.getChapters().size() / Integer.MAX_VALUE + 1) {
            if (document.getChapters().size() % Integer.MAX_VALUE == 0) {
                result = document.getChapters().size() / Integer.MAX_VALUE;
            } else {
                result = document.getChapters().size() / Integer.MAX_VALUE + 1;
            }
        }
        gotoPage(result);

    }

    @Override
    public void onNextPage(View view) {
        // Moves forward while chapters remain beyond this page, otherwise wraps to page 1; with
        // fewer than Integer.MAX_VALUE chapters it always wraps.
        if (currentPage * Integer.MAX_VALUE < document.getChapters().size()) {
            selectPage(++currentPage);
        } else {
            currentPage = 1;
            selectPage(currentPage);
        }
        rebuildChapterList();
    }

    @Override
    public void onPrevPage(View view) {
        // From page 1 it wraps to the last page, computed as size/page + 1.
        if (currentPage > 1) {
            selectPage(--currentPage);
        } else {
            currentPage = document.getChapters().size() / Integer.MAX_VALUE + 1;
            selectPage(currentPage);
        }
        rebuildChapterList();
    }

    /* 阅读记录打开图书*/
    public final boolean openFromFileBrowser() {
        // Acts only for books opened from the file browser. A text book reopens at the position
        // stored in its history record, with all offsets 0 when none exists. A comic opens in the
        // viewer and this activity finishes; only the text path returns true.
        if (sourceFrom != null && sourceFrom.equals("FileBrowser")) {
            if (bookType == TYPE_TEXT) {
                int sectOffset = 0;
                int actualOffset = 0;
                long totalOffset = 0;
                HistoryRecord hr = DatabaseHolder.getInstance().getHistoryByPath(bookPath);
                if (hr != null) {
                    totalOffset = hr.getMarkExcursion();
                    sectOffset = hr.getSectOffset();
                    actualOffset = hr.getOffset();
                }

                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
                Intent newIntent = builder.buildIntent(builder.context);
                newIntent.putExtra("from", "FileBrowser");
                newIntent.putExtra("absolutePath", bookPath);
                newIntent.putExtra("file_location", totalOffset);
                newIntent.putExtra("sectOffset", sectOffset);
                newIntent.putExtra("actualOffset", actualOffset);
                startActivityForResult(newIntent, REQUEST_CODE_CHAPTER);
                return true;
            }

            if (bookType == TYPE_COMIC) {
                Intent comicIntent = new Intent();
                comicIntent = new Intent(getBaseContext(), ComicActivity.class);
                Uri uri = Uri.fromFile(new File(bookPath));
                comicIntent.setData(uri);
                startActivity(comicIntent);
                finish();
            }
        }
        return false;
    }

    private void initData() {
        BaseBundle bundle = getIntent().getExtras();
        // A missing extras bundle is not handled here; only the parsing steps below are inside the
        // try.
        bookPath = bundle.getString("absolutePath");
        sourceFrom = bundle.getString("from");
        try {
            new UmdFileReader(bookPath).extractCover();
            // Takes the name between the last "/" and the last ".", e.g. "/sdcard/a/book.umd"
            // gives "book".
            bookTitle = bookPath.substring(bookPath.lastIndexOf("/") + 1, bookPath.lastIndexOf("."));
            // detectType fills document, which must happen before the offsets and chapters are
            // copied into the static fields.
            bookType = ChapterExporter.detectType(bookPath, document);
            chapterOffsets = document.offsets;
            chapters = document.getChapters();
        } catch (Exception e) {
            // Failures are swallowed, so bookType stays 0 and chapters may stay null, which
            // rebuildChapterList treats as nothing to show.
            e.getMessage();
        }
    }

    public String bookTitle = null;

    /**
     * Clamps the page to 1..last page with the same rule as onJumpToChapter, and skips the rebuild
     * when the page is unchanged.
     */
    public void gotoPage(int nToPage) {
        if (nToPage <= 0) {
            nToPage = 1;
        }
        if (nToPage >= document.getChapters().size() / Integer.MAX_VALUE + 1) {
            if (document.getChapters().size() % Integer.MAX_VALUE == 0) {
                nToPage = document.getChapters().size() / Integer.MAX_VALUE;
            } else {
                nToPage = document.getChapters().size() / Integer.MAX_VALUE + 1;
            }
        }
        if (nToPage == currentPage)
            return;
        currentPage = nToPage;
        selectPage(currentPage);

        rebuildChapterList();
    }

    public final void rebuildChapterList() {
        // Skips the rebuild while loading has not filled the static chapter list.
        if (chapters == null) return;
        chapterCount = chapters.size();

        ArrayList<IconItem> listItems = new ArrayList<IconItem>();

        int startIndex = (currentPage - 1) * Integer.MAX_VALUE;
        int i = 0;
        if (!chapters.isEmpty()) {
            // Adds titles from the page's first chapter until the page is full or the chapters run
            // out.
            while (i < Integer.MAX_VALUE && startIndex + 1 <= chapterCount) {
                listItems.add(new IconItem(chapters.get(startIndex).getTitle(), null));
                i++;
                startIndex++;
            }

        } else {
            // An empty book gets one placeholder row and noChapters, which makes a click open the
            // reader at offset 0.
            noChapters = true;
            listItems.add(new IconItem(getString(R.string.no_chapter), null));
        }

        // A fresh adapter is made on each rebuild, so selection survives only through
        // pendingSelection when the restored page is shown.
        chapterAdapter = new IconListAdapter(UMDContents.this);
        chapterAdapter.setItems(listItems);

        listView.setAdapter(chapterAdapter);

        if (currentPage == restorePage) {
            chapterAdapter.setSelectedPosition(pendingSelection);
        }
    }

    private void selectPage(int nPage) {

        // Total pages is size/page when that divides exactly, else one more.
        if (document.getChapters().size() % Integer.MAX_VALUE == 0) {
            updatePageIndicator(nPage, document.getChapters().size() / Integer.MAX_VALUE);
            jumpTextView.setText(nPage + "/" + document.getChapters().size() / Integer.MAX_VALUE);
        } else {
            updatePageIndicator(nPage, document.getChapters().size() / Integer.MAX_VALUE + 1);
        }

    }

    public final void applyOffset(int localChapterIndex) {
        // Splits a chapter index into a page and a row on that page. Index -1 from a failed lookup
        // gives page 1 (integer division of -1 rounds to 0) and row -1.
        restorePage = localChapterIndex / Integer.MAX_VALUE + 1;
        currentPage = restorePage;
        pendingSelection = localChapterIndex % Integer.MAX_VALUE;
        selectPage(currentPage);
        rebuildChapterList();
        if (currentPage == restorePage) {
            listView.setSelection(pendingSelection);
            listView.requestFocus();
        }
        selectPrimaryTab(0);
        setContentState(0);
        // The paging footer is shown only when there are more chapters than fit on one page.
        if (document.getChapterCount() > Integer.MAX_VALUE) {
            floorLayout.setVisibility(View.VISIBLE);
        } else {
            floorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * seek to the offset specified in the received intent.
     */
    private void seekToIntentOffset() {
        Intent intent = getIntent();
        // The page offset and the relative position come from the launching intent, each
        // defaulting to 0.
        long pageOffset = intent.getLongExtra("totalOffset", 0);
        int relativePos = intent.getIntExtra("offset", 0);
        int chapterIndex = findChapterIndex(pageOffset, relativePos);
        applyOffset(chapterIndex);
    }

    public static int RESULT_BOOK_CHANGED = 3;

    /**
     * 更新选择的章节
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHAPTER) {
            // A jump result carries a new position in the same extras used at launch, and the list
            // re-selects its chapter; any other result from the reader closes this list.
            if (resultCode == RESULT_JUMP) {
                Intent intent = data;
                long pageOffset = intent.getLongExtra("totalOffset", 0);
                int relativePos = intent.getIntExtra("offset", 0);
                int chapterIndex = findChapterIndex(pageOffset, relativePos);
                applyOffset(chapterIndex);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean changed = false;

    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setTheme(R.style.ListScrollBar);

        initData();

        onPrepareContent();

    }

    public void onDestroy() {

        super.onDestroy();
        // Drops any queued refresh so restoreFromIntent does not run after the activity is
        // destroyed.
        if (refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Created at field initialisation on the activity's thread, so its messages run on that
     * thread's looper.
     */
    public static class RefreshHandler extends Handler {

        /**
         * The weak reference keeps a queued message from holding the activity alive, and
         * handleMessage does nothing once it has been collected.
         */
        public final WeakReference<UMDContents> contentsRef;

        public RefreshHandler(UMDContents listActivity) {
            this.contentsRef = new WeakReference<UMDContents>(listActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contentsRef.get() != null) {
                UMDContents.restoreFromIntent(contentsRef.get());
            }
        }
    }

}
