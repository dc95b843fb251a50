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
import storage.PathUtils;

/**
 * Gets one online chapter ready to read: a chapter already on disk is taken as it is; a free or
 * bought one is fetched as its archive and unpacked next to it; one still to buy is refused with
 * MSG_NOT_BOUGHT, since buying is the purchase screens' business.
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
        if (chapter.isCharge() && !ChapterPurchase.isChapterBought(chapter.getBookId(), resType, chapter)) {
            info.chargeMsg = NovelChargeInfo.MSG_NOT_BOUGHT;
            return info;
        }
        try {
            info.chapterFilePath = downloadChapter(chapter, chapter.getDownloadURL());
            info.chargeMsg = NovelChargeInfo.MSG_FILE_READY;
        } catch (Exception e) {
            info.chargeMsg = NovelChargeInfo.MSG_FAILED;
            info.returnMsg = e.getMessage();
            info.cause = e;
        }
        return info;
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
