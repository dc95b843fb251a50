/*
 * Downloads a book's chapters one page of 100 at a time, stopping at the first charged chapter
 * that has not been bought. Each downloadNext call handles the page in currentPage and refreshes
 * totalPages from the chapter source. It downloads free chapters and requests bought ones that
 * have no local file, and reports percent progress through the listener and setProgress. hasMore
 * keeps the loop going while pages remain.
 */
package app.download;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;

import app.payment.ChapterPurchase;

public class ChargeDownloadTask extends ChapterDownloadTask{

    /**
     * Pages are 1-based. totalPages starts at 1 so hasMore allows the first page before the source
     * has reported a count.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    public ChargeDownloadTask(String bookId, String bookName) {
        super(bookId, bookName);
    }

    @Override
    protected void downloadNext() throws Exception {
        String bookId = getBookId();
        int pageIndex = currentPage;

        // currentPage is advanced only after the page is done, so a failure thrown while loading or
        // downloading it retries the page on a later resume.
        ROBookChapter[] chapters = source.loadChapters(getBookId(), getBookName(), getExtraInfo(), pageIndex, 100);
        totalPages = source.getPageCount();

        // An empty or missing page shows a network message, chosen by whether the device is
        // connected, and fails the call without advancing the page.
        if (chapters == null || chapters.length <= 0) {
            int hintRes = NetworkUtils.isNetConnected() ? R.string.network_error : R.string.common_message_netConnectFail;
            ToastUtil.showRes(hintRes);
            throw new Exception("download fail!");
        }
        int currentIndex = 0;
        for (ROBookChapter chapter : chapters) {
            currentIndex ++;
            // Connectivity is checked before every chapter, so a lost connection fails the page
            // part way through.
            if (!NetworkUtils.isNetConnected()) {
                throw new Exception("net connect fail: bookname: " + getBookName() + ", currentPageIndex: " + pageIndex);
            }

            // Chapters that are null, not pending or already have a file are skipped, but they
            // still count toward the progress below.
            if (chapter != null && isChapterPending(chapter)) {
                String chapterFile = ChapterDownloader.findChapterFile(chapter);

                if (TextUtils.isEmpty(chapterFile)) {

                    if(chapter.isCharge()) {
                        // 已购买或免费解锁的就下载
                        boolean isBought = ChapterPurchase.isChapterBought(bookId, ResTypeParser.getDefaultResType(null), chapter);
                        if (isBought) {
                            requestChapter(chapter, true);
                        } else {
                            // The first unbought charged chapter marks the task stopped and ends
                            // the page, so later chapters on that page are not attempted.
                            setStopped(true);
                            break;
                        }
                    } else {
                        downloadChapter(chapter);
                    }

                    // Once a chapter is handled, its progress entry is removed and its page index
                    // and key are passed to the listener.
                    String key = BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName());
                    BatchPurchaseState.removeProgress(key);
                    if (listener != null) {
                        listener.onChapterProgress(chapter.getPageIndex(), key);
                    }

                    if (!running) {
                        break;
                    }
                }
            }

            if (listener != null) {
                // Progress is within-page progress divided by totalPages, plus completed pages.
                // With 3 pages, on page 3 chapter 50 of 100 gives 50/3=16 plus (3-1)*100/3=66,
                // which is 82.
                int progress = (int)((currentIndex * 100.0f / chapters.length) / totalPages);
                if (pageIndex > 1) {
                    progress += (pageIndex - 1) * 100 / totalPages;
                }
                listener.onProgress(progress);
                setProgress(progress);
            }
        }
        // The page is advanced even after a break for an unbought chapter; the end-of-page report
        // below is skipped once running is false.
        currentPage++;
        if (listener != null && running) {
            // At the end of a page, this reports the pages done. For example, page 2 of 4 reports
            // 50.
            int progress = pageIndex * 100 / totalPages;
            listener.onProgress(progress);
            setProgress(progress);
        }

    }

    @Override
    protected boolean hasMore() {
        // totalPages is refreshed on each page load, so the page count can change between calls.
        return currentPage <= totalPages;
    }

    @Override
    protected void notifyEnd() {
        // Clears all stored progress, including the total, after the base end handling.
        super.notifyEnd();
        BatchPurchaseState.clearProgress();
    }
}
