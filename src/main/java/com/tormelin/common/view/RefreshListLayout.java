/*
 * A ListView inside the pull-to-refresh RefreshLayout, with refresh and load-more callbacks. The
 * constructor sets the base mode and registers itself as the base's header refresh listener. It
 * then builds a footer view and a ListView that shows it as its footer. Header and footer views
 * collected by the add methods go to a HeaderFooterAdapter, together with the caller's adapter, in
 * setAdapter. Scroll events go to an optional external listener and can then trigger onLoadMore.
 * Several inherited setters are overridden to throw, so the class reaches the base through super
 * calls.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormelin.R;

import java.util.ArrayList;

import app.listfooter.FixedViewInfo;
import app.listfooter.HeaderFooterAdapter;

/**
 * 实现下拉刷新和下拉加载的列表控件
 */
public class RefreshListLayout extends RefreshLayout implements
        RefreshGroup.HeaderRefreshListener {

    /**
     * 列表滚动监听器
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // The external listener is told first, so it sees every event, including ones that
            // then trigger load-more.
            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }

            // Fires when the last visible position reaches the total: first 15 plus visible 5
            // against a total of 20 gives 20 >= 20. No flag stops repeats, so onLoadMore runs on
            // every scroll callback while this holds. A total of 0 never fires it.
            if (hasFooterView() && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount) { // 滚动达到底部
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        }

        // State changes are only forwarded; load-more depends on onScroll alone.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    /**
     * 外部额外的列表滚动监听器
     */
    public AbsListView.OnScrollListener externalScrollListener;
    /**
     * 列表刷新监听器
     */
    public OnLoadMoreListener refreshListener;
    /**
     * 底部加载布局
     */
    public View footerView;

    /**
     * 头部视图列表
     */
    public ArrayList<FixedViewInfo> headerViews;
    /**
     * 底部视图列表
     */
    public ArrayList<FixedViewInfo> footerViews;

    /**
     * Holds the HeaderFooterAdapter built in setAdapter, not the adapter the caller passed, or
     * null.
     */
    public ListAdapter adapter;

    /**
     * Created once in the constructor and added as a full-size child; each list method here does
     * nothing while it is null.
     */
    public ListView listView;

    public RefreshListLayout(Context context) {
        this(context, null);
    }

    public RefreshListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Mode and listener are set through super because this class's own setMode and
     * setOnHeaderViewRefreshListener throw.
     */
    public RefreshListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setMode(3);
        super.setOnHeaderViewRefreshListener(this);

        initLists();
        // The footer must exist before the list, because createListView adds footerView as a list
        // footer.
        initViews();
    }

    private void initLists() {
        headerViews = new ArrayList<FixedViewInfo>();
        footerViews = new ArrayList<FixedViewInfo>();
    }

    private void initViews() {
        createFooterView();
        createListView();
    }

    /**
     * Records the view, data and selectable flag in the given list, which setAdapter passes to
     * HeaderFooterAdapter. An adapter set earlier is not rewrapped here, and invalidate only
     * requests a redraw. A null list is ignored.
     */
    public final void addFixedView(View view, Object data, boolean isSelectable,
                                   ArrayList<FixedViewInfo> infos) {
        if (infos != null) {
            infos.add(new FixedViewInfo(view, data, isSelectable));

            invalidate();
        }
    }

    /**
     * 确保底部视图已添加到listView
     */
    public void ensureFooterView() {
        if (listView == null) {
            return;
        }
        // Re-attaches footerView after removeFooterViewFromParent. It checks only that the list
        // has no footer at all.
        if (listView.getFooterViewsCount() == 0 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * 添加底部视图
     *
     * @param footerView 底部视图
     */
    public void addFooterView(View footerView) {
        this.addFooterViewWithData(footerView, null, true);
    }

    /**
     * 添加底部视图
     */
    public void addFooterViewWithData(View v, Object data, boolean isSelectable) {
        this.addFixedView(v, data, isSelectable, footerViews);
    }

    /**
     * 添加顶部视图
     *
     * @param headerView 顶部视图
     */
    public void addHeaderView(View headerView) {
        this.addHeaderViewWithData(headerView, null, true);
    }

    public void addHeaderViewWithData(View v, Object data, boolean isSelectable) {
        this.addFixedView(v, data, isSelectable, headerViews);
    }

    /**
     * 开始顶部刷新
     */
    public void beginHeaderRefresh() {
        startHeaderRefresh();
    }

    /**
     * 开始底部刷新
     */
    public void beginFooterRefresh() {
        startFooterRefresh();
    }

    public void setModeNone() {
        super.setMode(0);
    }

    public ListAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Matches by reference, not equals; a null or empty list yields false.
     */
    public final boolean containsView(View v, ArrayList<FixedViewInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (int i = 0, myCount = infos.size(); i < myCount; i++) {
                if (infos.get(i).view == v) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否已经拥有底部视图
     */
    public boolean hasFooterView() {
        if (listView == null) {
            return false;
        }
        // True only when the list has at least one footer and footerView is set. This gates
        // onLoadMore in scrollListener.
        return listView.getFooterViewsCount() == 0 || footerView == null ? false
                : true;
    }

    /**
     * 指定视图是否指定列表底部视图
     *
     * @param v 查询视图
     */
    public boolean isFooterView(View v) {
        return containsView(v, footerViews);
    }

    /**
     * 指定视图是否指定列表头部视图
     *
     * @param v 查询视图
     */
    public boolean isHeaderView(View v) {
        return containsView(v, headerViews);
    }

    /**
     * 创建底部显示布局
     */
    public final void createFooterView() {
        // Inflated without a parent; createListView then attaches it as the list footer.
        footerView = View.inflate(getContext(), R.layout.meta_footer, null);
    }

    /**
     * 创建LISTVIEW
     */
    @SuppressWarnings("deprecation")
    public final void createListView() {
        listView = new ListView(getContext());
        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        // A ColorDrawable(0) selector and a zero cache hint and fading edge remove item highlight
        // and edge shading.
        listView.setSelector(new ColorDrawable(0));
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        listView.addFooterView(footerView);
        // Callers should use setOnExternalScrollListener. Setting a listener on listView directly
        // would replace this one and stop load-more.
        listView.setOnScrollListener(scrollListener);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(listView, lp);
    }

    /**
     * 检查顶部是否正在刷新
     */
    public boolean isHeaderRefreshing() {
        // Must call super: this method overrides the base's check.
        return super.isHeaderRefreshing();
    }

    public void setModeBoth() {
        super.setMode(3);
    }

    /**
     * Calling it throws UnsupportedOperationException, as do the other deprecated methods below.
     */
    @Deprecated
    public void doFooterViewRefresh() {
        throw new UnsupportedOperationException("Required method doFooterViewRefresh was deprecated.");
    }

    /**
     * 移去指定视图
     */
    public final void removeFixedView(View v, ArrayList<FixedViewInfo> infos) {
        if (infos != null) {
            // Removes only the first entry holding the same view reference, then stops. An absent
            // view leaves the list unchanged.
            for (int i = 0, myCount = infos.size(); i < myCount; i++) {
                if (infos.get(i).view == v) {
                    infos.remove(i);
                    invalidate();
                    return;
                }
            }
        }
    }

    @Deprecated
    public void doFooterViewRefreshComplete() {
        throw new UnsupportedOperationException("Required method doFooterViewRefreshComplete was deprecated.");
    }

    /**
     * 将底部View从ListView中移去
     */
    public void removeFooterViewFromParent() {
        // If footerView was the only list footer, the count drops to 0. hasFooterView then turns
        // false and onLoadMore stops until ensureFooterView restores it.
        if (listView != null && listView.getFooterViewsCount() != 0
                && footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Deprecated
    public void doHeaderViewRefresh() {
        throw new UnsupportedOperationException("Required method doHeaderViewRefresh was deprecated.");
    }

    /**
     * 移去底部视图
     */
    public void removeFooterView(View v) {
        // Edits only the footerViews list given to HeaderFooterAdapter. footerView inside the
        // ListView is handled by removeFooterViewFromParent.
        removeFixedView(v, footerViews);
    }

    @Deprecated
    public void doHeaderViewRefreshComplete() {
        throw new UnsupportedOperationException("Required method doHeaderViewRefreshComplete was deprecated.");
    }

    /**
     * 移去顶部视图
     */
    public void removeHeaderView(View v) {
        removeFixedView(v, headerViews);
    }

    /**
     * The base calls this because the constructor registered this object as its header listener.
     * Without refreshListener nothing happens.
     */
    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if (refreshListener != null) {
            refreshListener.onScrollChanged(scrollY);
        }
    }

    /**
     * 装配适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            // A non-null adapter is wrapped with the current header and footer lists; null clears
            // the list's adapter. Without listView the call is ignored and this.adapter keeps its
            // old value.
            if (adapter != null) {
                this.adapter = new HeaderFooterAdapter(adapter, headerViews, footerViews);
            } else {
                this.adapter = null;
            }
            listView.setAdapter(this.adapter);
        }
    }

    public void setDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
    }

    public void setDividerHeight(int divider) {
        if (listView != null) {
            listView.setDividerHeight(divider);
        }
    }

    /**
     * Throws; setModeBoth and setModeNone call super.setMode with 3 and 0 instead.
     */
    @Override
    public void setMode(int mode) {
        throw new UnsupportedOperationException("Required method setMode was deprecated.");
    }

    public void setOnExternalScrollListener(
            AbsListView.OnScrollListener externalScrollListener) {
        // scrollListener forwards to this listener before its load-more check, so replacing it
        // never disables load-more.
        this.externalScrollListener = externalScrollListener;
    }

    @Override
    @Deprecated
    public void setOnFooterViewRefreshListener(
            RefreshGroup.HeaderRefreshListener footerViewRefreshListener) {
        throw new UnsupportedOperationException("Required method setOnFooterViewRefreshListener was deprecated.");
    }

    @Override
    @Deprecated
    public void setOnHeaderViewRefreshListener(
            RefreshGroup.HeaderRefreshListener headerRefreshListener) {
        throw new UnsupportedOperationException("Required method setOnHeaderViewRefreshListener was deprecated.");
    }

    /**
     * 设置Item单击监听器
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * 设置Item长按监听器
     */
    public void setOnItemLongClickListener(
            AdapterView.OnItemLongClickListener onItemLongClickListener) {
        if (listView != null) {
            listView.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    /**
     * 设置刷新监听器
     *
     * @param refreshListener 刷新监听器
     */
    public void setOnRefreshListListener(OnLoadMoreListener refreshListener) {
        // This one listener receives onRefresh, onScrollChanged and onLoadMore.
        this.refreshListener = refreshListener;
    }

    @Deprecated
    public boolean isFooterViewRefresh() {
        throw new UnsupportedOperationException("Required method isFooterViewRefresh was deprecated.");
    }

    @Deprecated
    public boolean isHeaderViewRefresh() {
        throw new UnsupportedOperationException("Required method isHeaderViewRefresh was deprecated.");
    }

    /**
     * Extending HeaderRefreshListener lets one object take both the base refresh callbacks and
     * load-more.
     */
    public interface OnLoadMoreListener extends RefreshGroup.HeaderRefreshListener {
        /**
         * 列表滚动到底部时调用
         */
        void onLoadMore();
    }

}
