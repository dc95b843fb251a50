/*
 * Base holder for a store page bound to a ZoneTab: it loads the tab's channel data from the disk
 * cache or the network, keeps the last full result with its expiry, and decides when to reload.
 * Binding or showing the page goes through loadIfNeeded and loadIfStale to the subclass's
 * onLoadData. Network results pass through onDataLoaded and cache results through onDataReceived.
 * Both reach dispatchData, which records cachedResult and, once callbacks are enabled, hands the
 * data to the subclass. The requesting and pendingRefresh flags stop a cache read from overlapping
 * another load.
 */
package com.tormelin.zone;

import java.util.HashMap;
import android.content.ContentValues;
import android.util.Pair;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.CrashReporter;
import com.tormelin.AccountHelper;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.bookstore.BookStoreErrorHolder;
import app.device.ActivityRunner;
import app.http.ResultCallback;
import app.http.TimeListener;
import app.util.core.ErrorLogger;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.viewholder.AdapterItemHolder;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class ZonePage<T extends SuperByteNdData> extends AdapterItemHolder<ZoneTab> {
    /**
     * True only between notifyLoadStart and onLoadFinished of a full network load; cache and
     * append loads never set it.
     */
    public boolean loading;
    /**
     * Until enableCallbacks is called, results are parked in pendingRunnable instead of being
     * handed to the subclass.
     */
    public boolean callbacksEnabled;
    public BookStoreLayout.BookStoreLayoutListener pageListener;
    /**
     * Only the latest deferred result is kept, and onHidden runs it.
     */
    public Runnable pendingRunnable;
    public ZoneTab lastTab;
    public ZoneTab currentTab;
    /**
     * The tab and data of the last full (non-append) load. needsReload compares it with the
     * current tab and checks its expiry.
     */
    public Pair<ZoneTab, T> cachedResult;
    public HttpHelper httpHelper;
    public int tabIndex;
    /**
     * Records a load asked for during a cache read; onDataReceived replays it.
     */
    public boolean pendingRefresh = false;
    /**
     * Set while a cache read runs and cleared in onDataReceived; network requests do not set it.
     */
    public boolean requesting = false;
    public int topPadding = 0;
    public PageStateListener<SuperByteNdData> stateListener = new PageStateListener<SuperByteNdData>() {

        @Override
        public void onLoadStart() {
            if (pageListener != null)
                pageListener.onLoadStateChanged(ZonePage.this);
        }

        @Override
        public void onLoadEnd() {
            if (pageListener != null)
                pageListener.onLoadStateChanged(ZonePage.this);
        }

        @Override
        public void onDataReady(SuperByteNdData data) {
            // Applies the stored top padding unless the subclass hides it, then tells the page
            // listener.
            boolean hidePadding = shouldHidePadding();
            getHostView().setPadding(0, hidePadding ? 0 : topPadding, 0, 0);
            if (pageListener != null)
                pageListener.onDataChanged(ZonePage.this);
        }
    };

    public ZonePage() {
        super(0);
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public void bindData(View view, ZoneTab item) {
        // 首次绑定或频道变了
        if (lastTab == null || lastTab.channel.channelId != item.channel.channelId) {
            // A first bind counts as a channel change.
            onTabChanged();
        }
        // 频道标记为需要刷新
        if (item.dirty) {
            loadIfNeeded();
        }
        // Updated last so the next bind compares against this tab.
        lastTab = item;
    }

    public boolean shouldHidePadding() {
        return false;
    }

    public final void loadSafely(boolean append) {
        try {
            // Exceptions from the subclass load are logged and reported instead of reaching the
            // caller.
            loadData(append);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            CrashReporter.reportException(e);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadIfNeeded() {
        // A load requested during a cache read is remembered rather than dropped.
        if (requesting) {
            pendingRefresh = true;
            return;
        }
        loadIfStale();
    }

    /**
     * Sets the cache expiry of successful data; any resultState other than 10000 leaves it
     * untouched. Expiry is the cache file's modification time plus nextUpdateTimeSpan seconds. A
     * file modified at 1,000,000 ms with a span of 600 gives 1,600,000. A cacheExpireTime of 0
     * means needsReload never treats the data as expired.
     */
    public void onLoadSuccess(String filePath, T data) {
        if (data == null)
            return;
        if (data.resultState != 10000) {
            // 只处理成功的数据
            return;
        }
        // 默认不过期
        data.cacheExpireTime = 0;
        // 更新缓存过期时间,方便下次缓存判断
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                long date = f.lastModified();
                // 以服务器下次同步时间跨度作为缓存有效时间
                if (data.nextUpdateTimeSpan > 0) {
                    data.cacheExpireTime = data.nextUpdateTimeSpan * 1000L + date;
                }
            }
        }
    }

    public void loadFromCache(final int tag, final Class<T> dataClass) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Weak references let the page be collected while the read runs; the callbacks then do
        // nothing.
        final WeakReference<ZonePage<T>> weakSelf = new WeakReference<>(this);
        // The tab is captured here, on the calling thread, before the work moves to the IO thread.
        final ZoneTab tab = getData();
        KotlinUtils.INSTANCE.runSafelyOnIo(null, () -> {
            ContentValues values = buildChannelValues(tab);

            final String filePath = getCachePath(tag, values, dataClass);
            // 读取缓存
            final T cachedData = HttpCacheHelper.INSTANCE.<T>builder()
                    .setDataClass(dataClass)
                    .setSync(true)
                    .setCacheKey(filePath)
                    .fetch();
            onLoadSuccess(filePath, cachedData);
            // 回到界面处理缓存数据
            ZonePage<T> self = weakSelf.get();
            // Posts back to the host view. The second weak lookup covers the page being collected
            // before the post runs.
            ActivityRunner.runWhenAttached(self == null ? null : self.getHostView(),
                    () -> {
                        ZonePage<T> existSelf = weakSelf.get();
                        if (existSelf == null) {
                            return;
                        }
                        existSelf.onDataReceived((T) cachedData);
                    });

        });
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public abstract void loadData(boolean append);

    /**
     * Append requests page through currentTab, the tab of the last full load, and fall back to the
     * bound tab. They also skip the loading indicator and get no cache file path.
     */
    public void requestNetwork(final int tag, final boolean isPost, final boolean isCache, final boolean append, final Class<T> dataClass) {
        ZoneTab target = getData();
        if (append) {
            target = currentTab;
            if (target == null) {
                target = getData();
            }
        }
        ContentValues values = buildChannelValues(target);

        final ZoneTab loadTab = target;
        // 顶部刷新需要notify，需要判断append
        notifyLoadStart(isCache, append);
        // 请求数据
        NetWriter writer = new NetWriter();
        // 设置参数
        writer.append(values);
        // 拼接频道的extData参数
        writer.appendQueries(loadTab.channel.extData);
        // Subclass hook for paging parameters; the channel's extra queries are added first.
        appendRequestParams(writer, append);
        final String filePath;
        if (append) {
            filePath = null;
        } else {
            filePath = getCachePath(tag, values, dataClass);
        }
        final WeakReference<ZonePage<T>> weakSelf = new WeakReference<>(this);
        HttpHelper.Builder helper = httpHelper.builder();

        helper = helper.setDataClass(dataClass)
                .setTag(tag)
                .setUrlBuilder(writer)
                .setFilePath(filePath);
        // Each result's cache expiry is set through onLoadSuccess.
        helper = helper.setDataReadyBack(new ResultCallback<T>() {

            @Override
            public void onResult(@Nullable T data, @Nullable String filePath) {
                ZonePage<T> self = weakSelf.get();
                if (self == null) {
                    return;
                }
                self.onLoadSuccess(filePath, data);
            }
        });
        helper.setListener(new TimeListener() {

            @Override
            public void onRequestSuccessTime(long loadTime) {
                CrashReporter.reportRequestSuccessTime(loadTab.getLoadTimePosition(), loadTime, String.valueOf(loadTab.channel.channelId));
            }

            @Override
            public void onRequestTime(long loadTime) {

            }
        });
        helper.setCallback(new HttpCallback<T>(0) {
            @Override
            public void onPulled(@Nullable T data) {
                ZonePage<T> self = weakSelf.get();
                if (self == null) {
                    return;
                }
                self.onDataLoaded(data, isCache, append);
            }

            @Override
            public void onError(int tag, @Nullable Throwable error) {
                ZonePage<T> self = weakSelf.get();
                if (self == null) {
                    return;
                }
                // A failed full load shows the shared error placeholder; a failed append only
                // reports the error.
                if (!append) {
                    self.stateListener.onDataReady(BookStoreErrorHolder.placeholderData);
                }
                self.onLoadError(append);
                // Clears the loading state for full network loads, matching notifyLoadStart.
                self.onLoadFinished(isCache, append);
            }
        });
        if (isPost) {
            // A post needs a params map, even an empty one: the channel values travel in the URL.
            helper.setParams(new HashMap<>());
            helper.post();
        } else {
            helper.get();
        }
    }

    public abstract void onLoadError(boolean append);

    /**
     * Only a full network load on an attached page shows the top loading state; cache and append
     * loads return early.
     */
    public final void notifyLoadStart(boolean isCache, boolean append) {
        if (getHostView() == null) {
            return;
        }

        if (isCache) {
            return;
        }

        if (append) {
            return;
        }

        // 顶部刷新loadingView 翻页时底部loadingView(因为底部显示loadingView不需要重新测量数据 所以由Adapter中实现)
        loading = true;
        stateListener.onLoadStart();
    }

    /**
     * Mirrors notifyLoadStart: cache and append loads never set loading, so there is nothing to
     * clear for them.
     */
    public void onLoadFinished(boolean isCache, boolean append) {
        if (isCache) {
            return;
        }
        if (append) {
            return;
        }
        // 顶部弹出时停止loadingView
        loading = false;
        if (this.pageListener != null) {
            this.pageListener.onLoadStateChanged(this);
        }
    }

    public static String getCachePath(int tag, ContentValues union, Class dataClass) {
        // The copy leaves the caller's values unchanged while language and user id are added, so
        // each language and account gets its own cache path. uid is 0 when there is no session.
        ContentValues values = new ContentValues(union);
        values.put("languageId", AccountHelper.getLanguageId());
        UserSessionInfo session = SessionManager.current;
        values.put("uid", session == null ? 0L : session.getUid());
        return DataCacheUtil.getNdDataPath(tag, null, values, dataClass);
    }

    /**
     * schemeId and channelId identify the channel both in requests and in cache paths.
     */
    public static ContentValues buildChannelValues(ZoneTab tab) {
        ContentValues values = new ContentValues();
        values.put("schemeId", tab.schemeId);
        values.put("channelId", tab.channel.channelId);
        return values;
    }

    public abstract void onTabChanged();

    public void appendRequestParams(NetWriter writer, boolean append) {

    }

    public void refreshIfNeeded() {
        // Skips while a full load is running and while the last result is still current.
        if (isLoading()) {
            // 正加载
            return;
        }
        if (!needsReload()) {
            // 不需要reload
            return;
        }
        loadIfNeeded();
    }

    /**
     * 设置页面状态监听器
     */
    public void setPageListener(BookStoreLayout.BookStoreLayoutListener listener) {
        this.pageListener = listener;
    }

    public void enableCallbacks() {
        callbacksEnabled = true;
    }

    /**
     * Checked in order. A dirty tab reloads, and with no tab there is nothing to load. After that,
     * a missing result, a result for a different channel, or null or expired data forces a reload.
     * Example: data with cacheExpireTime 1,600,000 needs a reload once the clock passes 1,600,000
     * ms, while 0 never expires.
     */
    public final boolean needsReload() {
        ZoneTab tab = getData();
        if ((tab != null && tab.dirty)) {
            return true;
        }
        if (tab == null) {
            return false;
        }
        Pair<ZoneTab, T> result = cachedResult;
        if (result == null) {
            // 我们从来没有加载数据
            return true;
        }
        ZoneTab channel = result.first;
        if (channel == null) {
            return true;
        }

        if (channel.channel.channelId != tab.channel.channelId) {
            return true;
        }

        boolean isExpired = result.second == null || (result.second.cacheExpireTime > 0 && result.second.cacheExpireTime < System
                .currentTimeMillis());
        if (isExpired) {
            return true;
        }
        return false;
    }

    public final void onDataLoaded(T data, boolean isCache, boolean append) {
        ZoneTab tab = getData();
        if (!append) {
            // Only full loads move currentTab and clear the dirty flag, so append requests keep
            // paging the same tab.
            currentTab = tab;
            // 标记为加载完成
            tab.dirty = false;
        }

        // The loading state is cleared before the data is dispatched and shown.
        onLoadFinished(isCache, append);

        dispatchData(data, append);

        if (!append) {
            stateListener.onDataReady(data);
        }
    }

    public final void onDataReceived(T data) {
        currentTab = getData();
        // Ends the cache read so loadIfNeeded can start loads again; a load asked for in the
        // meantime is replayed below.
        requesting = false;
        dispatchData(data, false);
        PageStateListener<SuperByteNdData> stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onDataReady(data);
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            loadIfStale();
        }
    }

    public final void dispatchData(final T data, final boolean append) {
        if (!append) {
            // Only full loads replace cachedResult, so appended pages do not change what
            // needsReload sees.
            cachedResult = new Pair<>(getData(), data);
        }
        // 回调未启用时延后执行
        if (!callbacksEnabled) {
            // A later result overwrites an earlier deferred one.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    applyAndNotify(data, append);
                }
            };
            return;
        }

        applyAndNotify(data, append);
    }

    public final void loadIfStale() {
        if (!needsReload()) {
            return;
        }
        ZoneTab tab = getData();
        // 频道需要刷新时强制重新加载
        if (tab != null && tab.dirty) {
            // A dirty tab forces a refresh; otherwise the subclass decides with refresh set to
            // false.
            reload(true);
        } else {
            reload(false);
        }
    }

    public void postOnView(Runnable runnable) {
        ActivityRunner.runWhenAttached(getHostView(), runnable);
    }

    public final void applyAndNotify(final T data, final boolean append) {
        onDataLoaded(data, append);
        if (!append) {
            // After a full result is applied, the subclass's loadData(false) runs through
            // loadSafely so its errors are caught.
            loadSafely(false);
        }
    }

    public abstract void onDataLoaded(T data, boolean append);

    public void reload(boolean force) {
        onLoadData(force);
    }

    public abstract void onLoadData(boolean refresh);

    public void reloadAll() {
        reload(true);
    }

    public boolean isCustomPage() {
        return false;
    }

    @Override
    @CallSuper
    public void setupView(@NonNull View view) {

    }

    public void setPaddingTop(int paddingTop) {
        this.topPadding = paddingTop;
    }

    @Override
    public void onHidden() {
        // Taken and cleared first so a deferred result runs at most once. When a reload is needed,
        // the deferred result is dropped in favour of the new load. With neither a reload nor a
        // deferred result, an append load starts.
        Runnable runnable = pendingRunnable;
        pendingRunnable = null;
        if (!isLoading() && needsReload()) {
            // 需要重新加载
            loadIfNeeded();
        } else if (runnable != null)
            runnable.run();
        else {
            loadSafely(true);
        }
    }

    public interface PageStateListener<T> {

        void onLoadStart();

        /**
         * 加载结束
         */
        void onLoadEnd();

        /**
         * 数据加载完成并展示
         */
        void onDataReady(T data);
    }
}
