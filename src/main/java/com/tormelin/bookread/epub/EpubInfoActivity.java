/*
 * Shows the table of contents of an EPUB file, named by the launching Intent, as a paged chapter
 * list, and opens the reader at a tapped chapter. onCreate reads the path and the preselected
 * chapter, then onPrepareContent parses the book on an executor thread, stores its group and posts
 * to ChapterHandler. That handler runs parseChapters on the activity's thread, which counts the
 * top-level chapters, restores the last-read chapter from history and builds the page through
 * refreshList. Next, previous and jump keep currentPage within the page count, using
 * Integer.MAX_VALUE as the page size, and call refreshList. Taps go through RechargeHelper before
 * openReader starts the reader.
 */
package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tormelin.ActivityType;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.net.utils.NetExecutors;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.db.entity.HistoryRecord;

import app.chapter2.EpubBook;
import app.chapter2.ChapterItem;
import app.chapter2.ChapterAdapter;
import app.chapter2.EpubMetadata;
import app.chapter2.EpubParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import window.Conditions;

public class EpubInfoActivity extends ContentActivity implements Conditions.Condition {

    // 常量定义
    public static final int TYPE_BOOK = 1;
    /**
     * TYPE_BOOK and TYPE_NOTE are the values written under "type" by getIntentExtras;
     * getIntentBundle always writes TYPE_BOOK.
     */
    public static final int TYPE_NOTE = 0;
    public static final String REQUEST_INFO_CONTENT_CODE = "code_request_info_content";

    // 成员变量
    public EpubMetadata epubBook = null;
    /**
     * 1-based page number; a page holds up to Integer.MAX_VALUE level-1 chapters, and sub-chapters
     * do not count toward that size.
     */
    public int currentPage = 1;
    /**
     * Number of level-1 chapters only, recounted from 0 by parseChapters.
     */
    public int totalItems = 0;
    public ChapterAdapter listAdapter = null;
    public String filePath = null;
    /**
     * Raw index into the group's children of the chapter to highlight: taken from the Intent (-1
     * if absent) and replaced by the history match in parseChapters.
     */
    public int chapterIndex = -1;
    /**
     * Raw child index where each page begins, read at position page - 1; parseChapters appends to
     * it and nothing in this class clears it.
     */
    public ArrayList<Integer> pageStartIndexes = new ArrayList<>();

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * activity, which is where parseChapters then runs.
     */
    public ChapterHandler handler = new ChapterHandler(this);

    // 静态Handler类
    public static class ChapterHandler extends Handler {
        public final WeakReference<EpubInfoActivity> activityRef;

        public ChapterHandler(EpubInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EpubInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.parseChapters();
            }
        }
    }

    /**
     * Must run before onPrepareContent, because the background task reads filePath and
     * chapterIndex.
     */
    private void initData() {
        filePath = getIntent().getStringExtra("absolutePath");
        chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
    }

    @Override
    public void onPrepareContent() {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The parse runs off the UI thread; the result reaches parseChapters only through
                // the epubBook field and the empty message sent after it is assigned.
                EpubBook epubBook = EpubParser.parse(filePath);
                epubBook.setSelection(chapterIndex);
                EpubInfoActivity.this.epubBook = epubBook.getGroup();
                handler.sendEmptyMessage(0);
            }
        });
    }


    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toRawIndex turns the list position into an offset within the page, and that offset is
        // added to the page's first raw child index.
        listAdapter.selectPosition(pageStartIndexes.get(currentPage - 1) + listAdapter.toRawIndex(position));
        listAdapter.notifyDataSetChanged();

        // A chapter with sub-chapters only moves the highlight and does not open the reader.
        if (((ChapterItem) listAdapter.getItem(position)).hasChildren()) {
            return;
        }

        // The file is parsed again on this thread so RechargeHelper gets a full EpubBook.
        EpubBook book = EpubParser.parse(filePath);
        final int pos = pageStartIndexes.get(currentPage - 1) + listAdapter.toRawIndex(position);

        // If startRecharge returns false the reader opens at once; otherwise opening waits for
        // onPathReceived, which ignores the path it receives and reuses filePath.
        if (!RechargeHelper.startRecharge(this, book, pos,
                new RechargeHelper.RechargeCallback() {
                    @Override
                    public void onPathReceived(String path) {
                        openReader(pos, filePath);
                    }
                })) {
            openReader(pos, filePath);
        }
    }

    @Override
    public void onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean shouldInterceptBack() {
        // The result code comes from the "key_end_content_list" extra (default 0); returning true
        // marks the back press as handled.
        setResult(getIntent().getIntExtra("key_end_content_list", 0));
        finish();
        return true;
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    @Override
    public void onBackClicked() {
        setResult(getIntent().getIntExtra("key_end_content_list", 0));
        finish();
    }

    @Override
    public void onContentResumed() {
        // listAdapter stays null until the first refreshList, which runs only after parsing
        // succeeds.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onJumpToChapter(String keyword) {
        // Non-numeric text is ignored; null throws NullPointerException.
        if (keyword.equals("")) {
            return;
        }
        int page;
        try {
            page = Integer.parseInt(keyword);
        } catch (NumberFormatException e) {
            return;
        }
        // jumpToPage clamps the range, so "0" or "-3" lands on page 1.
        jumpToPage(page);
    }

    @Override
    public void onNextPage(View v) {
        // On page 1 the product is Integer.MAX_VALUE, which no int totalItems exceeds, so Next
        // wraps back to page 1 and rebuilds it.
        if (Integer.MAX_VALUE * currentPage >= totalItems) {
            currentPage = 1;
            updatePageInfo(currentPage);
            refreshList(false);
            return;
        }

        updatePageInfo(++currentPage);
        refreshList(false);
    }

    @Override
    public void onPrevPage(View v) {
        if (currentPage <= 1) {
            // Wraps to the last page, ceil(totalItems / Integer.MAX_VALUE): 5 chapters give 0 + 1
            // = page 1, and 0 chapters give page 0.
            currentPage = totalItems / Integer.MAX_VALUE;
            if (totalItems % Integer.MAX_VALUE != 0) {
                currentPage += 1;
            }
            updatePageInfo(currentPage);
            refreshList(false);
            return;
        }

        updatePageInfo(--currentPage);
        refreshList(false);
    }

    @Override
    public void onListScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean test() {
        return !fromBookstore;
    }

    public final void updatePageInfo(int page) {
        // Page count is the ceiling of totalItems / Integer.MAX_VALUE, e.g. 5 → 1 and 0 → 0.
        if(totalItems % Integer.MAX_VALUE == 0) {
            updatePageIndicator(page, totalItems / Integer.MAX_VALUE);
        } else {
            updatePageIndicator(page, (totalItems / Integer.MAX_VALUE) + 1);
        }
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.epub_info;
    }

    public final void parseChapters() {
        totalItems = 0;
        // Without children it only shows a toast: the list is not built, listAdapter stays null
        // and the content state is not changed.
        if (epubBook.getChildren() == null) {
            ToastUtil.show(getString(com.tormelin.R.string.epub_resolve_failed));
            return;
        }
        for (int i = 0, size = epubBook.getChildren().size(); i < size; i++) {
            if(((ChapterItem) epubBook.getChildren().get(i)).getLevel() == 1) {
                // A page start is recorded whenever the count is a multiple of the page size;
                // below Integer.MAX_VALUE chapters that is only the first level-1 chapter.
                if (totalItems % Integer.MAX_VALUE == 0) {
                    pageStartIndexes.add(i);
                }
                totalItems++;
            }
        }

        // An int can never exceed Integer.MAX_VALUE, so this always hides floorLayout.
        if(totalItems > Integer.MAX_VALUE) {
            floorLayout.setVisibility(View.VISIBLE);
        } else {
            floorLayout.setVisibility(View.GONE);
        }

        HistoryManager historyManager = DatabaseHolder.getInstance();
        try {
            HistoryRecord dbChapter = historyManager.findLatestChapter(epubBook.getUrl());
            if (dbChapter != null) {
                String readTime = dbChapter.lastReadTime;
                // Keeps the text after the last '/', e.g. "x/y/ch3.html" → "ch3.html", and matches
                // it as a suffix of each chapter path; the first match wins.
                readTime = readTime.substring(readTime.lastIndexOf('/') + 1);
                for (int i = 0; i < epubBook.getChildren().size(); i ++) {
                    ChapterItem chapter = (ChapterItem) epubBook.getChildren().get(i);
                    if (chapter.getPath().endsWith(readTime)) {
                        chapterIndex = i;
                        // With several page starts, it walks back from the last start to the first
                        // one not after chapterIndex, then adds 1 to make the page 1-based.
                        if(pageStartIndexes.size() > 1) {
                            currentPage = pageStartIndexes.size() - 1;
                            while(chapterIndex < pageStartIndexes.get(currentPage) && currentPage >= 0) {
                                --currentPage;
                            }
                            ++currentPage;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        updatePageInfo(currentPage);
        // true makes refreshList scroll to and focus the highlighted row.
        refreshList(true);

        selectPrimaryTab(0);
        setContentState(0);
    }

    public void jumpToPage(int page) {
        // Clamps to [1, last page]: with 5 chapters, "7" becomes 1, and if that is already
        // currentPage nothing is rebuilt.
        if (page <= 0) {
            page = 1;
        }
        if (page >= (totalItems / Integer.MAX_VALUE) + 1) {
            if (totalItems % Integer.MAX_VALUE == 0) {
                page = totalItems / Integer.MAX_VALUE;
            } else {
                page = (totalItems / Integer.MAX_VALUE) + 1;
            }
        }
        if (page == currentPage) {
            return;
        }

        currentPage = page;
        updatePageInfo(page);
        refreshList(false);
    }
    
    public final void openReader(int chapterIndex, String filePath) {
        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(EpubInfoActivity.this);
        Intent intent = builder.buildIntent(builder.context);
        intent.putExtra("chapterIndex", chapterIndex);
        intent.putExtra("absolutePath", filePath);
        startActivity(intent);
        // Finishing removes this list, so it is not left beneath the reader.
        finish();
    }

    public final void refreshList(boolean isInit) {
        // A fresh adapter is built on every call, so earlier selection state is rebuilt from
        // chapterIndex.
        listAdapter = new ChapterAdapter(this, lightTheme);
        int index = (currentPage - 1) * Integer.MAX_VALUE;
        
        // Converts the page's first level-1 ordinal into a raw child index by counting level-1
        // chapters up to that ordinal.
        if (currentPage > 1) {
            int chapterCounter = 0;
            for (int i = 0, len = epubBook.getChildren().size(); i < len; i++) {
                if(((ChapterItem) epubBook.getChildren().get(i)).getLevel() == 1) {
                    if(chapterCounter == index) {
                        index = i;
                        break;
                    }
                    chapterCounter++;
                }
            }
        }
        int selectIndex = -1; 
        int current = index;
        int count = 0;
        int chapterCounter = 0;
        while (count < Integer.MAX_VALUE) {
            int next = current + 1;
            // Stops once current reaches the child count; current is then past the end, so the
            // second loop exits at once.
            if (next > epubBook.getChildren().size()) {
                current = next;
                break;
            }
            ChapterItem chapter = (ChapterItem) epubBook.getChildren().get(current);
            // sub-chapters do not count towards the page size
            if (chapter.getLevel() > 1) {
                // Together with count++ below this cancels out, so only level-1 chapters fill the
                // page.
                count--;
            } else {
                chapter.setHidden(false);
                chapterCounter++;
            }
            listAdapter.addItem(chapter);
            if (current == chapterIndex) {
                // Offset within this page: raw index 2 on a page starting at 0 selects row 2.
                selectIndex = current - index;
            }
            count++;
            current = next;
        }
        // append the sub-chapters that follow the last chapter of the page
        while (true) {
            // Runs only when the first loop filled the page early; it appends sub-chapters until
            // the next level-1 chapter, which it leaves out.
            int next = current + 1;
            if (next > epubBook.getChildren().size()) {
                break;
            }
            ChapterItem chapter = (ChapterItem) epubBook.getChildren().get(current);
            if (chapter.getLevel() > 1) {
                listAdapter.addItem(chapter);
                if (current == chapterIndex) {
                    selectIndex = current - index;
                }
            }
            if (chapter.getLevel() <= 1) {
                break;
            }
            current = next;
        }

        // Only level-1 chapters are passed as the visible count.
        listAdapter.setVisibleCount(chapterCounter);
        
        // The list scrolls to whatever selectPosition returns, not to the raw offset.
        selectIndex = listAdapter.selectPosition(selectIndex); 
        listView.setAdapter(listAdapter);
        if (isInit) {
            listView.setSelection(selectIndex);
            listView.requestFocus(); 
        }
    }

    @Override
    public Bundle getIntentBundle() {
        // Unlike getIntentExtras, this always reports a book, even when "absolutePath" is missing.
        Bundle bundle = new Bundle(); bundle.putInt("type", TYPE_BOOK);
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
        String getBookName = getIntent().getStringExtra("absolutePath");
        String bookId = getIntent().getStringExtra("bookID");
        String url = getIntent().getStringExtra("key_primeval_url");
        int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
        String chapterName = getIntent().getStringExtra("chapterName");
        // 判断是书本还是笔记
        if (!TextUtils.isEmpty(getBookName)) {
            bundle.putInt("type", TYPE_BOOK);
            bundle.putString("bookName", getBookName);
            bundle.putString("bookID", bookId);
            bundle.putString("url", url);
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putString("chapterName", chapterName);
        } else {
            bundle.putInt("type", TYPE_NOTE);
            // For notes, the "booknoteids" extra is stored under the "bookName" key.
            bundle.putString("bookName", getIntent().getStringExtra("booknoteids"));
        }
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to RechargeHelper first, whatever the request code.
        RechargeHelper.handleRechargeResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            // Only a failed or cancelled result for request 6533 closes this screen.
            if (requestCode == 6533) {
                finish();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        onPrepareContent();
    }
    
    // 清理Handler
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending parse message so parseChapters does not run on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
