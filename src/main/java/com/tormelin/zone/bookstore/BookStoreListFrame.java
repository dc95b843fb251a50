/*
 * A paged zone page for Response141 data that hands its display to a DtoFrameView attached in
 * setupView. Requests go out through requestNetwork for refresh, load more and on-demand loads; a
 * tab change reloads from cache, and the frame view adds the paging parameters. Results return
 * through onLoadSuccess, which stamps countdown end times on each list header. They then pass
 * through onDataLoaded, which converts the response and applies it to the frame view. The static
 * helpers turn a header's countDown, in seconds, into an absolute appCountDownEndTime in
 * milliseconds.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.widget.BookStoreViewRegistry;
import dto.DtoResultConverter;

import com.tormelin.common.ToastUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ZonePage;

import java.io.File;
import java.util.List;

public class BookStoreListFrame extends ZonePage<ProtocolData.Response141> implements DtoFrameView.DtoFrameListener {

    /**
     * Null until setupView runs. Every use below checks for null first.
     */
    public DtoFrameView frameView;
    public final RecyclerView.RecycledViewPool recycledPool;

    public BookStoreListFrame(RecyclerView.RecycledViewPool recycledPool) {
        this.recycledPool = recycledPool;
    }


    /**
     * Stamps only the response's single bookList entry, with the time measured from the current
     * clock.
     */
    public static void applyCountDownResponse(ProtocolData.Response142 response) {
        if (null == response) {
            return;
        }

        applyCountDown(response.bookList);
    }

    /**
     * The base time is the last-modified time of the file at filePath when that file exists,
     * otherwise now, so cached lists keep their earlier deadlines. For example, a lastModified of
     * 1,000,000 ms with countDown 30 gives 1,030,000. Each entry's header is read directly, so
     * every entry must have one.
     */
    public static void applyCountDownList(String filePath, List<? extends ProtocolData.BookListViewDto> list) {
        if (null == list) {
            return;
        }

        long timeStamp = System.currentTimeMillis();
        if (null != filePath) {
            File file = new File(filePath);
            if (file.exists()) {
                timeStamp = file.lastModified();
            }
        }

        for (ProtocolData.BookListViewDto listViewDto : list) {
            ProtocolData.HeaderInfoDto headerInfoDto = listViewDto.header;

            if (headerInfoDto.countDown > 0) {
                // The long literal keeps the seconds-to-milliseconds product in long arithmetic.
                headerInfoDto.appCountDownEndTime = timeStamp + headerInfoDto.countDown * 1000L;
            }
        }
    }

    /**
     * A null item, a null header or a countDown of zero or less leaves the item unchanged.
     * Otherwise the end time is measured from the current clock.
     */
    public static void applyCountDown(ProtocolData.BookListViewDto item) {
        if (item == null) {
            return;
        }

        if (item.header == null) {
            return;
        }

        if (item.header.countDown <= 0) {
            return;
        }

        long timeStamp = System.currentTimeMillis();

        ProtocolData.HeaderInfoDto headerInfoDto = item.header;
        headerInfoDto.appCountDownEndTime = timeStamp + item.header.countDown * 1000L;
    }

    @Override
    public void onDataLoaded(ProtocolData.Response141 response, boolean isForceRefresh) {
        if (response == null) {
            return;
        }

        if (isForceRefresh && 10000 != response.resultState) {
            ToastUtil.show(response.errMsg);
            return;
        }

        ProtocolData.DtoResult result = DtoResultConverter.convert(response);
        if (frameView != null) {
            frameView.applyZoneTab(getData(), result, isForceRefresh);
        }

        if (!isForceRefresh) {
            tabIndex = 0;
        }
    }

    @Override
    public void onLoadSuccess(String filePath, ProtocolData.Response141 response) {
        super.onLoadSuccess(filePath, response);

        if (response == null) {
            return;
        }

        if (response.resultState != 10000) {
            return;
        }

        applyCountDownList(filePath, response.bookList);

        // Uses the same base-time rule as applyCountDownList: the file's modified time if the file
        // exists, otherwise now.
        long timeStamp = System.currentTimeMillis();
        if (null != filePath) {
            File file = new File(filePath);
            if (file.exists()) {
                timeStamp = file.lastModified();
            }
        }
        if (response.bookList != null) {
            for (ProtocolData.BookListViewDto listViewDto : response.bookList) {
                ProtocolData.HeaderInfoDto headerInfoDto = listViewDto.header;

                if (headerInfoDto.countDown > 0) {
                    headerInfoDto.appCountDownEndTime = timeStamp + headerInfoDto.countDown * 1000L;
                }
            }
        }
    }

    @Override
    public void appendRequestParams(NetWriter netWriter, boolean isLoadNextPage) {
        if (frameView != null) {
            frameView.appendPagingParamsTo(netWriter, isLoadNextPage);
        }
    }

    @Override
    public void loadData(boolean force) {
        if (!hasView()) {
            return;
        }

        if (isLoading()) {
            return;
        }

        if (frameView != null) {
            frameView.loadData(force);
        }
    }

    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void refresh() {
        requestNetwork(141, true, true, false, ProtocolData.Response141.class);

        if (pageListener != null) {
            pageListener.onRefresh();
        }
    }

    @Override
    public void loadMore(ProtocolData.DtoResult result) {
        requestNetwork(141, true, false, true, ProtocolData.Response141.class);
    }

    @Override
    public void onLoadFinished(boolean isRefresh, boolean hasNext) {
        // The superclass is told first, then the frame view ends its refresh or load-more state
        // using hasNext.
        super.onLoadFinished(isRefresh, hasNext);

        if (frameView != null) {
            frameView.finishRefreshOrLoad(isRefresh, hasNext);
        }
    }

    @Override
    public boolean shouldHidePadding() {
        ProtocolData.Response141 response141 = cachedResult == null ? null : cachedResult.second;
        if (response141 == null) {
            return false;
        }

        if (response141.vip != null) {
            return true;
        }

        ProtocolData.BookListViewDto item = response141.bookList == null || response141.bookList.isEmpty() ?
                null : response141.bookList.get(0);

        if (item == null) {
            return false;
        }

        return BookStoreViewRegistry.isS5StyleOutsideSpain(item);
    }

    @Override
    public void onTabChanged() {
        loadFromCache(getProtocolId(), ProtocolData.Response141.class);
    }

    @Override
    public void setupView(@NonNull View view) {
        frameView = (DtoFrameView) view;
        frameView.setRecyclerPool(recycledPool);
        frameView.setDtoFrameListener(this);
    }
    @Override
    public void onLoadData(boolean refresh) {
        // Passes the refresh argument as the first flag and false for the other two.
        requestNetwork(getProtocolId(), refresh, false, false, ProtocolData.Response141.class);
    }

    @Override
    public void onLoadError(boolean refreshing) {
        if (frameView != null) {
            frameView.showErrorState(refreshing);
        }
    }

    @Override
    public void onScrolled2(int dx, int dy) {
        tabIndex += dy;
        if (Math.abs(dy) > 10) {
            pageListener.onPageScrollChanged(this);
        }
    }

    @Override
    public void onShown() {
        if (frameView != null) {
            frameView.runPendingRender();
        }
    }

    @Override
    public void onDestroy() {
        if (frameView != null) {
            frameView.releaseItems();
        }
    }

    public int getProtocolId() {
        return 141;
    }
}
