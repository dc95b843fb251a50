/*
 * Keeps the reader's page window and chapter cache in step. Chapter metadata is cached in pages,
 * keyed by chapter index and trimmed to three chapters either side of the loader's current
 * chapter; the visible pages sit in the host's five-slot CircularBuffer, where slot 2 is the page
 * releaseStalePages treats as current. Most edits follow one pattern: cancel pending loads, clear
 * the slots on the side of the affected page, hand each cleared page to host.setCurrentPage, then
 * call updateDisplay so the PagePrefetcher redraws. In page mode 0 the slot trimming is replaced
 * by resetPages.
 */
package app.bookread.draw;

import android.app.Activity;

import app.data.AppUtils;
import app.cyrovio.CircularBuffer;
import analytics.CrashReporter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookInfoParagraph;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.setting.ReadSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageManager implements PanelHost.PanelListener {

    public final PanelHost host;
    public final LoaderManager callback;
    public final PagePrefetcher loader;

    public PageManager(Activity activity, IndexListener indexListener,
                PanelHost host, LoaderManager callback) {
        this.host     = host;
        // Registering as listener lets the host report pages it drops through onPageChanged, which
        // returns them to the pool.
        this.host.setListener(this);
        this.callback = callback;
        // pages is set by a field initializer, so it already exists here and the prefetcher is
        // given this same map.
        this.loader   = new PagePrefetcher(activity, indexListener, host, pages, callback);

        int[] sz = AppUtils.getScreenSize();
        // Seeds the size from the screen; viewSize starts at 0 by 0, so this first call passes the
        // change check whenever the screen size is positive.
        updateSize(sz[0], sz[1]);
    }

    /**
     * Reports an exception together with the chapter it belongs to, if any.
     */
    public static final void reportError(Throwable e, BookChapterInfo chapterInfo) {
        HashMap<String, Object> map = new HashMap<>();
        if (chapterInfo != null) {
            map.put("bookChapterInfo", chapterInfo.toDebugString());
        }
        // The map is passed even when empty, so errors without a chapter are still reported.
        CrashReporter.reportWithExtras(e, map);
    }

    /**
     * Concurrent map, whose iterators allow the removals made while iterating in evictDistantPages
     * and removeRecycledChapters.
     */
    public Map<Integer, BookChapterInfo> pages = new ConcurrentHashMap<Integer, BookChapterInfo>();

    public BookChapterInfo getChapterAt(int index) {
        return pages.get(index);
    }

    public BookChapterInfo getCurrentChapter() {
        return getChapterOrCurrent(false);
    }

    /**
     * Finds a cached chapter by its key string ({@link BookChapterInfo#getChapterId()}).
     *
     * @param key the chapter id string
     * @return the matching {@link BookChapterInfo}, or {@code null} if not found
     */
    public BookChapterInfo findChapterByKey(String key) {
        // key must be non-null because key.equals is called; with several matches, whichever the
        // map's iteration reaches first is returned.
        for (BookChapterInfo info : pages.values())
            if (key.equals(info.getChapterId())) return info;
        return null;
    }

    public BookChapterInfo getChapterOrCurrent(boolean onRefresh) {
        // Falls back to the loader's current chapter when the host has no page to report.
        TextPage page = host.findPage(onRefresh);
        return page != null ? page.getChapterInfo() : loader.currentChapter;
    }

    public long getLastTimestamp() {
        return loader.position;
    }

    public void reloadChapters() {
        if (null == host)
            return;

        clearCache();

        CircularBuffer<TextPage> visible = host.getPages();
        if (visible == null) return;

        if (ReadSettings.getInstance().pageMode == 0) {
            // Page mode 0: reset all pages instead of trimming them
            resetPages();
            updateDisplay();
            return;
        }

        // Unlike trimPagesAround, the scan stops at the first page holding a BookInfoParagraph.
        int targetPosition = -1;
        for (int position = 0; position <= 5; position++) {
            TextPage p = visible.getAt(position);
            if (p != null && p.containsParagraphType(BookInfoParagraph.class)) {
                targetPosition = position;
                break;
            }
        }

        if (targetPosition != -1) {
            // A hit in slot 0 or 1 clears from slot 0 up to it; a hit at slot 2 or later clears it
            // through slot 4, e.g. slot 3 clears 3 and 4, slot 2 clears 2, 3 and 4.
            if (targetPosition < 2) {
                for (int i = 0; i <= targetPosition; i++) {
                    TextPage page = visible.getAt(i);
                    if (page != null) {
                        visible.set(null, i);
                        host.setCurrentPage(page);
                    }
                }
            } else {
                for (int i = targetPosition; i < 5; i++) {
                    TextPage page = visible.getAt(i);
                    if (page != null) {
                        visible.set(null, i);
                        host.setCurrentPage(page);
                    }
                }
            }
        }

        updateDisplay();
    }

    public void updateSize(int w, int h) {
        // Zero or negative sizes and a repeat of the stored size are ignored, so a second call
        // with 1080 by 2340 does nothing and triggers no reset.
        if (w <= 0 || h <= 0 || (w == viewSize[0] && h == viewSize[1])) return;
        viewSize[0] = w;
        viewSize[1] = h;
        loader.onSizeChanged(w, h);
        resetPages();
    }

    /** Records the reading offset within the current chapter, as getLastTimestamp reads it. */
    public void setReadOffset(long offset) {
        loader.position = offset;
    }

    /**
     * The first paragraph on screen of the chapter with the given id (the id a paragraph comment
     * comes back with), or null.
     */
    public ReadParagraph getParagraph(String chapterId) {
        CircularBuffer<TextPage> visible = host.getPages();
        // Pages are searched from slot 0 upward, and within a page in paragraph order.
        for (int p = 0; p < 5; p++) {
            TextPage page = visible.getAt(p);
            if (page == null || page.getParagraphs() == null) continue;
            for (ReadParagraph paragraph : page.getParagraphs()) {
                if (paragraph != null && paragraph.getChapter() != null
                        && paragraph.getChapter().getChapterId().equals(chapterId)) {
                    return paragraph;
                }
            }
        }
        return null;
    }

    public void seekCurrent(long timestamp) {
        // A null current chapter makes this a no-op, since loadChapter returns at once.
        loadChapter(getCurrentChapter(), timestamp);
    }

    public void seekToPercent(float percent) {
        BookChapterInfo ci = getCurrentChapter();
        if (ci == null) return;
        long fs = ci.fileSize;
        // Clamps the offset to between 0 and fileSize minus 100: fileSize 10000 at 0.5 gives 5000
        // and at 1.0 gives 9900; fileSize 50 at 0.5 gives min(25, -50) = -50, raised to 0.
        loadChapter(ci, Math.max(0L, Math.min((long) (fs * percent), fs - 100L)));
    }

    public void loadChapter(BookChapterInfo chapterInfo, long timestamp) {
        if (chapterInfo == null) return;
        // Eviction runs after the loader is moved, since it measures distance from
        // loader.currentChapter.
        loader.setChapterAt(chapterInfo, timestamp);
        pages.put(chapterInfo.chapterIndex, chapterInfo);
        evictDistantPages();
        resetPages();
    }

    public void trimPagesAround(ReadParagraph paragraph) {
        if (ReadSettings.getInstance().pageMode == 0) {
            resetPages();
            return;
        }

        CircularBuffer<TextPage> visible = host.getPages();

        int targetPosition = -1;
        for (int position = 0; position < 5; position++) {
            TextPage p = visible.getAt(position);
            if (p != null && p.getParagraphs().contains(paragraph)) {
                // No break, so when several pages hold the paragraph the highest slot is used.
                targetPosition = position;
            }
        }

        if (targetPosition == -1) return;

        // Pending loads are cancelled only once the paragraph is found; a miss leaves the pages
        // untouched.
        loader.cancelPending();

        if (targetPosition < 2) {
            for (int i = 0; i <= targetPosition; i++) {
                TextPage page = visible.getAt(i);
                if (page != null) {
                    visible.set(null, i);
                    host.setCurrentPage(page);
                }
            }
        } else {
            for (int i = targetPosition; i < 5; i++) {
                TextPage page = visible.getAt(i);
                if (page != null) {
                    visible.set(null, i);
                    host.setCurrentPage(page);
                }
            }
        }

        updateDisplay();
    }

    public void updateDisplay() {
        // All redraws in this class go through the prefetcher's scheduleRedraw.
        loader.scheduleRedraw();
    }

    public boolean movePage(boolean cachedOnly) {
        BookChapterInfo current = getCurrentChapter();
        if (current == null) return false;
        int targetIndex = current.chapterIndex;
        // true moves to the next chapter index and false to the previous; the move happens only if
        // that index is cached in pages.
        if (cachedOnly) targetIndex++;
        else            targetIndex--;
        return jumpToPage(targetIndex);
    }

    public void resetPages() {
        // Does nothing until a chapter has been loaded into the loader.
        if (loader.currentChapter == null) return;
        loader.cancelPending();
        host.invalidatePages();
        updateDisplay();
    }

    public boolean jumpToPage(int targetIndex) {
        BookChapterInfo target = pages.get(targetIndex);
        if (target != null) {
            // A jump always starts at offset 0 of the target chapter.
            loadChapter(target, 0L);
            return true;
        }
        return false;
    }

    public void cachePage(BookChapterInfo chapterInfo) {
        pages.put(chapterInfo.chapterIndex, chapterInfo);
    }

    public void resetPageViews() {
        CircularBuffer<TextPage> visible = host.getPages();
        // Calls resetParagraphs on each non-null page in slots 0 to 4 without scheduling a redraw.
        for (int i = 0; i < 5; i++) {
            TextPage page = visible.getAt(i);
            if (page != null) {
                page.resetParagraphs();
            }
        }
    }

    public void addChapter(BookChapterInfo chapterInfo) {
        pages.put(chapterInfo.chapterIndex, chapterInfo);
        // Unlike cachePage, adding also evicts chapters more than three away from the current one.
        evictDistantPages();
    }

    public void updateCurrentChapter(BookChapterInfo chapterInfo) {
        // Replaces the loader's chapter object only when it has the same index; no redraw follows.
        if (loader.currentChapter != null && loader.currentChapter.chapterIndex == chapterInfo.chapterIndex) {
            loader.currentChapter = chapterInfo;
        }
    }

    public <T extends ReadParagraph> void updatePageStyle(Class<T> type) {
        CircularBuffer<TextPage> visible = host.getPages();
        if (visible == null) return;
        // Resets the given paragraph type on each visible page but schedules no redraw.
        for (int p = 0; p <= 5; p++) {
            TextPage page = visible.getAt(p);
            if (page != null) {
                page.resetParagraphsOfType(type);
            }
        }
    }

    /**
     * Cancels pending loads for a page dropped by the host and returns it to the pool.
     */
    @Override
    public void onPageChanged(final TextPage buffer) {
        if (buffer == null) return;

        PagePrefetcher loader = this.loader;
        // Loads tied to the dropped page are cancelled before the page is returned to the pool.
        if (loader != null) loader.cancelFor(buffer);

        KotlinUtils.INSTANCE.runSafely(null, new Runnable() {
            @Override
            public void run() {
                ObjectPoolCenter.getInstance(TextPage.class).release(buffer);
            }
        });
    }

    public void onPageTurned() {
        TextPage current = host.getCurrentPage();
        // A turn also cancels loads around the new page, which onPageSwitched does not; both
        // re-anchor the loader at the page's chapter and start offset.
        loader.cancelNeighbors(current);
        if (current != null)
            loader.setChapterAt(current.getChapterInfo(), TextPage.getPageStart(current));
        updateDisplay();
    }

    /**
     * Re-anchors the loader at the chapter and offset of the current page, then redraws.
     */
    public void onPageSwitched() {
        TextPage current = host.getCurrentPage();
        if (current != null)
            loader.setChapterAt(current.getChapterInfo(), TextPage.getPageStart(current));
        updateDisplay();
    }

    /**
     * Once page[2] is loaded, drops the neighbouring pages of the same chapter that are
     * not loaded yet (page[1] with page[0], and page[3] with page[4] unless page[3] has a
     * title or footer), then redraws if anything was dropped.
     */
    public void releaseStalePages() {
        PanelHost pageView = this.host;
        if (pageView == null) return;

        CircularBuffer<TextPage> pageCache = pageView.getPages();

        TextPage currentPage = pageCache.getAt(2);
        if (currentPage == null) return;
        // Stale neighbours are judged only once the current page has loaded.
        if (!currentPage.isLoaded()) return;

        BookChapterInfo reference = currentPage.getChapterInfo();
        boolean removed = false;

        TextPage p1 = pageCache.getAt(1);
        if (p1 != null && p1.getChapterInfo() != null
                && p1.getChapterInfo().chapterIndex == reference.chapterIndex
                && !p1.isLoaded()) {
            pageCache.set(null, 1);
            pageView.setCurrentPage(p1);
            removed = true;
            TextPage p0 = pageCache.getAt(0);
            if (p0 != null) {
                pageCache.set(null, 0);
                pageView.setCurrentPage(p0);
            }
        }

        TextPage p3 = pageCache.getAt(3);
        if (p3 != null && p3.getChapterInfo() != null
                && p3.getChapterInfo().chapterIndex == reference.chapterIndex
                && !p3.isLoaded()
                && !p3.hasTitleOrFooter()) {
            pageCache.set(null, 3);
            pageView.setCurrentPage(p3);
            removed = true;
            TextPage p4 = pageCache.getAt(4);
            if (p4 != null) {
                pageCache.set(null, 4);
                pageView.setCurrentPage(p4);
            }
        }

        if (removed) updateDisplay();
    }

    public final void removePages(List<Integer> list)
    {
        if (list == null || list.size() == 0)
            return;

        PanelHost pageView = this.host;
        if (null == pageView)
            return;

        CircularBuffer<TextPage> pageCache = pageView.getPages();

        // Pending loads are cancelled in both modes before pages are dropped.
        loader.cancelPending();

        if (ReadSettings.getInstance().pageMode == 0)
        {
            resetPages();
        }
        else
        {
            // Indices are applied in list order and slots already emptied are skipped; for [0, 3],
            // slot 0 is cleared, then slots 3 and 4.
            for (int p : list)
            {
                if (p < 2)
                {
                    for (int i = 0; i <= p; i++)
                    {
                        TextPage page = pageCache.getAt(i);
                        if (page != null)
                        {
                            pageCache.set(null, i);

                            pageView.setCurrentPage(page);
                        }
                    }
                }
                else
                {
                    for (int i = p; i < 5; i++)
                    {
                        TextPage page = pageCache.getAt(i);
                        if (page != null)
                        {
                            pageCache.set(null, i);

                            pageView.setCurrentPage(page);
                        }
                    }
                }
            }
        }

        updateDisplay();
    }

    /**
     * Removes cached chapters for which {@link BookChapterInfo#hasPayOrHintInfo()} is set.
     */
    public void removeRecycledChapters() {
        try {
            // Any exception during the scan ends it silently, leaving earlier removals in place.
            Iterator<BookChapterInfo> iterator = pages.values().iterator();
            while (iterator.hasNext()) {
                BookChapterInfo info = iterator.next();
                if (info.hasPayOrHintInfo()) {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {}
    }

    public void removePagesWith(int paraIndex) {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        CircularBuffer<TextPage> buffer = host.getPages();

        // Stops at the first page holding the paragraph id, so at most one index is passed to
        // removePages.
        for (int index = 0; index < 5; index++) {
            TextPage page = buffer.getAt(index);
            if (page != null && page.hasParagraphWithID(paraIndex)) {
                arrayList.add(Integer.valueOf(index));
                break;
            }
        }

        removePages(arrayList);
    }

    public void removePagesOfType(Class<? extends ReadParagraph> type) {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();

        CircularBuffer<TextPage> buffer = host.getPages();

        // Collects every matching slot, unlike removePagesWith.
        for (int p = 0; p < 5; p++) {
            TextPage page = buffer.getAt(p);
            if (page != null && page.containsParagraphType(type)) {
                arrayList.add(Integer.valueOf(p));
            }
        }

        removePages(arrayList);
    }

    /**
     * Evicts cached BookChapterInfo entries that are more than 3 chapters away
     * from the loader's current chapter.
     */
    public final void evictDistantPages() {
        BookChapterInfo current = loader.currentChapter;
        if (current == null) return;

        for (Integer index : pages.keySet()) {
            if (index == null || pages.get(index) == null) continue;
            // Keeps indices within three of the current chapter: with current 10, indices 7 to 13
            // stay and 6 and 14 are removed.
            if (index + 3 >= current.chapterIndex && index - 3 <= current.chapterIndex) continue;
            pages.remove(index);
        }
    }

    public void detachAll() {
        for (Map.Entry<Integer, BookChapterInfo> entry : pages.entrySet()) {
            // ConcurrentHashMap holds no null values, so getValue is non-null here.
            entry.getValue().setFirstChapterData(null);
        }
    }

    public void clearCurrent() {
        PagePrefetcher loader = this.loader;
        if (loader == null) return;
        // Differs from resetAll only in calling host.invalidatePages rather than host.refresh.
        loader.cancelPending();
        host.invalidatePages();
        loader.currentChapter = null;
        pages.clear();
    }

    public void clearCache() {
        try {
            // Any Throwable from clearing the map or the callback is ignored; the callback is
            // skipped if clearing the map throws.
            pages.clear();
            callback.clear();
        } catch (Throwable e) {}
    }

    public void reset() {
        // Unlike resetAll, the loader keeps its current chapter, so updateDisplay runs with that
        // chapter still set.
        if (loader != null) loader.cancelPending();
        host.refresh();
        clearCache();
        updateDisplay();
    }

    public void resetAll() {
        PagePrefetcher loader = this.loader;
        if (loader == null) return;
        loader.cancelPending();
        host.refresh();
        loader.currentChapter = null;
        pages.clear();
    }

    public void refreshCurrent() {
        PagePrefetcher loader = this.loader;
        if (loader == null) return;
        BookChapterInfo current = loader.currentChapter;
        // The current chapter is put back only in the pages map; loader.currentChapter stays null
        // after resetAll.
        resetAll();
        if (current != null) pages.put(current.chapterIndex, current);
        updateDisplay();
    }

    /**
     * Caches the updated chapter, hands it to the loader when it replaces the current
     * chapter, and drops the visible pages of that chapter that are valid or have a
     * title or footer.
     */
    public void onChapterUpdated(BookChapterInfo chapterInfo) {
        if (loader == null) return;

        // Update the cache so future lookups get the fresh entry.
        cachePage(chapterInfo);

        // The loader is switched only when it holds a different object for the same chapter index.
        if (loader.currentChapter != null
                && loader.currentChapter != chapterInfo
                && loader.currentChapter.chapterIndex == chapterInfo.chapterIndex) {
            loader.setChapter(chapterInfo);
        }

        ArrayList<Integer> invalidated = new ArrayList<Integer>();

        CircularBuffer<TextPage> pageCache = host.getPages();
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.getAt(i);
            // Pages match by identity or by chapter index, so pages built from an older object of
            // the same chapter are also caught.
            if (page == null
                    || page.chapterInfo == null
                    || !(page.chapterInfo == chapterInfo
                            || page.chapterInfo.chapterIndex == chapterInfo.chapterIndex)) {
                continue;
            }

            // Valid pages and pages with a title or footer are dropped; other pages of the chapter
            // stay.
            if (page.isValid) {
                invalidated.add(i);
            } else if (page.hasTitleOrFooter()) {
                invalidated.add(i);
            }
        }

        if (invalidated.isEmpty())
            return;

        if (ReadSettings.getInstance().pageMode == 0) {
            resetPages();
            return;
        }

        loader.cancelPending();
        for (int p : invalidated) {
            if (p < 2) {
                for (int i = 0; i <= p; i++) {
                    TextPage pp = pageCache.getAt(i);
                    if (pp != null) {
                        pageCache.set(null, i);
                        host.setCurrentPage(pp);
                    }
                }
            } else {
                for (int i = p; i < 5; i++) {
                    TextPage pp = pageCache.getAt(i);
                    if (pp != null) {
                        pageCache.set(null, i);
                        host.setCurrentPage(pp);
                    }
                }
            }
        }
        updateDisplay();
    }

    public void releaseResources() {
        // Clears the ads of each cached chapter; null entries are skipped.
        for (BookChapterInfo ci : pages.values())
            if (ci != null) ci.clearAds();
    }

    public void onStart() {}
    public void onStop()  {}

    public boolean isLoading() {
        return loader.isLoading();
    }

    public void refresh() {
        resetPages();
    }

    public void release() {
        // The loader is released before the host check, so it is released even when there is no
        // host.
        loader.release3();
        PanelHost pageView = this.host;
        if (null == pageView)
            return;

        pageView.invalidatePages();
        // Detaching the listener stops the host from calling onPageChanged on this instance.
        pageView.setListener(null);
    }

    public static final class PagingState {
        public boolean enabled = false;
        public boolean locked;
        public boolean loading;
        public long    timeMs;
    }

    /**
     * Last accepted view size as width then height, which updateSize uses to skip repeats.
     */
    public int[] viewSize = new int[2];
}
