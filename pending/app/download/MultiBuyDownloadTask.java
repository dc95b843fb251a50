/*
 * Downloads a book's chapters in pages of 100, starting at the page that holds the given chapter
 * index and moving one page per downloadNext call. Each chapter that is neither pending nor
 * already on disk is downloaded: charged chapters from a URL taken out of the purchased-item list,
 * free ones through downloadChapter. The item list is shared state that shrinks as URLs are taken,
 * and hasMore reads it together with currentPage to decide whether another call follows. Progress
 * is reported per chapter and per page, and the stored progress is cleared when the task ends.
 */
package app.download;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.text2.StringUtils;

public class MultiBuyDownloadTask extends ChapterDownloadTask{

    private int endIndex;
    private int currentPage;
    private int totalPages = 1;
    private int startPage;

    private int downloadedIndex = -1;

    private ArrayList<ProtocolData.MultiBuyItem> multiBuyItems;


    public int getStartIndex() {
        // While paused, both indices are reported one lower.
        return isPaused() ? downloadedIndex - 1 : downloadedIndex;
    }

    public int getEndIndex() {
        return isPaused() ? endIndex - 1 : endIndex;
    }


    public MultiBuyDownloadTask(String bookId, String bookName, int chapterIndex, ArrayList<ProtocolData.MultiBuyItem> multiBuyItems) {
        super(bookId, bookName);
        endIndex = chapterIndex;
        // Chapter index to 1-based page of 100 chapters: for example, 250 gives page 3.
        currentPage = chapterIndex / 100 + 1;
        startPage = currentPage;

        // This replaces the field's initial value of 1, so the page range comes from the loaded
        // source.
        totalPages = source.getPageCount();

        this.multiBuyItems = multiBuyItems;
    }

    /**
     * Each matching item is consumed on use, so every URL is returned at most once; hasMore stops
     * once all items have been taken.
     */
    private String takeDownloadUrl(String chapterId) {
        if(StringUtils.isEmpty(chapterId))
            return null;

        if(multiBuyItems != null && !multiBuyItems.isEmpty()) {
            Iterator<ProtocolData.MultiBuyItem> iterator = multiBuyItems.iterator();
            ProtocolData.MultiBuyItem item = null;
            while (iterator.hasNext()) {
                ProtocolData.MultiBuyItem nextItem = iterator.next();
                if(chapterId.equalsIgnoreCase(nextItem.getChapterId())) {
                    item = nextItem;
                    break;
                }
            }

            if(item != null) {
                multiBuyItems.remove(item);
                return item.downloadUrl;
            }

        }

        return null;
    }

    @Override
    protected void downloadNext() throws Exception {
        // currentPage advances before loading, so if this page throws below, currentPage already
        // points past it.
        int pageIndex = currentPage;
        currentPage++;

        ROBookChapter[] chapters = source.loadChapters(getBookId(), getBookName(), getExtraInfo(), pageIndex, 100);

        // A null or empty page counts as a failure, and the toast text depends on whether the
        // device is online.
        if (chapters == null || chapters.length <= 0) {
            int hintRes = NetworkUtils.isNetConnected() ? R.string.network_error : R.string.common_message_netConnectFail;
            ToastUtil.showRes(hintRes);
            throw new Exception("download fail!");
        }

        for (int i = 0; i < chapters.length; i++) {
            ROBookChapter chapter = chapters[i];

            // Connectivity is checked before each chapter, so a lost connection stops the page
            // partway with an exception.
            if (!NetworkUtils.isNetConnected()) {
                int hintRes = NetworkUtils.isNetConnected() ? R.string.network_error : R.string.common_message_netConnectFail;
                ToastUtil.showRes(hintRes);
                throw new Exception("net connect fail");
            }

            if (chapter != null) {
                String key = BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName());
                // The URL is taken before the skip check, so a pending or already downloaded
                // chapter still uses up its purchased item.
                String url = takeDownloadUrl(chapter.getChapterId());

                String chapterFile = ChapterDownloader.findChapterFile(chapter);
                // pending or already downloaded chapters report no progress
                if (isChapterPending(chapter)
                    || !TextUtils.isEmpty(chapterFile)) {
                    continue;
                }

                // For a charged chapter with no matching item, url is null here.
                if (chapter.isCharge()) {
                    downloadChapterFromUrl(chapter, url);
                } else {
                    downloadChapter(chapter);
                }

                BatchPurchaseState.removeProgress(key);
                if (listener != null) {
                    listener.onChapterProgress(chapter.getPageIndex(), key);
                }

                // Stopping takes effect only after a chapter has been downloaded; the page-end
                // report below also needs running, so a stopped page sends no final progress.
                if (!running) {
                    break;
                }
            }

            // Skipped chapters never reach this block, while null entries do.
            if (listener != null) {
                int progress = 0;
                // Percentages are spread over the pages from startPage through totalPages, with a
                // divisor of at least 1.
                if (pageIndex - startPage == 1) {
                    if (i > getStartIndex()) {
                        int total = BatchPurchaseState.calcPageCount(chapters.length, startPage, 100);
                        progress = (i - getStartIndex()) * 100 / (total - getEndIndex());

                        int divisor = (totalPages - startPage > 0) ? (totalPages - startPage + 1) : 1;

                        progress = progress / divisor;
                        listener.onProgress(progress);
                        setProgress(progress);
                    }

                } else {
                    // On the start page itself (pageIndex equal to startPage), progress stays 0.
                    // Example: startPage 2, totalPages 5, page 5, 100 chapters, i 49: divisor 4,
                    // 50*100/100/4 = 12, plus (5-2-1)*100/4 = 50, giving 62.
                    if (pageIndex - startPage > 1) {
                        int divisor = (totalPages - startPage > 0) ? (totalPages - startPage + 1) : 1;

                        progress = (i + 1) * 100 / chapters.length / divisor;

                        progress += (pageIndex - startPage - 1) * 100 / divisor;
                    }

                    listener.onProgress(progress);
                    setProgress(progress);
                }
            }

        }

        if (listener != null && running) {
            // This reports the pages finished since startPage. For example, startPage 2,
            // totalPages 5, page 4: 2*100/4 = 50.
            int progress = ((pageIndex - startPage)) * 100 / ((totalPages - startPage > 0) ? (totalPages - startPage + 1) : 1);
            listener.onProgress(progress);
            setProgress(progress);
        }
    }

    @Override
    protected boolean hasMore() {
        // The task ends once no purchased items remain, even if pages are left.
        if(multiBuyItems == null || multiBuyItems.isEmpty())
            return false;

        // Pages are 1-based, so the last page, totalPages itself, is still loaded.
        return  currentPage <= totalPages;
    }


    @Override
    protected void notifyEnd() {
        super.notifyEnd();
        // Stored per-chapter progress is cleared after the parent has run its end handling.
        BatchPurchaseState.clearProgress();
    }
}
