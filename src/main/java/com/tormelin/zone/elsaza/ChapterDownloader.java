/*
 * Loads a book's chapter catalog from the network in batches of 100, keeps those batches in this
 * instance's ChapterCache, and turns a chapter index into a local file the reader can open.
 * Chapter index i belongs to batch i / 100 + 1. fetchChapterGroup fills a batch on a worker
 * thread, copies status and hasMore from the client and posts any FinishListener to the main
 * thread. loadChapterFile and onChapterOpen go through fetchChargeInfo, which hands the cached
 * batch to ChapterCharger to get the chapter's charge state and file path, while prefetchAround
 * trims the cache as the reader moves between batches. Static helpers build the /download paths
 * chapter files live under, map .zip paths to .txt, unpack zipped chapters, URL-encode file names
 * and test file age.
 */
package com.tormelin.zone.elsaza;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.data.Cancellable;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ChapterCache;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.ZonePolicy;

import app.charge.ChapterCharger;
import com.tormelin.net.utils.NetExecutors;
import app.charge.ChargeOptions;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.device.ActivityRunner;
import app.file.FileUtils;
import app.payment.ChapterPurchase;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.AppUtil2;
import app.text2.StringUtils;
import app.text2.UrlEncoder;
import app.util.core.ErrorLogger;
import app.zip.ZipArchive;

import app.device.ActivityStack;
import analytics.CrashReporter;

import storage.PathUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

/** 小说章节下载与缓存管理器. */
public class ChapterDownloader {
    public static final String TAG = "ROChapterDownloadUtil";

    public FinishListener callback;
    public String bookId;
    public String bookType;
    public String bookName;
    /**
     * Catalog client that performs the batch requests; its status and more-pages flag are copied
     * into status and hasMore after each network fetch.
     */
    public ChapterCatalogCache netClient;
    /**
     * Chapter batches keyed by 1-based batch number (index / 100 + 1), filled by fetchChapterGroup
     * and onDownloadResult.
     */
    public ChapterCache cache = new ChapterCache();
    /**
     * Batch prefetchAround last handled; -1 means none, and onDownloadResult sets it back to -1 so
     * the next prefetchAround call runs again even inside the same batch.
     */
    public int curGroup = -1;
    public int status;
    public String token;
    public boolean hasMore;
    /**
     * Written on worker threads in fetchChapterGroup and read from other threads, hence volatile;
     * getChapterResponse fills it lazily from the cache.
     */
    public volatile ProtocolData.GetChaptersResponse chapterResponse;

    public interface FinishListener {
        @MainThread void onFinish();
    }

    /**
     * Each instance gets its own catalog client and empty cache; the public token field stays null
     * until a caller sets it, and it is sent with every batch request.
     */
    public ChapterDownloader(String bookId, String bookType, String bookName, FinishListener callback) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.callback = callback;
        this.netClient = new ChapterCatalogCache();
    }

    /**
     * Drops the shared catalog cache held by CatalogCacheHolder; each instance's own cache field
     * is untouched.
     */
    public static void clearStaticCache() {
        CatalogCacheHolder.instance = null;
    }

    public static void resetStaticCache() {
        clearStaticCache();
    }

    public static boolean isCacheExpired(long lastModified) {
        // Returns false when cacheExpireSeconds or lastModified is zero or less; e.g. with 3600
        // seconds, a file written 7200 s ago gives 7200 > 3600, expired. Integer division makes an
        // age of 3600.9 s count as 3600, not expired.
        if (ApplicationInit.cacheExpireSeconds <= 0 || lastModified <= 0) return false;
        return (System.currentTimeMillis() - lastModified) / 1000 > ApplicationInit.cacheExpireSeconds;
    }

    /**
     * Returns true only for an existing regular file, not exempted by BookPurchaseApi, whose age
     * is past the expiry, so false covers both fresh files and absent ones.
     */
    public static boolean isFileCached(File file) {
        if (file == null || !file.exists() || !file.isFile()) return false;
        if (BookPurchaseApi.isExemptFromExpiry(file.getPath())) return false;
        // Check protocol cache expiration
        return isCacheExpired(file.lastModified());
    }

    /**
     * Non-zip paths come back unchanged; zip paths are turned into a file path through PathUtils
     * and unpacked, and the unpacked file's path is returned.
     */
    public static String resolveChapterPath(String bookFilePath, String chapterPath, String urlEncodedPath) throws Exception {
        String path;
        // If ends with .zip, extract
        if (chapterPath.endsWith(".zip")) {
            String urlValue = PathUtils.createPathInfo(AppUtils.encodeValue(chapterPath), 0L).getPath();
            path = extractChapterFromZip(bookFilePath, urlValue, urlEncodedPath);
        } else {
            path = chapterPath;
        }
        return path;
    }

    /**
     * Static synchronized, so extractions across all instances run one at a time. Example:
     * /d/b/c.zip whose first entry is x.txt unpacks to /d/b/ plus the encoded chapter name plus
     * .txt; a .gif entry goes to /d/b/c.gif instead. Only the first entry is used; an empty
     * archive makes list.get(0) throw, which is logged and rethrown, and the archive is closed in
     * every case.
     */
    public synchronized static String extractChapterFromZip(String bookIdStr, @NonNull String filePath, String chapterName) throws Exception {
        if (filePath.endsWith(".zip") ) {
            ZipArchive zipFile = null;
            try {
                zipFile = new ZipArchive(filePath);
                List<String> list = zipFile.listEntries();
                String fileName = list.get(0);
                String fileNameStr = AppUtils.encodeValue(chapterName)+fileName.substring(fileName.lastIndexOf("."));
                String singleFilePath = filePath.substring(0, filePath.lastIndexOf("/")) + "/" + fileNameStr;
                if (singleFilePath.endsWith(".gif")) {
                    singleFilePath = filePath.replace(".zip", ".gif");
                }
                return zipFile.extractFirstEntryTo(singleFilePath, true);
            }catch (Exception e) {
                ErrorLogger.log(e);
                throw e;
            }finally {
                if (zipFile != null) {
                    zipFile.close();
                    zipFile = null;
                }
            }
        }
        // Paths not ending in .zip are returned as given.
        return filePath;
    }

    // 对章节文件名中的文件名进行编码，防止不合法的字符
    public static String encodeFileNameSafe(String oldPath) {
        // Any Throwable from encodeFileName is logged and reported and the unencoded path is
        // returned, so callers always get a string back.
        try {
            return encodeFileName(oldPath);
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
            CrashReporter.report(throwable);
        }
        return oldPath;
    }

    /**
     * Splits the path into folder (through the last separator), base name and extension (from a
     * dot after that separator) and URL-encodes only the base name in UTF-8, turning + into %20 so
     * spaces do not become plus signs. Example: /download/My Book.txt becomes /download/ +
     * My%20Book + .txt. Null or empty input is returned as is.
     */
    public static String encodeFileName(String oldPath) {
        if (StringUtils.isEmpty(oldPath)) return oldPath;
        String result;
        int lastSeparator = oldPath.lastIndexOf(File.separator);
        int lastDot = oldPath.lastIndexOf(".");
        String first = lastSeparator == -1 ? "" : oldPath.substring(0, lastSeparator + 1);
        String third = lastDot > lastSeparator ? oldPath.substring(lastDot) : "";
        String second = lastDot == -1 ? oldPath.substring(lastSeparator + 1) : (lastDot > lastSeparator ? oldPath.substring(lastSeparator + 1, lastDot) : "");
        try {
            if (!StringUtils.isEmpty(second)) {
                second = URLEncoder.encode(second, "UTF-8").replace("+", "%20");
            }
            result = first + second + third;
        } catch (Throwable throwable) {
            result = first + second + third;
            ErrorLogger.log(throwable);
            CrashReporter.report(throwable);
        }
        return result;
    }
    // 查找章节文件是否存在
    public synchronized static String findExistingFile(@NonNull String path) {
        // A .zip path is checked as its .txt counterpart, and that relative path is returned only
        // when the absolute file exists; null otherwise, including for empty input.
        if (StringUtils.isEmpty(path)) return null;
        String result = null;
        String txtPath = toTxtPath(path);
        File f = new File(PathUtils.toAbsolutePath(txtPath));
        if (f.exists()) {
            result = txtPath;
        }
        return result;
    }

    /**
     * Builds /download/[vip/]folder/name+ending, where the vip segment appears only while the
     * current session user is VIP, so the same chapter maps to a different file after the VIP
     * state changes. The folder is the sanitized, encoded book name, or the book id when the name
     * is empty; a name ending in .gif gets no added ending. Example: non-VIP user, book Tale,
     * chapter One with ending .zip gives /download/ + encoded Tale + /One.zip.
     */
    public static @NonNull String buildChapterPath(@NonNull ROBookChapter chapter) {
        String paramBookId = chapter.getBookId();
        UserSessionInfo user = SessionManager.current;
        boolean isVipUser = user != null && user.isVip;
        String bName = FileUtils.sanitizeFileName(chapter.getBookName());
        String bookFolder = AppUtils.encodeValue(!TextUtils.isEmpty(bName) ? bName : paramBookId);
        String path = "/download/" + (isVipUser ? "vip/" : "") + bookFolder;
        String fileName = AppUtil2.removeIllegalChars(chapter.getChapterName());
        if (!fileName.endsWith(".gif")) {
            fileName = fileName + chapter.getFileEnding();
        }
        return path + File.separator + fileName;
    }

    /** Replace .zip extension with .txt in a file path. */
    public static String toTxtPath(String path) {
        if (StringUtils.isEmpty(path)) return null;
        if (path.endsWith(".zip")) {
            // String.replace changes every .zip occurrence in the path, not just the ending.
            path = path.replace(".zip", ".txt");
        }
        return path;
    }

    public synchronized static String findChapterFile(ROBookChapter chapter) {
        // Null chapter gives null; otherwise the chapter's expected .txt path, only if that file
        // exists.
        return chapter != null ? findExistingFile(buildChapterPath(chapter)) : null;
    }

    /** The last part of a download url: the chapter file's name. */
    public static String getFileName(String url) {
        if (StringUtils.isEmpty(url)) return "";
        // Without a slash lastIndexOf gives -1 and the whole string is returned; e.g. a/b/c12.zip
        // gives c12.zip.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Where a chapter download url is saved: its file name, made safe, in the download folder. */
    public static String getDownloadPath(String url) {
        // A null or empty url comes back unchanged rather than as a folder path.
        if (StringUtils.isEmpty(url)) return url;
        return encodeFileNameSafe("/download/" + getFileName(url));
    }

    public static String buildStatParam(String dstat) {
        // Query fragment appended to catalog requests: &dstat= followed by the URL-encoded value,
        // or an empty string when there is no value.
        if (StringUtils.isEmpty(dstat)) return "";
        return "&dstat=" + UrlEncoder.encode(dstat);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Looks only at the cached batch for this index (e.g. index 250 is batch 3) and never loads
     * it, so null means the batch or its watermarks are not cached, the chapter is unknown, or no
     * watermark's chapterId, as text, equals the chapter's id.
     */
    @WorkerThread
    public ProtocolData.WaterMark findWaterMark(int chapterIndex) {
        // 计算章节所在批次
        int batchNo = chapterIndex / 100 + 1;
        // 查找其水印
        ProtocolData.GetChaptersResponse response = this.cache.getResponse(batchNo);
        if (response == null || response.waterMarks == null) {
            return null;
        }
        ROBookChapter chapter = this.cache.findChapter(chapterIndex);
        if (chapter == null) {
            return null;
        }
        ProtocolData.WaterMark result = null;
        for (ProtocolData.WaterMark watermark : response.waterMarks) {
            String chapterId = String.valueOf(watermark.chapterId);
            if (chapterId.equals(chapter.getChapterId())) {
                result = watermark;
                break;
            }
        }
        return result;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isChapterPurchased(ROBookChapter chapter) {
        // Charge chapters priced at zero or below count as bought; otherwise the chapter id or
        // item id must be in the bought set, and a failed lookup (null set) means not bought. The
        // set is requested from ChapterPurchase on every call.
        if (chapter.isCharge() && chapter.getChapterPrice() <= 0) {
            return true;
        }
        Set<String> bought = getPurchasedChapterIds();
        return bought != null && (bought.contains(chapter.getChapterId()) || bought.contains(chapter.getItemId()));
    }

    /**
     * Returns null when cancelled, when the state has no book name, or when no non-empty file is
     * found, and throws when no charge info arrives or its code is 10001. Cancellation is checked
     * after each slow step, so a cancelled call returns before any file is deleted.
     */
    @WorkerThread
    public BookChapterInfo loadChapterFile(int chapterIndex, @NonNull ReadPageState chapterPathAndIdPair, ChargeOptions chargeOptions, Cancellable cancellable) throws Exception {
        if (StringUtils.isEmpty(chapterPathAndIdPair.bookName)) return null;
        NovelChargeInfo chargeInfo = null;
        // 计算章节所在批次
        int batchNo = chapterIndex / 100 + 1;
        // Flag bits used below: 0x100 or 0x1 allows deleting the previous local file, 0x10 turns
        // on the retry loop; no options means 0.
        int options = chargeOptions == null ? 0 : chargeOptions.flags;
        // 查找章节
        ROBookChapter chapter = this.getChapter(chapterIndex);
        // A chapter outside the cached batches triggers a catalog load for its batch before its
        // path is computed.
        if (chapter == null) {
            this.loadChapterGroup(batchNo);
            chapter = this.getChapter(chapterIndex);
        }
        if (cancellable != null && cancellable.isCancelled()) {
            return null;
        }
        boolean replaceOldCacheFile = (options & 0x100) == 0x100 || (options & 1) == 1;
        // Where the chapter's file currently sits, possibly its pay page; used only to delete it
        // once a new file arrives at a different path.
        String path = chapter == null ? null : PathUtils.toAbsolutePath(getChapterFilePath(chapter));
        if (cancellable != null && cancellable.isCancelled()) {
            return null;
        }
        // With 0x10 the server is asked up to 5 times, one second apart, until it reports code 6
        // and a file BookPurchaseApi does not mark unavailable; without it exactly one fetch is
        // made.
        int ensureGetPathTryCount = ((options & 0x10) == 0x10) ? 1 : 0;
        int limitTryCount = 5;
        int tryCount = 0;
        while (tryCount < limitTryCount) {
            NovelChargeInfo fetchedInfo = fetchChargeInfo(chapterIndex, chargeOptions);
            boolean ensureGetPath = fetchedInfo != null && fetchedInfo.getChargeMsg() == 6;
            // 保留首次结果，返回码为 6 时替换
            if (chargeInfo == null || ensureGetPath) {
                chargeInfo = fetchedInfo;
            }
            // When ensureGetPath is false the && stops before fetchedInfo is used, so a null fetch
            // result never reaches isFileUnavailable.
            if (ensureGetPathTryCount == 0 || ensureGetPath && !BookPurchaseApi.isFileUnavailable(fetchedInfo.getChapterFilePath())) {
                break;
            }
            try {
                // Sleeps on this worker thread; an interruption is swallowed and the loop carries
                // on.
                Thread.sleep(1000L);
                // wait 1 second
            } catch (Throwable e) {
                // do nothing
            }
            tryCount++;
            if (cancellable != null && cancellable.isCancelled()) {
                return null;
            }
        }

        if (cancellable != null && cancellable.isCancelled()) {
            return null;
        }
        if (ensureGetPathTryCount != 0) {
            // Not forced, so the batch is fetched here only if it is still missing from the cache.
            this.loadChapterGroup(batchNo);

            if (cancellable != null && cancellable.isCancelled()) {
                return null;
            }
        }
        // A missing result throws with an empty message; code 10001 throws with the server's
        // return message.
        if (chargeInfo == null || chargeInfo.getChargeMsg() == 10001) {
            throw new Exception(chargeInfo == null ? "" : chargeInfo.getReturnMsg());
        }

        ROBookChapter remoteChapterInfo = chargeInfo.getCurChapter();
        if (remoteChapterInfo == null) {
            return null;
        }
        chargeInfo.getChapterFilePath();
        // The path reported by the charge info, not the locally computed one, is what the reader
        // opens.
        String resolvedPath = PathUtils.resolvePath(chargeInfo.getChapterFilePath());
        if (StringUtils.isEmpty(resolvedPath)) return null;
        File file = new File(resolvedPath);
        // An empty file counts as not downloaded and yields null.
        if (file.exists() && file.length() != 0) {
            // The old file is removed only when replacing is allowed and it differs from the new
            // one, so a chapter saved again at the same path is kept; delete failures are logged
            // and do not stop the open.
            if (replaceOldCacheFile && !StringUtils.isEmpty(path) && !resolvedPath.equals(path)) {
                try {
                    FileUtils.deleteFileByPath(path);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
            }
            // Index, ids and URL come from the server's charge info, the title from its current
            // chapter.
            BookChapterInfo info = new BookChapterInfo(resolvedPath, chargeInfo.getBookId(), chargeInfo.getBookName(), chargeInfo.getChapterURL(), chargeInfo.getChapterIndex(), remoteChapterInfo.getChapterName());
            info.setChapterId(chargeInfo.getChapterId());
            info.setChapter(remoteChapterInfo);

            return info;
        }
        return null;
    }

    /**
     * Index 199 is batch 2, index 200 is batch 3. The whole cached batch is passed to
     * ChapterCharger along with the chapter; null when the chapter still cannot be found after
     * loading.
     */
    public NovelChargeInfo fetchChargeInfo(int chapterIndex, ChargeOptions options) {
        ROBookChapter chapter = this.cache.findChapter(chapterIndex);
        int batchNo = chapterIndex / 100 + 1;
        if (chapter == null) {
            this.loadChapterGroup(batchNo);
            chapter = this.cache.findChapter(chapterIndex);
        }
        if (chapter == null) {
            return null;
        }
        ChapterCharger charger = new ChapterCharger(ResTypeParser.getDefaultResType(this.bookType));
        ROBookChapter[] chapters = this.cache.getChapters(batchNo);
        return charger.getChapterChargeInfo(this.netClient, chapters, chapter, options);
    }

    @WorkerThread
    public void loadChapterGroup(int groupNo) {
        // Not forced, so a batch already in the cache is not fetched again.
        fetchChapterGroup(groupNo, null, false);
    }

    /**
     * A chapter was opened whose file is not on the device yet: it is fetched (or, not bought yet,
     * its pay page written) on a worker thread, then opened again through the callback.
     */
    @MainThread
    public void onChapterOpen(final Activity activity,final BookChapterInfo open, final IndexCallback adapter) {
        // Nothing happens for a null chapter or callback.
        if (open == null || adapter == null) return;
        final int index = open.chapterIndex;
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs without charge options; the callback fires on the main thread only when the
                // server reports MSG_FILE_READY, and no call is made for any other outcome or a
                // null result.
                NovelChargeInfo info = fetchChargeInfo(index, null);
                if (info != null && info.getChargeMsg() == NovelChargeInfo.MSG_FILE_READY) {
                    ActivityRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onIndex(index);
                        }
                    });
                }
            }
        });
    }

    @WorkerThread
    public final void loadChapterGroupWithCallback(int groupNo, FinishListener finishListener) {
        fetchChapterGroup(groupNo, finishListener, false);
    }

    @WorkerThread
    public synchronized void fetchChapterGroup(final int groupNo, final FinishListener finishListener, boolean forceLoad) {
        if (!forceLoad && this.cache.getChapters(groupNo) != null) {
            if (finishListener != null) {
                ActivityRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finishListener.onFinish();
                    }
                });
            }
            return;
        } else {
            try {
                ChapterCatalogCache.CatalogResult result = new ChapterCatalogCache.CatalogResult(0);
                // Each request asks for 100 chapters, matching the index / 100 + 1 batch numbering
                // used elsewhere.
                netClient.fetchChaptersInto(this.bookId, this.bookName,
                        this.token, groupNo, 100,
                        buildStatParam(AppUtils.getUrlParam(this.bookType, BuyReporter.DSTAT_KEY)),
                        ActivityStack.serialize(),
                        result);

                this.cache.putChapters(groupNo, result);
                chapterResponse = result.response;
                // A book opened without a name takes it from the first response that carries book
                // details.
                if (StringUtils.isEmpty(bookName) && chapterResponse != null && chapterResponse.bookInfoDetail != null) {
                    bookName = chapterResponse.bookInfoDetail.bookName;
                }
            } catch (Exception e) {
                // Failures are only logged; status and hasMore are still copied and the listener
                // still fires, so onFinish alone does not mean the batch was stored and getStatus
                // tells the outcome.
                ErrorLogger.log(e);
            }
            status = netClient.getStatus();
            hasMore = netClient.hasMore();

            if (finishListener != null) {
                ActivityRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finishListener.onFinish();
                    }
                });
            }
            return; // 终止流程
        }
    }

    public interface IndexCallback {
        void onIndex(int index);
    }

    public final ROBookChapter findChapter(int chapterIndex) {
        return cache.findChapter(chapterIndex);
    }

    public ROBookChapter[] getChapters(int index) {
        return this.cache.getChapters(index);
    }

    /**
     * Cache lookup only; never triggers a network load.
     */
    public ROBookChapter getChapter(int chapterIndex) {
        return cache.findChapter(chapterIndex);
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    /** The chapter's file; while only its pay page is on the device (not bought yet), the pay page. */
    public final String getChapterFilePath(@NonNull ROBookChapter curChapter) {
        // Uses the expected .txt path unless that file is missing and the pay page from
        // ChapterCharger exists, so a downloaded chapter file always wins over its pay page.
        String path = toTxtPath(buildChapterPath(curChapter));
        String payPage = ChapterCharger.payPagePath(curChapter);
        return findExistingFile(path) == null && new File(payPage).isFile() ? payPage : path;
    }

    public ProtocolData.GetChaptersResponse getChapterResponse() {
        // While no response is held, reads it from the cache for curGroup, clamping the initial -1
        // to 0.
        if (chapterResponse == null) {
            chapterResponse = cache.getResponse(Math.max(0, curGroup));
        }
        return this.chapterResponse;
    }

    public String getBookType() {
        return this.bookType;
    }

    public ChapterCatalogCache getNetClient() {
        return this.netClient;
    }

    public ChapterCache getCache() {
        return this.cache;
    }

    public void reset() {
        // Only drops the listener; cache, curGroup and loaded state stay.
        clearCallback();
    }

    public final Set<String> getPurchasedChapterIds() {
        // Null on any failure, which isChapterPurchased reads as nothing bought.
        try {
            return ChapterPurchase.loadBoughtChapterIds(null, this.bookId, ResTypeParser.getDefaultResType(this.bookType), false);
        } catch (Exception exception) {
            ErrorLogger.log(exception);
            return null;
        }
    }


    /**
     * 章节预加载：如果当前章节属于新的一批次，则保留该批次及可选的相邻批次；
     * 同时记录批次响应，便于后续恢复。
     */
    public void prefetchAround(BookChapterInfo chapterInfo) {
        // 快速失败：章节信息为空直接返回
        if (chapterInfo == null) {
            return;
        }
        // 获取当前章节索引
        int currentIndex = chapterInfo.chapterIndex;
        // 每批次固定100章
        final int batchSize = 100;
        int targetGroup = currentIndex / batchSize;
        // 计算当前批次编号
        int currentGroup = targetGroup + 1;
        // Default is the previous 1-based batch, used when the index is in the first 20 of its
        // batch.
        int keepSecondGroup = targetGroup;
        // 如果批次未改变，则不重复处理
        if (curGroup != currentGroup) {
            // 靠近批次开头时保留上一批，靠近结尾时保留下一批，处于中间则不额外保留
            int remainder = currentIndex % batchSize;
            // Example: index 215 is group 2, batch 3, remainder 15, so batch 2 is kept too; index
            // 290 (remainder 90, above 80) keeps batch 4; index 250 keeps none, as does remainder
            // exactly 80. For index 5 the extra batch passed is 0.
            if (remainder >= 20) {
                if (remainder > batchSize - 20) {
                    keepSecondGroup = targetGroup + 2;
                } else {
                    keepSecondGroup = -1;
                }
            }
            // 保留当前批次（附带可选的相邻批次）
            cache.keepChapters(currentGroup, keepSecondGroup);
            // 保存本批次响应，供后续使用
            chapterResponse = cache.getResponse(currentGroup);
            // Recording the batch makes later calls within it skip this work until
            // onDownloadResult resets it.
            curGroup = currentGroup;
        }
    }


    /** Clear the finish listener to release references. */
    public void clearCallback() {
        this.callback = null;
    }


    /**
     * 强制重新拉取服务器目录（忽略内存缓存），缓存结果并在主线程通知回调。
     */
    @WorkerThread
    public void forceLoadChapterGroup(final int groupNo, final FinishListener finishListener) {
        // 委托统一的拉取逻辑，传入 forceLoad=true 以跳过内存缓存检查
        fetchChapterGroup(groupNo, finishListener, true); // 强制刷新：跳过内存缓存
    }

    /**
     * 下载结果分发：将目录请求结果写入内存缓存，仅当当前书籍匹配时才允许触发刷新。
     */
    public void onDownloadResult(String id, int batchNo, ChapterCatalogCache.CatalogResult result) {
        // ID 不匹配则丢弃（书籍不是当前会话）
        if (!(this.bookId != null && this.bookId.equals(id))) {
            return; // ID不匹配则不处理
        }
        // 清除批次标记并写入批次结果
        this.curGroup = -1; // Clear current group to force reload check
        // Unlike fetchChapterGroup, chapterResponse, status and hasMore are left unchanged here.
        this.cache.putChapters(batchNo, result);
    }

    /**
     * 在切换场景时复用同一个下载器实例，更新书籍元信息与回调。
     */
    public void updateSource(String bookType, String bookName, FinishListener finishListener) {
        // bookId, token, cache and curGroup are kept as they are.
        this.bookType = bookType;
        this.bookName = bookName;
        this.callback = finishListener;
    }

    /**
     * Non-charge, zero-priced and bought chapters are always open. A paid, unbought chapter is
     * open only when ZonePolicy blocks this level and a logged-in user's money plus gift money
     * covers the price; e.g. price 30 with 20 + 15 = 35 passes, 20 + 5 = 25 fails.
     */
    public boolean canAccessChapter(ROBookChapter chapter, int level) {
        if (chapter == null) {
            return false;
        }

        if (chapter.isCharge() && chapter.getChapterPrice() > 0 && !isChapterPurchased(chapter)) {
            if (!ZonePolicy.isLevelBlocked(level)) {
                return false;
            }
            UserSessionInfo user = SessionManager.current;
            if (user == null) {
                return false;
            }
            if (user.getMoney() + user.getGiftMoney() < chapter.getChapterPrice()) {
                return false;
            }
        }

        return true;
    }
}
