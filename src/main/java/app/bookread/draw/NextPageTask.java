/*
 * Worker-thread half of next-page prefetching. It builds the page that follows an anchor through
 * PagePrefetcher.fetchNextPage, then posts a NextPageApplyTask to the activity's UI thread. The
 * prefetcher and the activity are both held weakly, so the task does nothing once the prefetcher
 * has been collected. A built page that will not be delivered, because the thread was interrupted
 * or the anchor changed, goes back to the TextPage pool.
 */
package app.bookread.draw;

import android.app.Activity;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;

import app.device.ActivityRunner;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;

import java.lang.ref.WeakReference;

public class NextPageTask implements Runnable {
    public final WeakReference prefetcherRef;
    public final TextPage page;
    /**
     * The anchor's pageId at scheduling time. It is compared with page.pageId here and again in
     * NextPageApplyTask to detect that the anchor now holds a different page.
     */
    public final int pageId;
    public final WeakReference activityRef;

    public NextPageTask(WeakReference prefetcherRef, TextPage page, int pageId, WeakReference activityRef) {
        this.prefetcherRef = prefetcherRef;
        this.page = page;
        this.pageId = pageId;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        final PagePrefetcher host = (PagePrefetcher) prefetcherRef.get();
        if (host == null) {
            return;
        }
        final TextPage loaded;
        try {
            loaded = PagePrefetcher.fetchNextPage(host, page);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.reportThrowable(e);
            ObjectPoolCenter.getInstance(TextPage.class).release((TextPage) null);
            return;
        }
        // The interrupt comes from Future.cancel(true) in the prefetcher's cancel methods.
        if (Thread.currentThread().isInterrupted()) {
            // worker canceled; free created page actively
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        if (pageId != page.pageId) {
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        // Dispatch UI-thread update
        ActivityRunner.runOnUi((Activity) activityRef.get(), new NextPageApplyTask(this, loaded));
    }
}
