/*
 * Hosts one zone tab's book lists: a pull-to-refresh layout wraps a RecyclerView whose adapter
 * rows are built from a DtoResult. Refresh and load-more requests go out through frameListener,
 * and results come back through applyZoneTab, renderDtoResult and renderResultItems. A result is
 * rendered at once, or kept in pendingRender until the view is exposed, and an appended page is
 * merged into the stored dtoResult. After scrolling settles, visible rows are exposed through a
 * delayed, cancellable reportRunnable, and a one-off report is sent when the content does not fill
 * the screen. The constructor creates the listeners, onFinishInflate finds the child views and
 * wires the adapter, and the render and report methods depend on both having run.
 */
package com.tormelin.zone.bookstore;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ConcatAdapter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.tormelin.ActivityUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.ZoneTab;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.http.ResultCallback;
import app.reader.widget.BookListItem;
import app.recycle.ViewPagerUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The inflated layout must contain the views error_page_common, refresh_layout and items, because
 * onFinishInflate looks them up and the render path uses errorPage, refreshLayout, adapter and
 * recyclerView directly.
 */
public class DtoFrameView extends FrameLayout {

    /**
     * Rows held by the view itself; on the next full render they are put ahead of the page's rows,
     * so adding one does not show it at once.
     */
    public final List<BookListItem> items = new ArrayList<>();

    /**
     * The last fully rendered result; appended pages are merged into it, and its skip, skipBooks
     * and list count supply the paging parameters for the next request.
     */
    public ProtocolData.DtoResult dtoResult;
    /**
     * Tab currently applied; while null, reports are not scheduled and requests leave out schemeId
     * and channelId.
     */
    public ZoneTab scheme;
    public BookStoreErrorHolder errorPage;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BookStoreChannelAdapter adapter;

    /**
     * Starts true, so onLayoutCompleted does nothing until the first full render clears it;
     * requestReportPage sets it again, so the not-full-screen report goes out at most once per
     * full render.
     */
    public boolean requesting = true;
    /**
     * When false, requestReportPage returns before building any request.
     */
    public boolean reportNotFullScreen = true;
    /**
     * Set when a pull-to-refresh starts and cleared by applyZoneTab; while it is true,
     * scheduleReport and refreshVisibleItems do nothing.
     */
    public boolean suspended = false;

    //是否只有selected或者切页时才刷新
    public boolean renderImmediately = !ViewPagerUtils.isLegacyVersion;

    /**
     * Holds a render deferred by applyZoneTab; runPendingRender runs it once, and each
     * applyZoneTab call first drops any older one, so only the newest result is rendered.
     */
    public Runnable pendingRender = null;

    /**
     * Kept so the pool can be set before or after inflation: both setRecyclerPool and
     * onFinishInflate call applyRecycledViewPool.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * When set, the built-in adapter callback hands loadBookListPage to this instance instead of
     * sending its own request.
     */
    public ViewHolderCallback viewHolderCallback;
    /**
     * Every refresh and load-more path goes through this listener and does nothing while it is
     * null.
     */
    public DtoFrameListener frameListener;
    public H7ScrollListener h7ScrollListener;

    public DtoFrameView(@NonNull Context context) {
        this(context, null);
    }

    public DtoFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtoFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor needs API 21 or higher; the shorter constructors
     * all end here.
     */
    public DtoFrameView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Creating the listeners here means scrollListener and reportRunnable exist before
        // renderDtoResult or scheduleReport can use them.
        initListeners();
    }

    public void setH7ScrollListener(H7ScrollListener h7ScrollListener) {
        this.h7ScrollListener = h7ScrollListener;
    }

    public void setDtoFrameListener(DtoFrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * With append false or no previous result, all three values are 0. Otherwise they come from
     * the previous result, e.g. skip 20, skipBooks 5 and 3 lists held send skip=20,
     * lastListIndex=3, skipBooks=5. The list count includes lists that were merged from earlier
     * pages.
     */
    public static void appendPagingParams(NetWriter netWriter, boolean append, ProtocolData.DtoResult dtoResult) {
        int skip = 0;
        int skipBooks = 0;
        int lastListIndex = 0;

        if (append && dtoResult != null) {
            skip = dtoResult.skip;
            skipBooks = dtoResult.skipBooks;
            lastListIndex = dtoResult.bookList != null ? dtoResult.bookList.size() : 0;
        }
        netWriter.append("skip", skip);
        netWriter.append("lastListIndex", lastListIndex);
        netWriter.append("skipBooks", skipBooks);
    }

    /**
     * Looks only at the child at index 0, the topmost laid-out child, which may be partly scrolled
     * off; it returns null unless that child's holder is a BookStoreH7ViewHolder.
     */
    public final BookStoreH7ViewHolder getFirstH7Holder() {
        if (recyclerView == null) {
            return null;
        }
        View view = recyclerView.getChildAt(0);
        if (view == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder == null) {
            return null;
        }
        if (holder instanceof BookStoreH7ViewHolder) {
            return (BookStoreH7ViewHolder) holder;
        }
        return null;
    }

    /**
     * When both flags are true, only finishRefresh is called. The blocking call that lifts the
     * wait passes 3000 ms for a refresh and 1000 ms for a load.
     */
    public void finishRefreshOrLoad(boolean refresh, boolean loadMore) {
        if (loadMore || refresh) {
            showWaitingDialog(false, refresh);
        }

        if (refresh) {
            refreshLayout.finishRefresh();
        } else if (loadMore) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * AutoScrollHelper is attached only on the legacy version; elsewhere renderImmediately keeps
     * its initial true, so applyZoneTab always renders at once.
     */
    public final void initListeners() {
        if (ViewPagerUtils.isLegacyVersion) {
            new AutoScrollHelper(this, new AutoScrollHelper.ExposeListener() {
                @Override
                public void onExpose(boolean isExpose) {
                    // Exposure drives renderImmediately, so results that arrive while hidden go
                    // into pendingRender and are drawn when the view shows again.
                    renderImmediately = isExpose;

                    if (isExpose) {
                        runPendingRender();
                    }
                }
            });
        }

        // The posted runnable holds the view only weakly, and the isViewDestroyed check skips work
        // for a view that is gone or destroyed.
        WeakReference<DtoFrameView> ref = new WeakReference<DtoFrameView>(this);
        reportRunnable = new ManagedRunnable() {
            @Override
            public void execute() {
                DtoFrameView dtoFrameView = ref.get();
                if (DeviceUtils2.isViewDestroyed(dtoFrameView)) {
                    return;
                }

                dtoFrameView.refreshVisibleItems();
            }

            @NonNull
            @Override
            public String toString() {
                return "DtoFrame reportRunnable";
            }
        };

        // Not attached here; renderDtoResult removes it and adds it back around every render.
        scrollListener = new RecyclerView.OnScrollListener() {
            // Records whether any vertical movement happened since the last idle state, so a state
            // change without movement schedules no report.
            boolean hasScrolled = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused during dragging or settling and resumed when idle; a
                // report with the short 60 ms delay follows only if the list actually moved.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.createDrawablePullover().resume();
                    if (hasScrolled) {
                        scheduleReport(true);
                    }
                    hasScrolled = false;
                } else {
                    DrawablePulloverFactory.createDrawablePullover().pause();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasScrolled) {
                    // Latches on the first nonzero dy; horizontal-only movement leaves it false.
                    hasScrolled = Math.abs(dy) > 0;
                }

                if (frameListener != null) {
                    frameListener.onScrolled2(dx, dy);
                }

                // Passes the topmost child's end-chapter data (null unless it is an H7 holder) and
                // how far the child has scrolled above the top. A 300 px child whose top is at
                // -120 gives topOffset 120 and height 300; with no children both are 0.
                if(h7ScrollListener != null) {
                    View child = recyclerView.getChildAt(0);
                    ProtocolData.EndChapterBookInfoDto endChapterBookInfoDto = null;
                    if(child != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                        if (holder instanceof BookStoreH7ViewHolder) {
                            endChapterBookInfoDto = ((BookStoreH7ViewHolder) holder).getEndChapterBook();
                        }
                    }

                    int height = 0;
                    int topOffset = 0;

                    if(child != null) {
                        height = child.getHeight();
                        topOffset = -child.getTop();
                    }

                    h7ScrollListener.onScrolled3(endChapterBookInfoDto, topOffset, height);
                }
            }
        };
    }

    /**
     * Acts only when the host activity is a BaseActivity. The blocking time is 1000 ms, or 3000 ms
     * when positive, which refresh paths pass as true.
     */
    public final void showWaitingDialog(boolean show, boolean positive) {
        Activity activity = ActivityUtils.getActivity(this);
        if (activity instanceof BaseActivity) {
            int tryCount = 1;
            if (positive) {
                tryCount = 3;
            }
            ((BaseActivity) activity).getWaitingController().applyBlocking(show, tryCount * 1000);
        }
    }

    /**
     * On failure the error page shows placeholder data; on success nothing happens here, because a
     * full render gives the error page the real result.
     */
    public void showErrorState(boolean _success) {
        if (!_success & errorPage != null) {
            errorPage.updateData(BookStoreErrorHolder.placeholderData);
        }
    }

    public void resetRecycler() {
        RecyclerViewHelper.rebindAll(recyclerView);
    }

    /**
     * The adapter receives the built-in implementation made in onFinishInflate, and that
     * implementation hands loadBookListPage to viewHolderCallback when one is set.
     */
    public interface ViewHolderCallback {

        <T> void requestPage(int hProtocol, NetWriter netWriter, Class<T> pClass, HttpCallback<T> callBack);

        /**
         * The built-in implementation forwards this to frameListener.refresh.
         */
        void refreshList();

        /**
         * The built-in implementation requests one list's next books and swaps the result in
         * through replaceBookListItem.
         */
        void loadBookListPage(ProtocolData.BookListViewDto bookListViewDto);
    }

    /// 好像是给H7章节的回调
    public interface H7ScrollListener {
        /**
         * Called on every scroll step with the topmost child's data and scroll position, and not
         * only when scrolling stops.
         */
        void onScrolled3(ProtocolData.EndChapterBookInfoDto vendChapterBook, int topOffset, int height);
    }

    public interface DtoFrameListener {

        /**
         * Default no-op called on every scroll step, so implementers need only refresh and
         * loadMore.
         */
        default void onScrolled2(int dx, int dy) {
        }

        void refresh();

        /**
         * Receives the current merged dtoResult, which is null before the first full render.
         */
        void loadMore(ProtocolData.DtoResult dtoResult);
    }

    /**
     * Loads the next page when append is set, through the listener. ZonePage calls this with false right after a
     * full load was applied, so that asks for nothing more (the first page is fetched by refresh()).
     */
    public void loadData(boolean append) {
        if (frameListener != null && append) {
            frameListener.loadMore(dtoResult);
        }
    }

    /** A page coming back reports what it shows again; a page going away stops reporting. */
    public void setPageResumed(boolean resumed) {
        if (resumed) {
            scheduleReport(true);
        } else {
            cancelReport();
        }
    }

    /** Shows header above the lists, scrolling with them. */
    public void addHeaderView(final View header) {
        if (recyclerView == null) {
            return;
        }
        // One-item adapter that wraps the caller's header view; onBindViewHolder is empty because
        // the header's content stays with the caller.
        RecyclerView.Adapter<RecyclerView.ViewHolder> headerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Existing layout params are kept; otherwise the header fills the width and wraps
                // its height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        // The ConcatAdapter replaces the adapter set in onFinishInflate, so every RecyclerView
        // position is one higher than the matching position in the channel adapter.
        recyclerView.setAdapter(new ConcatAdapter(headerAdapter, adapter));
    }

    public final void requestRefresh() {
        if (this.frameListener != null) {
            this.frameListener.refresh();
        }
    }

    /**
     * Updates both the model and the rows. In dtoResult.bookList the new list takes the old one's
     * slot, or is appended if the old one is not found. Then every row whose listData is the old
     * list is removed, and the new list's rows go in at the first removed row's position. E.g.
     * rows [A1, B1, B2, C1] with old list B become [A1, new rows, C1]; if no row matched, the new
     * rows go to the end.
     */
    public void replaceBookListItem(ProtocolData.BookListViewDto oldBookListView, ProtocolData.BookListViewDto bookListView) {
        if (bookListView == null)
            return;

        if (adapter == null)
            return;

        ArrayList<ProtocolData.BookListViewDto> bookList = this.dtoResult == null ? null : this.dtoResult.bookList;
        if (bookList == null) {
            return;
        }

        // indexOf compares with equals, while the row loop below matches listData by reference.
        int index = bookList.indexOf(oldBookListView);
        if (index > -1) {
            bookList.set(index, bookListView);
        } else {
            bookList.add(bookListView);
        }

        ArrayList<BookListItem> newItems = new ArrayList<>();

        BookListItem.addBookListItems(newItems, bookListView, true, true);

        ArrayList<BookListItem> removeItems = new ArrayList<>();
        int insertPosition = -1;

        List<BookListItem> items = adapter.getItems();
        int size = items.size();

        for (int i = 0; i < size; i++) {
            BookListItem item = items.get(i);
            if (item.listData == oldBookListView) {
                if (insertPosition == -1) {
                    insertPosition = i;
                }
                removeItems.add(item);
            }
        }

        // Removing first is safe for the insert index: it is the first match, so no row before it
        // is removed.
        items.removeAll(removeItems);
        items.addAll(insertPosition == -1 ? items.size() : insertPosition, newItems);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.OnScrollListener scrollListener;
    public ManagedRunnable reportRunnable;

    /**
     * Sends a GET with tag 146 that carries only the scheme and channel ids and has no callback.
     * Setting requesting afterwards stops onLayoutCompleted from sending it again until the next
     * full render.
     */
    public void requestReportPage() {
        if (!reportNotFullScreen)
            return;
        if (scheme == null || scheme.channel == null)
            return;

        NetWriter writer = new NetWriter();

        writer.append("schemeId", scheme.schemeId);
        writer.append("channelId", scheme.channel.channelId);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 146;
        HttpHelper.Builder urlBuilder = builder.setUrlBuilder(writer);
        urlBuilder.forcePull = true;
        urlBuilder.get();
        requesting = true;
    }

    /**
     * Cancelling first collapses repeated idle events into one pending report. The delay is 60 ms
     * when zeroDelay is true, otherwise 600 ms. Nothing is scheduled while suspended, before a tab
     * is applied, or before inflation.
     */
    public void scheduleReport(boolean zeroDelay) {
        if (suspended)
            return;
        if (scheme == null)
            return;

        if (recyclerView == null)
            return;

        ActivityRunner.cancel(this, reportRunnable);
        ActivityRunner.postDelayed(this, reportRunnable, zeroDelay ? 60 : 600);
    }

    public final void applyRecycledViewPool() {
        if (this.recycledViewPool == null) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.setRecycledViewPool(this.recycledViewPool);
        }
    }

    /**
     * Runs the deferred render once, schedules a quick report of the new rows, and then clears the
     * runnable so a later exposure does not render again.
     */
    public final void runPendingRender() {
        if (pendingRender != null) {
            pendingRender.run();
            scheduleReport(true);
            pendingRender = null;
        }
    }

    public void setReportNotFullScreen(boolean reportNotFullScreen) {
        this.reportNotFullScreen = reportNotFullScreen;
    }

    public void setRecyclerPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        applyRecycledViewPool();
    }

    public void setViewHolderCallBack(ViewHolderCallback viewHolderCallBack) {
        this.viewHolderCallback = viewHolderCallBack;
    }

    /**
     * Kept in the view's own list; it shows only on the next full render, ahead of the page's
     * rows.
     */
    public void addItem(BookListItem item) {
        this.items.add(item);
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * Fills netWriter's paging parameters from the currently stored dtoResult.
     */
    public void appendPagingParamsTo(NetWriter netWriter, boolean append) {
        appendPagingParams(netWriter, append, dtoResult);
    }

    /**
     * Copies the new page's paging cursors into lastResult, then appends its lists. If the last
     * held list and the first new list share a header id and a style with books, the new list's
     * content is appended into the held list rather than added as a new list, and true is
     * returned. E.g. held [X(id 7)] plus new [X'(id 7), Y] gives [X, Y] with X extended, and the
     * result is true. Null input or an empty page returns false.
     */
    public boolean mergeResult(ProtocolData.DtoResult lastResult, ProtocolData.DtoResult dtoResult) {
        if (lastResult == null) {
            return false;
        }

        if (dtoResult == null)
            return false;

        // The cursors are updated before the empty-page checks, so a page with no lists still
        // moves paging forward.
        lastResult.skip = dtoResult.skip;
        lastResult.skipBooks = dtoResult.skipBooks;

        ArrayList<ProtocolData.BookListViewDto> bookList = dtoResult.bookList;
        if (bookList == null) {
            return false;
        }

        int newItemCount = bookList.size();
        if (newItemCount == 0) {
            return false;
        }

        boolean isSameLast = false;

        if (lastResult.bookList == null) {
            lastResult.bookList = new ArrayList<>();
        }
        int lastItemCount = lastResult.bookList.size();

        if (lastItemCount > 0) {
            ProtocolData.BookListViewDto lastLastItem = lastResult.bookList.get(lastItemCount - 1);
            ProtocolData.HeaderInfoDto lastHeaderInfoDto = lastLastItem.header;

            ProtocolData.BookListViewDto firstItem = dtoResult.bookList.get(0);
            ProtocolData.HeaderInfoDto firstHeaderInfoDto = firstItem.header;

            // Merging needs both headers; if either is missing, the new lists are simply appended.
            if (lastHeaderInfoDto != null && firstHeaderInfoDto != null) {
                if (lastHeaderInfoDto.id == firstHeaderInfoDto.id
                        && BookListItem.isStyleWithBooks(lastHeaderInfoDto.style)) {
                    isSameLast = true;
                    lastLastItem.append(firstItem);

                    if (newItemCount > 1) {
                        // When merged, the rest of the new page, after the already-merged first
                        // item, is appended in order after the existing lists.
                        lastResult.bookList.addAll(dtoResult.bookList.subList(1, newItemCount));
                    }
                }
            }
        }

        if (!isSameLast) {
            lastResult.bookList.addAll(dtoResult.bookList);
        }

        return isSameLast;
    }

    /**
     * Drops any older deferred render, records the tab and lifts the suspension set by
     * pull-to-refresh before rendering now or later.
     */
    public void applyZoneTab(ZoneTab zoneTab, ProtocolData.DtoResult dtoResult, boolean append) {
        pendingRender = null;
        scheme = zoneTab;
        suspended = false;

        if (renderImmediately) {
            renderDtoResult(dtoResult, append);
        } else {
            pendingRender = new Runnable() {
                @Override
                public void run() {
                    DtoFrameView.this.renderDtoResult(dtoResult, append);
                }
            };
        }
    }

    /**
     * dtoResult must be non-null, because both branches read its bookList and skip. A full render,
     * taken when not appending or when nothing was stored yet, builds the VIP row and then the
     * list rows, puts the view's own rows first, replaces the adapter data, scrolls to the top and
     * stores the result. An append merges into the stored result and adds only the new rows.
     */
    public void renderResultItems(ProtocolData.DtoResult dtoResult, boolean append) {
        if (!append | this.dtoResult == null) {
            ArrayList<BookListItem> newItems = new ArrayList<>();
            BookListItem.addVipItem(newItems, dtoResult);
            BookListItem.addBookListsWithFlag(newItems, dtoResult.bookList, false);

            // Cleared so that onLayoutCompleted may send the not-full-screen report after this
            // layout.
            requesting = false;
            if (this.items != null && !this.items.isEmpty()) {
                newItems.addAll(0, this.getItems());
            }

            this.adapter.setDataArray(newItems);
            // A failure to scroll is only logged, so the result is still stored and the error page
            // still updated.
            try {
                if (!newItems.isEmpty()) {
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            this.dtoResult = dtoResult;

            errorPage.updateData(dtoResult);
        } else {
            boolean same = mergeResult(this.dtoResult, dtoResult);
            ArrayList<BookListItem> newItems = new ArrayList<>();

            BookListItem.addBookListsWithFlag(newItems, dtoResult.bookList, true);
            // When mergeResult joined the first new list into the last shown one, a leading row of
            // view type 2 is dropped and returned to the object pool; any remaining rows of that
            // list are still added.
            if (same && !newItems.isEmpty()) {
                BookListItem newItem = newItems.get(0);
                if (newItem.getViewType() == 2) {
                    newItems.remove(newItem);

                    ObjectPoolCenter.getInstance(BookListItem.class).release(newItem);
                }
            }

            this.adapter.addDataArray(newItems);
        }

        // A skip of -1 ends paging: the footer shows the no-more-data state and load-more is
        // disabled; any other value turns load-more back on.
        refreshLayout.setNoMoreData(dtoResult.skip == -1);
        refreshLayout.setEnableLoadMore(dtoResult.skip != -1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs once the layout is inflated; the adapter is set before the shared pool is applied and
     * before the layout manager is installed.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();

        errorPage = new BookStoreErrorHolder((AsyncViewStub) findViewById(R.id.error_page_common),
                new BookStoreErrorHolder.ReloadListener() {

                    @Override
                    public void onReload() {
                        // The error page is cleared before the refresh is requested, so it no
                        // longer shows while the new request runs.
                        DtoFrameView.this.errorPage.updateData(null);
                        DtoFrameView.this.requestRefresh();
                    }
                });

        refreshLayout = findViewById(R.id.refresh_layout);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableHeaderTranslationContent(false);//是否作用所有Header视图在越界拖动时跟随滚动
        refreshLayout.setEnableLoadMore(true); //是否可以上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout event) {
                if (DtoFrameView.this.frameListener != null) {
                    // Passes the stored result, which may be null before the first full render.
                    DtoFrameView.this.frameListener.loadMore(dtoResult);
                }
                DtoFrameView.this.showWaitingDialog(true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout event) {
                // Reports stop for the whole refresh, because pending reports are cancelled and
                // new ones are refused until applyZoneTab clears suspended.
                DtoFrameView.this.suspended = true;
                DtoFrameView.this.cancelReport();

                if (DtoFrameView.this.frameListener != null) {
                    DtoFrameView.this.frameListener.refresh();
                }

                DtoFrameView.this.showWaitingDialog(true, true);
            }
        });

        recyclerView = findViewById(R.id.items);
        ViewPagerUtils.bindAsyncInflaterScroll(recyclerView);
        adapter = new BookStoreChannelAdapter(context);
        recyclerView.setAdapter(adapter);
        applyRecycledViewPool();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                return layoutParams;
            }

            // After each layout, once requesting is false, a report is sent when there are no
            // children or when the last child ends above the padded bottom. E.g. with height 1920,
            // padding 0 and the last bottom at 1500, 1500 < 1920 sends it.
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if (DtoFrameView.this.requesting)
                    return;

                View view = null;
                int count = recyclerView.getChildCount();
                view = count == 0 ? null : recyclerView.getChildAt(count - 1);

                if (view == null) {
                    DtoFrameView.this.requestReportPage();
                    return;
                }

                int bottom = view.getBottom();
                int parentBottom = recyclerView.getHeight();
                int parentPadding = recyclerView.getPaddingBottom();

                // content does not fill the screen
                if (bottom < parentBottom - parentPadding) {
                    DtoFrameView.this.requestReportPage();
                }
            }
        });

        ViewHolderCallback callback = new ViewHolderCallback() {
            // Index of the last list found in dtoResult.bookList; when the item is not found, this
            // value is reused, and -1 becomes listIndex 0.
            private int lastIndex = -1;

            @Override
            public void refreshList() {
                if (frameListener != null) {
                    frameListener.refresh();
                }
            }

            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto item) {
                if (viewHolderCallback != null) {
                    viewHolderCallback.loadBookListPage(item);
                } else {

                    // The built-in request needs the list's header id, so an item without a header
                    // sends nothing.
                    if (item == null || item.header == null) {
                        return;
                    }
                    NetWriter writer = new NetWriter();
                    writer.append("listId", item.header.id);
                    writer.append("skipBooks", item.skip);

                    if (scheme != null) {
                        ProtocolData.ChannelDto channelDto = scheme.channel;
                        if (channelDto != null) {
                            writer.appendQueries(channelDto.extData);
                        }
                    }

                    if (dtoResult != null) {
                        List<ProtocolData.BookListViewDto> books = dtoResult.bookList;
                        if (books != null) {
                            int index = books.indexOf(item);
                            if (index == -1) {
                                index = lastIndex;
                            } else {
                                lastIndex = index;
                            }
                            // Math.max turns the initial -1 into 0.
                            writer.append("listIndex", Math.max(0, index));

                            // buildQueryValues adds schemeId and channelId, with channelId 0 when
                            // the tab has no channel.
                            writer.append(DtoFrameView.this.buildQueryValues());
                            final String url = writer.url(142);

                            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                            builder.dataClass = ProtocolData.Response142.class;
                            builder.tag = 142;
                            builder.url = url;
                            builder.forcePull = true;
                            // Only a response whose resultState is 10000 replaces the list.
                            // skipBooks is copied into the list's skip, so the next call for that
                            // list sends it as skipBooks.
                            builder.callback = new HttpCallback<ProtocolData.Response142>(0) {
                                @Override
                                public void onPulled(@Nullable ProtocolData.Response142 response) {
                                    if (response != null) {
                                        if (response.resultState == 10000) {
                                            ProtocolData.BookListViewDto bookListViewDto = response.bookList;
                                            bookListViewDto.skip = response.skipBooks;
                                            replaceBookListItem(item, bookListViewDto);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int errorType, @Nullable Throwable e) {

                                }
                            };

                            // The data-ready callback passes the response, which may be null, on
                            // to applyCountDownResponse, and get() sends the request.
                            builder.setDataReadyBack(new ResultCallback<ProtocolData.Response142>() {
                                @Override
                                public void onResult(@Nullable ProtocolData.Response142 response, @Nullable String errorMessage) {
                                    BookStoreListFrame.applyCountDownResponse(response);
                                }
                            }).get();
                        }
                    }
                }
            }

            @Override
            public <T> void requestPage(int hProtocol, NetWriter netWriter, Class<T> pClass, HttpCallback<T> callBack) {
                if (netWriter == null) {
                    return;
                }

                if (scheme != null) {
                    netWriter.append("schemeId", scheme.schemeId);
                    // channelId falls back to 0 when the scheme has no channel, as in buildQueryValues.
                    netWriter.append("channelId", scheme.channel != null ? scheme.channel.channelId : 0);
                }

                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                if (pClass != null) {
                    builder.dataClass = pClass;
                }

                HttpHelper.Builder urlBuilder = builder.setUrlBuilder(netWriter);
                urlBuilder.tag = hProtocol;
                urlBuilder.forcePull = true;
                urlBuilder.callback = callBack;
                urlBuilder.get();
            }
        };

        // The adapter holds the built-in callback, which reads scheme and dtoResult when it runs
        // rather than copying them now.
        adapter.setDataListener(callback);
    }

    /**
     * The scroll listener is detached during the render, so scroll callbacks caused by the data
     * change and scrollToPosition reach no listener. It is re-added in a posted Runnable inside
     * finally, even if the render threw. Errors are logged and reported, not rethrown.
     */
    public final void renderDtoResult(ProtocolData.DtoResult dtoResult, boolean append) {
        recyclerView.removeOnScrollListener(this.scrollListener);

        try {
            renderResultItems(dtoResult, append);
        } catch (Throwable e) {
            ErrorLogger.log(e);

            CrashReporter.report(e);
        } finally {
            ActivityRunner.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.addOnScrollListener(scrollListener);
                }
            });
        }
    }

    public void cancelReport() {
        ActivityRunner.cancel(this, reportRunnable);
    }

    /**
     * Asks the topmost H7 holder to move to its next page, then scrolls back to that holder's
     * adapter position, read before the page change, so it stays at the top.
     */
    public void refreshFirstH7Holder() {
        if (recyclerView == null) {
            return;
        }
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(firstChild);
        int viewPosition = recyclerView.getChildAdapterPosition(firstChild);
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof BookStoreH7ViewHolder) {
            ((BookStoreH7ViewHolder) viewHolder).scrollToNextPage();
            recyclerView.scrollToPosition(viewPosition);
        }
    }

    /**
     * The rows are copied before adapter.clear() so they can still be recycled if clear empties
     * the list getItems returned; recycling errors are printed, not thrown.
     */
    public void releaseItems() {
        if (adapter == null) {
            return;
        }
        List<BookListItem> items = adapter.getItems();
        List<BookListItem> recyle = new ArrayList<BookListItem>();

        recyle.addAll(items);
        adapter.clear();
        try {
            BookListItem.recycleAll(recyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view's own extra rows, not the adapter's rows.
     */
    public List<BookListItem> getItems() {
        return items;
    }

    /**
     * Uses the same guards as scheduleReport, so a report posted before a refresh started does
     * nothing once suspended is set.
     */
    public final void refreshVisibleItems() {
        if (suspended)
            return;
        if (scheme == null)
            return;

        if (recyclerView == null)
            return;
        RecyclerViewHelper.exposeRecyclerView(recyclerView);
    }

    /**
     * Without a tab the values are empty; with a tab but no channel, channelId is 0.
     */
    public ContentValues buildQueryValues() {
        ContentValues paramsValues = new ContentValues();

        if (scheme != null) {
            ProtocolData.ChannelDto channelDto = scheme.channel;

            paramsValues.put("schemeId", scheme.schemeId);
            long channelId = 0;
            if (channelDto != null) {
                channelId = channelDto.channelId;
            }
            paramsValues.put("channelId", channelId);
        }

        return paramsValues;
    }

    /**
     * Does nothing unless the topmost child is an H7 holder.
     */
    public void updateEndChapter(ProtocolData.EndChapterBookInfoDto endChapterBookInfoDto) {
        BookStoreH7ViewHolder viewHolder = getFirstH7Holder();
        if (viewHolder == null) {
            return;
        }
        viewHolder.openStartReading(endChapterBookInfoDto);
    }

}
