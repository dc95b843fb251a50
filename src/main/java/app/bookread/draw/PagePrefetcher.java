/*
 * Keeps the pages around the visible one built ahead of time for a reader view. Page construction
 * runs on a shared executor and results are applied on the UI thread. A throttled refresh tick
 * finds the current page in the panel's buffer. With no current page, it submits one job that
 * builds the page at the stored chapter and offset. Otherwise it submits at most one next or
 * previous build per tick: the direct neighbours first, then one step further. Worker tasks hold
 * the prefetcher weakly and return results through onNextLoaded and onPrevLoaded, which link the
 * pages, push them into the buffer and schedule another tick. When a neighbouring chapter is
 * missing from the shared cache, a delayed callback reports its index to the listener.
 */
package app.bookread.draw;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frame.activity.HandlerHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;

import app.device.ActivityRunner;
import app.cyrovio.CircularBuffer;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

// Background prefetcher that prepares the pages before and after the current one.
public class PagePrefetcher {

    public final boolean enabled = true;

    public HandlerHelper scheduler; // UI-thread scheduler
    public final WeakReference<Activity> activityRef; // Activity used to post results to the UI thread
    public IndexListener listener; // Page index callback
    public PanelHost pageProvider; // Provides getPages() buffer
    public PageBitmapGenerator pageBuilder; // Page builder
    public volatile BookChapterInfo currentChapter; // Current chapter
    public volatile Map<Integer, BookChapterInfo> chapterCache; // Shared chapter cache
    /**
     * Passed to pageProvider.setDrawer before its pageIndex and offsetInPage are read in
     * getCurrentPage, in page-turn mode 0 only.
     */
    public TextDraw.PagePosition layoutState = new TextDraw.PagePosition(); // Draw position of the visible page
    /**
     * Kept below the chapter's fileSize by clampOffset. It is the start offset used when the
     * current page must be built from scratch.
     */
    public long position = 0; // Current offset within chapter

    // Pending page build tasks
    public Pair<Future<?>, BookChapterInfo> pendingLoad = null; // Future + chapter
    /**
     * Keyed by anchor page. Only scheduleNext and schedulePrev add entries, and each first clears
     * its own map, so each map holds at most one task.
     */
    public Map<TextPage, Future<?>> nextTasks = new HashMap<>(); // Next prefetch
    public Map<TextPage, Future<?>> prevTasks = new HashMap<>(); // Prev prefetch

    // Debug/instrumentation
    public static final boolean DEBUG = false;
    public static String threadName = "PageBitmapPrepareThread";
    /**
     * Set whenever the refresh task runs; scheduleRedraw measures its one-second window from it.
     */
    public long lastUpdateTime = 0; // Timestamp of last tick
    public boolean released = false; // True after release3
    /**
     * Reset on every from-scratch page build, advanced when a loaded page is accepted into the
     * buffer, and asked by findInsertAdPage whether an ad page is due.
     */
    public ScrollBuffer adCounter; // Ad-gate counter
    // Retry count for missing initial current page
    public int retryCount = 0;

    // Callbacks that report a neighbor chapter missing from the cache
    public final ReadBaseActivity prevMissTask = new ReadBaseActivity(0) {
        @Override
        public void execute() {
            final PagePrefetcher host = PagePrefetcher.this;
            if (host == null) {
                return;
            }
            // getNeighborChapter stores the chapter here just before posting. Clearing it drops
            // the reference once reported, and reportProgress sends the index one below this
            // chapter's.
            BookChapterInfo info = this.readFile;
            this.readFile = null;
            PagePrefetcher.reportProgress(host, info, -1);
        }

        @NonNull
        @Override
        public String toString() {
            return "lastChapterMissCallBackWork";
        }
    };
    /**
     * Mirrors prevMissTask for the following chapter. Because getNeighborChapter removes any
     * pending post before posting again, repeated misses within the delay produce a single report.
     */
    public final ReadBaseActivity nextMissTask = new ReadBaseActivity(0) {
        @Override
        public void execute() {
            final PagePrefetcher host = PagePrefetcher.this;
            if (host == null) {
                return;
            }
            BookChapterInfo info = this.readFile;
            this.readFile = null;
            PagePrefetcher.reportProgress(host, info, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "nextChapterMissCallBackWork";
        }
    };

    // Main-thread refresh job run by the scheduler
    public ManagedRunnable refreshTask = new ManagedRunnable() {

        @Override
        public void execute() {
            // Recorded before the tick, so the throttle in scheduleRedraw counts from the start of
            // the latest run.
            lastUpdateTime = System.currentTimeMillis(); // mark
            tick(); // run one refresh tick
        }
    };

    /**
     * Static entry points for the worker tasks, which hold the prefetcher only weakly and call
     * through these with the dereferenced instance.
     */
    public static TextPage createPage(PagePrefetcher prefetcher, PageBitmapGenerator generator, BookChapterInfo readFile, long pos) {
        return prefetcher.buildPageAt(generator, readFile, pos);
    }

    public static TextPage fetchNextPage(PagePrefetcher prefetcher, TextPage page) {
        return prefetcher.nextPageOrAd(page);
    }

    public static TextPage fetchPrevPage(PagePrefetcher prefetcher, TextPage page) {
        return prefetcher.findPrevPage(page);
    }

    public static void reportProgress(PagePrefetcher prefetcher, BookChapterInfo file, int v) {
        prefetcher.notifyPageIndex(file, v);
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * True for chapters without pay or hint info; otherwise true only in page-turn mode 0. Null
     * info gives false. doRefresh uses it to gate the second-step prefetch beyond a direct
     * neighbour.
     */
    public final boolean canShowAd(BookChapterInfo info) {
        if (info == null) return false;
        if (!info.hasPayOrHintInfo()) return true;
        return ReadSettings.getInstance().pageTurnMode == 0;
    }

    // Expose loading status for current view
    /**
     * Whether a background chapter load is in progress.
     */
    public boolean isLoading() {
        // Read once into a local, so all three checks see the same pair.
        Pair<Future<?>, BookChapterInfo> p = pendingLoad;
        return p != null && p.first != null && !p.first.isDone();
    }

    /**
     * Constructs a prefetcher and binds schedulers/providers.
     */
    public PagePrefetcher(Activity activity,
                          IndexListener listener,
                          PanelHost pageProvider,
                          Map<Integer, BookChapterInfo> chapterCache,
                          LoaderManager loader) {
        // Held weakly so the prefetcher does not keep the activity alive. Worker tasks get this
        // same reference to post back to the UI thread.
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.pageProvider = pageProvider;
        this.chapterCache = chapterCache;
        // Attach the chapter loader to the builder
        (this.pageBuilder = new PageBitmapGenerator(activity)).chapterLoader = loader;
        adCounter = new ScrollBuffer();
        // Bound to the activity. scheduleRedraw and the chapter-miss callbacks post through it.
        scheduler = HandlerHelper.obtain(activity);
    }

    /**
     * Main-thread callback when the next page, or the initial page, is ready.
     * Appends the loaded page to the frame buffer and triggers a redraw; a missing
     * initial page is retried up to three times.
     */
    @MainThread
    public void onNextLoaded(TextPage anchor, TextPage loaded, BookChapterInfo file) {
        // After release3 has cleared pageProvider, the result is ignored.
        if (pageProvider == null) return;
        // Any other next build is now obsolete. An anchorless call is the from-scratch load of the
        // current page, so previous builds are dropped too.
        cancelNextTasks();
        if (anchor == null) {
            cancelPrevTasks();
        }
        final PagePrefetcher that = this;
        final BookChapterInfo targetFile = file;
        // A page with no paragraphs counts as a failed load. It is serialized and reported off the
        // UI thread, then both the JSON object and the page go back to their pools.
        if (loaded == null || !loaded.hasParagraphs()) {
            // report and release the invalid pooled page
            if (loaded != null) {
                ActivityRunner.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = loaded.toJsonObject();
                        CrashReporter.reportMessage(json == null ? "" : json.toString(), Log.getStackTraceString(new Exception()));
                        ObjectPoolCenter.getInstance(JSONObject.class).release(json);
                        ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
                    }
                });
            }

            // Only a failed from-scratch load is retried, up to three times. Each attempt reports
            // the chapter file's path, whether it exists, its length, and whether it is still the
            // current chapter. It then schedules a tick, which can start a new build while there
            // is still no current page. After the third failure no tick is scheduled here.
            if (anchor == null) {
                if (retryCount < 3) {
                    // Retry up to 3 times when fresh-open returns null
                    retryCount++;
                    // Log file details: exists and size
                    try {
                        if (targetFile != null) {
                            JSONObject info = new JSONObject();
                            info.put("currentRetryTime", retryCount);
                            info.put("filepath", targetFile.filePath);
                            if (!StringUtils.isEmpty(targetFile.filePath)) {
                                java.io.File f = new java.io.File(targetFile.filePath);
                                boolean fileExists = f.exists();
                                info.put("fileExist", fileExists);
                                info.put("fileLength", fileExists ? f.length() : 0);
                            }
                            boolean chapterCorrect = false;
                            // Reference comparison: true only while currentChapter is the same
                            // object the build started with.
                            if (targetFile == that.currentChapter) {
                                chapterCorrect = true;
                            }
                            info.put("chapterCorrect", chapterCorrect);
                            CrashReporter.reportMessage(info.toString(), Log.getStackTraceString(new Exception()));
                        }
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                    }
                    scheduleRedraw();
                }
            }
            return;
        }
        if (anchor == null) {
            retryCount = 0; // fresh-open success resets counter
        }
        // The new page follows its anchor, so the frame buffer can check its neighbour
        if (anchor != null) {
            anchor.nextPage = loaded;
            loaded.prevPage = anchor;
        }
        // Add loaded page to frame buffer
        if (pageProvider.canMove(anchor, loaded, true)) {
            adCounter.advance(loaded);
        }
        // Trigger a redraw; the refresh tick keeps prefetching
        scheduleRedraw();
    }

    /**
     * Main-thread callback when the previous page is ready.
     * Appends the loaded page to the frame buffer and triggers a redraw.
     */
    @MainThread
    public void onPrevLoaded(TextPage anchor, TextPage loaded) {
        if (pageProvider == null) return;
        // Only previous builds are cancelled here; a pending next build is kept.
        cancelPrevTasks();
        final TextPage tmpLoaded = loaded;
        if (tmpLoaded == null || !tmpLoaded.hasParagraphs()) {
            if (tmpLoaded != null) {
                ActivityRunner.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = loaded.toJsonObject();
                        CrashReporter.reportMessage(json == null ? "" : json.toString(), Log.getStackTraceString(new Exception()));
                        ObjectPoolCenter.getInstance(JSONObject.class).release(json);
                        ObjectPoolCenter.getInstance(TextPage.class).release(loaded);
                    }
                });
            }
            return;
        }
        // Linked as the anchor's predecessor, the reverse of onNextLoaded.
        if (anchor != null) {
            anchor.prevPage = loaded;
            loaded.nextPage = anchor;
        }
        // Add loaded page to frame buffer
        if (pageProvider.canMove(anchor, loaded, false)) {
            adCounter.advance(loaded);
        }
        // Trigger a redraw; the refresh tick keeps prefetching
        scheduleRedraw();
    }

    public void cancelPending() {
        cancelAll();
    }

    /**
     * Releases resources and enters released state.
     */
    public void release3() {
        // Clearing pageProvider makes doRefresh, onNextLoaded and onPrevLoaded return early.
        // Clearing scheduler makes scheduleRedraw a no-op.
        released = true;
        listener = null;
        pageProvider = null;
        scheduler = null;
        chapterCache = null;
        if (pageBuilder != null) {
            pageBuilder.reset();
            pageBuilder = null;
        }
    }

    // Notify view size changes to builder for reflow
    /**
     * Updates builder size info for reflow.
     */
    public void onSizeChanged(int w, int h) {
        if (pageBuilder != null) {
            pageBuilder.setSize(w, h);
        }
    }

    // ----------------- business -----------------
    // Submit a future to generate the next page asynchronously
    public final boolean scheduleNext(TextPage anchor) {
        // True means a build for this anchor is running or was just submitted, which ends the
        // current doRefresh tick. False means nothing was scheduled for this anchor.
        if (anchor == null) return false;
        // A page that continues in the next chapter needs that chapter in the cache
        if (anchor.isValid) {
            BookChapterInfo anchorInfo = anchor.getChapterInfo();
            if (anchorInfo == null) return false;
            // On a cache miss this also posts nextMissTask, which reports the missing chapter's
            // index to the listener. Scheduling is then skipped until the chapter is cached.
            BookChapterInfo nextInfo = getNeighborChapter(anchorInfo, +1);
            if (nextInfo == null) return false;
        }
        // Skip if a task already exists for this anchor
        Future<?> running = nextTasks.get(anchor);
        if (running != null && !running.isDone()) return true;
        // Builds for any other anchor are cancelled before the new one is stored.
        cancelNextTasks();
        // The task receives weak references and the anchor's pageId as of now. Later it can check
        // whether the prefetcher still exists and whether the anchor still holds the same page.
        final WeakReference<PagePrefetcher> selfRef = new WeakReference<>(this);
        int id = anchor.pageId;
        final WeakReference<Activity> activityRefCopy = this.activityRef;
        final TextPage anchorRef = anchor;
        Runnable task = new NextPageTask(selfRef, anchorRef, id, activityRefCopy);
        // The Future is kept so that cancel(true) can interrupt the build.
        Future<?> f = NetExecutors.executor().submit(task);
        nextTasks.put(anchor, f);
        return true;
    }

    public final boolean schedulePrev(TextPage anchor) {
        if (anchor == null) return false;
        // A page that continues in the previous chapter needs that chapter in the cache
        if (anchor.isDirty) {
            BookChapterInfo anchorInfo = anchor.getChapterInfo();
            if (anchorInfo == null) return false;
            BookChapterInfo chapterInfo = getNeighborChapter(anchorInfo, -1);
            if (chapterInfo == null) return false;
        }

        // Skip if a task already exists for this anchor
        Future<?> running = prevTasks.get(anchor);
        if (running != null && !running.isDone()) return true;
        cancelPrevTasks();
        final WeakReference<PagePrefetcher> selfRef = new WeakReference<>(this);
        int id = anchor.pageId;
        final WeakReference<Activity> activityRefCopy = this.activityRef;
        final TextPage anchorRef = anchor;
        // Backward counterpart of NextPageTask. Its result reaches onPrevLoaded through
        // PrevPageApplyTask.
        final Runnable task = new PageLoadTask(selfRef, anchorRef, id, activityRefCopy);
        Future<?> f = NetExecutors.executor().submit(task);
        prevTasks.put(anchor, f);
        return true;
    }

    /**
     * Binds current chapter context.
     */
    public void setChapter(BookChapterInfo file) {
        // Keeps the stored offset, clamped against the new chapter's size.
        setChapterAt(file, position);
    }

    /**
     * Binds chapter and offset; clamps the offset to the chapter size.
     */
    public void setChapterAt(BookChapterInfo file, long pos) {
        this.currentChapter = file;
        this.position = pos;
        clampOffset();
    }

    // Clear only neighbors of the current page (prev's prev and next's next)
    /**
     * Cancels tasks for neighbors of the given page.
     */
    public void cancelNeighbors(TextPage anchor) {
        if (anchor == null) return;
        // Looks two steps out in each direction. It cancels the prev task keyed by the page before
        // the previous page and the next task keyed by the page after the next page. It schedules
        // a tick only if something was cancelled.
        boolean toggle = false;
        if (anchor.prevPage != null) {
            TextPage p = anchor.prevPage.prevPage;
            if (p != null) {
                Future<?> f = prevTasks.remove(p);
                if (f != null) {
                    f.toString();
                    f.cancel(true);
                    toggle = true;
                }
            }
        }
        if (anchor.nextPage != null) {
            TextPage n = anchor.nextPage.nextPage;
            if (n != null) {
                Future<?> f = nextTasks.remove(n);
                if (f != null) {
                    f.toString();
                    f.cancel(true);
                    toggle = true;
                }
            }
        }
        if (toggle) {
            scheduleRedraw();
        }
    }

    /**
     * Cancels prev/next tasks for a specific anchor.
     */
    public void cancelFor(TextPage anchor) {
        if (anchor == null) return;
        Future<?> fN = nextTasks.remove(anchor);
        if (fN != null) {
            fN.toString();
            fN.cancel(true);
        }
        Future<?> fP = prevTasks.remove(anchor);
        if (fP != null) {
            fP.toString();
            fP.cancel(true);
        }
    }

    public final void cancelAll() {
        cancelChapterLoad();
        cancelNextTasks();
        cancelPrevTasks();
    }

    public final void cancelChapterLoad() {
        if (pendingLoad != null) {
            if (pendingLoad.first != null) {
                // cancel(true) interrupts the build. The worker checks the interrupt flag and
                // returns the page to the pool instead of posting it.
                try {
                    pendingLoad.first.cancel(true);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
            pendingLoad = null;
        }
    }

    public final void cancelNextTasks() {
        // cancel(true) sets each worker's interrupt flag, which findNextPage, findPrevPage and
        // NextPageTask check before handing a page on.
        for (Future<?> f : nextTasks.values()) f.cancel(true);
        nextTasks.clear();
    }

    public final void cancelPrevTasks() {
        for (Future<?> f : prevTasks.values()) f.cancel(true);
        prevTasks.clear();
    }

    public final void clampOffset() {
        if (currentChapter == null) return;
        // Offsets below fileSize are kept. Example: fileSize 5000 with position 6000 becomes 4900;
        // fileSize 80 with position 90 becomes 79.
        if (position >= currentChapter.fileSize) {
            if (currentChapter.fileSize > 100L) {
                position = currentChapter.fileSize - 100L;
            } else {
                position = currentChapter.fileSize - 1;
            }
        }
    }

    public void tick() {
        // Exceptions are logged and reported here, so a failing refresh does not propagate out of
        // the scheduler callback.
        try {
            doRefresh();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.reportThrowable(e);
        }
    }

    public final void doRefresh() {
        if (pageProvider == null) return;
        // Chapter, offset and builder are captured now, so the background job uses this tick's
        // values even if the fields change later.
        final BookChapterInfo file = currentChapter;
        final long offset = position;
        final PageBitmapGenerator generator = pageBuilder;
        final WeakReference<PagePrefetcher> selfRef = new WeakReference<>(this);
        final WeakReference<Activity> activity = this.activityRef;

        TextPage current = getCurrentPage();
        // No current page: neighbour builds are dropped and a single from-scratch build is tracked
        // in pendingLoad.
        if (current == null) {
            cancelNextTasks();
            cancelPrevTasks();
            Future<?> lastTask = pendingLoad != null ? pendingLoad.first : null;
            BookChapterInfo lastFile = pendingLoad != null ? pendingLoad.second : null;
            // A running build is kept only while it targets the same chapter object. A finished
            // build, or a chapter switched by setChapterAt, starts a new one. Example: a build for
            // chapter A is running when currentChapter becomes B, so file differs from lastFile
            // and A's build is cancelled.
            if (lastTask == null || lastTask.isDone() || file != lastFile) {
                cancelChapterLoad();
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        PagePrefetcher host = selfRef.get();
                        if (host == null) {
                            return;
                        }
                        try {
                            // createPage resets the ad counter and returns null for an unavailable
                            // file. onNextLoaded treats null as a failed load and may retry.
                            final TextPage built = createPage(host, generator, file, offset);
                            // Respect interruption before switching to UI
                            if (Thread.currentThread().isInterrupted()) {
                                ObjectPoolCenter.getInstance(TextPage.class).release(built);
                                return;
                            }
                            ActivityRunner.runOnUi(activity.get(), new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because the prefetcher can
                                    // be collected between posting and running. In that case the
                                    // page goes back to the pool.
                                    PagePrefetcher host = selfRef.get();
                                    if (host == null) {
                                        ObjectPoolCenter.getInstance(TextPage.class).release(built);
                                        return;
                                    }
                                    try {
                                        // A null anchor marks this as the initial load, which
                                        // selects the retry path on failure.
                                        host.onNextLoaded(null, built, file);
                                    } catch (Exception ex) {
                                        ErrorLogger.log(ex);
                                        CrashReporter.reportException(ex);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                            CrashReporter.reportThrowable(e);
                        }
                    }
                };
                Future<?> ff = NetExecutors.executor().submit(task);
                pendingLoad = new Pair(ff, file);
            }
            return;
        }
        // Prefetch the direct neighbors first, then the pages beyond them
        TextPage next = current.nextPage;
        // Each schedule call that returns true ends this tick. The next tick comes from the load
        // callback's scheduleRedraw.
        if (next == null && scheduleNext(current)) {
            return;
        }

        TextPage prev = current.prevPage;
        if (prev == null && schedulePrev(current)) {
            return;
        }
        // Second step: the page after next is built only when canShowAd allows it for the next
        // page's chapter; the same rule applies backward.
        if (next != null && next.nextPage == null && canShowAd(next.getChapterInfo()) && scheduleNext(next)) {
            return;
        }

        if (prev != null && prev.prevPage == null && canShowAd(prev.getChapterInfo()) && schedulePrev(prev)) {
            return;
        }
    }

    // ----------------- internals -----------------
    /**
     * Runs the refresh task at once if the last run is over a second ago,
     * otherwise posts it after 100 ms.
     */
    public void scheduleRedraw() {
        if (scheduler == null) return;
        // Removing first leaves at most one pending refresh. Example: with the last run 1500 ms
        // ago, the tick runs on the calling thread now; with the last run 300 ms ago, it is posted
        // for 100 ms later, and further calls within that window replace the post.
        scheduler.removeCallbacks(refreshTask);
        long time = System.currentTimeMillis();
        if (time - lastUpdateTime > 1000L) {
            refreshTask.run();
        } else {
            scheduler.postDelayed(refreshTask, 100L);
        }
    }

    public final TextPage buildPageAt(PageBitmapGenerator builder, BookChapterInfo file, long pos) {
        // The ad counter is reset on every from-scratch build. The chapter's text configuration is
        // applied before availability is checked, and createNextPage gets no previous page and the
        // requested offset.
        adCounter.reset();
        builder.updateTextConfig(file);
        if (!file.isFileAvailable()) return null;
        return builder.createNextPage(null, file, pos);
    }

    public final TextPage nextPageOrAd(TextPage anchor) {
        TextPage result = findNextPage(anchor);
        // An empty result flagged isValid is released. The anchor is then flagged isValid, so the
        // second findNextPage can take its next-chapter branch when it starts from this anchor.
        if (result != null && !result.hasParagraphs() && result.isValid) {
            // empty page; release it and build again from the next chapter
            ObjectPoolCenter.getInstance(TextPage.class).release(result);
            anchor.isValid = true;
            result = findNextPage(anchor);
        }
        return result;
    }

    public final TextPage findNextPage(TextPage anchor) {
        if (anchor == null) {
            return null;
        }
        // An ad page, when one is due, is returned instead of text.
        TextPage adResult = findInsertAdPage(anchor, true);
        if (adResult != null) {
            return adResult;
        }
        TextPage node = anchor;
        // Walks back to the nearest page that has a start offset; text continues from that page.
        while (node != null && !node.hasStartOffset()) {
            node = node.prevPage;
        }
        if (node == null) {
            return null;
        }
        BookChapterInfo info = node.chapterInfo;
        // continue from the start of the next chapter
        if (node.isValid) {
            info = getNextChapter(info);
            if (info == null) {
                return null; // cache miss
            }
            // A null node makes createNextPage build from offset 0 of the following chapter with
            // no previous page.
            node = null;
        }
        // Stops when the build was cancelled with cancel(true).
        if (isInterrupted2())
            return null;
        if (info == null || !info.isFileAvailable()) {
            return null;
        }
        return pageBuilder.createNextPage(node, info, 0);
    }

    public final TextPage findPrevPage(TextPage anchor) {
        if (anchor == null) {
            return null;
        }
        TextPage adResult = findInsertAdPage(anchor, false);
        if (adResult != null) {
            return adResult;
        }
        TextPage node = anchor;
        // Walks forward to the nearest page that has a start offset; the previous text is built
        // back from that page.
        while (node != null && !node.hasStartOffset()) {
            node = node.nextPage;
        }
        if (node == null) {
            return null;
        }
        BookChapterInfo info = node.chapterInfo;
        // continue from the previous chapter
        if (node.isDirty) {
            info = getPrevChapter(info);
            if (info == null) {
                return null; // cache miss
            }
        }
        // Stops when the build was cancelled with cancel(true).
        if (isInterrupted2())
            return null;
        if (info == null || !info.isFileAvailable()) {
            return null;
        }
        return pageBuilder.createPrevPage(node, info);
    }

    public final BookChapterInfo getNeighborChapter(BookChapterInfo current, final int step) {
        if (current == null) return null;
        // Example: chapterIndex 7 with step -1 looks up key 6.
        int target = current.chapterIndex + step;
        BookChapterInfo next = chapterCache.get(target);
        if (next != null && next.isFileAvailable()) return next;
        // An entry whose file is not available is dropped from the cache, so it is treated as a
        // miss from now on.
        chapterCache.remove(target);
        // The miss is reported after 600 ms in page-turn mode 0 and after 30 ms in other modes.
        int delay = 600;
        if (ReadSettings.getInstance().pageTurnMode == 0) {
            delay = 600;
        } else {
            delay = 30;
        }
        if (step < 0) {
            // 移除之前的回调，防止多次调用
            scheduler.removeCallbacks(prevMissTask);
            // The callback adds its own step to this chapter's index. A step of 0 posts nothing.
            prevMissTask.readFile = current;
            scheduler.postDelayed(prevMissTask, delay);
        } else if (step > 0) {
            // 移除之前的回调，防止多次调用
            scheduler.removeCallbacks(nextMissTask);
            nextMissTask.readFile = current;
            scheduler.postDelayed(nextMissTask, delay);
        }
        return null;
    }

    public final BookChapterInfo getNextChapter(BookChapterInfo current) {
        return getNeighborChapter(current, +1);
    }

    public final BookChapterInfo getPrevChapter(BookChapterInfo current) {
        return getNeighborChapter(current, -1);
    }

    @MainThread
    public final TextPage getCurrentPage() {
        ReadSettings readSettings = ReadSettings.getInstance();
        TextPage curPage = null;
        CircularBuffer<TextPage> pages = pageProvider.getPages();
        if (readSettings.pageTurnMode == 0) {
            pageProvider.setDrawer(layoutState);
            // For pageTurnMode 0 the visible page is layoutState.pageIndex, moved one on once the
            // scroll offset reaches two thirds of that page's currentDrawY; e.g. currentDrawY 900
            // moves on at offset 600. Other modes use buffer slot 2.
            int wrapMode = pages.size();
            int index = layoutState.pageIndex;
            float offset = layoutState.offsetInPage;
            TextPage page = pages.get(index);
            if (page != null) {
                if (wrapMode > 0 && offset >= page.currentDrawY * 2f / 3) {
                    index++;
                }
                if (wrapMode != 0)
                    curPage = pages.get(index);
            }
        } else {
            curPage = pages.getAt(2);
        }
        return curPage;
    }

    /**
     * Passes the index of the neighbor chapter (file's index plus oReason) to the listener.
     */
    public final void notifyPageIndex(BookChapterInfo file, int oReason) {
        // Nothing is reported when no chapter is bound or after release3 has cleared the listener.
        if (currentChapter == null || listener == null) return;
        if (file == null) return;
        listener.onIndexChanged(file.chapterIndex + oReason);
    }

    public final TextPage findInsertAdPage(final TextPage fromPage, boolean isNext) {
        if (fromPage == null) return null;
        final ReadSettings rs = ReadSettings.getInstance();
        // Ad pages are built only outside page-turn mode 0, and never for chapters with pay or
        // hint info.
        if (rs.pageTurnMode == 0) return null;
        final BookChapterInfo bci = fromPage.chapterInfo;
        if (bci == null) return null;
        if (bci.hasPayOrHintInfo()) return null;
        boolean shouldInject = isNext;
        // Going backward from an isDirty page in chapter 0 gives no ad.
        if (shouldInject == false && fromPage.isDirty && bci.chapterIndex == 0) return null;
        ProtocolData.ReadPageInsertAdInfo readPageInsertAdInfo = bci.getReadPageInsertAd();
        if (readPageInsertAdInfo == null) return null;
        int chapterType = readPageInsertAdInfo.chapterType;
        // chapterType 1 allows any chapter, 2 only non-charged chapters, and 3 only charged ones;
        // any other value gives no ad.
        if (!(chapterType == 1 || (chapterType == 2 && !bci.isCharge()) || (chapterType == 3 && bci.isCharge()))) {
            // not fit
            return null;
        }
        int anchorPageIndex = fromPage.index;
        // everyNum below 1 is raised to 1, then passed to adCounter.hasFreeRun along with the
        // anchor's index and the direction.
        int every = Math.max(1, readPageInsertAdInfo.everyNum);
        shouldInject = adCounter.hasFreeRun(anchorPageIndex, isNext, every);
        // No ad after a page ending past 95% of the chapter (next),
        // nor before a page marked isDirty (prev)
        if (shouldInject) {
            if (isNext) {
                // Example: fileSize 10000 gives a limit of 9500, so an anchor ending at 9600 gets
                // no ad after it.
                boolean lastPage = (fromPage.getPageEnd() > (fromPage.chapterInfo.fileSize * 0.95f));
                if (lastPage) {
                    shouldInject = false;
                }
            } else {
                if (fromPage.isDirty) {
                    shouldInject = false;
                }
            }
        }
        if (shouldInject) {
            TextPage adPage = pageBuilder.createAdPage(fromPage, bci);
            if (adPage == null) {
                return null;
            }
            // An ad page without paragraphs counts as failed and goes back to the pool.
            if (adPage.hasParagraphs()) {
                return adPage;
            }
            // real ad page fail
            ObjectPoolCenter.getInstance(TextPage.class).release(adPage);
        }
        return null;
    }

    public final boolean isInterrupted2() {
        return Thread.currentThread().isInterrupted();
    }

    public final boolean isFileMissing(File next, BookChapterInfo file) {
        return next == null || file == null || !next.exists();
    }
}
