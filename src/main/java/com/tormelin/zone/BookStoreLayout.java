/*
 * Base class for the book store page views, defining the contract that concrete pages implement:
 * visibility, loading state, data loading, show and hide, pause, resume, exposure and destroy. It
 * also defines the listener through which pages report scrolling, data and loading changes to
 * their host. A static helper decides from a server response whether a bar should be shown.
 * Creation time, visibility and tab name are kept as plain public state for subclasses and
 * callers.
 */
package com.tormelin.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tormelin.common.view.ViewLifecycle;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

import analytics.Exposable;

public abstract class BookStoreLayout extends FrameLayout implements
        ViewLifecycle, Exposable {
    /**
     * Wall-clock milliseconds, captured when the instance is constructed.
     */
    public long createTime = System.currentTimeMillis();
    /**
     * 是否处于可视状态
     */
    public boolean isVisibleToUser = true;

    /**
     * Only the first form and its first item are examined, and any null or empty level yields
     * false. For example, a WIN_AD form whose first item is a PortalItem_Style1 returns that
     * item's isShowBar, and any other item type gives false. A STYLE_100 form returns true
     * whatever its items are.
     */
    public static boolean shouldShowBar(ProtocolData.Response_8001 data) {
        if (data != null
                && data.formList != null
                && data.formList.size() != 0
                && data.formList.get(0).dataItemList != null
                && data.formList.get(0).dataItemList.size() != 0) {
            int style = data.formList.get(0).style;
            if (style == NdDataConst.FormStyle.WIN_AD.value) {

                ProtocolData.PortalItem_BaseStyle baseitem = data.formList.get(0).dataItemList.get(0);
                if (baseitem instanceof ProtocolData.PortalItem_Style1) {
                    return ((ProtocolData.PortalItem_Style1) baseitem).isShowBar;
                }
            } else if (style == NdDataConst.FormStyle.STYLE_100.value) {
                return true;
            }
        }
        return false;
    }

    abstract public void setVisibleState(boolean visibleToUser,
                                         boolean isActivityCreated);

    abstract public void setOnBookStoreListener(BookStoreLayoutListener listener);

    abstract public int getPageType();

    abstract public boolean isLoading();

    abstract public boolean isEmpty();

    abstract public void loadData();

    @Override
    public abstract void destroy();

    @Override
    public abstract void expose();

    @Override
    public abstract void pause();

    @Override
    public abstract void resume();

    public interface BookStoreLayoutListener {
        // 列表滚动
        void onScrollChanged(ZonePage zonePage);

        void onPageScrollChanged(ZonePage zonePage);

        void onSearchClick();

        // 数据变化
        void onDataChanged(ZonePage zonePage);

        // 开始或结束加载数据
        void onLoadStateChanged(ZonePage zonePage);

        boolean isLoadingVisible(ZonePage page);

        void onRefresh();
    }

    public String tabName;

    public BookStoreLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public BookStoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookStoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int marginTopBase;

    public abstract void setMarginTopBaseOnData(int marginTopBase);

    abstract public void onShow();

    abstract public void onHide();
}
