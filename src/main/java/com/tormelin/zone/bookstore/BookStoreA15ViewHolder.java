/*
 * Builds a promotional book list row from the A15 layout using view binding: a countdown header, a
 * horizontal grid of book cards and a left-to-right gradient card background. Everything is wired
 * in the constructor, and several decorations, margins and paddings depend on
 * isNotInStoreActivity(), which is read there once. bindData only updates span count, header data
 * and the adapter's books. When the header countdown ends, the holder asks dataListener to reload
 * the list page for the header's current data. expose reports the header and then the grid; cards
 * pass themselves to the adapter's listener when it is a BookClickHandler.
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
import com.tormelin.databinding.LayoutBookStoreA15Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import analytics.Exposable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

public class BookStoreA15ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public LayoutBookStoreA15Binding binding;

    public BookListHeaderHolder headerSection;

    public GridLayoutManager layoutManager;

    public BookAdapter bookAdapter;

    public BookStoreA15ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a15);

        binding = LayoutBookStoreA15Binding.bind(itemView);
        (headerSection = new BookListHeaderHolder(binding.header, null) {
            @Override
            public void setupView(View inflatedView) {
                super.setupView(inflatedView);

                // Outside the store activity the countdown keeps the colours from its layout.
                if (isNotInStoreActivity()) {
                    return;
                }

                CustomCountDowView countView = inflatedView.findViewById(R.id.count_view);
                // The header layout may not contain a countdown view, so the recolouring is
                // skipped when it is absent.
                if (countView != null) {
                    int timebgColor = Color.parseColor("#FFF0E4");
                    countView.setTimeBgColor(timebgColor);
                    int textColor = Color.parseColor("#651618");
                    countView.setDayWordTxtColor(textColor);
                    countView.setTimeTextColor(textColor);
                    // Label words use the same dark text colour at 0.7 alpha, so they look lighter
                    // than the digits.
                    countView.setWordTextColor(ColorUtils.withAlpha(textColor, 0.7f));
                }
            }
        }).setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView view) {
                // 倒计时结束时刷新
                if (dataListener != null) {
                    // headerSection.getData() is the list data last passed to updateData in
                    // bindData, so the reload targets the list this row shows.
                    dataListener.loadBookListPage(headerSection.getData());
                }
            }
        });

        // The mode argument is ignored; both BookAdapter constructors call super(context, 0).
        bookAdapter = new BookAdapter(context, 0);

        binding.books.setFocusableInTouchMode(false);
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(AppUtils.dpToPxPlain(15), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15));
        itemDecoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19);
        binding.books.addItemDecoration(itemDecoration);
        binding.books.setAdapter(bookAdapter);
        binding.books.setLayoutManager(layoutManager);
        // attachScrollListener comes from the base holder and is given the books grid after the
        // adapter and layout manager are set.
        attachScrollListener(binding.books);

        // ViewHolderBookProvider(this) lets the click handler look up data through this row
        // holder.
        bookAdapter.setItemClickListener(new BookClickHandler(new BookClickHandler.ViewHolderBookProvider(this)));
        // Price is off for A15, so createAbsViewHolder hides priceGroup and bindData keeps it
        // hidden.
        bookAdapter.setShowPrice(false);

        // Two-colour horizontal gradient with 10dp rounded corners, used as the background of the
        // whole row.
        int[] gradientColors = new int[]{Color.parseColor("#ffcda8"), Color.parseColor("#ffe4ce")};
        GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
        itemView.setBackground(gradientDrawable);

        // Read once in the constructor; bindData never re-evaluates it, so the layout below is
        // fixed for this holder.
        boolean isNotStoreActivity = isNotInStoreActivity();
        binding.disIcon.setVisibility(isNotStoreActivity ? View.GONE : View.VISIBLE);
        binding.bottomSpace.setVisibility(!isNotStoreActivity ? View.VISIBLE : View.GONE);
        binding.booksParent.setBackground(isNotStoreActivity ? null : DrawableUtils.createDrawable(context, Color.WHITE, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10)));
        ViewGroup.LayoutParams layoutParams = binding.booksParent.getLayoutParams();
        // topMargin is changed in place only when the params support margins; other params keep
        // their existing margin.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = isNotStoreActivity ? 0 : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15);
        }
        // In the store activity the padding is 17dp at the top and 13dp at the bottom; elsewhere
        // it is 23dp at the top and 17dp at the bottom.
        binding.booksParent.setPadding(0, isNotStoreActivity ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 23) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17), 0, !isNotStoreActivity ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17));
    }

    @Override
    public void bindData(BookListItem value, int position) {
        ProtocolData.BookListViewDto data = value.listData;

        // Null list data returns before the header is touched, so both the header and the grid
        // keep their earlier content.
        if (data == null) {
            return;
        }

        // Horizontal grid, so rows sets how many rows the books fill; values <= 0 keep the current
        // span count.
        if (null != data.header && data.header.rows > 0) {
            layoutManager.setSpanCount(data.header.rows);
        }

        headerSection.updateData(value.listData);
        bookAdapter.setDataArray(data.books);
    }

    @Override
    public void expose() {
        // binding is set in the constructor; the guard only matters if expose runs before that.
        if (binding == null) {
            return;
        }

        if (headerSection != null) {
            headerSection.expose();
        }

        // Grid exposure goes through RecyclerViewHelper, which reaches each card's expose().
        RecyclerViewHelper.exposeRecyclerView(binding.books);
    }

    /**
     * Adapter for A15 cards. It reuses the A12 card layout but inflates it directly instead of
     * through an async wrapper.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> {
        /**
         * Used both when a holder is created and when it is bound.
         */
        public boolean showPrice;

        public BookAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public BookAdapter(@NonNull Context context, int mode) {
            super(context, 0);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflateView(R.layout.layout_book_store_a12_book, parent);
            ViewHolder viewHolder = new ViewHolder(itemView, this);
            // Sets the starting price visibility when the holder is created; bindData recomputes
            // it for each book.
            viewHolder.priceGroup.setVisibility(showPrice ? View.VISIBLE : View.GONE);
            return viewHolder;
        }

        public void setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public BookAdapter bookAdapter;

            public StoreBookCoverView coverView;

            public TextView nameView;

            public View priceGroup;

            public TextView priceView;

            public TextView originPriceView;

            public ViewHolder(View itemView, BookAdapter bookAdapter) {
                super(itemView, 0);
                this.bookAdapter = bookAdapter;

                coverView = itemView.findViewById(R.id.book_cover);
                // The cover width is forced to 93dp in code, on top of whatever the shared A12
                // layout declares.
                coverView.getLayoutParams().width = AppUtils.dpToPxPlain(93);

                nameView = itemView.findViewById(R.id.book_name);
                priceGroup = itemView.findViewById(R.id.group_price);
                priceView = itemView.findViewById(R.id.price);
                originPriceView = itemView.findViewById(R.id.origin);
                // Set once per holder; the paint keeps strike-through for every later bind.
                originPriceView.getPaint().setStrikeThruText(true);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto data, int index) {
                // There is no null check here, so every book in the adapter's data must be
                // non-null.
                coverView.bindBookInfoView(data);
                nameView.setText(data.title);

                // 仅在开启价格显示且有价格类型时显示价格
                boolean isShowPriceModel = bookAdapter.showPrice && data.priceType > 0;
                priceGroup.setVisibility(isShowPriceModel ? View.VISIBLE : View.GONE);
                if (isShowPriceModel) {
                    // 显示原价
                    originPriceView.setText(String.valueOf(data.price));

                    // 购买价
                    priceView.setVisibility(data.buyoutPrice > 0 ? View.VISIBLE : View.GONE);
                    if (data.buyoutPrice > 0) {
                        priceView.setText(String.valueOf(data.buyoutPrice));
                    }
                }
            }

            @Override
            public void expose() {
                // A holder that has no data yet reports nothing.
                ProtocolData.BookInfoViewDto bookInfo = getData();

                if (bookInfo == null) {
                    return;
                }

                View.OnClickListener clickListener = bookAdapter.listener;

                // Only a BookClickHandler listener receives the exposure, as onItemClick with the
                // card view and its book; other listener types are skipped.
                if (clickListener instanceof BookClickHandler) {
                    ((BookClickHandler) clickListener).onItemClick(itemView, getData());
                }
            }
        }
    }
}
