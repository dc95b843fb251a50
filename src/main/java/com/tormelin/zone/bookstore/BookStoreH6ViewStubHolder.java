/*
 * Shows a book-list section inside an async view stub: a header above a two-row, horizontally
 * scrolling grid of book cards, where the first card is wider and fills both rows. setupView must
 * run before bindData and onVisible, because it creates the binding, the StyleH6Adapter, the
 * header holder and the grid layout manager that they use. bindData does nothing when the same
 * list object is bound again; otherwise it gives the books to the adapter and the list to the
 * header. When the header countdown ends, the header's current list goes to
 * frameListener.loadBookListPage through a weak reference to this holder.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.device.DeviceUtils2;
import app.viewholder.AdapterItemHolder;
import app.util.ResourceExtractor;
import app.recycle.DrawableUtils;
import app.data.AppUtils;
import stat.StatHelper;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreH6Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import java.lang.ref.WeakReference;

public class BookStoreH6ViewStubHolder extends AdapterItemHolder<BookListItem> {
    public final BookClickHandler itemClickListener;
    public final DtoFrameView.ViewHolderCallback frameListener;
    public GridLayoutManager layoutManager;
    /**
     * Compared by reference in bindData. Because it starts as null, a first bind whose listData is
     * also null matches and returns early.
     */
    public ProtocolData.BookListViewDto bookList = null;
    public LayoutBookStoreH6Binding binding;
    public StyleH6Adapter styleAdapter;
    public BookListHeaderHolder dtoHolder;

    public BookStoreH6ViewStubHolder(
            AsyncViewStub viewStub,
            DtoFrameView.ViewHolderCallback frameListener,
            BookClickHandler itemClickListener
    ) {
        super(viewStub, 0);
        this.frameListener = frameListener;
        this.itemClickListener = itemClickListener;
        this.enableKeepAlive();
    }

    /**
     * Produces two card sizes from one layout: position 0 gets the wide type and every other
     * position gets the default type.
     */
    public static class StyleH6Adapter
            extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto,
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH6Adapter.H6BookCardHolder>> {

        public static final int VIEW_TYPE_DEFAULT = 0;
        public static final int VIEW_TYPE_WIDE = 1;
        public static final int VIEW_TYPE_HEADER = 2;

        public StyleH6Adapter(@NonNull Context context) {
            super(context, 0);
        }

        public StyleH6Adapter(@NonNull Context context, int defaultRid) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The span-size lookup in setupView reads this type, so the first card takes both rows
            // of the two-row horizontal grid.
            if (position == 0) {
                return VIEW_TYPE_WIDE;
            }
            return VIEW_TYPE_DEFAULT;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, H6BookCardHolder>
        createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            boolean wideType = viewType == VIEW_TYPE_WIDE;
            // Wide cards get the 310 and 201 dp values and default cards get 145 and 83 dp,
            // converted to pixels before they reach the holder. The card holder also gets the flag
            // so it can size its title.
            float dpWidth = wideType ? 310f : 145f;

            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, H6BookCardHolder> viewHolder =
                    new AsyncRecycleViewHolder2<>(context,
                            R.layout.layout_book_store_h6_book,
                            AppUtils.dpToPxPlain(wideType ? 201F : 83f),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, dpWidth),
                            false,
                            new H6BookCardHolder(this, wideType));

            viewHolder.setClipFlags(false, false);
            viewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return viewHolder;
        }

        /**
         * Binds one card's cover, title and read count. The views are looked up in setupView, so
         * bindData relies on setupView having run first.
         */
        public static class H6BookCardHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {

            public final StyleH6Adapter parentAdapter;
            public final boolean wideLayout;
            public ImageView readNumIcon;
            public TextView readNumText;
            public TextView nameText;
            public StoreBookCoverView coverView;

            public H6BookCardHolder(StyleH6Adapter parentAdapter, boolean wideLayout) {
                super(0);
                this.parentAdapter = parentAdapter;
                this.wideLayout = wideLayout;
                this.enableKeepAlive();
            }

            @Override
            public void bindData(View view, ProtocolData.BookInfoViewDto bookInfoViewDto) {
                coverView.bindBookInfoView(bookInfoViewDto);
                nameText.setText(bookInfoViewDto.title);
                readNumText.setText(bookInfoViewDto.readNum);
            }

            @Override
            public void onVisible() {
                // A card built without an adapter does nothing when it becomes visible. Otherwise
                // the adapter's click listener is called only if it is a BookClickHandler, with
                // the card view and its book.
                if (parentAdapter == null) {
                    return;
                }
                View.OnClickListener clickAction = parentAdapter.getItemClickListener();
                if (clickAction instanceof BookClickHandler) {
                    ((BookClickHandler) clickAction).onItemClick(getHostView(), getData());
                }
            }

            @Override
            public void setupView(@NonNull View view) {
                view.getContext();
                View shadow = view.findViewById(R.id.shadow);

                // A bottom-to-top gradient from opaque black to fully transparent, used as the
                // shadow view's background.
                GradientDrawable shadowDrawable = DrawableUtils.createGradientDrawableWithRadius(
                        view.getContext(),
                        new int[]{
                                Color.parseColor("#000000"),
                                Color.parseColor("#00000000")
                        },
                        GradientDrawable.Orientation.BOTTOM_TOP, 0, 0, 0
                );
                // setCornerRadii takes four x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left. The four zeros leave the top corners square, and the
                // last four values round the bottom corners by 8 dp.
                shadowDrawable.setCornerRadii(new float[]{
                        0,
                        0,
                        0,
                        0,
                        AppUtils.dpToPxPlain(8),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8),
                });

                StatHelper.setBackgroundCompat(shadow, shadowDrawable);

                coverView = view.findViewById(R.id.book_cover);

                nameText = view.findViewById(R.id.book_name);
                readNumIcon = view.findViewById(R.id.read_num_iv);
                readNumText = view.findViewById(R.id.read_num_tv);
                // The size is given in pixels converted from sp, so it follows the font scale: 13
                // sp on the wide card and 10 sp on default cards.
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DeviceUtils2.spToPx(ApplicationInit.appContext, wideLayout ? 13 : 10));
            }
        }
    }

    @Override
    public void onVisible() {
        // Both checks cover calls made before setupView has created the header and the binding.
        if (dtoHolder != null) {
            dtoHolder.expose();
        }
        if (binding != null) {
            RecyclerViewHelper.exposeRecyclerView(binding.bookList);
        }
    }

    @Override
    public void bindData(View view, BookListItem data) {
        // Binding the same list object again keeps the adapter and header as they are, so a
        // repeated bind causes no reset.
        if (bookList == data.listData) {
            return;
        }
        this.bookList = data.listData;
        // If the list or its books are null, the adapter keeps its previous books while the header
        // still gets the new list.
        if (data.listData != null && data.listData.books != null) {
            styleAdapter.setDataArray(data.listData.books);
        }

        dtoHolder.updateData(data.listData);
    }

    @Override
    public void setupView(@NonNull View view) {
        this.binding = LayoutBookStoreH6Binding.bind(view);
        Context context = getContext3();
        // The section background is a top-left to bottom-right gradient between two fixed colors.
        view.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{
                Color.parseColor("#fdebf7"),
                Color.parseColor("#fdf8ff")
        }, GradientDrawable.Orientation.TL_BR));
        styleAdapter = new StyleH6Adapter(context, 0);
        binding.bookList.setAdapter(styleAdapter);
        dtoHolder = new BookListHeaderHolder(binding.header, null);
        // The header holder keeps the countdown listener. Holding this holder only weakly means a
        // countdown that ends after the holder has been collected does nothing.
        WeakReference<BookStoreH6ViewStubHolder> holderRef = new WeakReference<>(this);
        dtoHolder.setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView countdown) {
                BookStoreH6ViewStubHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                holder.dispatchBookList();
            }
        });
        // With two spans and HORIZONTAL orientation, the spans are rows and items fill column by
        // column.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL,
                false);
        binding.bookList.setLayoutManager(layoutManager);

        // Gaps come from the store's left margin dimension, 13 dp, and the right margin dimension,
        // and topGap adds 11 dp.
        SimpleHGapItemDecorator hGapItemDecorator = new SimpleHGapItemDecorator((int) ResourceExtractor.getDimension2(R.dimen.store_margin_left), AppUtils.dpToPxPlain(13f), (int) ResourceExtractor.getScaledDimension(R.dimen.store_margin_right));
        hGapItemDecorator.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11);
        binding.bookList.addItemDecoration(hGapItemDecorator);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with five books: position 0 fills one column across both rows, and
                // positions 1 to 4 fill two more columns of two cards each.
                if (styleAdapter == null) {
                    return 1;
                }
                //种类为 宽布局，占两格
                if (styleAdapter.getItemViewType(position) == StyleH6Adapter.VIEW_TYPE_WIDE) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        // H6BookCardHolder.onVisible reads this listener back through getItemClickListener.
        styleAdapter.setItemClickListener(itemClickListener);
        binding.bookList.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
    }

    /**
     * Reloads using the header's current list rather than the bookList field, so it still works if
     * the header has newer data than the last bind.
     */
    private void dispatchBookList() {
        if (dtoHolder == null) return;
        ProtocolData.BookListViewDto dto = dtoHolder.getData();

        if (frameListener != null) {
            frameListener.loadBookListPage(dto);
        }
    }
}
