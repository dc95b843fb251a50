/*
 * Renders one store list row made of a header section and a horizontally scrolling grid of book
 * cards, both inflated through async view stubs. bindData gives the header only the item's
 * listData and gives ContentSection the whole item. ContentSection builds the grid and its
 * BookAdapter in setupView, then sets span count, price mode and books in bindData2. Each card is
 * a BookItemHolder wrapped in an AsyncRecycleViewHolder2 that reads the adapter's showPrice flag
 * and click listener through a back reference. expose passes on to the header and then to the
 * content section.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.viewholder.AdapterItemHolder;
import app.reader.widget.BookItemListener;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

public class BookStoreA12ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookListHeaderHolder headerSection;

    public ContentSection contentSection;

    /**
     * Inflating with a null root means the row view gets no layout params from a parent here; they
     * are assigned when the row is attached.
     */
    public BookStoreA12ViewHolder(Context context) {
        this(View.inflate(context, R.layout.layout_book_store_default, null));
    }

    public BookStoreA12ViewHolder(View itemView) {
        super(itemView, 0);

        // Both sections wrap async view stubs from the inflated layout. getDataHelper() is passed
        // in as the content section's BookClickHandler, and it becomes the click listener of every
        // book card in the grid.
        this.headerSection = new BookListHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        this.contentSection = new ContentSection((AsyncViewStub) findViewById(R.id.content), getDataHelper());
    }

    @Override
    public void bindData(BookListItem value, int position) {
        // contentSection receives the whole item rather than just listData because bindData2 also
        // needs getViewType() to decide the price mode.
        headerSection.updateData(value.listData);
        contentSection.updateData(value);
    }

    @Override
    public void expose() {
        // Each section is checked separately, so a missing section does not stop the other one
        // from being exposed.
        if (headerSection != null) {
            headerSection.expose();
        }

        if (contentSection != null) {
            contentSection.expose();
        }
    }

    /**
     * Grid part of the row. Its view fields are only filled once the stub has inflated and
     * setupView has run, and bindData2 and onVisible use them.
     */
    public static class ContentSection extends AsyncViewStubHolder<BookListItem> {
        /**
         * The same handler reaches BookAdapter twice: through the BookAdapter constructor and
         * again through setItemClickListener at the end of setupView.
         */
        public final BookClickHandler itemClickListener;

        public BookAdapter bookAdapter;
        public GridLayoutManager layoutManager;
        public RecyclerView recyclerView;


        public ContentSection(AsyncViewStub asyncViewStub, BookClickHandler itemClickListener) {
            super(asyncViewStub);
            this.itemClickListener = itemClickListener;
            // Gives the stub a 144dp minimum height, so the row keeps that height even while the
            // grid is not yet in place.
            asyncViewStub.setMinimumHeight(AppUtils.dpToPxPlain(144));
            enableKeepAlive();
        }

        @Override
        public void bindData2(@NonNull View itemView, BookListItem item) {
            ProtocolData.BookListViewDto data = item.listData;

            // With no list data the grid keeps the span count and books from whatever item was
            // bound before, because nothing is reset here.
            if (data == null) {
                return;
            }

            // On a horizontal grid the span count is the number of rows; for example, header.rows
            // = 2 with 6 books lays them out as 3 columns of 2. A missing header or rows <= 0
            // leaves the previous span count, which starts at 1.
            if (null != data.header && data.header.rows > 0) {
                layoutManager.setSpanCount(data.header.rows);
            }

            int viewType = item.getViewType();
            // Prices are shown only for view types 268 and 466. Every other type turns showPrice
            // off, and the cards then hide their price group.
            bookAdapter.setShowPrice(viewType == 268 || viewType == 466);
            bookAdapter.setDataArray(data.books);
        }

        @Override
        public void onVisible() {
            // Exposure of the section is passed down to the grid, so each visible card can report
            // itself.
            RecyclerViewHelper.exposeRecyclerView(recyclerView);
        }

        @Override
        public void setupView(@NonNull View inflatedView) {
            Context context = inflatedView.getContext();
            // The adapter is created here rather than in the constructor because it needs the
            // inflated view's context.
            bookAdapter = new BookAdapter(context, itemClickListener);

            recyclerView = inflatedView.findViewById(R.id.books);
            // Starts with one span; bindData2 raises it to header.rows when the header gives a
            // positive value.
            layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);

            // Gaps of 15dp, 14dp and 15dp plus a 19dp top gap are turned into pixels once here,
            // not on every bind.
            SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(AppUtils.dpToPxPlain(15), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15));
            itemDecoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19);
            recyclerView.addItemDecoration(itemDecoration);

            recyclerView.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
            recyclerView.setAdapter(bookAdapter);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerViewHelper.setMaxRecycledViews2(recyclerView, 0, 8);

            // Sets the listener a second time on top of the constructor argument, which keeps the
            // adapter's base-class listener in step with itemClickListener.
            bookAdapter.setItemClickListener(itemClickListener);
        }
    }

    /**
     * Adapter for the A12 cards. Each card is built asynchronously inside an
     * AsyncRecycleViewHolder2 that holds a BookItemHolder.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.BookItemHolder>> {
        public final BookItemListener itemListener;

        /**
         * Read by every BookItemHolder at bind time, not when the holder is created, so a new
         * value only shows on cards that are bound afterwards.
         */
        public boolean showPrice;

        public BookAdapter(@NonNull Context context, BookItemListener itemListener) {
            super(context, 0);
            this.itemListener = itemListener;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each wrapper gets its own BookItemHolder with a back reference to this adapter,
            // which it uses for showPrice, itemListener and the context of its tag adapter.
            BookItemHolder holder = new BookItemHolder(this);

            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemHolder> recycleViewHolder = new AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemHolder>(parent.getContext(), R.layout.layout_book_store_a12_book, AppUtils.dpToPxPlain(93), ViewGroup.LayoutParams.WRAP_CONTENT, false, holder);
            recycleViewHolder.setClipFlags(false, false);
            recycleViewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return recycleViewHolder;
        }

        public void setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
        }

        /**
         * 书城样式A12中的书籍Item
         */
        public static class BookItemHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {
            /**
             * Back reference used for price mode, the tag adapter's context and onVisible
             * reporting.
             */
            public BookAdapter bookAdapter;

            public StoreBookCoverView coverView;

            public TextView nameView;

            public View priceGroup;

            public TextView priceView;

            public TextView originPriceView;

            public RecyclerView tagsView;

            public StoreTagAdapter tagAdapter;

            public BookItemHolder(BookAdapter bookAdapter) {
                super(0);
                this.bookAdapter = bookAdapter;
            }

            @Override
            public void setupView(@NonNull View inflatedView) {
                coverView = inflatedView.findViewById(R.id.book_cover);
                nameView = inflatedView.findViewById(R.id.book_name);
                priceGroup = inflatedView.findViewById(R.id.group_price);
                priceView = inflatedView.findViewById(R.id.price);
                originPriceView = inflatedView.findViewById(R.id.origin);
                // Strike-through is set on the paint once during setup. It then stays in place
                // across rebinds of the recycled card.
                originPriceView.getPaint().setStrikeThruText(true);
                tagsView = inflatedView.findViewById(R.id.book_tags);
                tagAdapter = new StoreTagAdapter(bookAdapter.getContext());
                // Attaches the tag adapter to its RecyclerView once. Later binds only swap the tag
                // data.
                tagAdapter.setupRecyclerView(tagsView);
            }

            @Override
            public void bindData2(View extView, ProtocolData.BookInfoViewDto data) {
                // A null book leaves the card showing whatever it showed before.
                if (data == null) {
                    return;
                }

                coverView.bindBookInfoView(data);
                nameView.setText(data.title);

                // 仅在开启价格显示、有价格类型且有购买价时显示价格
                boolean isShowPriceModel = bookAdapter.showPrice && data.priceType > 0 && data.buyoutPrice > 0;
                priceGroup.setVisibility(isShowPriceModel ? View.VISIBLE : View.GONE);
                if (isShowPriceModel) {
                    // 显示原价
                    originPriceView.setText(String.valueOf(data.price));
                    priceView.setVisibility(data.buyoutPrice > 0 ? View.VISIBLE : View.GONE);
                    // 购买价
                    if (data.buyoutPrice > 0) {
                        priceView.setText(String.valueOf(data.buyoutPrice));
                    }
                }

                // 显示Tag列表
                if (data.tags == null || data.tags.isEmpty()) {
                    tagsView.setVisibility(View.GONE);
                } else {
                    tagsView.setVisibility(View.VISIBLE);
                    tagAdapter.setDataArray(data.tags);
                }
            }

            @Override
            public void onVisible() {
                // When the card becomes visible, the host view and bound book go to the adapter's
                // itemListener.onItemClick. Nothing is sent if the adapter or the listener is
                // missing.
                if (bookAdapter == null) {
                    return;
                }

                if (bookAdapter.itemListener != null) {
                    bookAdapter.itemListener.onItemClick(getHostView(), getData());
                }
            }
        }
    }
}
