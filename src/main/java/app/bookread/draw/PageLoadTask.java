/*
 * Background job that builds the page before a given TextPage through PagePrefetcher.fetchPrevPage
 * and hands the result to PrevPageApplyTask on the UI thread. The prefetcher and activity are held
 * weakly, so a collected prefetcher ends the job silently. A result goes back to the TextPage
 * object pool instead of being delivered when the thread was interrupted or the page's id no
 * longer equals expectedPageId.
 */
package app.bookread.draw;

import android.app.Activity;

import app.device.ActivityRunner;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;

import java.lang.ref.WeakReference;

public class PageLoadTask implements Runnable {
    public final WeakReference prefetcherRef;
    public final TextPage page;
    /**
     * The page id at scheduling time, compared after loading to detect that the page object was
     * reused.
     */
    public final int expectedPageId;
    public final WeakReference activityRef;

    public PageLoadTask(WeakReference prefetcherRef,
                 TextPage page, int expectedPageId, WeakReference activityRef) {
        this.prefetcherRef = prefetcherRef;
        this.page          = page;
        this.expectedPageId = expectedPageId;
        this.activityRef    = activityRef;
    }

    @Override
    public void run() {
        PagePrefetcher loader = (PagePrefetcher) prefetcherRef.get();
        if (loader == null) return;

        TextPage result;
        try {
            result = PagePrefetcher.fetchPrevPage(loader, page);
        } catch (Exception e) {
            // A failed fetch is logged and reported, and nothing is posted to the UI thread.
            ErrorLogger.log(e);
            CrashReporter.report(e);
            ObjectPoolCenter.getInstance(TextPage.class).release((TextPage) null);
            return;
        }

        if (Thread.currentThread().isInterrupted()) {
            ObjectPoolCenter.getInstance(TextPage.class).release(result);
            return;
        }

        // The page was reused for another id while loading; drop the result.
        if (expectedPageId != page.pageId) {
            ObjectPoolCenter.getInstance(TextPage.class).release(result);
            return;
        }

        ActivityRunner.runOnUiThread((Activity) activityRef.get(), new PrevPageApplyTask(this, result));
    }
}
