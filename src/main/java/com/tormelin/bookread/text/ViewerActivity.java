/*
 * Abstract base for the text reading screen. It holds the open book's state in bookInfo, routes
 * main-thread messages and a delayed idle callback to subclasses, and offers static helpers shared
 * by reader screens. Handler callbacks and the idle task reach the activity only through a
 * WeakReference and stop once it is destroyed; onDestroy clears pending messages and unregisters
 * from EventRegistry. The static helpers parse bookid and restype from action URLs, save
 * bookmarks, and fill in missing cover URLs for shelf and history records, either from local data
 * or by fetching them over the network.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.EventRegistry;
import com.tormelin.R;
import com.tormelin.TextReaderActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ToastUtil;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.HistoryData;
import app.db.entity.HistoryRecord;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;
import com.tormelin.zone.elsaza.ChapterDownloader;
import recharge.popup.RechargeProviderHolder;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.NdlInfoDao;
import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.bookdb.UserDbHelper;
import app.charge.ChargeOptions;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.device.DeviceUtils2;
import com.tormelin.zone.ndaction.NdActionUtils;
import app.store.NdlInfo;
import app.text2.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ViewerActivity extends TextReaderActivity implements EventRegistry.EventListener2, RechargeProviderHolder {

    public final static int REQUEST_LOGIN = 1655;

    public static final int ERROR_CODE_SPECIAL = -1430;

    public static final int TYPE_CHAPTER = 4;

    public final static int ERROR_NETWORK = 9990;

    public final static int ERROR_PAY = 10010;

    public final static int ERROR_TIMEOUT = 10030;

    public final static int RESULT_OK = 0;

    public final static int RESULT_FAILED = -1;

    public final static int RESULT_NOT_FOUND = -2;

    public final static int RESULT_CANCELLED = -4;

    public final static String REAL_PATH_KEY = "real_path";

    public final static String PURCHASE_HINT_KEY = "key_purchase_hint";

    public final static String END_CONTENT_LIST_KEY = "key_end_content_list";

    public final static String AUTO_SCROLL_KEY = "key_auto_scroll";

    public final static String AUTO_PLAYBOOK_KEY = "key_auto_playbook";

    public final static String AUTO_PLAYBOOK_FROM_BOOKSHOP_KEY = "key_auto_playbook_from_bookshop";

    public final static String JUMP_STATE_KEY = "key_jump_state";

    public static final int STATE_NONE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_DONE = 2;

    public final static int REQUEST_RECHARGE = 1654;

    public long startTime = 0;

    public String pendingUrl = null;

    /**
     * When set, getIntent returns this instead of the intent the activity was started with.
     */
    public Intent overrideIntent = null;

    public int pageIndex = 0;

    public Handler messageHandler;

    public boolean autoScroll = false;

    /**
     * State of the open book; most getters here fall back to "" or false while it is null.
     */
    public ReadPageState bookInfo;
    public boolean paused = false;

    /**
     * Downloader whose status goes into createBookData; while it is null, createBookData returns
     * null.
     */
    public ChapterDownloader zoneManager;

    public RechargeDiscountHelper provider = null;

    public AtomicBoolean destroyed;

    /**
     * Called on the main thread by handleMessage2 for each message messageHandler delivers while
     * the activity is alive.
     */
    public abstract void onHandleMessage(Message msg);

    public ManagedRunnable delayedTask;

    /**
     * Debounces onIdle: each call drops the pending delayedTask and posts it again, so onIdle runs
     * once, 800 after the last call. delayedTask stays null until onCreate runs.
     */
    public void scheduleIdleTask() {
        removeWork(delayedTask);
        delayWork(delayedTask, 800L);
    }

    public void onIdle() {
    }

    /**
     * fullBook sets enabled and purchaseFlag sets flags. dstat takes the book's coverUrl, or ""
     * when no book is loaded.
     */
    public ChargeOptions createQueryParams(boolean fullBook, int purchaseFlag) {
        ChargeOptions chargeOptions = new ChargeOptions(0);

        chargeOptions.enabled = fullBook;
        chargeOptions.flags = purchaseFlag;
        chargeOptions.dstat = bookInfo == null ? "" : bookInfo.coverUrl;

        return chargeOptions;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy.
        EventRegistry.register(this);

        //注意避免页面销毁后，异步消息回调导致内存泄漏
        WeakReference<ViewerActivity> ref = new WeakReference<>(this);

        delayedTask = new ManagedRunnable() {
            @Override
            public void execute() {
                ViewerActivity activity = ref.get();

                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                activity.onIdle();
            }
        };

        // Handler on the main looper. It returns false, leaving the message unhandled, once the
        // activity is gone or destroyed; otherwise it forwards the message to handleMessage2.
        messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                ViewerActivity activity = ref.get();

                if (DeviceUtils2.isActivityDestroyed(activity))
                    return false;

                activity.handleMessage2(msg);
                return true;
            }
        });

        destroyed = new AtomicBoolean(false);
    }

    public final void handleMessage2(Message msg) {
        int tag = msg.what;

        onHandleMessage(msg);
    }

    public void onReadReady() {

    }

    /**
     * Returns the value of the first parameter whose key matches "restype=" ignoring case, taken
     * from the action URL's query or else from the raw string; only the key is matched without
     * case, and the value keeps its own case. Empty input, an empty query or no match gives "".
     * Example: the query "a=1&ResType=3" gives "3".
     */
    public String getResType(String intentDate) {
        if (intentDate != null && !intentDate.equals("")) {
            ActionRequest actionRequest = ActionRequest.parse(intentDate, null);

            if (actionRequest != null) {
                intentDate = actionRequest.getQuery();
            }

            if (TextUtils.isEmpty(intentDate)) {
                return "";
            }

            String[] actionUrlParams = intentDate
                    .split("&");

            for (int i = 0; i < actionUrlParams.length; i++) {
                if (actionUrlParams[i].toLowerCase().startsWith("restype=")) {
                    return actionUrlParams[i].substring("restype=".length());
                }
            }
        }

        return "";
    }


    /**
     * Uses the same parsing as getResType, for the bookid parameter. Example: the query
     * "BookId=42&x=1" gives "42". It is static, so callers without an activity can use it.
     */
    public static String getBookId(String params) {

        if (params != null && !params.equals("")) {
            ActionRequest actionRequest = ActionRequest.parse(params, null);

            if (actionRequest != null) {
                params = actionRequest.getQuery();
            }

            if (TextUtils.isEmpty(params)) {
                return "";
            }

            String[] actionUrlParams = params.split("&");

            for (int i = 0; i < actionUrlParams.length; i++) {
                if (actionUrlParams[i].toLowerCase().startsWith("bookid=")) {
                    return actionUrlParams[i].substring("bookid=".length());
                }
            }
        }

        return "";
    }

    public void onDestroy() {
        if (messageHandler != null) {
            // Removing every pending message and callback stops deliveries after destroy; the
            // field is then nulled as well.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        EventRegistry.unregister(this);
        super.onDestroy();
    }


    public boolean isEpub() {
        if (bookInfo == null)
            return false;

        // True only when the description is exactly ".epub", ignoring case.
        return ".epub".equalsIgnoreCase(bookInfo.description);
    }

    public boolean isFormat(int description) {
        // A missing book is checked as an empty description.
        return matchesType(bookInfo == null ? "" : bookInfo.description, description);
    }

    public boolean isFormatEquals(String format) {
        return equalsText(bookInfo == null ? "" : bookInfo.description, format);
    }

    public static boolean matchesType(String format, int description) {
        return AppUtils.endsWithAnySuffix(format, description);
    }

    public static boolean equalsText(String desc, String format) {
        // Exact, case-sensitive comparison; desc must not be null.
        return desc.equals(format);
    }

    public boolean endsWithText(String text, String suffix) {
        return text.endsWith(suffix);
    }

    /**
     * Returns true as soon as one type code matches; an empty array gives false.
     */
    public final boolean matchesAnyType(String format, int[] description) {
        for (int i = 0; i < description.length; i++) {
            if (matchesType(format, description[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a shelf record from bookInfo's bookName, cover and category, plus the downloader
     * status and NdActionUtils.getDayStartSeconds(). Any exception, for example from a null
     * bookInfo, is printed and null is returned.
     */
    public NdlInfo createBookData() {
        if (zoneManager == null)
            return null;

        try {
            NdlInfo bookData = new NdlInfo(null, bookInfo.bookName, bookInfo.cover, 5, NdActionUtils.getDayStartSeconds(), bookInfo.category,
                    false, zoneManager.getStatus(), 0, "");
            return bookData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setBookInfo(ReadPageState readPageState) {
        this.bookInfo = readPageState;
    }

    /**
     * Returns bookInfo.bookName, the same value this class passes as the book id in addBookmark
     * and loadBookExtras.
     */
    public String getBookID() {
        return bookInfo == null ? "" : bookInfo.bookName;
    }

    /**
     * Returns bookInfo.cover, or "" when no book is loaded or that field is empty.
     */
    public String getCurrentBookName() {
        return bookInfo == null || StringUtils.isEmpty(bookInfo.cover) ? "" : bookInfo.cover;
    }

    @Override
    public Intent getIntent() {
        return (overrideIntent != null) ? overrideIntent : super.getIntent();
    }

    @Override
    public RechargeDiscountHelper getProvider() {
        // Created lazily on the first request and reused after that.
        if (provider == null) {
            provider = new RechargeDiscountHelper(this, RechargeDiscountHelper.PREVIEW_SOURCE);
        }

        return provider;
    }

    /**
     * Plain holder for a reading position: summary text, offsets, progress and the chapter it
     * belongs to.
     */
    public static class ReadPosition {
        public String summary;
        public long markExcursion;
        public float percentum;
        public int sectOffset;
        public BookChapterInfo chapterInfo;

        public ReadPosition(String summary, long markExcursion, float percentum, int sectOffset, BookChapterInfo chapterInfo) {
            this.summary = summary;
            this.markExcursion = markExcursion;
            this.percentum = percentum;
            this.sectOffset = sectOffset;
            this.chapterInfo = chapterInfo;
        }
    }

    /**
     * Keeps the reading position of a bookmarked page as the book's history row, so the history
     * list shows where the book was left. A record without a history type is saved as it is.
     */
    public static void saveReadRecord(HistoryRecord record, String bookId) {
        // Only HistoryData records reach saveHistory; any other record returns here.
        if (!(record instanceof HistoryData)) {
            return;
        }
        // An empty bookId keeps the record's own bookID.
        if (!StringUtils.isEmpty(bookId)) {
            record.bookID = bookId;
        }
        DatabaseHolder.getHistoryManager().saveHistory((HistoryData) record);
    }

    /**
     * Builds a BookMarkData from the position and book state. When an equal mark already exists it
     * only shows a toast; otherwise it saves the mark and toasts success or failure. It returns
     * true only when the mark was saved, and a null chapter or book info returns false without any
     * toast.
     */
    public static boolean addBookmark(String summary, long markExcursion, float percentum, int sectOffset, int offset, BookChapterInfo chapterInfo, ReadPageState bookInfo) {
        boolean bRet = false;

        if (chapterInfo == null || bookInfo == null) {
            return bRet;
        }

        UserDbHelper dao = DatabaseHolder.getSearchDao();
        BookMarkData bookMark = new BookMarkData();
        bookMark.setMarkExcursion(markExcursion);
        bookMark.setSummary(summary);
        // percentum is a fraction: 0.375 becomes 37, because the cast truncates.
        bookMark.setPercentum((int) (percentum * 100));
        bookMark.setTime(System.currentTimeMillis());
        bookMark.setSectOffset(sectOffset);

        // The type comes from the category action string: readonline or listenonline give 0,
        // readcomic gives 1, readbook or listenbook give 2, and anything else, including empty,
        // gives -1. The checks run in that order, so a string holding two kinds gets the first
        // match.
        int typeName = -1;
        String category = bookInfo.category;
        if (category != null && !category.equals("")) {
            if (category.contains("ndaction:readonline") || category.contains("ndaction:listenonline")) {
                typeName = 0;
            } else if (category.contains("ndaction:readcomic")) {
                typeName = 1;
            } else if (category.contains("ndaction:readbook") || category.contains("ndaction:listenbook")) {
                typeName = 2;
            }
        }
        bookMark.setType(typeName);
        bookMark.setNewUpdate(1);
        bookMark.setOffset(offset);
        bookMark.setChapterIndex(chapterInfo.chapterIndex);
        bookMark.setChapterName(chapterInfo.chapterName);
        // An empty bookName or an epub stores intro as the book name; otherwise the chapter's file
        // path is stored.
        bookMark.setBookName(StringUtils.isEmpty(bookInfo.bookName) || ".epub".equalsIgnoreCase(bookInfo.description)
                ? bookInfo.intro
                : chapterInfo.filePath);
        // bookName serves as the book id, and the category serves as the chapter URL.
        bookMark.setBookID(bookInfo.bookName);
        bookMark.setChapterURL(category);

        try {
            boolean exist = false;
            // With a category, duplicates are looked up by book id; without one, by chapter name
            // with a null book-file argument. Both lookups also match the summary, chapter index,
            // mark excursion, section offset and offset.
            if (bookMark.getChapterURL() != null && !bookMark.getChapterURL().equals("")) {
                exist = dao.hasBookMark(bookMark.getBookID(), bookMark.getChapterIndex(), summary, bookMark.getMarkExcursion(),
                        bookMark.getSectOffset(), bookMark.getOffset());
            } else {
                exist = dao.hasBookFile(null, summary, bookMark.getChapterIndex(), bookMark.getChapterName(), bookMark.getMarkExcursion(),
                        bookMark.getSectOffset(), bookMark.getOffset());
            }

            if (exist) {
                ToastUtil.show(R.string.textBrowser_label_bookMarkExistAlready);
            } else {
                bRet = dao.saveBookMarkData(bookMark);
                if (bRet) {
                    ToastUtil.show(R.string.textBrowser_label_addSuccess);
                } else {
                    ToastUtil.show(R.string.textBrowser_label_addFail);
                }
            }
        } catch (Resources.NotFoundException e) {
            // Only a missing string resource is caught here; other exceptions from the DAO
            // propagate to the caller.
            e.getMessage();
        }

        return bRet;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStatusChanged() {
        loadBookExtras();
    }

    @Override
    public void onDataChanged() {
        loadBookExtras();
    }

    /**
     * Runs the EventRegistry lookups on the network executor and writes isMonthly and isFinished
     * into the captured state object. If bookInfo is replaced in the meantime, the results land on
     * the old object.
     */
    public final void loadBookExtras() {
        if (bookInfo == null) {
            return;
        }

        ReadPageState info = bookInfo;

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                info.isMonthly = EventRegistry.isMonthly(info.bookName);
                info.isFinished = EventRegistry.isFinished(info.bookName);
            }
        });
    }

    /**
     * Fills in missing cover URLs for a book's shelf record (NdlInfo) and its history row.
     * fetchCover means the shelf record needs a URL; fetchHistoryCover means the history row
     * exists without one. A URL is taken, in order, from the shelf record, the history row, then
     * the first bookshelf item (imgUrl, else bookCover); if none is found, CoverFetchTask asks the
     * server.
     */
    @WorkerThread
    public static void loadCover(NdlInfo ndlMassage, String bookId) {
        //获取不到数据
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        //书架中漫画信息
        NdlInfoDao ndlInfoDao = BackgroundExecutor.getNdlInfoDao();
        NdlInfo fetchNdlInfo = null;
        boolean fetchCover = false;
        // Example: with no stored record and a non-null ndlMassage, ndlMassage is inserted and
        // fetchCover becomes true; with no record and no ndlMassage, fetchCover stays false. A
        // null DAO skips this whole step.
        if (ndlInfoDao != null) {
            fetchNdlInfo = ndlInfoDao.findByBookId(bookId);
            if (fetchNdlInfo == null) {
                if (ndlMassage == null) {
                    fetchCover = false;
                } else {
                    fetchCover = true;
                    ndlInfoDao.insert(ndlMassage);
                }
                fetchNdlInfo = ndlMassage;
            } else {
                fetchCover = true;
            }
        }

        // With no record at all, there is nothing on the shelf to update.
        fetchCover = fetchNdlInfo == null ? false : fetchCover;

        String url = fetchNdlInfo == null ? "" : fetchNdlInfo.imgUrl;

        //书架中封面有效时不下载封面
        if (!StringUtils.isEmpty(url)) {
            // The shelf record already has a URL, so it needs no update, though that URL may still
            // fill an empty history cover.
            fetchCover = false;
        }

        //最近阅读中漫画信息
        boolean fetchHistoryCover = false;
        HistoryData fetchHistoryData = null;
        HistoryManager historyManager = DatabaseHolder.getRecordDao();
        if (historyManager != null) {
            fetchHistoryData = historyManager.findHistoryByBook(bookId);
            // History needs a cover only when its row exists and its coverUrl is empty.
            fetchHistoryCover = fetchHistoryData != null && TextUtils.isEmpty(fetchHistoryData.coverUrl);
        }

        // Example: if the shelf record has no URL and the history row has one, the history URL
        // becomes the value written to the shelf record.
        if (TextUtils.isEmpty(url) && fetchHistoryData != null && !TextUtils.isEmpty(fetchHistoryData.coverUrl)) {
            url = fetchHistoryData.coverUrl;
        }

        //不需要下载封面
        if (!fetchCover && !fetchHistoryCover) {
            return;
        }

        //从书架列表中查找封面
        if (TextUtils.isEmpty(url)) {
            // Only the first shelf item for the book is used, and its imgUrl is preferred over
            // bookCover.
            BookShelfItemDao bookShelfItemDao = BackgroundExecutor.getBookShelfItemDao();
            List<BookShelfItem> bookShelfItemList = (bookShelfItemDao == null) ? null : bookShelfItemDao.getAllByBookId(bookId);
            if (bookShelfItemList != null && !bookShelfItemList.isEmpty()) {
                BookShelfItem shelfItem = bookShelfItemList.get(0);
                url = StringUtils.isEmpty(shelfItem.imgUrl) ? shelfItem.bookCover : shelfItem.imgUrl;
            }
        }

        //本地没有封面时从网络获取
        if (StringUtils.isEmpty(url)) {
            // The network path runs CoverFetchTask through runSafelyOnIo; on success, its
            // CoverApplyTask ends in applyCover with the fetched URL.
            KotlinUtils.INSTANCE.runSafelyOnIo(null, new CoverFetchTask(bookId, fetchCover, ndlInfoDao, fetchNdlInfo, fetchHistoryCover, fetchHistoryData, historyManager));
        } else {
            applyCover(bookId, fetchCover, ndlInfoDao, url, fetchNdlInfo, fetchHistoryCover, fetchHistoryData, historyManager);
        }
    }

    /**
     * Writes url to each flagged record: the shelf record through updateImgUrl with fetchNdlInfo's
     * bookId, and the history row by setting coverUrl and saving it through
     * DatabaseHolder.getHistoryManager(). From loadCover, fetchCover is true only with a non-null
     * DAO and record, and fetchHistoryCover only with a non-null history row.
     */
    @WorkerThread
    public static void applyCover(String bookId, boolean fetchCover, NdlInfoDao ndlInfoDao, String url, NdlInfo fetchNdlInfo, boolean fetchHistoryCover, HistoryData fetchHistoryData, HistoryManager historyManager) {
        if (fetchCover) {
            ndlInfoDao.updateImgUrl(url, fetchNdlInfo.bookId);
        }

        //更新最近阅读下载的封面信息
        if (fetchHistoryCover) {
            fetchHistoryData.coverUrl = url;
            DatabaseHolder.getHistoryManager().saveHistory(fetchHistoryData);
        }
    }

    /**
     * Entry point used by CoverApplyTask; it forwards its arguments unchanged to applyCover.
     */
    public static void applyCoverToShelf(String bookId, boolean fetchCover, NdlInfoDao ndlInfoDao, String url, NdlInfo fetchNdlInfo, boolean fetchHistoryCover, HistoryData fetchHistoryData, HistoryManager historyManager) {
        //更新书架对应漫画的封面信息
        applyCover(bookId, fetchCover, ndlInfoDao, url, fetchNdlInfo, fetchHistoryCover, fetchHistoryData, historyManager);
    }
}
