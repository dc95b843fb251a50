/*
 * Feeds the bookstore channel list, where each item's view type picks a holder from
 * BookStoreViewRegistry and BookStoreEmptyViewHolder is the fallback for unknown types. The
 * adapter also listens for item clicks: it reads the tapped book from the view's
 * style_click_wrap_data tag, hands the sibling books to DetailHelper and dispatches the book's
 * href. Every holder gets the adapter's dataListener wrapped in a null-checking callback, so
 * setDataListener must be called before holders are created. ViewHolder adds exposure of nested
 * lists after scrolling, and ViewHolder2 adds a per-holder BookClickHandler and a click path that
 * also reports the book's tracking data.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActionDispatcher;
import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookListItem;
import app.reader.widget.BookStoreViewRegistry;
import app.reader.widget.ListItemBase;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import java.util.ArrayList;
import java.util.List;

public class BookStoreChannelAdapter<D extends BookListItem> extends AbsRecycleViewAdapter<D, BookStoreChannelAdapter.ViewHolder<D>> implements View.OnClickListener {
    public static final String TAG = "BookStoreChannelAdapter";
    public DtoFrameView.ViewHolderCallback dataListener;
    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, and it is the key that createAbsViewHolder
        // passes to BookStoreViewRegistry.
        ListItemBase item = getItem(position);
        return item.getViewType();
    }

    public BookStoreChannelAdapter(Context context) {
        super(context);
        // The adapter is its own item click listener, so item taps arrive in onClick below.
        setItemClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When this check on the view id fails, the click is only reported to Sensors and nothing
        // opens.
        if (!DeviceUtils2.isSameDimension(view.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Object target = view.getTag(R.id.style_click_wrap_data);
        ProtocolData.BookInfoViewDto bookDto = null;
        ArrayList<ProtocolData.BookInfoViewDto> list = new ArrayList<ProtocolData.BookInfoViewDto>();
        // A bare BookInfoViewDto leaves the list empty, while a BookListItem supplies its main
        // book and a copy of its books. Any other tag leaves bookDto null, so nothing opens.
        if (target instanceof ProtocolData.BookInfoViewDto) {
            bookDto = (ProtocolData.BookInfoViewDto) target;
        } else if (target instanceof BookListItem) {
            BookListItem item = (BookListItem) target;
            bookDto = item.getBookInfo();

            ArrayList<ProtocolData.BookInfoViewDto> books = item.getBooks();
            if (books != null) {
                list.addAll(books);
            }
        }
        if (bookDto != null) {
            // The list is stored before the href is dispatched and replaces any earlier list; for
            // a bare book it is stored empty.
            DetailHelper.INSTANCE.setBookList(list);
            ActionDispatcher.executeForViewWithCallback(view, bookDto.href, null);
            ClickTrackUtils.trackClick(view);
        }

        // The click is reported on every path, including taps that open nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When the registry returns null for a view type it does not know, this falls back to an
        // empty holder that shows the missing style.
        ViewHolder holder = (ViewHolder) BookStoreViewRegistry.createViewHolder(context, viewType);
        if (holder == null) {
            holder = new BookStoreEmptyViewHolder(context);
        }
        // A holder receives whatever dataListener is set when it is created, and holders created
        // earlier keep the older one.
        holder.setDataListener(dataListener);
        return holder;
    }

    public void setDataListener(DtoFrameView.ViewHolderCallback dataListener) {
        this.dataListener = dataListener;
    }

    public static abstract class ViewHolder<D extends BookListItem> extends AbsRecycleViewHolder<D> implements Exposable {

        public DtoFrameView.ViewHolderCallback dataListener;
        /**
         * This is fixed at construction from the activity found for the view, and it is false only
         * when that activity is a BookStoreActivity.
         */
        public boolean notInStoreActivity = false;

        public ViewHolder(View view) {
            super(view, 0);

            notInStoreActivity = !(ActivityUtils.getActivity(view)
                    instanceof BookStoreActivity);
        }

        @Override
        @CallSuper
        public void expose() {
        }

        public void updateChildView(View view) {
            if (view == null) {
                return;
            }

            // Exposure needs both a view and bound data, so without data the method returns.
            if (null == (BookListItem) getData()) return;

            // A ViewPager2 or a RecyclerView has its visible children exposed through
            // RecyclerViewHelper, and any other view is ignored.
            if (view instanceof androidx.viewpager2.widget.ViewPager2) {
                RecyclerViewHelper.exposeViewPager2Children((androidx.viewpager2.widget.ViewPager2) view);
            }

            if (view instanceof RecyclerView) {
                RecyclerViewHelper.exposeRecyclerView((RecyclerView) view);
            }
        }

        public void exposeChildren(View view) {
            updateChildView(view);
        }

        public void setDataListener(DtoFrameView.ViewHolderCallback dataListener) {
            // The wrapper captures the listener passed now. A null listener turns every callback
            // into a no-op, so this.dataListener is never null after this call.
            DtoFrameView.ViewHolderCallback listener = dataListener;
            this.dataListener = new DtoFrameView.ViewHolderCallback() {
                @Override
                public <T> void requestPage(int page, NetWriter param, Class<T> tClass, HttpCallback<T> callback) {
                    if (listener != null) {
                        listener.requestPage(page, param, tClass, callback);
                    }
                }

                @Override
                public void refreshList() {
                    if (listener != null) {
                        listener.refreshList();
                    }
                }

                @Override
                public void loadBookListPage(ProtocolData.BookListViewDto data) {
                    if (listener != null) {
                        listener.loadBookListPage(data);
                    }
                }
            };
        }



        public void executeNdAction(String ndAction) {
            if (itemView == null) {
                return;
            }
            if (ndAction == null) {
                return;
            }
            ActionDispatcher.executeForViewWithCallback(itemView, ndAction, null);
        }

        public ViewHolder(Context context, @LayoutRes int layoutID) {
            this(View.inflate(context, layoutID, null));
        }

        public void attachScrollListener(RecyclerView child) {
            // Each call adds another listener, and after scrolling stops it makes this holder's
            // updateChildView expose the child list again.
            child.addOnScrollListener(new StoreScrollListener<D>(this));
        }

        public boolean isNotInStoreActivity() {
            return notInStoreActivity;
        }

        public void postToItem(Runnable action) {
            if (itemView == null) {
                return;
            }
            if (action == null) {
                return;
            }
            itemView.post(action);
        }
    }

    public static class StoreScrollListener<D extends BookListItem> extends RecyclerView.OnScrollListener {
        public ViewHolder<D> holder;

        public StoreScrollListener(ViewHolder<D> holder) {
            this.holder = holder;
        }

        public float totalDy = 0;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // This acts only on reaching idle: movement above 1 since the last idle triggers
            // exposure, and the total restarts at 0 either way.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (Math.abs(totalDy) > 1) {
                    holder.updateChildView(recyclerView);
                }
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            totalDy += dx;
        }
    }

    /**
     * 定义不同的ViewHolder处理外层显示及解析，提供通用的数据加载
     */
    public static abstract class ViewHolder2<D extends BookListItem> extends ViewHolder<D> implements View.OnClickListener, BookClickHandler.BookProvider {
        public BookClickHandler dataHelper;

        public ViewHolder2(View view) {
            super(view);
        }

        public ViewHolder2(View view, int mode) {
            super(view);
        }

        public ViewHolder2(Context context, int layoutID) {
            this(View.inflate(context, layoutID, null));
        }

        @Override
        public void bindData(D data, int position, int dayoffset) {
            super.bindData(data, position, dayoffset);
        }

        public BookClickHandler getDataHelper() {
            // The handler is created lazily, once per holder, with this holder as the BookProvider
            // that supplies books, source and header.
            if (dataHelper == null) {
                dataHelper = new BookClickHandler(this);
            }
            return dataHelper;
        }

        @Override
        public List<ProtocolData.BookInfoViewDto> getBooks() {
            BookListItem item = getData();
            return item == null ? null : item.getBooks();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            BookListItem item = getData();
            if (item == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A tap with no bound data, or one that fails this check on the id, is only reported
            // to Sensors.
            if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.BookInfoViewDto bookInfo = item.getBookInfo();
            // The book list is stored even when the item has no main book, while the href dispatch
            // and event tracking both need bookInfo.
            DetailHelper.INSTANCE.setBookList(item.getBooks());
            if (bookInfo != null) {
                ActionDispatcher.executeForViewWithCallback(v, bookInfo.href, null);
                ProtocolData.HeaderInfoDto header = item.getHeader();
                TrackParams trackParams = null;
                // The header's sensorsData is sent only when a header exists; otherwise
                // trackParams stays null.
                if (header != null) {
                    TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                    trackParams = builder.params;
                    trackParams.sensorsData = header.sensorsData;
                }
                EventTracker.trackEventWithCallback(
                        v.getContext(),
                        String.valueOf(bookInfo.bookId),
                        bookInfo.sensorsData,
                        getSource(),
                        trackParams
                );
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public String getSource() {
            BookListItem item = getData();
            // Without data the source is the book list position id, and with data it is the item's
            // label.
            return item == null ? TrackingConstants.bookList.positionId : item.getLabel();
        }

        @Override
        public ProtocolData.HeaderInfoDto getHeader() {
            BookListItem item = getData();
            return item == null ? null : item.getHeader();
        }
    }
}
