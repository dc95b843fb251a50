/*
 * Renders a bookstore module as a header, a vertical list of books and an optional more button.
 * The constructor wires the header stub, the book adapter and the button's click handler once.
 * bindData then pushes a BookStoreModel's dto into the adapter, the header helper and the button.
 * When the header countdown finishes, the inherited expireListener receives the header helper's
 * current data. bindData stores the header dto as a tag on the more button, and the click handler
 * reads that tag back to get the href it routes to.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;
import com.syreno.android.compat.CompatViews;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BookStoreA5ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    /**
     * Java runs field initializers right after the superclass constructor returns, so this lookup
     * relies on itemView already being set up by that constructor.
     */
    RecyclerView bookList = itemView.findViewById(R.id.book_list);
    HeaderHelper headerHelper;
    public TextView moreButton;
    BookAdapter adapter;

    public BookStoreA5ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a5);

        headerHelper = new HeaderHelper((ViewStub) findViewById(R.id.header), null);
        headerHelper.setCountdownListener(new CountdownView.OnCountdownListener() {
            @Override
            public void onCountdownFinish(View view) {
                // The listener is read when the countdown ends, not when it starts, so one
                // assigned after construction is still used; with none set, the finish is ignored.
                DtoFrameView.ExpireListener callback = BookStoreA5ViewHolder.this.expireListener;
                if (callback != null) {
                    callback.onExpire(headerHelper.getData());
                }
            }
        });

        adapter = new BookAdapter(context);
        bookList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        bookList.setLayoutManager(layoutManager);

        adapter.setItemClickListener(new BookClickListener());

        moreButton = itemView.findViewById(R.id.more_tv);

        // The button background is built from a fixed fill color and a 20dp value converted to
        // pixels for the current screen density.
        GradientDrawable gradientDrawable = DrawableFactory.create(context, Color.parseColor("#fff0f6"), 0, 0, CommonUtil.dp2px(20.0F));
        CompatViews.setBackground(moreButton, gradientDrawable);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click that canClick rejects for this view id within the 1000 window still
                // reaches the analytics tracker before returning, as every exit path of this
                // handler does.
                if (!CommonUtil.canClick(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Object obj = v.getTag(R.id.style_click_wrap_data);
                // Only a tag of this dto type is routed; any other tag, or none, just records the
                // click.
                if (obj instanceof ProtocolData.BookListHeaderInfoDto) {
                    String href = ((ProtocolData.BookListHeaderInfoDto) obj).buttonHref;
                    ActionRouter.route(v, href);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null dto leaves every view as the previous bind left it, and null books keep the previous
     * list in the adapter.
     */
    @Override
    public void bindData(BookStoreModel model, int position) {
        ProtocolData.BookListViewDto module = model.dto;
        if (module != null) {
            if (module.books != null) {
                adapter.setDataArray(module.books);
            }

            headerHelper.bindData(model.dto);

            ProtocolData.HeaderInfoDto header = model.dto.header;
            // For example, a header whose buttonText is "" hides the button, and the button keeps
            // its old tag and text.
            boolean showMoreButton = header != null && !TextUtils.isEmpty(header.buttonText);
            moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
            if (showMoreButton) {
                moreButton.setText(header.buttonText);
                // The tag is what the click handler set up in the constructor reads back to find
                // buttonHref.
                moreButton.setTag(R.id.style_click_wrap_data, header);
                NdAction.bindAction(moreButton, header.buttonHref);
            }
        }
    }

    /**
     * Each row inflates its own book layout, and rows are bound from the array given to
     * setDataArray.
     */
    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, BookAdapter.BookViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a5_book, parent, false);
            BookViewHolder viewHolder = new BookViewHolder(itemView);
            return viewHolder;
        }

        public class BookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> {
            StoreBookCoverView cover;
            TextView nameView;
            TextView descView;
            TextView authorView;

            public BookViewHolder(View itemView) {
                super(itemView);

                Context context = itemView.getContext();

                cover = itemView.findViewById(R.id.book_cover);
                nameView = itemView.findViewById(R.id.book_name);
                descView = itemView.findViewById(R.id.book_desc);
                authorView = itemView.findViewById(R.id.author);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto data, int position) {
                // data must be non-null, and the row's href is bound on the whole item view so
                // tapping anywhere in the row triggers it.
                cover.setBookInfo(data);
                nameView.setText(data.title);
                descView.setText(data.introduce);
                authorView.setText(data.author);

                NdAction.bindAction(itemView, data.href);
            }
        }
    }
}
