package app.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;
import com.tormelin.zone.ndaction.PushToShelfNdAction;

import java.io.File;
import java.lang.ref.WeakReference;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;

import app.payment.ChapterPurchase;
import app.text2.FileUtils;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.ResultMessage;
import storage.PathUtils;

/**
 * Gets one online chapter ready to read: a chapter already on disk is taken as it is; a free or
 * bought one is fetched as its archive and unpacked next to it; one still to buy opens as its pay
 * page (the server's price beside it), and is bought first when the pay panel's unlock asks.
 */
public class ChapterCharger {

    public final int resType;

    public ChapterCharger(int resType) {
        this.resType = resType;
    }

    public NovelChargeInfo getChapterChargeInfo(ChapterCatalogCache client, ROBookChapter[] chapters,
                                                ROBookChapter chapter, ChargeOptions options) {
        NovelChargeInfo info = new NovelChargeInfo(chapter);
        String existing = ChapterDownloader.findChapterFile(chapter);
        if (!TextUtils.isEmpty(existing)) {
            info.chargeMsg = NovelChargeInfo.MSG_FILE_READY;
            info.chapterFilePath = PathUtils.toAbsolutePath(existing);
            return info;
        }
        String url = chapter.getDownloadURL();
        if (chapter.isCharge() && !ChapterPurchase.isChapterBought(chapter.getBookId(), resType, chapter)) {
            try {
                url = chargeChapter(chapter, options);
            } catch (Exception e) {
                info.chargeMsg = NovelChargeInfo.MSG_FAILED;
                info.returnMsg = e.getMessage();
                info.cause = e;
                return info;
            }
            if (url == null) {
                // not bought: the reader opens the pay page, whose answer lies beside it
                info.chargeMsg = NovelChargeInfo.MSG_FILE_READY;
                info.chapterFilePath = payPagePath(chapter);
                return info;
            }
        }
        try {
            info.chapterFilePath = downloadChapter(chapter, url);
            info.chargeMsg = NovelChargeInfo.MSG_FILE_READY;
        } catch (Exception e) {
            info.chargeMsg = NovelChargeInfo.MSG_FAILED;
            info.returnMsg = e.getMessage();
            info.cause = e;
        }
        return info;
    }

    /** The pay page of a chapter still to buy; its pay (20002) or shop (20018) answer is saved beside it. */
    public static String payPagePath(ROBookChapter chapter) {
        String pay = BookPurchaseApi.getChapterFilePath(chapter.getBookId(), chapter.getChapterId());
        return pay.substring(0, pay.length() - BookPurchaseApi.PAY_SUFFIX.length());
    }

    /**
     * A chapter not bought yet: with the pay panel's unlock flag (2) it is bought (20002) and the
     * bought chapter's download url returned; otherwise, or when the purchase is refused, the pay
     * page is written with the server's answer beside it (the price, or what the balance lacks)
     * and null returned.
     */
    private String chargeChapter(ROBookChapter chapter, ChargeOptions options) throws Exception {
        String page = payPagePath(chapter);
        File pageFile = new File(page);
        pageFile.getParentFile().mkdirs();
        new File(BookPurchaseApi.l(page)).delete();
        if (options != null && (options.flags & 2) != 0) {
            NetWriter buy = new NetWriter();
            buy.append("BookId", chapter.getBookId());
            buy.append("ChapterId", chapter.getChapterId());
            String url = buy.url(20002);
            ResultMessage msg = ChapterPurchase.requestBuy(url, true, chapter.getBookId(), chapter.getChapterId());
            File payFile = new File(BookPurchaseApi.g(page));
            if (msg != null && msg.getCode() == 10000 && payFile.isFile()) {
                ProtocolData.BuyResponse bought = ProtocolData.getInstance().new BuyResponse(FileUtils.readPathBytes(payFile.getPath()));
                payFile.delete();
                pageFile.delete();
                return bought.downloadUrl;
            }
        } else {
            new File(BookPurchaseApi.g(page)).delete();
            HttpHelper.Builder<ProtocolData.Action_20018_Response> builder = HttpRequestFactory.create(HttpHelper.Companion);
            NetWriter writer = new NetWriter();
            writer.append("BookId", chapter.getBookId());
            writer.append("ChapterId", chapter.getChapterId());
            builder.url = writer.url(20018);
            builder.dataClass = ProtocolData.Action_20018_Response.class;
            builder.filePath = BookPurchaseApi.l(page);
            builder.forcePull = true;
            builder.forceSave = true;
            builder.synSave = true;
            builder.sync = true;
            if (builder.get() == null) {
                throw new Exception("no pay info: " + chapter.getChapterName());
            }
        }
        FileUtils.writeTextFile(pageFile, chapter.getChapterName() + "\n");
        return null;
    }

    /** Fetches the chapter's archive from url to its place and unpacks it; returns the text's path. */
    public static String downloadChapter(ROBookChapter chapter, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new Exception("no download url: " + chapter.getChapterName());
        }
        File file = new File(PathUtils.toAbsolutePath(ChapterDownloader.buildChapterPath(chapter)));
        file.getParentFile().mkdirs();
        HttpHelper.Builder<String> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = url;
        builder.filePath = file.getPath();
        builder.sync = true;
        DownResponseData saved = builder.download();
        if (saved == null || saved.getCode() != 0 || !file.isFile()) {
            throw new Exception("download failed: " + url);
        }
        return ChapterDownloader.extractChapterFromZip(chapter.getBookId(), file.getPath(), chapter.getChapterName());
    }

    /**
     * Asks the server (20011) to buy the whole book, on the calling (worker) thread; when it is
     * bought (state 10000) the book goes onto the shelf on the main thread. Returns the answer, or
     * null when none came.
     */
    public static ProtocolData.BaseResponse fetchAndShelfBook(Activity activity, String bookId, boolean forcePull) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        HttpHelper.Builder<ProtocolData.BaseResponse> request = HttpRequestFactory.create(HttpHelper.Companion);
        request.url = writer.url(20011);
        request.dataClass = ProtocolData.BaseResponse.class;
        request.forcePull = forcePull;
        request.setSync(true);
        ProtocolData.BaseResponse response = request.get();
        if (response != null && response.resultState == 10000 && !TextUtils.isEmpty(bookId)) {
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ActivityRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity current = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(current)) {
                        return;
                    }
                    ActionDispatcher.executeWithCallback(current, PushToShelfNdAction.buildUrlToast(bookId, false), null);
                }
            });
        }
        return response;
    }
}
