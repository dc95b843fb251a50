/*
 * Shows one bookstore channel inside a RecyclerView row and keeps its data fresh: loadData reads
 * the cached response on the IO executor, while requestData fetches from the network through
 * HttpHelper. Both paths compute the cache expiry and run parseData off the main thread, then
 * apply the result on the main thread. applyData stores the result in data and either renders it
 * at once or, while the holder is not ready, keeps a deferred render that onAppear runs. The
 * isLoading and needRefresh flags stop a refresh from starting during a cache read, and the
 * FrameListener hears of shown, hidden and loaded events through callback.
 */
package com.tormelin.zone;

import android.content.ContentValues;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.ExposureTracker;
import com.tormelin.analytics.RequestTimeReporter;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import app.device.ActivityRunner;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.bookstore.ErrorData;
import com.tormelin.zone.bookstore.StoreViewType;
import com.tormelin.zone.sessionmanage.SessionHolder;

import java.io.File;
import java.lang.ref.WeakReference;

import callback.DataCallback;
import callback.RequestTimeListener;

/**
 * 书城Tab viewholder基类
 */
public abstract class BookStoreFrameViewHolder<T extends SuperByteNdData> extends AbsRecycleViewHolder<StoreItemData> {

    /**
     * Hooks through which the holder tells its FrameListener that the frame was shown, hidden or
     * loaded.
     */
    public interface ViewHolderCallback<T> {
        void onViewShown();

        void onViewHidden();

        void onDataLoaded(T data);
    }

    protected BookStoreLayout.FrameListener listener;

    protected T data;

    protected int position;

    protected HttpHelper httpHelper;

    /**
     * Shared sink for visibility and load events; onDataLoaded also sets the top padding, zero
     * when hasHeader() is true and paddingTop otherwise.
     */
    ViewHolderCallback<SuperByteNdData> callback = new ViewHolderCallback<SuperByteNdData>() {
        @Override
        public void onViewShown() {
            if (listener != null) listener.onFrameShown(BookStoreFrameViewHolder.this);
        }

        @Override
        public void onViewHidden() {
            if (listener != null) listener.onFrameHidden(BookStoreFrameViewHolder.this);
        }

        @Override
        public void onDataLoaded(SuperByteNdData data) {
            boolean hasHeader = hasHeader();
            itemView.setPadding(0, hasHeader ? 0 : paddingTop, 0, 0);
            if (listener != null) listener.onFrameDataLoaded(BookStoreFrameViewHolder.this);
        }
    };


    /**
     * ready is true between onAppear or setReady and onDetach; visible is set by onShown and
     * cleared by onHidden.
     */
    boolean ready = false, visible;
    /**
     * isLoading is true only while a cache read started by loadData is in flight; needRefresh
     * records a loadIfNeeded call made during that read.
     */
    private boolean isLoading = false, needRefresh;
    /**
     * Deferred render saved by applyData while not ready, consumed at most once by onAppear.
     */
    private Runnable onPrepareTask = null;
    private int paddingTop;

    public BookStoreFrameViewHolder(View itemView) {
        super(itemView);
        // Each holder gets its own HttpHelper, used by requestData.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                // On each attach the currently bound item is told, if one is bound.
                StoreItemData itemData = getData();
                if (itemData != null) {
                    itemData.onAttached();
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
            }
        });
    }

    /**
     * Works on a copy of params, so the caller's values are not changed; with no session the uid
     * key is 0.
     */
    public static String buildCachePath(int folderType, ContentValues params, Class cls) {
        params = new ContentValues(params);
        params.put("languageId", ApplicationInit.languageId);
        params.put("uid", SessionHolder.getSession() == null ? 0L : SessionHolder.getSession().getUid());
        return DataCacheUtil.getNdDataPath(folderType, null, params, cls);
    }

    /**
     * itemData and its channel must be non-null; the cache key is built from the scheme and
     * channel ids.
     */
    protected static ContentValues buildCacheParams(StoreItemData itemData) {
        ProtocolData.ChannelDto channelDto = itemData.channel;

        ContentValues params = new ContentValues();
        params.put("schemeId", itemData.schemeId);
        params.put("channelId", channelDto.channelId);
        return params;
    }

    protected abstract void setLoading(boolean isLoading);

    /**
     * Preload and pull-to-refresh calls leave visible and the listener untouched.
     */
    protected void onHidden(boolean preload, boolean pull) {
        if (itemView == null) {
            return;
        }
        if (preload || pull) {
            return;
        }
        visible = false;
        if (listener != null) listener.onFrameHidden(BookStoreFrameViewHolder.this);
    }

    public int getFramePosition() {
        return position;
    }

    protected abstract void onLoadError(boolean pull);

    protected void onRefresh(boolean pull) {

    }

    public boolean hasHeader() {
        return false;
    }

    protected boolean isReady() {
        return this.ready;
    }

    public boolean isVisible() {
        return visible;
    }

    // 在后台线程读取缓存，完成后回到主线程处理
    protected void loadData(final int rank, final Class<T> cls) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        WeakReference<BookStoreFrameViewHolder<T>> holderRef = new WeakReference<>((BookStoreFrameViewHolder<T>) this);

        // Read on the calling thread, before the task runs, so the worker uses the item bound at
        // the time of the call.
        final StoreItemData itemData = getData();

        NetExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ContentValues cacheParams = buildCacheParams(itemData);
                final String cachePath = buildCachePath(rank, cacheParams, cls);

                final T data = (T) new HttpCacheHelper.Builder<>().dataClass(cls).fromCache(true).cachePath(cachePath).load();

                // Expiry and parsing run on the IO thread, so the main thread only applies the
                // finished result.
                updateCacheExpiry(cachePath, data);

                parseData(data);

                StoreViewType.awaitPendingLoad();

                RecyclerView.ViewHolder viewHolder = holderRef.get();
                ActivityRunner.runOnUi(viewHolder == null ? null : viewHolder.itemView, () -> {
                    BookStoreFrameViewHolder<T> holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }

                    holder.onDataFetched(data);
                });
            }
        });
    }

    protected void appendRequestParams(NetWriter writer, boolean pull) {

    }

    /**
     * onShown runs before the request, so the frame counts as visible while loading. No cache path
     * is given when isFromCache is true. onData runs before onPulled and does the expiry and parse
     * work. onPulled and onError both forward (preload, isFromCache) to onHidden.
     */
    protected void requestData(final int rank, boolean pull, boolean preload, boolean isFromCache, final Class<T> cls) {
        StoreItemData itemData = getData();
        ContentValues cacheParams = buildCacheParams(itemData);

        onShown(preload, isFromCache);

        NetWriter netWriter = new NetWriter();
        netWriter.append(cacheParams);
        netWriter.append(itemData.channel.extData);
        appendRequestParams(netWriter, isFromCache);
        final String cachePath = isFromCache ? null : buildCachePath(rank, cacheParams, cls);
        // Weak reference lets the holder be collected during the request; each callback returns if
        // it has been.
        WeakReference<BookStoreFrameViewHolder<T>> holderRef = new WeakReference<>(this);
        httpHelper.builder().dataClass(cls)
                    .requestCode(rank)
                    .netWriter(netWriter)
                    .cachePath(cachePath)
                    .refresh(pull)
                    .dataCallback(new DataCallback<T>() {
                        @Override
                        public void onData(@Nullable T data, @Nullable String cachePath) {
                            BookStoreFrameViewHolder<T> holder = holderRef.get();
                            if (holder == null) {
                                return;
                            }

                            holder.updateCacheExpiry(cachePath, data);

                            holder.parseData(data);

                            StoreViewType.awaitPendingLoad();
                        }
                    })
                    .requestTimeListener(new RequestTimeListener() {
                        @Override
                        public void onRequestTime(long timeSpan) {

                        }

                        @Override
                        public void onRequestSuccessTime(long timeSpan) {
                            ProtocolData.ChannelDto channelDto = itemData.channel;
                            RequestTimeReporter.reportRequestTime(itemData.getTrackName(), timeSpan, channelDto.channelId);
                        }
                    })
                    .callback(new HttpCallback<T>() {
                        @Override
                        public void onPulled(@Nullable T data) {
                            BookStoreFrameViewHolder<T> holder = holderRef.get();
                            if (holder == null) {
                                return;
                            }

                            holder.onHidden(preload, isFromCache);
                            holder.applyData(data, isFromCache);

                            if (!isFromCache) {
                                holder.callback.onDataLoaded(data);
                            }
                        }

                        @Override
                        public void onError(int taskId, @Nullable Throwable e) {
                            BookStoreFrameViewHolder<T> holder = holderRef.get();
                            if (holder == null) {
                                return;
                            }

                            // Only non-cache failures report ErrorData to the listener.
                            if (!isFromCache) {
                                holder.callback.onDataLoaded(ErrorData.INSTANCE);
                            }

                            holder.onLoadError(isFromCache);
                            holder.onHidden(preload, isFromCache);
                        }
                    })
                    .request();
    }

    /**
     * Marks the holder ready, then acts in priority order. If the frame is not visible and its
     * data is missing or stale, it reloads. Otherwise it runs the render deferred by applyData, if
     * one was saved. If neither case applies, it shows the loading state. onActivated runs in
     * every case.
     */
    public final void onAppear() {
        ready = true;
        // The field is cleared before running the task, so a deferred render never runs twice.
        Runnable task = onPrepareTask;
        onPrepareTask = null;
        if (!isVisible() && isCacheExpired()) {
            loadIfNeeded();
        } else if (task != null) {
            task.run();
        } else {
            setLoading(true);
        }
        onActivated();
    }

    protected void onPrepare() {
    }

    protected void onActivated() {
    }

    /**
     * After this, applyData defers rendering again until the next onAppear.
     */
    public final void onDetach() {
        ready = false;
        onPrepare();
    }

    protected void postToView(Runnable action) {
        itemView.post(action);
    }

    protected abstract void bindData(T data, boolean fromCache);

    /**
     * Runs on a worker thread before the data reaches the main thread.
     */
    @WorkerThread
    protected boolean parseData(T data) {
        return false;
    }

    public void onRefreshRequested() { // 下拉刷新
        onRefresh(true);
    }

    protected void reportExposure() {
        StoreItemData itemData = getData();
        ExposureTracker.trackExposure(itemView, itemData.getExposureInfo());
    }

    /**
     * Skipped while visible or while the data is still fresh.
     */
    public void tryLoad() {
        if (isVisible()) {
            return;
        }
        if (!isCacheExpired()) {
            return;
        }
        loadIfNeeded();
    }

    public void setReady() {
        ready = true;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setListener(BookStoreLayout.FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Binding a different item drops the old parsed data, so isCacheExpired sees null and the next
     * load refreshes.
     */
    @Override
    protected void doBind(StoreItemData data, int position, int childAdapterPosition) {
        if (data != getData()) {
            this.data = null;
        }

        super.doBind(data, position, childAdapterPosition);
    }

    /**
     * During a cache read the check is postponed; onDataFetched repeats it when the read finishes.
     */
    public void loadIfNeeded() {
        if (isLoading) {
            // 正在读取缓存，读取完成后再检查
            needRefresh = true;
            return;
        }
        refreshIfExpired();
    }

    /**
     * Null data counts as expired; an expiry time of 0 or less never expires, so only a positive
     * past timestamp does.
     */
    private boolean isCacheExpired() {
        return data == null || data.cacheExpireTime > 0 && data.cacheExpireTime < System.currentTimeMillis();
    }

    private void refreshIfExpired() {
        if (!isCacheExpired()) {
            return;
        }
        onRefresh(false);
    }

    protected void onShown(boolean preLoad, boolean fromCache) {
        if (itemView == null) {
            return;
        }

        if (preLoad) {
            return;
        }

        if (fromCache) {
            return;
        }

        visible = true;

        callback.onViewShown();
    }

    /**
     * Only results whose resultState is 10000 are stamped; others keep their old expiry. The
     * expiry is reset to 0, meaning never expires, and is set only when the cache file exists and
     * nextUpdateTimeSpan is positive. For example, a file modified at 1,000,000 ms with
     * nextUpdateTimeSpan 60 expires at 1,060,000 ms.
     */
    protected void updateCacheExpiry(String cachePath, T data) {
        if (data == null) {
            return;
        }

        if (data.resultState != 10000) {
            return;
        }

        data.cacheExpireTime = 0;
        long modifyTime = 0;

        if (cachePath != null) {
            File cacheFile = new File(cachePath);

            if (cacheFile.exists()) {
                // 记录文件修改时间，方便判断缓存是否有效
                modifyTime = cacheFile.lastModified();

                if (data.nextUpdateTimeSpan > 0) {
                    data.cacheExpireTime = modifyTime + data.nextUpdateTimeSpan * 1000L;
                }
            }
        }

    }

    /**
     * Clears isLoading first, so the refreshIfExpired below can run.
     */
    private void onDataFetched(T data) {
        isLoading = false;
        applyData(data, false);
        if (callback != null)
            callback.onDataLoaded(data);
        if (needRefresh) {
            needRefresh = false;
            refreshIfExpired();
        }
    }

    /**
     * Cache-path results are rendered but not stored, so data, and with it isCacheExpired, reflect
     * only non-cache results.
     */
    private void applyData(T data, boolean fromCache) {
        if (!fromCache) {
            this.data = data;
        }

        // 未就绪时先保存任务，待onAppear时再执行
        if (!ready) {
            onPrepareTask = () -> renderData(data, fromCache);
            return;
        }

        renderData(data, fromCache);
    }

    /**
     * The loading state is left on for cache-path results.
     */
    private void renderData(T data, boolean fromCache) {
        bindData(data, fromCache);

        if (!fromCache) {
            setLoading(false);
        }
    }
}
