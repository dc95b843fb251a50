/*
 * Shows an online book's chapter catalog one page of 100 chapters at a time and opens a chosen
 * chapter in the reader. Pages are fetched on a background executor through dataSource and turned
 * into rows whose purchase and download state is computed off the main thread; the rows are then
 * applied to the list on the main thread. Opening a chapter finds a local copy, hands it to
 * PaymentTask, or downloads it, then builds a reader intent that carries the saved reading
 * position. Background work reports back through uiHandler, resultHandler and ChapterListener,
 * each of which holds the activity weakly. initData must run before onPrepareContent, because the
 * first page load needs the fields and adapter that initData sets.
 */
package com.tormelin.zone.elsaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.tormelin.ActivityType;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.FullBookBuyDialog;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.common.LinkParser;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.common.view.CountdownView;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import analytics.DurationTracker;

import app.data.AppUtils;
import app.data.BuyReporter;

import chapter.paydiscount.CountdownTipController;

import app.bookdb.DatabaseHolder;

import app.chapterlist.ChapterItemData;
import app.chapterlist.ChapterListAdapter;
import app.chapterlist.ChapterViewHolder;

import app.download.BatchBuyMenu;
import app.download.BatchPurchaseState;
import app.download.ChapterDownloadTask;

import app.db.entity.HistoryRecord;

import app.file.FileUtils;

import app.payment.ChapterPurchase;
import app.payment.PaymentHandler;
import app.payment.PurchaseCache;

import dialog.BottomDialog;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import storage.PathUtils;

import app.text2.StringUtils;

import app.stat.PageId;

import app.device.ActivityRunner;
import app.device.ActivityStack;
import app.device.DeviceUtils2;

import window.Conditions;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Catalog page activity. It serves as a Conditions.Condition through test(), as an
 * ActivityFinishGuard through canFinish(), and as the countdown listener of the buy banner, whose
 * onEnd reloads the current page.
 */
@PageId(pageId = "100492")
public class ROChapterActivity extends ContentActivity
        implements Conditions.Condition, ActivityFinishGuard, CountdownView.CountdownListener<CustomCountDowView> {
    /**
     * Dialog id passed to showDialog when the user leaves while a batch purchase task runs.
     * onCreateDialog builds the exit confirmation for this id and defers to the superclass for any
     * other id.
     */
    public static final int DIALOG_EXIT_TEXTVIEWER = 4400;

    /**
     * What codes handled by handleDownloadMessage through resultHandler. A MSG_DOWNLOAD_RESULT
     * carrying code 10000 is posted again as MSG_BATCH_HINT, so the user is asked before the batch
     * continues.
     */
    public static final int MSG_BATCH_HINT = 4301;
    public static final int MSG_DOWNLOAD_RESULT = 4302;

    /**
     * Batch buy and download menu. It is created only in onPrepareContent, and only when the
     * launch url is a readonline or listenonline action, so every use checks it for null.
     */
    public BatchBuyMenu readController;

    public PaymentHandler workHandler;

    /**
     * Holds ActivityGuard.isFinishAllowed for the top activity at creation time, or true when the
     * stack is empty. canFinish returns it unchanged.
     */
    public boolean hasNetwork;

    /**
     * Delayed reload queued by scheduleFreeReload. cancelPendingReload removes the previous one
     * first, so at most one is pending at a time.
     */
    public ManagedRunnable pendingReload;

    /**
     * Chapter last passed to loadChapterContent. loadBookAndReturn builds the reader intent from
     * it and does nothing while it is null.
     */
    public ROBookChapter currentChapter;

    /**
     * Filled by whichever lookup or download in loadChapterContent succeeds. returnWithBook opens
     * the reader only when this path ends with ".txt".
     */
    public String localPath;//本地缓存路径

    public ChapterDownloadTask.ChapterDownloadListener chapterListener;

    public String bookId;
    public String bookName;//小说名
    public String siteId;
    public String sourceUrl;
    public ROBookChapter[] chapters;//当前页的章节列表数据
    /**
     * Page computed from the launch chapter index in initData. handleExit restores currentPage to
     * it, and returnWithBook compares against it to detect reopening the chapter already shown.
     */
    public int firstPage;
    /**
     * In-page index of the launch chapter, that is the index modulo 100. downloadListener uses it
     * to find the chapter whose files survive deletion, reading that chapter from allChapters, the
     * first page loaded.
     */
    public int chapterOffset;
    public int currentPage;//当前页数
    public int totalPages;//总页数
    public ProtocolData.GetBuyChaptersInfoResponse buyChaptersInfo;//章节购买信息
    public int chapterCount;// 当前页的章节数
    public int selectedIndex; // 当前打开的页内章节索引

    /**
     * Catalog source for bookId, taken from CatalogCacheHolder in onPrepareContent.
     * loadChapterList, openChapter and the row logic dereference it without checks, so it must be
     * set before any page load.
     */
    public ChapterCatalogCache dataSource;

    public ChapterListAdapter chapterAdapter;//章节列表适配器

    public String chaptersUrl;//章节列表url

    /**
     * handleExit copies this back into chapters when the activity was opened from TextViewer.
     */
    public ROBookChapter[] allChapters = null;//第一次缓存的章节列表数据
    /**
     * Works together with pendingBookName and pendingPage to remember a larger page count seen
     * earlier. When a later load reports fewer pages, pendingUrl is set to that load's catalog
     * cache path and flushPendingDownload saves it on exit. A pendingPage of -1 means no count has
     * been recorded yet.
     */
    public String pendingUrl = "";
    public String pendingBookName = "";
    public int pendingPage = -1;
    public final int maxPrefetch = 10;
    public final int cacheCount = 2;
    public final int preloadCount = 3;
    public final int retryCount = 4;

    public int chapterInPage = 0;// 页内章节索引，0-99

    /**
     * Set by loadChapterList and loadChapterAt. Cleared when the page load finishes, by
     * handleLoadMessage, by returnWithBook and by ChapterListener.onStatusChanged. While it is
     * true, page navigation, chapter opening and resume refreshes are ignored.
     */
    public boolean isLoading = false;    // 是否在加载章节数据
    /**
     * Once handleExit or the exit dialog sets this, handleLoadMessage only hides the waiting view
     * and clears isLoading, so no chapter is opened while leaving.
     */
    public boolean isExiting = false;    // 是否正在退出
    public Book book = null;
    /**
     * One-shot flags set by onActivityResult when the reader steps past the first or last chapter
     * of a page. applyChapterList consumes them after the adjacent page arrives and opens index 99
     * or index 0.
     */
    public boolean jumpToLast = false;
    public boolean jumpToFirst = false;
    /**
     * buildChapterIntent adds "returnMsg" only while this is true. loadChapterAt resets it for
     * every chapter it opens.
     */
    public boolean hasReturnMessage = false;// 是否有关联返回的信息

    /**
     * Integer.MIN_VALUE means no chapter was requested by an action link. initData sets it from
     * "ndaction_chapter_index", and applyChapterList opens that chapter once and then restores the
     * sentinel.
     */
    public int requestedChapterIndex = Integer.MIN_VALUE;
    /**
     * Page that holds the launch chapter. applyChapterList scrolls to and selects chapterInPage
     * only when the page just loaded equals this one.
     */
    public int anchorPage = -1;
    /**
     * Times the catalog fetch. It is started before dataSource.loadChapters and stopped after that
     * call, and stopped again when the page is applied. onResume reports the same id.
     */
    public DurationTracker timingReporter = new DurationTracker(60000013L);
    /**
     * Latest catalog-page task. cancelLoadTask cancels it before each new load and again in
     * onDestroy.
     */
    public AsyncTask loadTask = null;
    /**
     * Set from outside through setRefreshing. When ChapterListener reports a batch start,
     * loadCurrentChapter reopens the selected chapter only if this is true; loadChapterContent
     * clears it.
     */
    public boolean isRefreshing = false;

    /**
     * Redraws row states. scheduleRefreshDelayed removes any queued copy before posting, so
     * several refresh requests within the delay collapse into a single run.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // listView is null before the content view exists, and there is nothing to redraw
            // then.
            if (listView == null)
                return;

            hideWaiting();

            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // States are written into the existing item objects on the executor thread.
                    // The adapter shows them only after it is notified in onPostExecute.
                    if (chapterAdapter != null)
                        computeChapterStates(chapterAdapter.getData());
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                }
            }.executeOnExecutor(NetExecutors.getExecutor());
        }
    };

    /**
     * Receives load outcomes: 1 means a network failure, 3 carries an error text, and any other
     * code opens the selected chapter. See handleLoadMessage.
     */
    public ChapterUiHandler uiHandler = new ChapterUiHandler(this);

    /**
     * Receives the batch messages MSG_BATCH_HINT and MSG_DOWNLOAD_RESULT. See
     * handleDownloadMessage.
     */
    public ResultHandler resultHandler = new ResultHandler(this);

    /**
     * Progress from the batch menu. State 1 carries the book name for BatchPurchaseState. Any
     * other state calls applyState(true, false) and reports a non-complete result to the menu.
     */
    public BatchBuyMenu.ProgressListener errorListener = new BatchBuyMenu.ProgressListener() {
        @Override
        public void onProgress(int state, String msg) {
            if (state == 1) {
                BatchPurchaseState.setBookName(msg);
            } else {
                BatchPurchaseState.applyState(true, false);
                if (readController != null) {
                    readController.postComplete(false);
                }
            }
        }
    };

    /**
     * Deletes this book's downloaded chapter files, except those of the chapter at chapterOffset,
     * on the executor. It then refreshes the list on the main thread.
     */
    public BatchBuyMenu.ActionCallback downloadListener = new BatchBuyMenu.ActionCallback() {
        @Override
        public void onAction() {
            // This runs before deletion, even when the folder is missing and nothing else happens.
            BatchPurchaseState.applyState(false, true);

            String chapterName = null;
            // chapterOffset indexes allChapters, the first page loaded, which can be shorter than
            // the offset. An offset out of range leaves chapterName null.
            if (allChapters != null && chapterOffset >= 0 && chapterOffset < allChapters.length) {
                ROBookChapter chapter = allChapters[chapterOffset];
                if (chapter != null) {
                    chapterName = chapter.getChapterName();
                }
            }
            final String currentName = chapterName;

            // Files whose names start with the chapter name, with ".txt" replaced by ".NDE", are
            // kept. For a chapter named "c.txt" that keeps "c.NDE" and any longer name starting
            // with it.
            final String prefix = TextUtils.isEmpty(chapterName) ? ""
                    : chapterName.replace(".txt", ".NDE");
            // Same folder naming as loadChapterContent, but without the vip subfolder: the
            // sanitized and encoded book name, or bookId when the name is empty.
            final String path = PathUtils.resolveDir("/download/" + AppUtils
                    .encodeValue(FileUtils.sanitizeFileName(TextUtils.isEmpty(bookName) ? bookId : bookName)));

            final File dir = new File(path);
            // When the folder does not exist, nothing is deleted, no waiting view is shown and no
            // toast appears.
            if (dir.exists()) {
                showWaiting(0);

                // The job holds the activity weakly, so a long deletion does not keep a finished
                // activity alive. The UI step checks the activity again before using it.
                final WeakReference<ROChapterActivity> thiz = new WeakReference<>(ROChapterActivity.this);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // 删除当前章节以外的已下载文件
                        FileUtils.deleteFiltered(dir, new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                // Returning true marks a file for deletion. Kept are the "NDE"
                                // entry, names starting with prefix, empty names, the "info" file
                                // and files starting with the current chapter name. Every other
                                // subdirectory and file is deleted.
                                String name = pathname.getName();

                                if (name.equals("NDE"))
                                    return false;

                                if (name.startsWith(prefix))
                                    return false;

                                if (!TextUtils.isEmpty(name)) {
                                    if (pathname.isDirectory())
                                        return true;
                                    if (!name.equals("info"))
                                        if (TextUtils.isEmpty(currentName) || !name.startsWith(currentName))
                                            return true;
                                }
                                return false;
                            }
                        });

                        // The toast is shown even if the activity is gone; the view updates below
                        // run only while it is alive.
                        ActivityRunner.runOnUiThread(thiz.get(), new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(R.string.delete_success);

                                ROChapterActivity activity = thiz.get();

                                if (DeviceUtils2.isActivityDestroyed(activity))
                                    return;

                                activity.hideWaiting();
                                // Rows that showed a downloaded file need recomputing now that the
                                // files are gone. The menu is then told the action ended without
                                // completion.
                                activity.scheduleRefresh();
                                if (activity.readController != null) {
                                    activity.readController.postComplete(false);
                                }
                            }
                        });
                    }
                };

                NetExecutors.getExecutor().execute(task);
            }
        }
    };

    /**
     * Runs when a batch download starts, through ChapterListener.onStart. If setRefreshing(true)
     * was called, the first selected chapter is opened again; otherwise the list is only
     * refreshed. The work is queued through postWork rather than run inline.
     */
    private void loadCurrentChapter() {
        postWork(new Runnable() {

            @Override
            public void run() {
                if (isRefreshing) {
                    ROBookChapter currentChapter = getCurrentChapter();
                    loadChapterContent(currentChapter);
                } else {
                    scheduleRefresh();
                }
            }
        });
    }

    private void refreshNow() {
        scheduleRefresh();
    }

    /**
     * Captures the finish permission once, at creation, from the topmost activity on the stack.
     */
    private void updateNetworkState() {
        BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();
        hasNetwork = baseActivity != null ? ActivityGuard.isFinishAllowed(baseActivity) : true;
    }

    /**
     * The buy panel appears only when it is requested and dataSource has a non-empty active id.
     * Showing it also refreshes the countdown banner, which itself requires the panel to be
     * visible already.
     */
    private void setBuyPanelVisible(boolean visible) {
        visible = visible && !StringUtils.isEmpty(dataSource.getActiveId());
        downloadTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
            refreshBannerAd();
    }

    /**
     * refreshChapterRow touches views, so calls from download threads are posted to the main
     * thread. The progress is read when the row is updated, not when the event arrived.
     */
    private void refreshChapterState(final String key) {
        if (AppUtils.isMainThread())
            refreshChapterRow(key, BatchPurchaseState.getProgress(key));
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshChapterRow(key, BatchPurchaseState.getProgress(key));
                }
            });
        }
    }

    /**
     * Only rows attached to the list are scanned, and off-screen chapters get their state from the
     * next full recompute. A row matches when formatKey of its item id and chapter name equals
     * key. A progress of 0 or more sets state 3 with that value; a negative progress sets state 2,
     * as a present file does in computeChapterState. Each match also schedules a debounced full
     * refresh.
     */
    @MainThread
    private void refreshChapterRow(String key, int progress) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        ViewGroup list = listView;
        if (list != null) {
            int childCount = list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = listView.getChildAt(i);
                if (childAt != null && childAt.getTag() instanceof ChapterViewHolder) {
                    ViewHolderAdapter.ViewHolder holder = (ChapterViewHolder) childAt.getTag();
                    ChapterItemData data = (ChapterItemData) holder.getData();
                    ROBookChapter chapter = data.chapter;
                    if (BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName()).equals(key)) {
                        if (progress >= 0) {
                            data.state = 3;
                            data.progress = progress;
                        } else {
                            data.state = 2;
                        }
                        holder.rebindData();
                        scheduleRefresh();
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless dataSource, the panel and its helper all exist and the panel is visible.
     * Otherwise it binds this activity as the countdown listener, pushes the current active id and
     * banner data, and restarts the countdown.
     */
    private void refreshBannerAd() {
        if (dataSource == null || downloadTipLayout == null
                || downloadTipLayout.getVisibility() != View.VISIBLE
                || downloadTipHelper == null)
            return;

        ActiveData banner = dataSource.getActiveData();
        CountdownTipController helper = downloadTipHelper;
        helper.setCountdownListener(this);
        helper.update(dataSource.getActiveId(), banner, true);
        downloadTipHelper.refreshCountdown();
    }

    /**
     * Cancels with interruption, leaves an already cancelled task alone, and swallows any
     * exception from cancel. A cancelled AsyncTask skips onPostExecute, so its rows are never
     * applied.
     */
    private void cancelLoadTask() {
        AsyncTask task = loadTask;
        if (task != null) {
            try {
                if (!task.isCancelled()) {
                    loadTask.cancel(true);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Removes the queued free-period reload, so it cannot fire after a newer one replaces it.
     */
    private void cancelPendingReload() {
        if (pendingReload != null) {
            removeWork(pendingReload);
            pendingReload = null;
        }
    }

    /**
     * Reads the book identity either from a Parcelable "book" extra or from separate string
     * extras, building a Book in the second case, and turns a null siteId into "". A numeric
     * "ndaction_chapter_index" overrides "chapterIndex" and also becomes requestedChapterIndex.
     * This must run before onPrepareContent, which loads currentPage and needs the adapter set
     * here.
     */
    private void initData() {
        Book parcelableExtra = (Book) getIntent().getParcelableExtra("book");
        book = parcelableExtra;
        if (parcelableExtra == null) {
            bookId = getIntent().getStringExtra("bookid");
            bookName = getIntent().getStringExtra("bookname");
            siteId = getIntent().getStringExtra("siteid");
            chaptersUrl = getIntent().getStringExtra("chaptersurl");
            book = new Book();
            book.setId(bookId);
            book.setName(bookName);
            book.setSiteId(siteId);
            book.setDownloadUrl(chaptersUrl);
            book.setLastReadChapterIndex(0);
        } else {
            bookId = parcelableExtra.getId();
            bookName = book.getName();
            siteId = book.getSiteId();
            chaptersUrl = book.getDownloadUrl();
        }
        if (siteId == null) {
            siteId = "";
        }
        int chapterIndex = getIntent().getIntExtra("chapterIndex", 0);
        String actionIndex = getIntent().getStringExtra("ndaction_chapter_index");
        if (ColorParser.isNumeric(actionIndex)) {
            int index = Integer.valueOf(actionIndex);
            requestedChapterIndex = index;
            if (index != Integer.MIN_VALUE) {
                chapterIndex = index;
            }
        }
        // 每页100章
        int page = chapterIndex / 100 + 1;
        // Pages are 1-based and offsets 0-based. Chapter index 250 gives page 3 and offset 50;
        // index 99 gives page 1 and offset 99.
        currentPage = page;
        chapterOffset = chapterInPage = chapterIndex % 100;
        anchorPage = page;
        firstPage = page;
        // The adapter starts empty, and rows arrive later from loadChapterList. listView must
        // already exist at this point.
        ChapterListAdapter adapter = chapterAdapter = new ChapterListAdapter(this, null);
        listView.setAdapter(adapter);
        ChapterCatalogCache.setCurrentBook(bookName);
    }

    /**
     * Back handling with three outcomes. When launched from TextViewer, chapters and currentPage
     * go back to the first page loaded, the pending catalog is saved and the result is
     * RESULT_CANCELED. While a batch task runs, the exit confirmation is shown instead of
     * finishing. Otherwise isExiting blocks late load messages and the activity finishes.
     */
    private void handleExit() {
        if ("TextViewer".equals(getIntent().getStringExtra("from"))) {
            if (allChapters != null) {
                chapters = allChapters;
                currentPage = firstPage;
            }

            flushPendingDownload();

            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (BatchPurchaseState.isTaskRunning()) {
            if (!isFinishing() && !isDestroyed())
                showDialog(DIALOG_EXIT_TEXTVIEWER);
        } else {
            isExiting = true;
            flushPendingDownload();
            finish();
        }
    }

    /**
     * Saves a pending catalog first on every path, then finishes as handleExit does, but without
     * restoring the first page or setting isExiting.
     */
    @Override
    public void onBackClicked() {
        if (totalPages < pendingPage) {
            ChapterCatalogCache.saveCatalog(pendingUrl, pendingBookName);
            pendingPage = -1;
            pendingUrl = null;
            pendingBookName = null;
        }
        if ("TextViewer".equals(getIntent().getStringExtra("from"))) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (BatchPurchaseState.isTaskRunning()) {
            if (!isFinishing() && !isDestroyed())
                showDialog(DIALOG_EXIT_TEXTVIEWER);
        } else {
            finish();
        }
    }

    /**
     * Ignores negative or out-of-range indices, calls made while a load is in flight, and calls
     * before any page has arrived. A charged chapter in a book with charge type 3 opens the
     * full-book purchase dialog first. Any other chapter goes straight to loadChapterAt, where a
     * charged chapter without a local file goes to PaymentTask.
     */
    public final void openChapter(final int index) {
        if (index < 0 || isLoading || chapters == null) {
            return;
        }

        if (index < chapters.length) {
            ROBookChapter ch = chapters[index];
            if (ch.isCharge()) {
                if (dataSource.getChargeType() == 3) {
                    FullBookBuyDialog buyDialog = new FullBookBuyDialog(this,
                            bookId, bookName, dataSource.getFullPrice(),
                            new FullBookBuyDialog.FullBookBuyCallback() {

                                @Override
                                public void onFullBookBought(
                                        ProtocolData.BuyFullBookResponse response) {
                                    // After the whole book is bought, every chapter on the current
                                    // page gets price 0, so computeChapterState no longer deletes
                                    // its file. The chosen chapter is then opened.
                                    ROBookChapter[] array = chapters;
                                    for (ROBookChapter item : array) {
                                        item.setChapterPrice(0);
                                        item.setCharge(1);
                                    }
                                    loadChapterAt(index);
                                    String boughtBookId = bookId;
                                    String pageName = BuyReporter.ACTION_5;
                                    String sourceName = BuyReporter.ACTION_0;
                                    getIntent().getExtras().getString("from_id");
                                }

                                @Override
                                public void dismiss() {
                                    hideWaiting();
                                }
                            });
                    if (!isFinishing() && !isDestroyed())
                        buyDialog.show();
                } else {
                    loadChapterAt(index);
                }
            } else {
                loadChapterAt(index);
            }
        }
    }

    /**
     * Saves the catalog cached at pendingUrl only when an earlier load saw more pages than
     * totalPages now reports. It then clears the pending fields, so the save happens once. For
     * example, pendingPage 10 with totalPages 8 saves it, while pendingPage 8 does nothing.
     */
    public final void flushPendingDownload() {
        if (totalPages < pendingPage) {
            ChapterCatalogCache.saveCatalog(pendingUrl, pendingBookName);
            pendingPage = -1;
            pendingUrl = null;
            pendingBookName = null;
        }
    }

    /**
     * Copies the launch extras into a type 1 bundle. The "bookName" key carries the "absolutePath"
     * extra, and a missing chapterIndex becomes -1.
     */
    @Override
    public Bundle getIntentBundle() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("bookName", intent.getStringExtra("absolutePath"));
        bundle.putString("bookID", intent.getStringExtra("bookID"));
        bundle.putString("url", intent.getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", intent.getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", intent.getStringExtra("chapterName"));
        return bundle;
    }

    /**
     * Builds type 1 with file path, book id, url and chapter data when either "filepath" or
     * "key_primeval_url" is non-empty. Otherwise it builds type 0 with only the "booknoteids"
     * extra under "bookName".
     */
    @Override
    public Bundle getIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String path = intent.getStringExtra("filepath");
        String path2 = intent.getStringExtra("bookID");
        String url = intent.getStringExtra("key_primeval_url");
        int chapterIndex = intent.getIntExtra("chapterIndex", -1);
        String chapterName = intent.getStringExtra("chapterName");
        if (!TextUtils.isEmpty(path) || !TextUtils.isEmpty(url)) {
            bundle.putInt("type", 1);
            bundle.putString("bookName", path);
            bundle.putString("bookID", path2);
            bundle.putString("url", url);
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putString("chapterName", chapterName);
        } else {
            bundle.putInt("type", 0);
            bundle.putString("bookName", intent.getStringExtra("booknoteids"));
        }
        return bundle;
    }

    /**
     * With more than one page, the previous button on page 1 is labelled as going to the last
     * page, and the next button on the last page as refresh. These labels match the wrap and
     * refresh that onPrevPage and onNextPage perform. A single page hides the pager.
     */
    public final void updatePageButtons() {
        if (totalPages > 1) {
            if (floorLayout != null)
                floorLayout.setVisibility(View.VISIBLE);
            if (prevPageButton != null) {
                prevPageButton
                        .setText(currentPage <= 1 ? R.string.contents_last_page
                                : R.string.prev_page);
            }
            if (nextPageButton != null) {
                nextPageButton
                        .setText(currentPage >= totalPages ? R.string.refresh
                                : R.string.next_page);
            }
        } else {
            if (floorLayout != null)
                floorLayout.setVisibility(View.GONE);
        }
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    /**
     * Saves book info and builds the reader intent on the executor, since buildChapterIntent
     * queries the history database. On the main thread it either returns the intent to a
     * TextViewer caller as RESULT_OK or starts the reader with request code 3, and it finishes in
     * both cases. Nothing happens when currentChapter is null or the activity is already closing.
     */
    public final void loadBookAndReturn(final String returnMsg, final String path) {
        final ROBookChapter chapter = currentChapter;
        if (chapter == null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                Book.saveBookInfo(TextUtils.isEmpty(bookName) ? bookId : bookName, book);
                final Intent it = buildChapterIntent(chapter, returnMsg, path);
                if (isDestroyed() || isFinishing())
                    return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaiting();

                        // Passing true resumes the batch task through BatchPurchaseState.
                        updateDownloadState(true, false);

                        if (getIntent().getStringExtra("from") != null &&
                                getIntent().getStringExtra("from").equals("TextViewer")) {
                            BaseActivity.passPublicPara(getActivity().getIntent(), it);
                            setResult(Activity.RESULT_OK, it);
                        }
                        else
                            startActivityForResult(it, 3);

                        finish();
                    }
                });
            }
        };

        NetExecutors.getExecutor().execute(task);
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    /**
     * Last step of opening a chapter. Unless launched from "readuserdo", picking the chapter that
     * an open reader already shows just finishes. Otherwise the last read index becomes
     * selectedIndex plus 100 per earlier page, so page 3 with selectedIndex 5 gives 205. The
     * reader is launched only when localPath is a .txt file; any other file stops here.
     */
    public final void returnWithBook(String returnMsg) {
        isLoading = false;

        boolean isUserDo = isFromUserDo();

        if (!isUserDo) {
            // 返回的仍是当前打开的章节，直接退出
            if (BookActions.isReaderOpen()
                    && currentPage == firstPage
                    && chapterOffset == selectedIndex) {
                finish();
                return;
            }
        }

        if (book == null) {
            book = new Book();
        }

        book.setName(bookName);
        book.setId(bookId);
        book.setSiteId(siteId);
        book.setLastReadChapterIndex(selectedIndex + (currentPage - 1) * 100);

        if (localPath != null && localPath.endsWith(".txt")) {
            String destPath = localPath;

            loadBookAndReturn(returnMsg, destPath);
        }
    }

    /**
     * Recomputes all row states on the executor, then continues on the main thread through
     * returnWithBook. Both steps give up if the activity has been garbage collected.
     */
    public final void loadChapterAsync(String returnMsg) {
        final String tmpReturnMsg = returnMsg;
        final WeakReference<ROChapterActivity> thiz = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ROChapterActivity activity = thiz.get();
                if (activity == null)
                    return;

                activity.computeAllChapterStates();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ROChapterActivity activity = thiz.get();
                        if (activity == null)
                            return;
                        activity.returnWithBook(tmpReturnMsg);
                    }
                });
            }
        });

    }

    /**
     * Opens chapter index of the current page. The index must lie inside chapters: openChapter
     * checks this, but this method does not. isLoading is set first, so list taps are ignored
     * while the chapter is fetched.
     */
    public final void loadChapterAt(int index) {
        isLoading = true;
        hasReturnMessage = false;

        if (chapters == null){
            return;
        }

        ROBookChapter ch = chapters[index];
        selectedIndex = index;

        loadChapterContent(ch);
    }

    /**
     * The row position is used directly as the chapter index. This holds because loadChapterList
     * builds the rows from chapters in order.
     */
    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        chapterAdapter.setSelectItem((ChapterItemData) parent.getSelectedItem());
        openChapter(position);
    }

    /**
     * Looks for the chapter file under the download folder, with a vip subfolder for VIP sessions,
     * and opens it through loadChapterAsync. A charged chapter without a local file goes to
     * PaymentTask when online. A free chapter without one is downloaded from the catalog's base
     * url. Offline requests and download failures end in message 1 to uiHandler, which shows the
     * network toast.
     */
    public final void loadChapterContent(final ROBookChapter chapter) {
        isRefreshing = false;
        currentChapter = chapter;
        String chapterId = chapter.getChapterId();
        String fileName = AppUtils.encodeValue(FileUtils.sanitizeFileName(TextUtils.isEmpty(bookName) ? bookId : bookName));
        UserSessionInfo session = SessionManager.current;
        boolean vip = session != null ? session.isVip : false;
        String dir = "/download/" + (vip ? "vip/" : "") + fileName;
        String chapterName = chapter.getChapterName();
        // The file name is the chapter name plus its file ending, unless the name already ends in
        // ".gif". For example, "c" with ending ".zip" gives "c.zip".
        final String path = dir + "/"
                + (!chapterName.endsWith(".gif") ? chapterName + chapter.getFileEnding() : chapterName);
        if (chapter.isCharge()) {
            String found = ChapterDownloader.findExistingFile(path);
            if (found != null) {
                String fullPath = PathUtils.resolveFile(found);
                if (!TextUtils.isEmpty(fullPath)) {
                    localPath = fullPath;
                    loadChapterAsync(null);
                }
            } else if (NetworkUtils.isNetConnected()) {
                // Without a catalog the request ends here, before the waiting view is shown.
                if (dataSource == null) {
                    return;
                }
                showWaiting(0);
                NetExecutors.getExecutor().execute(new PaymentTask(this, chapter, path, chapterId, dir));
            } else {
                showWaiting(0);
                // Offline with no local copy: message 1 makes handleLoadMessage clear isLoading,
                // hide the waiting view and show the connection toast.
                Handler handler = uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        } else {
            String downloadName = ChapterDownloader.getFileName(chapter.getDownloadURL());
            // The source url is the catalog's base download url followed by the file name taken
            // from the chapter's own download URL.
            final String url = dataSource.getDownloadBaseUrl() + downloadName;
            // For zip chapters, an extracted copy is looked for in the order gif, gif-named txt,
            // then txt. An empty txt file is deleted and the chapter is downloaded again.
            if (path.endsWith(".zip")) {
                String gifPath = path.replace(".zip", ".gif");
                if (ChapterDownloader.findExistingFile(gifPath) != null) {
                    localPath = PathUtils.resolveFile(gifPath);
                    loadChapterAsync(null);
                    return;
                }
                String gifTxtPath = gifPath.replace(".gif", ".txt");
                if (ChapterDownloader.findExistingFile(gifTxtPath) != null) {
                    localPath = PathUtils.resolveFile(gifTxtPath);
                    loadChapterAsync(null);
                    return;
                }
                String txtPath = path.replace(".zip", ".txt");
                if (ChapterDownloader.findExistingFile(txtPath) != null) {
                    localPath = PathUtils.resolveFile(txtPath);
                    File file = new File(localPath);
                    if (file.length() < 1L) {
                        FileUtils.delete(file);
                    } else {
                        loadChapterAsync(null);
                        return;
                    }
                }
            } else if (PathUtils.exists(path)) {
                localPath = PathUtils.resolveFile(path);
                loadChapterAsync(null);
                return;
            }
            showWaiting(0);
            new AsyncTask<Void, Void, ResultMessage>() {
                @Override
                protected ResultMessage doInBackground(Void[] params) {
                    // 下载需预留20M空间
                    String savePath = PathUtils.resolveWritable(
                            FileUtils.getParentPath(PathUtils.resolveWritable(path, 20971520L)), 20971520L);
                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = String.class;
                    builder.url = url;
                    builder.filePath = savePath;
                    DownResponseData response = builder.download();
                    ResultMessage message;
                    if (response != null) {
                        // Result codes: 0 on OK; -9 when the server answered with another code,
                        // keeping its text as the error; -90 when no response came back.
                        if (ResultCode.OK_0.getCode() == response.getCode()) {
                            message = new ResultMessage(0);
                        } else {
                            message = new ResultMessage(-9);
                            message.error = response.getT();
                        }
                    } else {
                        message = new ResultMessage(-90);
                    }
                    return message;
                }

                @Override
                protected void onPostExecute(ResultMessage message) {
                    hideWaiting();
                    if (message != null && message.getCode() == 0) {
                        try {
                            // Turns the downloaded file into a readable chapter path. If that
                            // throws, the failure is reported and localPath keeps its earlier
                            // value.
                            localPath = ChapterDownloader.resolveChapterPath(url, path, chapter.getChapterName());
                        } catch (Exception e) {
                            CrashReporter.reportSaveError(url, path, e, chapter.getBookId(), chapter.getChapterId(),
                                    String.valueOf(chapter.getRealChapterIndex()), chapter.getChapterName());
                        }
                        if (!StringUtils.isEmpty(localPath)) {
                            loadChapterAsync(null);
                            return;
                        }
                    } else {
                        CrashReporter.reportDownloadError(url, path, message != null ? message.error : null,
                                chapter.getBookId(), chapter.getChapterId(),
                                String.valueOf(chapter.getRealChapterIndex()), chapter.getChapterName(),
                                ActivityStack.serialize());
                    }
                    // Reached on download failure and when no path came out of a successful
                    // download. Message 1 ends the request with the network toast.
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(1);
                    }
                }
            }.executeOnExecutor(NetExecutors.getExecutor(), new Void[0]);
        }
    }

    /**
     * Always consumes back. A batch menu still waiting is told the operation did not complete
     * before the exit logic runs.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (isWaiting() && readController != null) {
            readController.postComplete(false);
        }

        handleExit();

        return true;
    }

    /**
     * Derives one row state in this order. State 4 means not purchased but with an invalid ad
     * unlock. State 0 means a priced charged chapter that is neither purchased nor ad-unlocked,
     * and its downloaded file is deleted. Otherwise, for free, unlocked, or non-lock-type-1
     * chapters, the state is 3 with progress during a batch download, 2 when a file exists, or 1
     * when unlocked without a file. All other cases stay 0. This runs on executor threads and
     * touches files.
     */
    public final void computeChapterState(ChapterItemData item) {
        if (item == null)
            return;

        ROBookChapter chapter = item.chapter;
        if (chapter == null)
            return;

        item.state = 0;

        PurchaseCache.BuyRecord record = PurchaseCache.getEntry(bookId);
        ProtocolData.BuyChapterFromAd adBuyRecord = record == null ? null : record.findAdItem(chapter.getChapterId());
        boolean purchased = record != null && record.isChapterUnlocked(chapter);
        boolean adInvalid = adBuyRecord != null && adBuyRecord.invalid;
        boolean adPurchased = adBuyRecord != null && !adBuyRecord.invalid;

        // True when the chapter is purchased or has a valid ad unlock.
        boolean locked = purchased || (adBuyRecord != null && !adBuyRecord.invalid);
        if (!purchased && adInvalid) {
            item.state = 4;
        } else if (chapter.getChapterPrice() > 0 && chapter.isCharge() && !purchased && !adPurchased) {
            // 未解锁的收费章节，删除已下载的文件
            try {
                String downloadPath = ChapterDownloader.findChapterFile(chapter);
                if (!StringUtils.isEmpty(downloadPath)) {
                    FileUtils.deletePath(PathUtils.resolveDir(downloadPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            item.state = 0;
        } else if (chapter.getLockType() != 1 || !chapter.isCharge() || locked) {
            String cacheKey = BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName());
            if (BatchPurchaseState.hasProgress(cacheKey)) {
                item.state = 3;
                item.progress = BatchPurchaseState.getProgress(cacheKey);
            } else if (!TextUtils.isEmpty(ChapterDownloader.findChapterFile(chapter))) {
                item.state = 2;
            } else if (locked) {
                item.state = 1;
            }
        }
    }

    @Override
    public void onPrepareContent() {
        this.dataSource = CatalogCacheHolder.get(bookId);

        String uri = getIntent().getStringExtra("key_primeval_url");

        if (!TextUtils.isEmpty(uri) && (uri.contains("ndaction:readonline")
                || uri.contains("ndaction:listenonline"))) {
            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(uri, null);
            int source = request != null ? LinkParser.parseBook(request.getQuery()).getSource() : 5;
            readController = new BatchBuyMenu(this, bookId, source, bookName, dataSource);
            readController.setProgressListener(errorListener);
            readController.setActionCallback(downloadListener);
            readController.refresh();

            String dstat = AppUtils.getQueryParam(uri, "dstat");
            if (!TextUtils.isEmpty(dstat))
                readController.setSource(dstat);
        }

        loadChapterList(bookId, siteId, currentPage, 100, false, null);
    }

    /**
     * Any exception ends the pass, leaving the later items with their previous state.
     */
    public final void computeChapterStates(List<ChapterItemData> list) {
        try {
            for (ChapterItemData item : list) {
                computeChapterState(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes row states when the screen comes back, unless a load is running.
     */
    @Override
    public void onContentResumed() {
        if (isLoading)
            return;

        scheduleRefresh();
    }

    public void scheduleRefresh() {
        scheduleRefreshDelayed(300);
    }

    /**
     * The runnable is posted on listView, so no refresh happens before the list exists or after
     * onDestroy removes its callbacks.
     */
    public void scheduleRefreshDelayed(int delay) {
        if (listView == null) {
            return;
        }
        listView.removeCallbacks(refreshRunnable);
        listView.postDelayed(refreshRunnable, delay);
    }

    public final void computeAllChapterStates() {
        DataAdapter adapter = chapterAdapter;
        if (adapter == null)
            return;
        computeChapterStates(adapter.getData());
    }

    /**
     * Only acts when the batch menu exists. Tab 0 refreshes the menu's progress and shows the buy
     * panel; other tabs call setViewHidden(false) on the menu and hide the panel.
     */
    @Override
    public void onTabSelecting(int index) {
        if (readController != null) {
            if (index == 0) {
                readController.refreshProgressView();
                setBuyPanelVisible(true);
            } else {
                readController.setViewHidden(false);
                setBuyPanelVisible(false);
            }
        }
    }

    /**
     * The text is a page number, not a chapter. Blank text does nothing, non-numbers go to the
     * last page, and values are clamped into 1..totalPages, so "0" gives 1 and "999" with 12 pages
     * gives 12.
     */
    @Override
    public void onJumpToChapter(String editText) {
        if (editText.equals(""))
            return;

        int page = 1;
        try {
            page = Integer.parseInt(editText);
        } catch (NumberFormatException e) {
            page = totalPages;
            e.getMessage();
        }
        if (page <= 0) {
            page = 1;
        } else if (page > totalPages) {
            page = totalPages;
        }

        jumpToPage(page, null);
    }

    /**
     * At the last page it only refreshes states. Otherwise currentPage is advanced before the
     * load, and a load that yields no rows restores it from the pager label in applyChapterList.
     */
    @Override
    public void onNextPage(View v) {
        if (isLoading)
            return;
        if (currentPage >= totalPages) {
            scheduleRefresh();
        } else {
            currentPage++;

            loadChapterList(bookId, siteId,
                    currentPage, 100, false, null);
        }
    }

    /**
     * Page 1 wraps to the last page, using pendingPage when it is at least totalPages. For
     * example, totalPages 8 and pendingPage 10 go to page 10.
     */
    @Override
    public void onPrevPage(View v) {
        if (isLoading)
            return;

        if (currentPage <= 1) {
            currentPage = pendingPage >= totalPages ? pendingPage : totalPages;
        } else {
            currentPage--;
        }

        loadChapterList(bookId, siteId,
                currentPage, 100, false, null);
    }

    /**
     * Appends "&dstat=" with the "from_id" launch extra to param, and returns "" when that extra
     * is empty. For example, param "a=1" and from_id "x" give "a=1&dstat=x".
     */
    public String buildExtraParams(String param) {
        Bundle extras = getIntent().getExtras();
        String dstat = extras.getString("from_id");
        if (TextUtils.isEmpty(dstat))
            return "";
        if (TextUtils.isEmpty(param)) {
            return "&dstat=" + extras.getString("from_id");
        }
        return param + "&dstat=" + extras.getString("from_id");
    }

    /**
     * The condition holds only when the activity was not opened from the bookstore.
     */
    @Override
    public boolean test() {
        return !fromBookstore;
    }

    /**
     * Adds id to the purchased chapter ids that PurchaseCache keeps for this book.
     */
    public final void storeReadMark(String id) {
        PurchaseCache.addBoughtChapter(bookId, id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.ro_chapter;
    }

    /**
     * Finds the first "bookid=" pair, case-insensitively, in the action query, or in the raw url
     * when it does not parse. It returns the value in its original case, so "a=1&BookId=77" gives
     * "77". It returns "" for a null or empty url, or when no pair matches.
     */
    public String getBookId(String url) {
        if (url != null && !url.equals("")) {
            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url, null);
            String[] params = (request != null ? request.getQuery() : url).split("&");
            for (int i = 0; i < params.length; i++) {
                if (params[i].toLowerCase().startsWith("bookid=")) {
                    return params[i].substring(7);
                }
            }
        }
        return "";
    }

    /**
     * Returns the chapter of the first selected row, or null when nothing is selected.
     * chapterAdapter must already exist.
     */
    public ROBookChapter getCurrentChapter() {
        List<ChapterItemData> selectedItems = chapterAdapter
                .getSelectItems();
        if (!selectedItems.isEmpty()) {
            return selectedItems.get(0).chapter;
        }
        return null;
    }

    /**
     * Builds a read-only reader intent. When the reader opened this activity on the same chapter,
     * the start position comes from the launch extras. Otherwise it comes from the history record
     * of localPath, whose offset is used only if the intent gave actualOffset 0. It queries the
     * database, so callers run it off the main thread.
     */
    @NonNull
    public final Intent buildChapterIntent(@NonNull ROBookChapter ch, String returnMessage, String localPath) {
        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
        String chName = ch.getChapterName();//章节名
        String chId = ch.getChapterId();//章节ID
        int real = ch.getRealChapterIndex();
        builder.absolutePath = localPath;
        builder.chapterId = chId;
        builder.chapterIndex = real;
        builder.readOnly = true;
        // Set to "online" when called from TextViewer and to "chapteractivity" otherwise.
        builder.from = getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("TextViewer") ? "online" : "chapteractivity";
        builder.siteId = siteId;
        builder.bookId = bookId;
        builder.chapterName = chName;
        builder.bookName = bookName;
        builder.chapterUrl = chaptersUrl;
        builder.primevalUrl = getIntent().getStringExtra("key_primeval_url");

        long l = 0;
        int o = 0;
        int offset = getIntent().getIntExtra("actualOffset", 0);

        if ("TextViewer".equals(getIntent().getStringExtra("from"))
                && getIntent().getIntExtra("chapterIndex", 0) == real) {//从阅读器跳转过来的
            l = getIntent().getLongExtra("file_location",
                    (long) 0);
            o = getIntent().getIntExtra("sectOffset", 0);
        } else {
            HistoryRecord hrd = DatabaseHolder.getInstance().getHistoryByPath(localPath);//通过路径查询历史记录
            if (hrd != null) {
                l = hrd.markExcursion;
                o = hrd.sectOffset;
                builder.fromHistory = true;
                if (offset == 0) {
                    offset = hrd.offset;
                }
            }
        }

        builder.sectOffset = o;
        builder.actualOffset = offset;
        builder.fileLocation = l;

        Intent intent = builder.buildIntent(builder.context);

        if (hasReturnMessage && !StringUtils.isEmpty(returnMessage)) {
            intent.putExtra("returnMsg", returnMessage);
        }

        intent.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll", false));
        intent.putExtra("key_auto_playbook_from_bookshop", getIntent().getIntExtra("key_auto_playbook_from_bookshop", 0));
        return intent;
    }

    /**
     * Only load matters: true resumes the batch task, and false calls applyState(true, false) as
     * the error paths do.
     */
    public final void updateDownloadState(final boolean load, final boolean update) {
        if (load) {
            BatchPurchaseState.resumeTask();
        } else {
            BatchPurchaseState.applyState(true, false);
        }
    }

    /**
     * Handles the two batch message codes from resultHandler and ignores all others. The hint
     * sheet offers a preselected checkbox; on confirm, its value goes to
     * BatchPurchaseState.setEnabled before the task resumes. Cancel hides the waiting view and
     * calls applyState(false, false). Buy type 1 skips the sheet entirely.
     */
    public final void handleDownloadMessage(final Message msg) {
        if (msg.what == MSG_BATCH_HINT) {
            if (msg.obj != null && msg.obj instanceof ResultMessage) {
                final ResultMessage result = (ResultMessage) msg.obj;
                if (result.getBuyType() != 1) {
                    View view = View.inflate(this, R.layout.dialog_hit_download, null);
                    if (view == null)
                        return;
                    TextView descriptionView = (TextView) view
                            .findViewById(R.id.txt_batch_download);
                    descriptionView.setText(result.resultMsg);
                    final View checkView = view.findViewById(R.id.chk_batch_payment);

                    checkView.setSelected(true);
                    checkView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            v.setSelected(!v.isSelected());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    final BottomDialog dialog = new BottomDialog(this, R.string.hite_humoral,
                            view, R.string.cancel,
                            R.string.common_btn_confirm, null);
                    if (!isFinishing() && !isDestroyed())
                        dialog.show();
                    dialog.listener = new BottomDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel(int cmdId) {
                            dialog.cancel();
                            hideWaiting();
                            BatchPurchaseState.applyState(false, false);
                        }

                        @Override
                        public void onConfirm(int cmdId) {
                            boolean selected = false;
                            if (checkView != null)
                                selected = checkView.isSelected();
                            BatchPurchaseState.setEnabled(selected);
                            BatchPurchaseState.resumeTask();
                        }
                    };

                } else {
                    BatchPurchaseState.resumeTask();
                }
            }
            return;
        }

        // Code 0 refreshes and resumes the task, 10000 asks the user through MSG_BATCH_HINT, and
        // -9 only refreshes. Any other code ends the batch menu and lets BatchPurchaseState
        // present the result, with a refresh once it completes.
        if (msg.what == MSG_DOWNLOAD_RESULT) {
            if (msg.obj != null && msg.obj instanceof ResultMessage) {
                ResultMessage result = (ResultMessage) msg.obj;
                if (result.getCode() == 0) {
                    scheduleRefresh();
                    BatchPurchaseState.resumeTask();
                } else if (result.getCode() == 10000) {
                    hideWaiting();

                    if (resultHandler != null) {
                        Message message = resultHandler.obtainMessage(
                                MSG_BATCH_HINT, result);
                        resultHandler.sendMessage(message);
                    }
                } else if (result.getCode() == -9) {
                    hideWaiting();
                    scheduleRefresh();
                } else {
                    if (readController != null) {
                        readController.postComplete(false);
                    }
                    hideWaiting();

                    BatchPurchaseState.handleResult(this, result,
                            new BatchPurchaseState.ResultCallback() {

                                @Override
                                public void onComplete() {
                                    hideWaiting();
                                    scheduleRefresh();
                                }
                            });
                }
            }
            return;
        }
    }

    @Override
    public boolean canFinish() {
        return hasNetwork;
    }

    /**
     * Codes from uiHandler: 1 is a network failure whose toast depends on connectivity, and 3
     * carries an error text. Both clear isLoading and call updateDownloadState(false, true). Code
     * 2 refreshes and then, like any other code, opens the chapter, using msg.obj as the return
     * message when it is a String. While exiting, every code only ends the wait.
     */
    public final void handleLoadMessage(Message msg) {
        if (isExiting) {
            hideWaiting();
            isLoading = false;
            return;
        }

        if (msg.what == 2) {
            scheduleRefresh();
        }

        if (msg.what == 1) {
            isLoading = false;
            hideWaiting();
            ToastUtil.show(NetworkUtils.isNetConnected() ? R.string.network_error
                    : R.string.common_message_netConnectFail);
            updateDownloadState(false, true);
            return;
        }

        if (msg.what == 3) {
            isLoading = false;
            hideWaiting();
            ToastUtil.showText((String) msg.obj);
            updateDownloadState(false, true);
            return;
        }

        String returnMsg = msg.obj instanceof String ? (String) msg.obj : null;
        returnWithBook(returnMsg);
    }

    public final Set<String> getPurchasedIds() {
        return PurchaseCache.getChapterIds(bookId);
    }

    /**
     * Code 4 with RESULT_OK reopens localPath. Code 3 is the reader's result, where 1 means
     * previous chapter and 2 means next. Codes 0 and 7040 refresh, and 11 with result 0 refreshes
     * and reopens selectedIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    loadChapterAsync(null);
                }
                break;
            case 3:
                if (resultCode == 1) {
                    // 上一章
                    if (selectedIndex > 0) {
                        selectedIndex--;
                        loadChapterAt(selectedIndex);
                    } else {
                        if (currentPage <= 1) {
                            ToastUtil.show(R.string.first_chapter);
                            return;
                        }
                        currentPage--;
                        jumpToLast = true;
                        loadChapterList(bookId, siteId,
                                currentPage, 100, false,
                                null);
                    }
                } else if (resultCode == 2) {
                    // 下一章
                    if (selectedIndex < chapterCount - 1) {
                        selectedIndex++;
                        loadChapterAt(selectedIndex);
                    } else {
                        if (currentPage >= totalPages) {
                            ToastUtil.show(R.string.last_chapter);
                            return;
                        }
                        currentPage++;
                        jumpToFirst = true;
                        loadChapterList(bookId, siteId,
                                currentPage, 100, false,
                                null);
                    }
                }
                break;
            case 0:
                scheduleRefresh();
                break;
            case 11:
                if (resultCode == 0) {
                    scheduleRefresh();
                    if (selectedIndex > -1) {
                        loadChapterAt(selectedIndex);
                    }
                }
                break;
            case 7040:
                scheduleRefresh();
                hideWaiting();
                break;
            default:
                break;
        }
    }

    /**
     * The listener registered here is removed in onDestroy. initData must precede
     * onPrepareContent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateNetworkState();

        chapterListener = new ChapterListener(this);
        ChapterDownloadTask.addListener(chapterListener);
        initData();

        onPrepareContent();
    }

    /**
     * Confirming sets isExiting so late load messages are ignored, saves any pending catalog,
     * calls applyState(true, false) and finishes. Cancel only closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == DIALOG_EXIT_TEXTVIEWER) {
            final SimpleDialog simple = new SimpleDialog(this,
                    R.string.hite_humoral, R.string.hint_exit_textviewer,
                    R.string.cancel, R.string.common_btn_confirm);
            dialog = simple;
            simple.callback = new SimpleDialog.ButtonCallback() {
                @Override
                public void doButton1() {
                    simple.cancel();
                }

                @Override
                public void doButton2() {
                    isExiting = true;
                    flushPendingDownload();
                    BatchPurchaseState.applyState(true, false);
                    finish();
                }
            };
        } else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Drops queued refreshes and handler messages, releases the batch menu and cancels the page
     * load before the views go away, so no callback touches a destroyed screen. The listener is
     * also removed from ChapterDownloadTask.
     */
    @Override
    public void onDestroy() {
        if (listView != null) {
            listView.removeCallbacks(refreshRunnable);
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (readController != null) {
            readController.release();
        }

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }

        cancelLoadTask();
        ChapterDownloadTask.removeListener(chapterListener);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(60000013L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Schedules a catalog reload for when the limited-free period of the loaded page ends,
     * replacing any earlier one. Nothing is queued when the period is over or no response exists.
     * For example, an end time 300000 ms from now queues reloadData after 300000 ms. The runnable
     * holds the activity weakly and skips destroyed activities.
     */
    public final void scheduleFreeReload(ChapterCatalogCache.CatalogResult catalogResult) {
        cancelPendingReload();

        if (catalogResult == null)
            return;

        ProtocolData.GetChaptersResponse response = catalogResult.response;
        if (response == null)
            return;

        // 限免结束时重新加载目录
        long delta = response.limitFreeEndTime - System.currentTimeMillis();
        if (delta > 0) {
            final WeakReference<ROChapterActivity> thiz = new WeakReference<>(ROChapterActivity.this);
            pendingReload = new ManagedRunnable() {
                @Override
                public void execute() {
                    ROChapterActivity activity = thiz.get();

                    if (DeviceUtils2.isActivityDestroyed(activity))
                        return;

                    activity.reloadData();
                }
            };

            delayWork(pendingReload, delta);
        }
    }

    /**
     * True only when launched with from set to "readuserdo"; returnWithBook then skips its early
     * finish.
     */
    public final boolean isFromUserDo() {
        return getIntent() != null ? "readuserdo".equals(getIntent().getStringExtra("from")) : false;
    }

    /**
     * A chapter counts as purchased when either its chapter id or its item id is in this book's
     * purchased set.
     */
    public boolean isChapterPurchased(ROBookChapter chapter) {
        Set<String> state = PurchaseCache.getChapterIds(bookId);
        return chapter != null && state != null
                && (state.contains(chapter.getChapterId()) || state.contains(chapter.getItemId()));
    }

    @Override
    public void reloadData() {
        loadChapterList(bookId, siteId,
                currentPage, 100, false, null);
    }

    /**
     * Clamps page into 1..totalPages, then does nothing for the page already shown or while a load
     * is running.
     */
    public void jumpToPage(int page, LoadOptions options) {
        if (page <= 0) {
            page = 1;
        } else if (page > totalPages) {
            page = totalPages;
        }

        if (page == currentPage)
            return;

        if (isLoading)
            return;

        loadChapterList(bookId, siteId,
                page, 100, false, options);
    }

    /**
     * Applies to every launch from this activity, including the reader started by
     * loadBookAndReturn.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        setHasFlagSendId(false);
        super.startActivityForResult(intent, requestCode, bundle);
    }

    /**
     * Same as loadChapterList with both set to false.
     */
    public final void fetchChaptersPage(String id, String siteId, int page,
                                        int pageSize, LoadOptions options) {
        loadChapterList(id, siteId, page, pageSize, false, options);
    }

    /**
     * Replaces any running page load with a new one. On the executor it fetches the page into a
     * CatalogResult, updates chapters, allChapters, chapterCount, totalPages, currentPage and the
     * pending-page fields, then rebuilds the rows and computes their states. On the main thread it
     * schedules the free-period reload, clears isLoading and applies the rows. An empty or "0" id
     * produces null, which only ends the wait.
     */
    public final void loadChapterList(final String id, final String siteId,
                                      final int page, final int pageSize, boolean both, LoadOptions options) {
        cancelLoadTask();
        showWaiting(0);

        isLoading = true;
        final WeakReference<ROChapterActivity> thiz = new WeakReference<>(this);

        loadTask = new AsyncTask<Void, Void, List<ChapterItemData>>() {
            // Kept on the task, so onPostExecute can schedule the free-period reload from the same
            // response.
            public ChapterCatalogCache.CatalogResult catalogResult = null;

            @Override
            protected List<ChapterItemData> doInBackground(Void[] params) {
                if (TextUtils.isEmpty(id) || id.equalsIgnoreCase("0"))
                    return null;

                ChapterCatalogCache.CatalogResult result = null;
                try {
                    timingReporter.start();

                    result = new ChapterCatalogCache.CatalogResult(0);
                    catalogResult = result;
                    dataSource.loadChapters(id, bookName, siteId, page, pageSize,
                            buildExtraParams(""), ActivityStack.serialize(), result);
                    ROBookChapter[] loaded = result.chapters;
                    timingReporter.stop();

                    String cachePath = dataSource
                            .buildCatalogPath(id, bookName, siteId, page, pageSize,
                                    dataSource.getPageTag(page),
                                    buildExtraParams(""));

                    // Shared fields change only when chapters came back. On failure, chapters
                    // keeps the previous page and those rows are rebuilt.
                    if (loaded != null) {
                        chapters = loaded;
                        if (allChapters == null)
                            allChapters = loaded;
                        chapterCount = loaded.length;

                        if (book != null)
                            book.setChapterTotal(dataSource.getChapterTotal());
                        totalPages = dataSource.getPageCount();
                        currentPage = page;

                        // Records totalPages as pendingPage unless an equal or larger count is
                        // already pending. If the pending count is strictly larger, this load's
                        // catalog cache path is stored for flushPendingDownload. For example,
                        // pendingPage 10 followed by a load reporting 8 pages stores the path,
                        // while a later count of 12 replaces pendingPage.
                        if (pendingPage != -1 && pendingPage >= totalPages) {
                            if (totalPages < pendingPage) {
                                pendingUrl = cachePath;
                                pendingBookName = bookName;
                            }
                        } else {
                            pendingPage = totalPages;
                        }
                    }
                } catch (Throwable e) {
                    // An exception is reported as message 3 with its text, but the task still
                    // continues and returns rows.
                    if (uiHandler != null) {
                        Message msg = uiHandler.obtainMessage(3, e.getMessage());
                        uiHandler.sendMessage(msg);
                    }
                }

                // The downloader receives the result even when the load failed.
                ChapterDownloader chapterDownloader = CatalogCacheHolder.getDownloader();
                if (chapterDownloader != null)
                    chapterDownloader.onDownloadResult(id, page, result);

                int count = chapters == null ? 0 : chapters.length;
                List<ChapterItemData> data = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    ChapterItemData item = new ChapterItemData();
                    item.chapter = chapters[i];
                    data.add(item);
                }

                buyChaptersInfo = ChapterPurchase.requestBuyChaptersInfo(bookId, -1);

                computeChapterStates(data);
                return data;
            }

            @Override
            protected void onPostExecute(List<ChapterItemData> result) {
                super.onPostExecute(result);

                // The activity may have been destroyed while the load ran, so the weak reference
                // and this check keep its views untouched then.
                ROChapterActivity activity = thiz.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                activity.scheduleFreeReload(catalogResult);

                if (listView == null)
                    return;

                hideWaiting();

                isLoading = false;
                // Null only for an empty or "0" id. An empty list still goes to applyChapterList,
                // which shows the error state.
                if (result == null)
                    return;

                chapterAdapter.setDataArray(result);
                applyChapterList(result);
                timingReporter.stop();
            }
        }.executeOnExecutor(NetExecutors.getExecutor(), new Void[0]);
    }

    public final boolean isAdReady() {
        return SessionManager.current != null;
    }

    public final void refreshPending() {
        scheduleRefresh();
    }

    /**
     * Empty rows or missing chapters show the error state with the connectivity toast and call
     * updateDownloadState(false, true). Otherwise it updates the caption, the pager buttons and
     * the "current/total" label, scrolls to the launch chapter on its page, and opens a chapter
     * once when one was requested by link or by a previous or next step from the reader.
     */
    public final void applyChapterList(List<ChapterItemData> result) {
        if (result == null || result.size() == 0) {
            // The text before the slash restores currentPage after a failed page change, so "3/10"
            // gives 3.
            String s = jumpTextView.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                int index = s.lastIndexOf("/");
                if (index != -1) {
                    String sPage = s.substring(0, index);
                    if (!TextUtils.isEmpty(sPage)) {
                        try {
                            currentPage = Integer.parseInt(sPage);
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    }
                }
            }
            selectPrimaryTab(0);
            setContentState(1);

            ToastUtil.show(NetworkUtils.isNetConnected() ? R.string.network_error
                    : R.string.common_message_netConnectFail);

            updateDownloadState(false, true);
            return;
        }

        if (chapters == null) {
            try {
                selectPrimaryTab(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setContentState(1);

            ToastUtil.show(NetworkUtils.isNetConnected() ? R.string.network_error
                    : R.string.common_message_netConnectFail);
            updateDownloadState(false, true);
            return;
        }

        if (captionView != null) {
            if (!TextUtils.isEmpty(dataSource.getCaption())) {
                captionView.setText(dataSource.getCaption());
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setText("");
                captionView.setVisibility(View.GONE);
            }
        }

        updatePageButtons();

        if (jumpTextView != null) {
            // The label shows the larger pending count when one is known, for example "2/10" while
            // totalPages is 8.
            if (pendingPage > totalPages) {
                jumpTextView.setText(currentPage + "/" + pendingPage);
            } else {
                jumpTextView.setText(currentPage + "/" + totalPages);
            }
        }

        if (anchorPage == currentPage) {
            listView.setSelection(chapterInPage);
            chapterAdapter.setSelectPosition(chapterInPage);
        }

        // The chapter requested by an action link is opened only once, on the first page applied
        // after launch.
        if (requestedChapterIndex != Integer.MIN_VALUE) {
            requestedChapterIndex = Integer.MIN_VALUE;
            loadChapterAt(chapterInPage);
        }

        // jumpToLast wins when both flags are set, and each flag is cleared before its chapter
        // opens.
        if (jumpToLast) {
            jumpToLast = false;
            loadChapterAt(99);
        } else if (jumpToFirst) {
            jumpToFirst = false;
            loadChapterAt(0);
        }
        selectPrimaryTab(0);
        setContentState(0);

        if (showContentMenu) {
            showContentMenu = false;
        }
    }

    /**
     * Reloads the current page when the banner countdown ends, unless the countdown view is
     * already gone or there is no catalog.
     */
    @Override
    public void onEnd(CustomCountDowView countdownView) {
        if (DeviceUtils2.isViewDestroyed(countdownView))
            return;

        if (dataSource != null)
            loadChapterList(bookId, siteId, currentPage, 100, false, null);
    }

    public void onTopBarAction() {
    }

    @Override
    public void onTick(CustomCountDowView countdownView, long timeLeft) {
    }

    /**
     * Static and weakly referenced, so queued messages do not keep a finished activity alive. It
     * uses the looper of the thread that constructs the activity.
     */
    public static class ChapterUiHandler extends Handler {
        public final WeakReference<ROChapterActivity> activityRef;

        public ChapterUiHandler(ROChapterActivity activity) {
            activityRef = new WeakReference<ROChapterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() != null)
                activityRef.get().handleLoadMessage(msg);
        }
    }

    /**
     * Same weak-reference pattern, used for batch download messages.
     */
    public static class ResultHandler extends Handler {
        public final WeakReference<ROChapterActivity> activityRef;

        public ResultHandler(ROChapterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() != null) {
                activityRef.get().handleDownloadMessage(msg);
            }
        }
    }

    /**
     * Registered with ChapterDownloadTask in onCreate and removed in onDestroy, and each callback
     * returns early once the activity is destroyed. Status changes end loading and report
     * completion. Errors report failure only when the error text is empty. Overall progress goes
     * to the batch menu, per-chapter progress updates a single row, and a start reopens or
     * refreshes the current chapter.
     */
    public static class ChapterListener implements ChapterDownloadTask.ChapterDownloadListener {
        public WeakReference<ROChapterActivity> activityRef;

        public ChapterListener(ROChapterActivity activity) {
            activityRef = new WeakReference<ROChapterActivity>(activity);
        }

        @Override
        public void onStatusChanged(int state) {
            final ROChapterActivity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            activity.isLoading = false;
            activity.scheduleRefresh();
            if (activity.readController != null) {
                activity.readController.postComplete(true);
            }
        }

        @Override
        public void onError(String error) {
            final ROChapterActivity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            activity.scheduleRefresh();
            if (TextUtils.isEmpty(error) && activity.readController != null) {
                activity.readController.postComplete(false);
            }
        }

        @Override
        public void onProgress(int p) {
            ROChapterActivity activity = activityRef.get();

            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            if (activity.readController != null) {
                activity.readController.sendProgress(p);
            }
        }

        @Override
        public void onChapterProgress(int p, String key) {
            ROChapterActivity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            activity.refreshChapterState(key);
        }

        @Override
        public void onStart() {
            ROChapterActivity activity = activityRef.get();

            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            activity.loadCurrentChapter();
        }
    }

    /**
     * Extra options for jumpToPage and fetchChaptersPage, holding a force flag and a page index
     * that are passed on to loadChapterList.
     */
    public static class LoadOptions {
        public boolean forceRefresh;
        public int pageIndex;

        public LoadOptions(boolean forceRefresh, int pageIndex) {
            this.forceRefresh = forceRefresh;
            this.pageIndex = pageIndex;
        }
    }
}
