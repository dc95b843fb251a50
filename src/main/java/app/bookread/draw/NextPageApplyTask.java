/*
 * Runs on the UI thread to hand a page built by a NextPageTask to its prefetcher's onNextLoaded.
 * If the prefetcher has been collected or the check below fails, the page goes back to the
 * TextPage pool. Exceptions from the callback are logged and reported.
 */
package app.bookread.draw;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;

import app.util.core.ErrorLogger;
import analytics.CrashReporter;

public class NextPageApplyTask implements Runnable {
    public final NextPageTask task;
    public final TextPage loaded;

    public NextPageApplyTask(NextPageTask task, TextPage loaded) {
        this.task = task;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        final PagePrefetcher host = (PagePrefetcher) task.prefetcherRef.get();
        if (host == null) {
            // host gone, just ensure page's resources released
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        // The task recorded the anchor's pageId when it was scheduled. A different value now means
        // the anchor holds another page, so the built page does not belong to it.
        if (task.pageId != task.page.pageId) {
            // discard stale
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        try {
            host.onNextLoaded(task.page, loaded, null);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            CrashReporter.reportException(ex);
        }
    }
}
