/*
 * Lays out an A16 book list row: a countdown header, a featured book shown by footerSection, and a
 * horizontal grid for the remaining books. bindData copies the list's books, moves the first one
 * into footerSection and hands the rest to the grid adapter, so the featured book does not also
 * appear in the grid. One BookClickHandler serves both the featured book and the grid cards. When
 * the countdown ends, dataListener.loadBookListPage reloads the list. The store-only decorations
 * are chosen once from isNotInStoreActivity() in the constructor.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreA16Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import analytics.Exposable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.viewholder.AdapterItemHolder;
import app.reader.widget.BookInfoHolder;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

import java.util.ArrayList;

public class BookStoreA16ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {

    public BookListHeaderHolder headerSection;

    public BookInfoHolder footerSection;

    public final LayoutBookStoreA16Binding binding;

    public GridLayoutManager layoutManager;

    public BookAdapter bookAdapter;

    public BookStoreA16ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a16);

        binding = LayoutBookStoreA16Binding.bind(itemView);

        boolean isNotStoreActivity = isNotInStoreActivity();
        // The gradient top background and the gift box icon show only inside the store activity.
        binding.topViewBg.setVisibility(isNotStoreActivity ? View.GONE : View.VISIBLE);
        binding.giftBoxIcon.setVisibility(isNotStoreActivity ? View.GONE : View.VISIBLE);
        (headerSection = new BookListHeaderHolder(binding.header, null) {
            @Override
            public void setupView(View inflatedView) {
                super.setupView(inflatedView);

                // Outside the store activity the countdown keeps its default colours.
                if (isNotInStoreActivity()) {
                    return;
                }

                CustomCountDowView countView = inflatedView.findViewById(R.id.count_view);
                if (countView != null) {
                    int timebgColor = Color.parseColor("#94ffffff");
                    countView.setTimeBgColor(timebgColor);
                    int textColor = Color.parseColor("#5b225b");
                    countView.setDayWordTxtColor(textColor);
                    countView.setTimeTextColor(textColor);
                    // Unlike A15, the label words share the full text colour without any added
                    // alpha.
                    countView.setWordTextColor(textColor);
                }
            }
        }).setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView view) {
                // 倒计时结束时刷新
                if (dataListener != null) {
                    // Reloads the page for the list data last given to the header. Without a
                    // dataListener nothing happens.
                    dataListener.loadBookListPage(headerSection.getData());
                }
            }
        });
        // The featured book is shown in the binding's book1 view through BookInfoHolder.
        footerSection = new BookInfoHolder(binding.book1);

        // One handler instance is shared, so clicks on the featured book and on the grid cards go
        // to the same place.
        BookClickHandler clickHandler = new BookClickHandler(new BookClickHandler.ViewHolderBookProvider(this));
        footerSection.setListener(clickHandler);

        // The mode value is ignored; both constructors call super(context, 0).
        bookAdapter = new BookAdapter(context, 0);
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(AppUtils.dpToPxPlain(15), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15));
        itemDecoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19);
        binding.books.addItemDecoration(itemDecoration);
        binding.books.setAdapter(bookAdapter);
        binding.books.setLayoutManager(layoutManager);
        attachScrollListener(binding.books);

        bookAdapter.setItemClickListener(clickHandler);

        int[] gradientColors = new int[]{Color.parseColor("#fed7e7"), Color.parseColor("#ffffff")};
        GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.TOP_BOTTOM);
        float corner = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10);
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners get 10dp rounding.
        gradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        binding.topViewBg.setBackground(gradientDrawable);
    }

    @Override
    public void bindData(BookListItem value, int position) {
        ProtocolData.BookListViewDto data = value.listData;

        if (data == null) {
            return;
        }

        if (null != data.header && data.header.rows > 0) {
            layoutManager.setSpanCount(data.header.rows);
        }

        headerSection.updateData(value.listData);

        // The copy leaves data.books unchanged when the first book is removed. data.books must be
        // non-null, because the ArrayList copy constructor throws on null.
        ArrayList<ProtocolData.BookInfoViewDto> books = new ArrayList<>(data.books);
        if (!books.isEmpty()) {
            // For example, 5 books give 1 featured book and 4 books in the grid; a single book
            // leaves the grid empty.
            ProtocolData.BookInfoViewDto book = books.remove(0);
            footerSection.updateData(book);
        } else {
            // An empty list clears the featured slot with null instead of leaving the previous
            // row's book there.
            footerSection.updateData(null);
        }
        bookAdapter.setDataArray(books);
    }

    @Override
    public void expose() {
        if (binding == null) {
            return;
        }

        if (headerSection != null) {
            headerSection.expose();
        }

        // The grid is exposed before the featured book. Each item keeps its own null guard.
        RecyclerViewHelper.exposeRecyclerView(binding.books);

        if (footerSection != null) {
            footerSection.expose();
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto,BookAdapter.GridBookHolder>> {
        public BookAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public BookAdapter(@NonNull Context context, int mode) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto,GridBookHolder>  createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each card is wrapped at 93dp by 161dp and uses the A12 card layout, with a
            // GridBookHolder that points back to this adapter.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto,GridBookHolder> holder = new AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto,GridBookHolder>(context, R.layout.layout_book_store_a12_book, AppUtils.dpToPxPlain(93), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 161), false, new GridBookHolder(this));
            holder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            holder.setClipFlags(false,false);
            return holder;
        }

        public static class GridBookHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public final BookAdapter bookAdapter;

            public StoreBookCoverView coverView;

            public TextView nameView;

            public View groupPrice;

            public GridBookHolder(BookAdapter bookAdapter) {
                super(0);
                this.bookAdapter = bookAdapter;
                enableKeepAlive();
            }

            @Override
            public void setupView(@NonNull View inflatedView) {
                coverView = inflatedView.findViewById(R.id.book_cover);
                nameView = inflatedView.findViewById(R.id.book_name);

                groupPrice = inflatedView.findViewById(R.id.group_price);
                // This variant never shows prices, so the price group is hidden once at setup and
                // is not touched while binding.
                groupPrice.setVisibility(View.GONE);
            }

            @Override
            public void bindData2(View extView, ProtocolData.BookInfoViewDto data) {
                // There is no null guard, so grid books must be non-null.
                coverView.bindBookInfoView(data);
                nameView.setText(data.title);
            }

            @Override
            public void onVisible() {
                // A visible card with data is passed to the shared BookClickHandler's onItemClick.
                // Other listener types are ignored.
                ProtocolData.BookInfoViewDto bookInfo = getData();

                if (bookInfo == null) {
                    return;
                }

                View.OnClickListener clickListener = bookAdapter.listener;

                if (clickListener instanceof BookClickHandler) {
                    ((BookClickHandler) clickListener).onItemClick(getHostView(), getData());
                }
            }
        }
    }
}
