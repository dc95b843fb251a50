package com.tormelin.bookread.text;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;

import storage.PathUtils;

/**
 * The reader's side of buying chapters: where the answer of a purchase (pay) or of the shop
 * screen (hint) is kept beside a chapter file, and the reader's refresh once something was bought
 * or a limit-free card or countdown changed.
 */
public final class BookPurchaseApi {
    /** Suffix of the saved pay answer (20002) beside a chapter file. */
    public static final String PAY_SUFFIX = ".pay";
    /** Suffix of the saved shop-screen answer beside a chapter file. */
    public static final String SHOP_SUFFIX = ".shop";
    /** Folder of the pay answers of chapters not yet downloaded, by book and chapter id. */
    public static final String PAY_DIR = "/download/pay/";

    private BookPurchaseApi() {
    }

    /** Path of the pay answer saved for a chapter file. */
    public static String g(String chapterFilePath) {
        return chapterFilePath + PAY_SUFFIX;
    }

    /** Path of the shop-screen answer saved for a chapter file. */
    public static String l(String chapterFilePath) {
        return chapterFilePath + SHOP_SUFFIX;
    }

    /** Where a purchase of the chapter saves its answer. */
    public static String getChapterFilePath(String bookId, String chapterId) {
        return PathUtils.toAbsolutePath(PAY_DIR + bookId + "/" + chapterId + PAY_SUFFIX);
    }

    /** Saved pay and shop answers never expire like cached chapter lists do. */
    public static boolean isExemptFromExpiry(String path) {
        return path != null && (path.endsWith(PAY_SUFFIX) || path.endsWith(SHOP_SUFFIX));
    }

    /** Whether the chapter file the server named is still missing or empty. */
    public static boolean isFileUnavailable(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(PathUtils.toAbsolutePath(path));
        return !file.isFile() || file.length() == 0;
    }

    public static boolean isEmpty(String bookId) {
        return TextUtils.isEmpty(bookId) || "0".equals(bookId);
    }

    /** The server's note on chapters the balance still covers. */
    public static String formatAmountTip(String bookId, String chapterId, String fewLines) {
        return fewLines == null ? "" : fewLines;
    }

    /** Something was bought: the open reader opens the chapter again. */
    public static void onPurchased() {
        BookActions.reloadChapter(false, 1, null);
    }

    public static void onPurchaseSuccess() {
        onPurchased();
    }

    public static void refresh() {
        onPurchased();
    }

    public static void refreshBoughtState() {
        onPurchased();
    }

    public static void refreshLimitCard() {
        onPurchased();
    }

    /** A discount countdown ended or was reset: the page is drawn again with the new price. */
    public static void onCountdownEnd() {
        BookActions.refresh();
    }

    public static void resetCountdown() {
        BookActions.refresh();
    }

    public static void onLimitPopupShown() {
        BookActions.refresh();
    }

    /** A pay panel closed. */
    public static void release() {
        BookActions.refresh();
    }
    /**
     * The pay state of one chapter (20018): bought or not, its download URL, and when the balance
     * falls short, what it does cover. Blocking.
     */
    @WorkerThread
    public static ProtocolData.Action_20018_Response requestChapterInfo(String coupon, String chapterId, int chapterIndex, String bookId, String bookName) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("BookName", bookName);
        writer.append("ChapterId", chapterId);
        writer.append("ChapterIndex", chapterIndex);
        if (!TextUtils.isEmpty(coupon)) {
            writer.append("CouponId", coupon);
        }
        HttpHelper.Builder<ProtocolData.Action_20018_Response> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setSync(true).setUrl(writer.url(20018)).setTag(20018).setForcePull(true);
        builder.dataClass = ProtocolData.Action_20018_Response.class;
        return builder.get();
    }

    /** The buy param of a purchase cut down to the chapters the balance covers (fewLines). */
    public static String buildBuyParam(String buyParam, String bookName, String fewLines) {
        NetWriter writer = new NetWriter(buyParam);
        writer.append("Lines", fewLines);
        return writer.url();
    }
}
