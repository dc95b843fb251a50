/*
 * Holds one book's chapter-catalog paging for the chapter list screen. setup stores the book,
 * catalog and origin URL, works out the starting page and asks for bought-chapter info in the
 * background. loadPage fetches a page on the network executor and builds a PageState whose items
 * get their state from resolveItemState. It then posts that state to the main thread, where
 * onDataLoaded publishes it through stateLiveData and arms a timer that reloads when the
 * limited-free period ends. A generation counter drops the results of loads that a newer load has
 * superseded.
 */
package com.tormelin.zone.elsaza;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.viewmodel.AbsViewModel;

import app.device.ActivityStack;
import analytics.DurationTracker;

import app.chapterlist.ChapterItemData;
import app.util.core.ErrorLogger;
import app.device.ActivityRunner;
import app.download.BatchPurchaseState;
import app.payment.ChapterPurchase;
import app.payment.PurchaseCache;
import app.text2.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class RoChapterViewModel extends AbsViewModel {

    public String bookId;
    public String sourceUrl;
    public String originUrl;
    public String itemId;
    public Activity activity;
    /**
     * currentPage is 1-based, while pageSize keeps the raw page argument passed to setup.
     */
    public int currentPage, pageSize;
    public ChapterCatalogCache dataSource;
    public ChapterDownloader cache;
    public ManagedRunnable limitFreeTimer;
    /**
     * Started and stopped around each catalog fetch in loadPage.
     */
    public final DurationTracker requestToken = new DurationTracker(60000013L);

    public RoChapterViewModel(@NonNull Application application) {
        super(application);
    }

    public static DurationTracker getRequestToken(RoChapterViewModel model) {
        return model.requestToken;
    }

    public static void deliverPage(RoChapterViewModel model, ChapterCatalogCache.CatalogResult result, PageState state) {
        model.onDataLoaded(result, state);
    }

    public void setup(Activity activity, ChapterCatalogCache dataSource, String bookId, String itemId, int page, String originUrl) {
        this.dataSource = dataSource;
        this.activity = activity;
        this.bookId = bookId;
        this.itemId = itemId;
        this.pageSize = page;
        this.originUrl = originUrl;
        // 每页100章
        currentPage = page / 100 + 1;
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ChapterPurchase.requestBuyChaptersInfo(bookId, -1);
            }
        });
    }

    public MutableLiveData<PageState> stateLiveData = new MutableLiveData<>();

    public static class PageState {
        public List<ChapterItemData> items;
        public int pageIndex, pageCount;
    }

    public MutableLiveData<PageState> getState() {
        return stateLiveData;
    }

    /**
     * Only the latest submitted load is kept here; cancelLoading interrupts it and clears the
     * field.
     */
    public Future<?> loadingTask = null;

    /**
     * Incremented by each loadPage. A finished load delivers its page only if no later loadPage
     * has run since it started.
     */
    private int loadGeneration = 0;

    public void cancelLoading() {
        if (loadingTask != null) {
            try {
                loadingTask.cancel(true);
            } catch (Exception e) {
                // A failing cancel is logged and not rethrown; the task field is cleared either
                // way.
                ErrorLogger.log(e);
            }
            loadingTask = null;
        }
    }

    public final String getPrimevalKey() {
        return ChapterDownloader.buildStatParam(originUrl);
    }

    public final void onDataLoaded(ChapterCatalogCache.CatalogResult result, PageState state) {
        // Ends the loading state that loadPage set.
        setBoolState(false);
        // postValue hands the state to observers on the main thread.
        stateLiveData.postValue(state);
        currentPage = state.pageIndex;

        // itemId falls back to the catalog's item id only while it is still empty.
        if (StringUtils.isEmpty(itemId) && null != dataSource) itemId = dataSource.getItemId();

        scheduleFreeEnd(result);
    }

    public final void cancelLimitFreeTimer() {
        if (null != this.limitFreeTimer) {
            ActivityRunner.removeTask(this.activity, this.limitFreeTimer);
            this.limitFreeTimer = null;
        }
    }

    public final void scheduleFreeEnd(ChapterCatalogCache.CatalogResult result) {
        // Any earlier timer is removed first, so a new page never leaves two reloads pending. A
        // null result, a missing response or an end time that is not in the future leaves no
        // timer. For example, an end time 5000 ms ahead posts a reload after 5000 ms.
        cancelLimitFreeTimer();
        if (null == result) return;
        ProtocolData.GetChaptersResponse r = result.response;
        if (null == r) return;
        long delay = r.limitFreeEndTime - System.currentTimeMillis();
        if (0 >= delay) return;
        ActivityRunner.removeTask(this.activity, this.limitFreeTimer);
        if (null == this.limitFreeTimer) {
            // The weak reference lets the view model be collected while the timer waits; in that
            // case the timer does nothing.
            final WeakReference<RoChapterViewModel> ref = new WeakReference<>(this);
            this.limitFreeTimer = new ManagedRunnable() {
                @Override
                public void execute() {
                    RoChapterViewModel me = ref.get();
                    if (null == me) return;
                    me.reload();
                }
            };
        }
        ActivityRunner.postDelayed(this.activity, this.limitFreeTimer, delay);
    }

    public void gotoPage(int page) {
        if (null == dataSource) return;
        // Pages outside 1..pageCount, such as 0 or pageCount + 1, are ignored without loading.
        if (page >= 1 && page <= dataSource.getPageCount()) {
            currentPage = page;
            loadPage(page, dataSource.getPageSize());
        }
    }

    public final void loadPage(final int page, final int countPerPage) {
        setBoolState(true);
        // Fields are copied into finals before the task is submitted, so later changes to the view
        // model don't reach a fetch that is already running.
        final String storagePath = this.bookId;
        final String bookNameAndVolume = this.sourceUrl;
        final String primevalUrl = ChapterDownloader.buildStatParam(originUrl);
        final String urlTag = this.itemId;
        final ChapterCatalogCache catalog = dataSource;
        cancelLoading();
        final int generation = ++loadGeneration;
        loadingTask = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                requestToken.start();
                ChapterCatalogCache.CatalogResult result = new ChapterCatalogCache.CatalogResult();
                catalog.fetchChaptersInto(storagePath, urlTag, bookNameAndVolume, page, countPerPage, primevalUrl, ActivityStack.serialize(), result);
                requestToken.stop();
                PageState state = new PageState();
                state.pageIndex = page;
                state.pageCount = catalog.getPageCount();
                state.items = new ArrayList<>();
                ChapterDownloader cache = CatalogCacheHolder.getCurrent();
                // The current downloader sees the raw result before the items are built.
                if (null != cache)
                    cache.onDownloadResult(storagePath, page, result);
                int i = 0;
                ROBookChapter chapter;
                ChapterItemData itemData;
                ROBookChapter[] list = result.chapters;
                // A null chapter array still delivers a page, with an empty item list.
                int total = list == null ? 0 : list.length;
                for (; i < total; i++) {
                    chapter = list[i];
                    itemData = new ChapterItemData();
                    itemData.chapter = chapter;
                    resolveItemState(itemData);
                    state.items.add(itemData);
                }

                final PageState s = state;
                ActivityRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the page when a newer loadPage has started, so a slow earlier
                        // fetch can't overwrite a newer one.
                        if (generation != loadGeneration) return;
                        onDataLoaded(result, s);
                    }
                });
            }
        });
    }

    public void nextPage() {
        if (null == dataSource) return;
        int count = dataSource.getPageCount();
        if (count <= 0) return;
        // Next page stops at the last page: with currentPage 5 of 5, page 5 is loaded again.
        count = Math.min(currentPage + 1, count);
        loadPage(count, dataSource.getPageSize());
    }

    public void prevPage() {
        if (null == dataSource) return;
        int count = dataSource.getPageCount();
        if (count <= 1) return;
        count = currentPage - 1;
        // Previous page wraps from the first page to the last: with 4 pages and currentPage 1,
        // page 4 loads. A catalog of one page or fewer loads nothing.
        if (0 >= count) {
            count = dataSource.getPageCount();
        }
        loadPage(count, dataSource.getPageSize());
    }

    public void reload() {
        loadPage(currentPage, dataSource.getPageSize());
    }

    public static void resolveItem(ChapterItemData chapterItemData) {
        resolveItemState(chapterItemData);
    }

    public static void resolveItemState(ChapterItemData itemData) {
        if (itemData == null)
            return;
        ROBookChapter chapter = itemData.chapter;

        if (chapter == null)
            return;

        // The state is reset on each call, so a reused item never keeps its old state; progress is
        // left as it was.
        itemData.state = 0;

        PurchaseCache.BuyRecord localRecord = PurchaseCache.getEntry(chapter.getBookId());

        // 后台购买广告面板数据
        ProtocolData.BuyChapterFromAd buyChapterFromAd = null == localRecord ? null : localRecord.findAdItem(chapter.getChapterId());

        // 是否已购
        boolean chapterPurchased = (localRecord != null && localRecord.isChapterUnlocked(chapter));
        // 购买广告面板中的章节已失效
        boolean isBuyChapterByAdQuery = null != buyChapterFromAd && buyChapterFromAd.invalid;

        // 购买广告面板购买的章节仍可用
        boolean needBuyByAd = null != buyChapterFromAd && !buyChapterFromAd.invalid;

        // true表示可用，false表示不可用
        boolean checkChapterCanBuy = chapterPurchased || (buyChapterFromAd != null && !buyChapterFromAd.invalid);

        // 购买广告面板购买的章节处于不可用状态，视为需要再次购买
        if (!chapterPurchased && isBuyChapterByAdQuery) {
            // The checks run in order. An invalid ad purchase gives 4. A priced, charged chapter
            // that is neither bought nor held through a valid ad stays 0. Otherwise, unless it is
            // a charged lock-type-1 chapter that is not unlocked, a batch in progress gives 3, a
            // found file gives 2, and a purchase gives 1. For example, a charged lock-type-1
            // chapter priced 0, not bought and without an ad stays 0.
            itemData.state = 4;
        }
        else if (chapter.getChapterPrice() > 0 && chapter.isCharge() && !chapterPurchased && !needBuyByAd) {
            itemData.state = 0;
        }
        // 章节锁类型
        else if (chapter.getLockType() != 1 || !chapter.isCharge() || checkChapterCanBuy) {
            String key = BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName());
            // 批量购买中
            if (BatchPurchaseState.hasProgress(key)) {
                itemData.state = 3;
                // The progress is read under the same key that hasProgress just matched.
                itemData.progress = BatchPurchaseState.getProgress(key);
            }
            // 已下载
            else if (!TextUtils.isEmpty(ChapterDownloader.findChapterFile(chapter))) {
                itemData.state = 2;
            }
            // 已购
            else if (checkChapterCanBuy) {
                itemData.state = 1;
            }
        }
    }

    public void resolveItemStates(List<ChapterItemData> states) {
        try {
            for (ChapterItemData i : states) {
                resolveItemState(i);
            }
        } catch (Exception e) {
            // An exception is logged and stops the loop, so the items after the failing one keep
            // their earlier state.
            ErrorLogger.log(e);
        }
    }

    public static void showToast(String msg) {
        ChapterPurchase.requestBuyChaptersInfo(msg, -1);
    }

    public static void showErrorToast(String msg) {
        ChapterPurchase.requestBuyChaptersInfo(msg, -1);
    }
}
