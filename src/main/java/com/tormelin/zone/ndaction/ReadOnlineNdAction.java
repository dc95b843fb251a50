/*
 * Handles "readonline" action links: it builds such links, and when one runs it works out which
 * local chapter file to open and starts the reader on it. openChapter sets the static
 * readOnlineActive flag and shows a loading view. It then runs resolveOpenIntent on a network
 * executor and posts the resulting Intent or error back to the Activity. resolveOpenIntent picks a
 * reading position from data carried by the action, else from history or the shelf, downloads
 * chapter data when the file must be refreshed, and turns the result into reader extras through
 * buildOpenIntent. While the flag is set, runWhenReady holds back other open tasks in 800 ms steps
 * and reports how long they waited. A delayed runnable or cancelPendingReset clears the flag.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.analytics.RefererUtils;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.LinkParser;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.BookShelfHelper;
import com.tormelin.database.DatabaseHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frameutil.LoadingHelper;
import com.tormelin.frameutil.WaitingDialog;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.mainutil.mutil.StringValidator;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.mainutil.tutil.ExtraKeys;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.tracking.TrackingUtils;
import com.tormelin.zone.elsaza.CatalogCacheHolder;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import app.bookshelf.db.BookShelfItemDao;
import app.charge.ChargeOptions;
import app.db.entity.HistoryRecord;
import analytics.LatestReadHelper;
import app.db.support.BackgroundExecutor;

/**
 * Link parameters are read back in resolveOpenIntent: file path, chapter name and chapter id
 * directly, and site id as an optional override of the book's site.
 */
public class ReadOnlineNdAction extends ReadMetaNdAction {
//        bookid - 书籍id
//        chapterindex - 章节 (非必须)

    public static final String BOOK_ID_KEY = "bookid", CHAPTER_INDEX_KEY = "chapterindex", NAME_KEY = "name",
            CHAPTER_NAME_KEY = "chapter_name", FILE_PATH_KEY = "file_path", CHAPTER_ID_KEY = "chapterid",
            SITE_ID_KEY = "siteid";

    /**
     * Passing -1 leaves out the chapter index, so on open the index comes from the book, the
     * fallback id, history or the shelf.
     */
    public static String buildUrl(String bookId, String bookName) {
        return buildReadOnlineUrl(bookId, bookName, -1, null);
    }

    public static String buildUrlWithIndex(String bookId, String bookName, int index) {
        return buildReadOnlineUrl(bookId, bookName, index, null);
    }

    /** A read link to the chapter, with the activity link it came with (none when empty). */
    public static String buildReadUrl(String bookId, String bookName, int chapterIndex, String activityLink) {
        String url = buildUrlWithIndex(bookId, bookName, chapterIndex);
        return StringUtil.isEmpty(activityLink) ? url : ActionHandler.appendUrlParam(url, LatestReadHelper.ACTIVITY_LINK_PARAM, activityLink);
    }

    /**
     * The chapter index is added only when it is 0 or more. The chapter id is stored under
     * ExtraKeys.EXTRA_DATA, not under CHAPTER_ID_KEY.
     */
    public static String buildReadOnlineUrl(String bookId, String bookName, int chapterIndex, String chapterId) {
        ActionUrlBuilder builder = new ActionUrlBuilder("readonline");
        builder.addParam(BOOK_ID_KEY, bookId);
        builder.addParam(NAME_KEY, bookName);
        if (chapterIndex > -1)
            builder.addParam(CHAPTER_INDEX_KEY, chapterIndex);
        if (!StringUtil.isEmpty(chapterId))
            builder.addParam(ExtraKeys.EXTRA_DATA, chapterId);
        return builder.build();
    }

    /**
     * Unlike buildReadOnlineUrl, it always adds the chapter name, file path and chapter id, even
     * when they are empty. resolveOpenIntent uses these values as they are unless position data
     * overrides them.
     */
    public static String buildChapterUrl(String bookId, String bookName, int chapterIndex, String chapterId, String chapterName, String destFilePath) {
        ActionUrlBuilder builder = new ActionUrlBuilder("readonline");
        builder.addParam(BOOK_ID_KEY, bookId);
        builder.addParam(NAME_KEY, bookName);
        if (chapterIndex > -1)
            builder.addParam(CHAPTER_INDEX_KEY, chapterIndex);
        builder.addParam(CHAPTER_NAME_KEY, chapterName);
        builder.addParam(FILE_PATH_KEY, destFilePath);
        builder.addParam(CHAPTER_ID_KEY, chapterId);
        return builder.build();
    }

    /**
     * The site flag is fixed at 1 and the primeval URL defaults to the action string. A bookmark,
     * note or history record replaces that URL with its own chapter URL and sets the file
     * location, section offset and offset. A note's begin location is cast to int, and only
     * history sets fromHistory. With no data the offset is 0, and any other NdData subtype leaves
     * the offsets unset.
     */
    private static Intent buildOpenIntent(@NonNull Book book, @NonNull ActionRequest actionEntity, @NonNull String
            filePath, int chapterIndex, String chapterId, String chapterName, NdData pressData) {
        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(null);
        builder.setAbsolutePath(filePath);
        builder.setFrom("ndaction");
        builder.setChapterIndex(chapterIndex);
        builder.setChapterId(chapterId);
        builder.setBookId(book.getId());
        builder.setSiteFlag(1);
        builder.setChapterName(chapterName);
        builder.setSiteId(book.getSiteId());
        builder.setBookName(book.getName());
        builder.setPrimevalUrl(actionEntity.toString());

        if (pressData == null) {
            builder.setActualOffset(0);
        } else if (pressData instanceof BookMarkData) {
            BookMarkData bookMarkData = (BookMarkData) pressData;
            builder.setPrimevalUrl(bookMarkData.getChapterURL());
            builder.setFileLocation(bookMarkData.getMarkExcursion());
            builder.setSectOffset(bookMarkData.getSectOffset());
            builder.setActualOffset(bookMarkData.getOffset());
        } else if (pressData instanceof BookNoteData) {
            BookNoteData bookNoteData = (BookNoteData) pressData;
            builder.setPrimevalUrl(bookNoteData.getChapterURL());
            builder.setFileLocation(bookNoteData.getMarkExcursion());
            builder.setSectOffset(bookNoteData.getSectOffset());
            builder.setActualOffset((int) bookNoteData.getNoteBeginLocation());
        } else if (pressData instanceof HistoryData) {
            HistoryData historyData = (HistoryData) pressData;
            builder.setPrimevalUrl(historyData.getChapterURL());
            builder.setFileLocation(historyData.getMarkExcursion());
            builder.setSectOffset(historyData.getSectOffset());
            builder.setActualOffset(historyData.getOffset());
            builder.setFromHistory(true);
        }
        return builder.buildExtras();
    }

    /**
     * Runs on the executor thread from openChapter and may hit the database and the network. It
     * throws when no chapter file can be opened, and openChapter turns that into a toast.
     */
    private static Intent resolveOpenIntent(@NonNull ActionRequest actionEntity,
                                            Book book) throws Exception {
        int chapterIndex = book.getLastReadChapterIndex();
        String chapterId = actionEntity.getParam(CHAPTER_ID_KEY);
        // The book's last-read index wins, and a numeric fallback id is used only when that index
        // is negative.
        if (chapterIndex < 0) {
            String fallback = actionEntity.getFallbackId();
            if (StringValidator.isNumber(fallback))
                chapterIndex = Integer.parseInt(fallback);
        }
        String filePath = actionEntity.getParam(FILE_PATH_KEY);
        String chapterName = actionEntity.getParam(CHAPTER_NAME_KEY);
        String actionEntityStr = actionEntity.toString();
        String siteId = actionEntity.getOptParam(SITE_ID_KEY);

        // 优先使用链接中指定的书籍站点id
        if (!StringUtil.isEmpty(siteId)) {
            book.setSiteId(siteId);
        }

        // Whether the book is on the shelf decides below whether history may override the linked
        // chapter.
        boolean isOnShelf = BookShelfHelper.isOnShelf(book.getId());
        int dataType = actionEntity.getDataType();
        NdData pressData = null;
        // Data types 0, 1 and 2 choose the default, mark or note data carried by the action; any
        // other value leaves pressData null.
        switch (dataType) {
            case 0:
                pressData = actionEntity.getDefaultData();
                break;
            case 1:
                pressData = actionEntity.getMarkData();
                break;
            case 2:
                pressData = actionEntity.getNoteData();
                break;
        }

        // With no carried data: when the book is off the shelf and the index is known, history is
        // used only for the same chapter. For example, a link to chapter 5 with history at 5
        // resumes the saved offset, but with history at 3 it opens chapter 5 at offset 0.
        // Otherwise, with no history the index comes from the first shelf entry, or 0 when there
        // is none, and with history present that record wins.
        if (pressData == null) {
            HistoryRecord historyRecord = DatabaseHelper.getInstance().findHistory(book.getId(), 0);
            HistoryData historyData = historyRecord == null ? null : new HistoryData(historyRecord);
            if (!isOnShelf && chapterIndex >= 0) {
                if (historyData != null && historyData.getChapterIndex() == chapterIndex) {
                    pressData = historyData;
                }
            } else if (historyData == null) {
                BookShelfItemDao shelfDao = BackgroundExecutor.getBookShelfItemDao();
                List<BookShelfItem> itemList = shelfDao == null ? null : shelfDao.getAllByBookId(book.getId());
                if (itemList != null && !itemList.isEmpty()) {
                    BookShelfItem shelfItem = itemList.get(0);
                    chapterIndex = shelfItem.lastReadChapterIndex;
                } else {
                    chapterIndex = 0;
                }
            } else {
                pressData = historyData;
            }
        }

        // Position data overrides the index, path, id and name taken from the link. updateBookName
        // may then fill in a missing title from the path.
        if (pressData != null) {
            chapterIndex = pressData.getChapterIndex();
            filePath = pressData.getDestFilePath();
            chapterId = pressData.getChapterId();
            chapterName = pressData.getChapterName();
            updateBookName(book, filePath);
        }
        // A negative index, for example from a shelf entry, is clamped to the first chapter.
        chapterIndex = Math.max(0, chapterIndex);
        boolean canOpenFile = false;
        // The book counts as read from here on; a failing store does not stop the open, its
        // exception is swallowed on purpose.
        try {
            BookShelfHelper.markRead(book.getId(), true);
        } catch (Exception ignored) {
        }
        ClickThrottle.setFlag(true);
        File chapterFile = StringUtil.isEmpty(filePath) ? null : new File(filePath);
        boolean exists = chapterFile != null && chapterFile.exists();
        if (exists) {
            canOpenFile = true;
        }

        // Charge info is fetched for the chapter, and only charge message 6 supplies a downloaded
        // path and the current chapter's id and name. With any other result the code falls back to
        // an existing local file. With no file it throws, wrapping the charge info's cause, which
        // is null when no info came back.
        if (needsRefresh(filePath, chapterFile)) {
            NovelChargeInfo chargeInfo = loadChargeInfo(book.getId(), book.getName(), chapterIndex,
                    actionEntityStr);
            if (chargeInfo != null && chargeInfo.getChargeMsg() == 6) {
                String downloadedPath = chargeInfo.getChapterFilePath();
                if (!StringUtil.isEmpty(downloadedPath)) {
                    filePath = downloadedPath;
                    updateBookName(book, downloadedPath);
                    canOpenFile = true;
                }
                ROBookChapter chapter = chargeInfo.getCurChapter();
                if (chapter != null) {
                    chapterId = chargeInfo.getChapterId();
                    chapterName = chapter.getChapterName();
                }
            } else if (!canOpenFile) {
                Throwable throwable = chargeInfo == null ? null : chargeInfo.getCause();
                throw new Exception(throwable);
            }
        }

        // This is also reached when message 6 returns an empty path and no local file exists.
        if (!canOpenFile) {
            throw new Exception("file not found to open:" + filePath);
        }

        return buildOpenIntent(book, actionEntity, filePath, chapterIndex, chapterId, chapterName,
                pressData);
    }

    /**
     * Returns -1 when no index is found. A link that is not an ndaction URL is unwrapped from its
     * ndactionstr query parameter. Sources are tried in order: the chapterindex parameter, the
     * parsed book's last-read index, then a numeric fallback id. Parse failures are swallowed.
     */
    public static int parseChapterIndex(String url) {
        if (StringUtil.isEmpty(url))
            return -1;

        if (!BaseNdAction.isNdActionUrl(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri == null)
                    return -1;
                url = uri.getQueryParameter("ndactionstr");
            } catch (Throwable ignore) {
            }
        }

        if (!BaseNdAction.isNdActionUrl(url)) {
            return -1;
        }

        int index = -1;
        ActionRequest action = ActionRequest.parse(url, null);
        if (action == null)
            return index;

        String indexText = action.getOptParam(CHAPTER_INDEX_KEY);
        if (!StringUtil.isEmpty(indexText) && StringValidator.isNumber(indexText)) {
            try {
                index = Integer.parseInt(indexText);
            } catch (Throwable ignore) {
            }
        }

        if (index == -1) {
            String bookKey = action.getBookUrl();
            if (!StringUtil.isEmpty(bookKey)) {
                Book book = LinkParser.parseBook(bookKey);
                if (book != null)
                    index = book.getLastReadChapterIndex();
            }
        }

        if (index == -1) {
            indexText = action.getFallbackId();
            if (!StringUtil.isEmpty(indexText) && StringValidator.isNumber(indexText)) {
                try {
                    index = Integer.parseInt(indexText);
                } catch (Throwable ignore) {
                }
            }
        }

        return index;
    }

    /**
     * Sends an itemClick event made of the h5elementdata JSON plus book_id, and sends nothing when
     * any input is missing. A malformed JSON string throws, so openChapter calls this inside a
     * try.
     */
    static void trackItemClick(Activity activity, String h5elementdata, String bookId) {
        if (activity == null)
            return;
        if (StringUtil.isEmpty(bookId))
            return;
        if (StringUtil.isEmpty(h5elementdata))
            return;
        JSONObject itemData = JSON.parseObject(h5elementdata);
        itemData.put("book_id", bookId);
        TrackingUtils.trackEvent(activity, "itemClick", itemData);
    }

    /**
     * A refresh is needed when there is no path or the file is missing. For an existing file the
     * answer comes from ChapterDownloader.isFileCached.
     */
    private static boolean needsRefresh(String filePath, File chapterFile) {
        if (StringUtil.isEmpty(filePath)) {
            return true;
        }
        if (chapterFile == null || !chapterFile.exists()) {
            return true;
        }
        // A saved pay or shop answer never expires; any other file does once it is older than
        // the cache expiry window.
        return ChapterDownloader.isFileCached(chapterFile);
    }

    // 打开阅读页期间为true, 超时后由resetActiveRunnable复位
    private static volatile boolean readOnlineActive;

    /**
     * Posted by beginReadOnline after WaitingDialog.SHOW_TIMEOUT, so the flag drops even if an
     * open never finishes.
     */
    private static final Runnable resetActiveRunnable = new Runnable() {
        @Override
        public void run() {
            readOnlineActive = false;
        }
    };

    public static boolean isReadOnlineActive() {
        return readOnlineActive;
    }

    /**
     * The action string serves as the referer for the downloader built through CatalogCacheHolder.
     */
    private static NovelChargeInfo loadChargeInfo(String bookId, String bookName, int chapterIndex, String referer) {
        ChapterDownloader checker = CatalogCacheHolder.create(bookId, bookName, referer);
        return checker.fetchChargeInfo(chapterIndex, new ChargeOptions(0));
    }

    /**
     * Drops the pending timeout and clears the flag at once; openChapter calls it when resolving
     * fails. clearPendingReset below does exactly the same.
     */
    public static void cancelPendingReset() {
        ActivityRunner.removeCallbacks(resetActiveRunnable);
        readOnlineActive = false;
    }

    public static void clearPendingReset() {
        ActivityRunner.removeCallbacks(resetActiveRunnable);
        readOnlineActive = false;
    }

    /**
     * Removes any pending reset before posting a new one, so repeated calls restart the timeout
     * instead of stacking several resets.
     */
    @MainThread
    public static void beginReadOnline() {
        final Runnable r = resetActiveRunnable;
        ActivityRunner.removeCallbacks(r);
        readOnlineActive = true;
        ActivityRunner.postDelayed(r, WaitingDialog.SHOW_TIMEOUT);
    }

    /**
     * One retry step of runWhenReadyDelayed; the reported wait is step count times this value.
     */
    public static final int DELAY_STEP_MS = 800;

    /**
     * 正在打开阅读页时, 延迟到空闲后再执行打开任务
     *
     * @param activity 目标Activity
     * @param task     打开任务
     */
    public static void runWhenReady(Activity activity, Runnable task, String url) {
        // It starts at step 0, so a task that runs at once reports no delay.
        runWhenReadyDelayed(activity, task, url, 0);
    }

    /**
     * 当activityRef所指的Activity回收时, 任务队列中后续的打开任务将会被取消
     *
     * @param activity  目标Activity
     * @param task      打开任务
     * @param delayStep 毫秒=此值*DELAY_STEP_MS
     */
    private static void runWhenReadyDelayed(Activity activity, final Runnable task, final String url, final int delayStep) {
        // While the flag is set, the task is re-posted every DELAY_STEP_MS with the step raised by
        // one. The Activity is held only weakly, and the chain stops if it is collected. Once the
        // flag is clear, any wait is reported off the main thread; for example, three retries
        // report delayMinus 2400. The task then runs at once if ClickThrottle is ready, otherwise
        // it is posted to the Activity.
        if (ActivityUtil.isInvalid(activity))
            return;
        if (task == null)
            return;
        if (readOnlineActive) {
            final WeakReference activityRef = new WeakReference(activity);
            ActivityRunner.postDelayed(activity, new Runnable() {
                @Override
                public void run() {
                    Activity a = (Activity) activityRef.get();
                    if (a != null)
                        runWhenReadyDelayed(a, task, url, delayStep + 1);
                }
            }, DELAY_STEP_MS);
        } else {
            if (delayStep > 0) {
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        reportOpenDelay(url, delayStep);
                    }
                });
            }
            if (ClickThrottle.isReady()) {
                task.run();
            } else {
                ActivityRunner.post(activity, task);
            }
        }
    }

    /**
     * The JSONObject is borrowed from the object pool and released back once the event has been
     * handed to ExposeTracker.
     */
    private static void reportOpenDelay(String url, int delayStep) {
        JSONObject data = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
        data.put("referer", RefererUtils.getReferer());
        data.put("delayMinus", delayStep * DELAY_STEP_MS);
        data.put("url", url);
        data.put("type", "BookOpenDelay");
        ExposeTracker.reportEvent("AppInfo", data);
        ObjectPoolCenter.getInstance(JSONObject.class).release(data);
    }

    /**
     * A need_to_jump_next value of exactly "1" becomes a boolean extra. applyReaderComponent sets
     * the reader target before the Intent is started.
     */
    private static void startOpenActivity(Activity activity, Intent intent, @NonNull ActionRequest action) {
        if (ActivityUtil.isInvalid(activity))
            return;
        if (intent == null)
            return;
        if (java.util.Objects.equals(action.getOptParam("need_to_jump_next"), "1"))
            intent.putExtra("need_to_jump_next", true);
        ReadIntentHelper.ReadIntentBuilder.applyReaderComponent(intent, activity);
        activity.startActivity(intent);
    }

    /**
     * 书籍名称为空或者和bookId相同时, 尝试更新书籍名称
     *
     * @param book     书籍
     * @param filePath 章节本地路径
     */
    private static void updateBookName(Book book, String filePath) {
        if (book == null)
            return;
        String curName = book.getName();
        if (!StringUtil.isEmpty(curName) && !book.getId().equals(curName)) {
            return;
        }

        String newName = ClickThrottle.parseName(filePath);
        if (StringUtil.isEmpty(newName) || newName.equals(curName)) {
            return;
        }

        book.setName(newName);
    }

    /**
     * beginReadOnline comes first, so runWhenReady tasks queued meanwhile wait for this open.
     * Click tracking sits in a try, so a bad URL, bad JSON or null book does not stop the open.
     * The Activity is held weakly across the background work.
     */
    @Override
    protected void openChapter(final ActionRequest action, final NdActionHandler handler) {
        if (action == null)
            return;
        beginReadOnline();

        final Activity activity = getActivity();
        String bookUrl = action.getBookUrl();
        final Book book = LinkParser.parseBook(bookUrl);
        try {
            Uri uri = Uri.parse(bookUrl);
            String h5elementdata = uri.getQueryParameter("h5elementdata");
            if (!StringUtil.isEmpty(h5elementdata)) {
                trackItemClick(activity, h5elementdata, book.getId());
            }
        } catch (Throwable ignored) {
        }

        LoadingHelper.show(activity, 1);

        final WeakReference activityRef = new WeakReference(activity);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Intent result = null;
                Throwable error = null;
                try {
                    result = resolveOpenIntent(action, book);
                } catch (Exception e) {
                    // Errors are reported and kept for the UI thread; the toast there also clears
                    // the active flag early. On success the flag stays set until its timeout runs.
                    ExposeTracker.reportError(e);
                    error = e;
                }

                final Intent finalResult = result;
                final Throwable finalError = error;
                ActivityRunner.post((Activity) activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (Activity) activityRef.get();
                        // If the Activity is gone, the result is dropped and the loading view is
                        // not hidden here.
                        if (ActivityUtil.isInvalid(activity))
                            return;
                        if (finalError != null) {
                            ToastUtil.show(R.string.toast_msg_download_index_fail);
                            cancelPendingReset();
                        }
                        if (finalResult != null) {
                            startOpenActivity(activity, finalResult, action);
                            if (handler != null)
                                handler.onExecuteSuccess();
                        }
                        // The loading view is hidden after both success and failure.
                        LoadingHelper.hide(activity);
                    }
                });
            }
        });
    }

    /**
     * The name matches the "readonline" used by the URL builders above.
     */
    @Override
    public String getActionName() {
        return "readonline";
    }

}
