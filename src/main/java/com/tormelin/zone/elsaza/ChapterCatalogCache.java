package com.tormelin.zone.elsaza;

import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.chapterlist.ChapterSource;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.util.core.ErrorLogger;
import storage.PathUtils;

/**
 * The chapter catalog of one online book. It fetches catalog pages (action 20001, pageSize
 * chapters a page, pages counted from 1) and keeps what the last page told about the whole book:
 * paging, caption, prices, the download base url and the discount banner. Every fetched page is
 * remembered by its catalog path; saveCatalog writes such a page to that path, and a fetch that
 * fails falls back to a page saved there.
 */
public class ChapterCatalogCache implements ChapterSource {

    public static final int ACTION_CHAPTER_LIST = 20001;
    public static final String CACHE_DIR = "/temp/catalog/";

    /** The name of the book whose catalog the chapter list shows. */
    public static String currentBook;

    /** Pages fetched in this run, by catalog path, until saveCatalog writes them out. */
    public static final Map<String, ROBookChapter[]> fetchedPages = new HashMap<>();

    /**
     * One fetched page: the server's response and its chapters, null while nothing arrived. code
     * holds the result state, or the value given until a response comes.
     */
    public static class CatalogResult {
        public int code;
        public ProtocolData.GetChaptersResponse response;
        public ROBookChapter[] chapters;

        public CatalogResult() {
        }

        public CatalogResult(int code) {
            this.code = code;
        }
    }

    public String bookId;
    public String bookName;
    public ProtocolData.GetChaptersResponse response;
    public int status;
    public final Map<Integer, String> pageTags = new HashMap<>();

    public static void setCurrentBook(String bookName) {
        currentBook = bookName;
    }

    public static String getCacheDir() {
        return PathUtils.getAbsolutePath(CACHE_DIR);
    }

    /** Writes the page fetched for path to that path; a page not fetched in this run is left alone. */
    public static void saveCatalog(String path, String bookName) {
        ROBookChapter[] chapters;
        synchronized (fetchedPages) {
            chapters = fetchedPages.get(path);
        }
        if (TextUtils.isEmpty(path) || chapters == null) {
            return;
        }
        for (ROBookChapter chapter : chapters) {
            if (chapter != null && TextUtils.isEmpty(chapter.getBookName())) {
                chapter.setBookName(bookName);
            }
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(chapters);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static ROBookChapter[] readCatalog(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ROBookChapter[]) in.readObject();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public String buildCatalogPath(String bookId, String bookName, String siteId, int page, int pageSize, String pageTag, String extra) {
        String tag = TextUtils.isEmpty(pageTag) ? "" : "_" + pageTag;
        return getCacheDir() + bookId + "/" + page + "_" + pageSize + tag + ".cat";
    }

    /**
     * Fetches one catalog page into result. Failures are logged and leave result's chapters as
     * they were, unless a page saved under the same path can stand in.
     */
    public void fetchChaptersInto(String bookId, String bookName, String token, int page, int pageSize,
                                  String dstat, String stack, CatalogResult result) {
        this.bookId = bookId;
        if (!TextUtils.isEmpty(bookName)) {
            this.bookName = bookName;
        }
        String path = buildCatalogPath(bookId, bookName, token, page, pageSize, getPageTag(page), dstat);
        try {
            NetWriter writer = new NetWriter();
            writer.append("bookId", bookId);
            writer.append("pi", page);
            writer.append("ps", pageSize);
            if (!TextUtils.isEmpty(token)) {
                writer.append("token", token);
            }
            if (!TextUtils.isEmpty(dstat)) {
                writer.append("dstat", dstat);
            }
            HttpHelper.Builder<ProtocolData.GetChaptersResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.url = writer.url(ACTION_CHAPTER_LIST);
            builder.dataClass = ProtocolData.GetChaptersResponse.class;
            builder.sync = true;
            ProtocolData.GetChaptersResponse data = builder.get();
            if (data != null) {
                status = data.resultState;
                result.code = data.resultState;
                if (data.resultState == 10000) {
                    response = data;
                    result.response = data;
                    result.chapters = toChapters(data, bookId, page);
                    pageTags.put(page, data.md5);
                    synchronized (fetchedPages) {
                        fetchedPages.put(path, result.chapters);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        ROBookChapter[] saved = readCatalog(path);
        if (saved != null) {
            result.chapters = saved;
        }
    }

    public void loadChapters(String bookId, String bookName, String siteId, int page, int pageSize,
                             String extra, String traceId, CatalogResult result) {
        fetchChaptersInto(bookId, bookName, siteId, page, pageSize, extra, traceId, result);
    }

    public ROBookChapter[] loadChapters(String bookId, String bookName, String siteId, int page, int pageSize,
                                        String extra, String traceId) {
        CatalogResult result = new CatalogResult();
        fetchChaptersInto(bookId, bookName, siteId, page, pageSize, extra, traceId, result);
        return result.chapters;
    }

    public ROBookChapter[] loadChapters(String bookId, String bookName, String siteId, int page, int pageSize) {
        CatalogResult result = new CatalogResult();
        fetchChaptersInto(bookId, bookName, siteId, page, pageSize, null, null, result);
        return result.chapters;
    }

    public ROBookChapter[] toChapters(ProtocolData.GetChaptersResponse data, String bookId, int page) {
        if (data.pandanotes == null) {
            return new ROBookChapter[0];
        }
        ROBookChapter[] chapters = new ROBookChapter[data.pandanotes.size()];
        int pageSize = data.pageinfo != null && data.pageinfo.pageSize > 0 ? data.pageinfo.pageSize : 100;
        for (int i = 0; i < chapters.length; i++) {
            ProtocolData.PandaChapterInfoForBinary info = data.pandanotes.get(i);
            int price = 0;
            try {
                price = Integer.parseInt(info.coin);
            } catch (NumberFormatException ignored) {
            }
            // A priced chapter still locked for this reader is charged; a free or bought one is not.
            boolean charged = price > 0 && ("1".equals(info.license) || info.isLock == 1);
            ROBookChapter chapter = new ROBookChapter(bookId, info.id, info.itemid, info.name, price, charged, info.url);
            chapter.setChapterIndex((page - 1) * pageSize + i);
            chapter.setPageIndex(page);
            chapter.setLock(info.isLock);
            chapter.setLockType(info.lockType);
            chapter.setIconType(info.iconType);
            chapter.setCoinimg(data.coinimg);
            chapter.setCoin_original(info.coin_original);
            chapter.setBuymessagevalue(info.buymessagevalue);
            chapter.setVoice_url(info.voice_url);
            chapter.setVoice_length(info.voice_length);
            chapter.setBookName(bookName);
            chapters[i] = chapter;
        }
        return chapters;
    }

    public String getPageTag(int page) {
        String tag = pageTags.get(page);
        return tag == null ? "" : tag;
    }

    public boolean hasBookId() {
        return !TextUtils.isEmpty(bookId);
    }

    public int getStatus() {
        return status;
    }

    public boolean hasMore() {
        return response != null && response.pageinfo != null && response.pageinfo.pageIndex < response.pageinfo.pageNum;
    }

    public int getPageCount() {
        return response == null || response.pageinfo == null ? 0 : response.pageinfo.pageNum;
    }

    public int getPageSize() {
        return response == null || response.pageinfo == null || response.pageinfo.pageSize <= 0 ? 100 : response.pageinfo.pageSize;
    }

    public int getChapterTotal() {
        return response == null || response.pageinfo == null ? 0 : response.pageinfo.recordNum;
    }

    /** The item id of the first chapter of the last page fetched. */
    public String getItemId() {
        if (response == null || response.pandanotes == null || response.pandanotes.isEmpty()) {
            return null;
        }
        return response.pandanotes.get(0).itemid;
    }

    public String getCaption() {
        return response == null ? null : response.caption;
    }

    public String getTips() {
        return response == null ? null : response.tips;
    }

    /** The banner text over the chapter list: the server's tips. */
    public String getActiveId() {
        return getTips();
    }

    public ActiveData getActiveData() {
        return getDiscountLimitTimeActiveData();
    }

    public ActiveData getDiscountLimitTimeActiveData() {
        return response == null ? null : response.discountLimitTimeActiveData;
    }

    /** The book's licence type; 3 means the book is sold whole. */
    public int getChargeType() {
        if (response == null || TextUtils.isEmpty(response.bookLicense)) {
            return 0;
        }
        try {
            return Integer.parseInt(response.bookLicense.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getFullPrice() {
        return response == null ? 0 : response.fullPrice;
    }

    public String getDownloadBaseUrl() {
        return response == null ? "" : response.normalBaseUrl;
    }

    public String getBaseUrl() {
        return getDownloadBaseUrl();
    }

    // ------------------------------------------------------------------ the chapter list's view (ChapterSource)

    /** The catalog request of the page that holds offset. */
    @Override
    public String buildUrl(String host, String serviceName, String bookId, int offset, int pageSize, String url, String purchaseChapter) {
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);
        writer.append("pi", offset / Math.max(1, pageSize) + 1);
        writer.append("ps", pageSize);
        return writer.url(ACTION_CHAPTER_LIST);
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public int getFontSize() {
        return ReadSettings.getInstance().getFontSize();
    }

    @Override
    public boolean isNightMode() {
        return !ReadSettings.getInstance().isDayMode();
    }

    @Override
    public int getChapterCount() {
        return getChapterTotal();
    }

    /** The name of chapter pos when it lies on the page fetched last, else null. */
    @Override
    public String getChapterTitle(int pos) {
        if (response == null || response.pandanotes == null || response.pageinfo == null) {
            return null;
        }
        int index = pos - (Math.max(1, response.pageinfo.pageIndex) - 1) * getPageSize();
        return index >= 0 && index < response.pandanotes.size() ? response.pandanotes.get(index).name : null;
    }

    /** A catalog carries no WML pages. */
    @Override
    public ArrayList<MulityWMLInfo> getWmlInfos() {
        return new ArrayList<>();
    }

    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** The scene the buy dialogs name: the book. */
    @Override
    public String getReferer() {
        return bookName;
    }

    @Override
    public String getUserId() {
        UserSessionInfo session = SessionManager.current;
        return session == null ? null : session.getUserId();
    }

    /** Pages are fetched without a saved token. */
    @Override
    public String getToken() {
        return null;
    }

    /** How the book is sold (the licence type): 1 and 3 as a whole book by dialog, 2 bought whole at once. */
    @Override
    public int getScreenWidth() {
        return getChargeType();
    }

    /** The number of chapters; the last chapter's index is one less. */
    @Override
    public int getPageIndex() {
        return getChapterTotal();
    }

    /** Pages are fetched on the caller's thread, so none is pending between calls. */
    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }
}
