/*
 * Binds item type 141 of the book store to a DtoFrameView, which is this holder's own inflated
 * item view. A query's response first passes through onDataParsed, where each book list's
 * countdown seconds become an absolute end time. It then passes through onDataLoaded, where it is
 * converted to a DtoResult and applied to the frame together with getData(). The frame calls back
 * through the DtoFrameListener hook onReload, and writeRequest asks the frame to add its paging
 * parameters to each request. Visibility, pause and stop events are passed on to the frame.
 */
package com.tormelin.zone.bookstore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreFrameViewHolder;
import com.tormelin.zone.BookStoreItemData;
import com.tormelin.zone.BookStoreLayout;

import dto.DtoResultConverter;

import java.io.File;
import java.util.List;

public class BookStore141ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response141> implements DtoFrameView.DtoFrameListener {

    /**
     * The inflated item view itself, cast in initFrameView; every frame call goes through this
     * field.
     */
    DtoFrameView frameView;

    /**
     * Shared pool handed to the frame view so nested lists can reuse views with other holders
     * given the same pool.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    public BookStore141ViewHolder(ViewGroup rootView, RecyclerView.RecycledViewPool recycledPool) {
        super(LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_book_store_item_1, rootView, false));

        this.recycledPool = recycledPool;

        // Must run after recycledPool is assigned, or the frame would be given a null pool.
        initFrameView();
    }

    public static boolean hasValidBooks(List<? extends ProtocolData.BookListViewDto> list) {
        // A null list counts as having no valid books, so isResponseValid rejects the response.
        if (list == null) {
            return false;
        }

        for (ProtocolData.BookListViewDto dto : list) {
        }

        return false;
    }

    public static void applyCountDown(ProtocolData.BookListViewDto dto) {
        // A null dto, a missing header or a countdown of zero or less leaves the dto unchanged.
        if (dto == null || dto.header == null || dto.header.countDown <= 0) return;

        long now = System.currentTimeMillis();
        // Seconds become an absolute millisecond end time: countDown 90 at now 1,000,000 gives
        // 1,090,000.
        dto.header.appCountDownEndTime = now + (long) dto.header.countDown * 1000L;
    }

    /**
     * Applies app-local countdown end time for the book list of a Response142.
     *
     * @param response Response142 object
     */
    public static void applyCountDownFromResponse(ProtocolData.Response142 response) {
        applyCountDown(response.bookList);
    }

    /**
     * Applies app-local countdown end time based on the cache file's modified time.
     *
     * @param filePath cache file path
     * @param list     list to be parsed
     */
    public static void applyCountDownFromFile(String filePath, List<? extends ProtocolData.BookListViewDto> list) {
        if (list == null) return;
        // The base time is the cache file's modification time when that file exists, otherwise the
        // current time, so a countdown read back from cache is measured from when the data was
        // saved.
        long now = System.currentTimeMillis();
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                now = f.lastModified();
            }
        }

        for (ProtocolData.BookListViewDto dto : list) {
            ProtocolData.HeaderInfoDto header = dto.header;
            // Entries without a positive countdown keep their existing end time; countDown 5 with
            // a base of 2,000 gives 7,000.
            if (header.countDown <= 0) continue;
            header.appCountDownEndTime = now + (long) header.countDown * 1000L;
        }
    }

    @WorkerThread
    public static boolean isDtoValid(ProtocolData.BookListViewDto dto) {
        return false;
    }

    @Override
    protected boolean isResponseValid(ProtocolData.Response141 response) {
        if (response == null) {
            return false;
        }

        // Only resultState 10000 is accepted; anything else fails before the book list is checked.
        if (response.resultState != 10000) {
            return false;
        }

        return hasValidBooks(response.bookList);
    }

    @Override
    protected void onDataLoaded(final ProtocolData.Response141 response, boolean isClear) {
        if (response == null) {
            return;
        }

        // On a clearing load, a non-10000 state shows errMsg as a toast and leaves the frame
        // untouched; a non-clearing load goes on to conversion whatever its state.
        if (isClear && 10000 != response.resultState) {
            ToastUtil.show(response.errMsg);
            return;
        }

        ProtocolData.DtoResult result = DtoResultConverter.convert(response);

        frameView.applyZoneTab(getData(), result, isClear);

        if (!isClear) {
            // Only a non-clearing load resets the accumulated scroll offset.
            scrollOffset = 0;
        }
    }

    @Override
    public void onReload(ProtocolData.DtoResult result) {
        // The passed result is ignored; a fresh type-141 query is issued instead.
        query(141, true, false, true, ProtocolData.Response141.class);
    }

    @Override
    protected void onDataParsed(String result, ProtocolData.Response141 response) {
        // Base parsing runs first, then end times are stamped only on successful responses.
        super.onDataParsed(result, response);
        if (response == null) {
            return;
        }
        if (response.resultState != 10000) {
            return;
        }

        // The parsed result string is used as the path of the cache file whose modification time
        // anchors the countdowns.
        applyCountDownFromFile(result, response.bookList);
        long now = System.currentTimeMillis();
        if (result != null) {
            File tmp = new File(result);
            if (tmp.exists()) {
                now = tmp.lastModified();
            }
        }
        for (ProtocolData.BookListViewDto dto : response.bookList) {
            ProtocolData.HeaderInfoDto titleInfoDto = dto.header;
            if (titleInfoDto.countDown > 0) {
                titleInfoDto.appCountDownEndTime = now + (long) titleInfoDto.countDown * 1000L;
            }
        }
    }

    @Override
    protected void writeRequest(NetWriter writer, boolean isClear) {
        // The frame view writes its own paging parameters into the request.
        frameView.appendPagingParamsTo(writer, isClear);
    }

    @Override
    protected void onCheckVisibility(boolean refresh) {
        // Visibility is not checked while the holder is hidden or a request is still in flight.
        if (!isShowing()) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        frameView.checkVisibility(refresh);
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean VisibilityChagned) {
        super.onVisibilityChanged(visible, VisibilityChagned);

        if (frameView != null) {
            frameView.onVisibilityChanged(visible, VisibilityChagned);
        }
    }

    @Override
    public boolean isSpecialStyle() {
        ProtocolData.Response141 response = this.response;
        if (response == null) {
            return false;
        }

        // Any vip block selects the special style, whatever the books are.
        if (response.vip != null) {
            return true;
        }

        ProtocolData.BookListViewDto dto = null;
        // When there is no vip block, only the first book list decides; an empty or missing list
        // gives false.
        if (response.bookList != null && !response.bookList.isEmpty()) {
            dto = response.bookList.get(0);
        }

        if (dto == null) {
            return false;
        }

        return StoreViewType.isSpecialStyle(dto);
    }

    @Override
    protected void loadData(boolean refresh) {
        // Unlike onReload and refresh, which query 141 directly, this path and bindData use
        // getItemType().
        query(getItemType(), refresh, false, false, ProtocolData.Response141.class);
    }

    @Override
    protected void setFrameVisible(boolean visible) {
        if (frameView != null) frameView.setFrameVisible(visible);
    }

    @Override
    protected void onPause() {
        frameView.onPause();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Every step adds to scrollOffset, but the listener hears only of steps above 10 pixels:
        // dy 12 notifies, dy -8 does not.
        scrollOffset += dy;
        if (Math.abs(dy) > 10) {
            refreshListener.onHolderScrolled(this);
        }
    }

    @Override
    public void refresh() {
        // The query is issued before the optional refresh listener is told.
        query(141, true, true, false, ProtocolData.Response141.class);
        BookStoreLayout.OnRefreshListener listener = this.refreshListener;
        if (null != listener) {
            listener.onRefresh();
        }
    }

    @Override
    public void bindData(BookStoreItemData data, int position) {
        refresh(getItemType(), ProtocolData.Response141.class);
    }

    protected int getItemType() {
        return 141;
    }

    protected void initFrameView() {
        // The root of layout_book_store_item_1 must be a DtoFrameView, or this cast throws
        // ClassCastException.
        frameView = (DtoFrameView) itemView;
        frameView.setRecyclerPool(recycledPool);
        frameView.setDtoFrameListener(this);
    }

    protected void stopFrame() {
        if (frameView != null) {
            frameView.stop();
        }
    }
}
