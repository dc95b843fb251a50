/*
 * Shows a header plus a horizontally scrolling grid of book cards from a BookListViewDto, and
 * reports card exposures and clicks for tracking. setupView must run before bindData2, because it
 * creates the header holder, adapter and layout manager that binding writes to. Binding pushes the
 * header info and book list into BookAdapter, whose ViewHolders draw each card and, as Exposable
 * items, read the adapter's headerInfo when RecyclerViewHelper exposes the list. Exposure runs
 * when the holder becomes visible and whenever the list's scroll comes to rest. A card click
 * stores the whole book list in DetailHelper, runs the book's href action and logs a click event.
 */
package com.tormelin.zone.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stat.TrackParams;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.bookstore.StoreBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.reader.widget.BookListHeaderHolder;

import app.data.AppUtils;

import app.util.ResourceExtractor;
import app.util.ActionDispatcher;

import app.recycle.ViewPagerUtils;
import app.recycle.DrawableUtils;

import analytics.TrackingConstants;
import analytics.EventTracker;
import analytics.Exposable;

public class SearchHotBookHolder extends AsyncViewStubHolder<ProtocolData.BookListViewDto> {
    public BookListHeaderHolder headerHolder;
    public RecyclerView bookList;
    public BookAdapter bookAdapter;
    public GridLayoutManager gridLayoutManager;

    public SearchHotBookHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void bindData2(View convertView, ProtocolData.BookListViewDto data) {
        if (data != null) {
            if (data.header != null && data.header.rows > 0) {
                gridLayoutManager.setSpanCount(data.header.rows);
            }

            headerHolder.updateData(data);
            // The adapter keeps the header so each card's expose() can attach the header's
            // tracking data when the list is exposed later.
            bookAdapter.setHeaderInfo(data.header);
            bookAdapter.setDataArray(data.books);
        }

    }

    @Override
    public void onVisible() {
        // Exposure runs only once a list with both a header and books has been bound; the data
        // read here is the holder's bound data.
        if (bookList != null&& data != null && data.header!=null && data.books!=null) {
            RecyclerViewHelper.exposeRecyclerView(bookList);
        }
    }

    @Override
    public void setupView(@NonNull View rootView) {
        // The header holder is subclassed only to set the title to the text_size_13 dimension, in
        // pixels, after the normal setup has run.
        headerHolder = new BookListHeaderHolder((AsyncViewStub) rootView.findViewById(R.id.header), null) {
            @Override
            public void setupView(View rootView) {
                super.setupView(rootView);
                View view = rootView.findViewById(R.id.title);
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension2(R.dimen.text_size_13));
                }
            }
        };

        Context context = rootView.getContext();
        bookAdapter = new BookAdapter(context);
        bookList = rootView.findViewById(R.id.books);
        // Starts with one span; bindData2 replaces it with header.rows.
        gridLayoutManager = new GridLayoutManager(context, 1,
                GridLayoutManager.HORIZONTAL, false);

        // All decorator gaps are given in dp and converted to pixels; the top gap of 19 dp is set
        // after construction.
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(
                AppUtils.dpToPxPlain(15),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15));
        decorator.setTopGap(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19));

        bookList.addItemDecoration(decorator);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Context context = recyclerView.getContext();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) (context)).enableFlingExit();
                    }
                    RecyclerViewHelper.exposeRecyclerView(recyclerView);
                } else {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) (context)).disableFlingExit();
                    }
                }
            }
        });

        bookList.setAdapter(bookAdapter);
        bookList.setLayoutManager(gridLayoutManager);

        ViewPagerUtils.disableParentHorizontalScroll(bookList);

        bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // If the view is null, or AppUtils.checkDeviceFlag returns false for the view's
                // hash code and 500, the click is only passed to the auto-track helper and
                // otherwise ignored.
                if (null == view || !AppUtils.checkDeviceFlag(view.hashCode(), 500)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only views carrying a BookInfoViewDto under the style_click_wrap_data key are
                // handled; any other click falls through to the auto-track call at the end.
                Object tag = view.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.BookInfoViewDto) {
                    ProtocolData.BookInfoViewDto book = (ProtocolData.BookInfoViewDto) tag;

                    ProtocolData.BookListViewDto bookListData = getData();
                    if (bookListData != null) {
                        // The complete book list is handed to DetailHelper before the book's href
                        // action is dispatched.
                        DetailHelper.INSTANCE.setBookList(bookListData.books);
                    }
                    ActionDispatcher.executeForView(view, book.href);

                    if (bookListData != null) {
                        // The click event carries the list header's tracking string (null when
                        // there is no header) and the book's own tracking data in TrackParams,
                        // under the bookList position id. It is skipped when no list data is
                        // bound.
                        String sensorsData = bookListData.header != null ? bookListData.header.sensorsData : null;
                        TrackParams trackParams = new TrackParams.ReportParamsBuilder()
                                .setSensorsData(book.sensorsData)
                                .build();
                        EventTracker.trackEventWithCallback(
                                view.getContext(),
                                String.valueOf(book.bookId),
                                sensorsData,
                                TrackingConstants.bookList.positionId,
                                trackParams
                        );
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The adapter's only extra state is headerInfo, which every ViewHolder it creates reaches
     * through the adapter reference passed to its constructor.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> {
        public ProtocolData.BookListHeaderInfoDto headerInfo;

        public BookAdapter(Context context) {
            super(context);
        }
        public void setHeaderInfo(ProtocolData.BookListHeaderInfoDto headerInfo) {
            this.headerInfo = headerInfo;
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflateView(R.layout.layout_book_search_hot_book_layout, parent), this);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public StoreBookCoverView coverView;
            public TextView nameView;
            public TextView tagView;
            public BookAdapter adapter;

            /**
             * Each card's cover is forced to 93 dp wide, and its tag label gets a #f6f6f6
             * background built by DrawableUtils with a 13 dp value. These run once per created
             * holder, not on every bind.
             */
            public ViewHolder(View itemView, BookAdapter adapter) {
                super(itemView);
                this.adapter = adapter;
                coverView = itemView.findViewById(R.id.book_cover);
                coverView.getLayoutParams().width = AppUtils.dpToPxPlain(93);
                nameView = itemView.findViewById(R.id.book_name);
                tagView = itemView.findViewById(R.id.tag_tv);
                GradientDrawable backgroundGd = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#f6f6f6"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13));
                tagView.setBackground(backgroundGd);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto item, int position) {
                coverView.bindBookInfoView(item);
                nameView.setText(item.title);
                // Only the first tag's name is shown, and a null or empty tag list hides the
                // label. VISIBLE is set again on rebind because holders are recycled.
                if (item.tags == null || item.tags.isEmpty()) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setText(item.tags.get(0).tagName);
                    tagView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void expose() {
                ProtocolData.BookInfoViewDto book = getData();
                if (book == null) {
                    return;
                }

                ProtocolData.HeaderInfoDto header = adapter.headerInfo;
                String headerSensorsData = header != null ? header.sensorsData : null;
                TrackParams trackParams = new TrackParams.ReportParamsBuilder()
                        .setSensorsData(book.sensorsData)
                        .build();
                EventTracker.trackViewEventChecked(itemView, String.valueOf(book.bookId), headerSensorsData
                        , TrackingConstants.bookList.positionId, true, trackParams);
            }
        }
    }
}
