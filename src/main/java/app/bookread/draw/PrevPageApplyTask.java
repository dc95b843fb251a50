/*
 * UI-thread step that delivers a previous page built for an anchor to the prefetcher's
 * onPrevLoaded. If the prefetcher has been collected, or the anchor's pageId no longer matches the
 * one the task recorded, the page goes back to the TextPage pool instead. Exceptions from the
 * callback are logged and reported.
 */
package app.bookread.draw;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;

import app.util.core.ErrorLogger;
import analytics.CrashReporter;

public class PrevPageApplyTask implements Runnable {
    public final PageLoadTask task;
    public final TextPage loaded;

    public PrevPageApplyTask(PageLoadTask task, TextPage loaded) {
        this.task = task;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        final PagePrefetcher host = (PagePrefetcher) task.prefetcherRef.get();
        if (host == null) {
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        if (task.expectedPageId != task.page.pageId) {
            ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
            return;
        }
        try {
            host.onPrevLoaded(task.page, loaded);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            CrashReporter.reportException(ex);
        }
    }
}
