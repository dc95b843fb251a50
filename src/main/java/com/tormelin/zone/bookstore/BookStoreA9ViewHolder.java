/*
 * Shows a store section as a three-column grid of books, each with a cover, a title, an optional
 * price icon with a struck-through price, and a tag list. The outer holder sets a minimum height
 * and creates a BookListHolder from an async view stub. Once the stub's content is bound,
 * bindContent builds the grid and its BookAdapter, and bindData2 then pushes the item's books into
 * that adapter. Taps travel from BookItemHolder back through its adapter's item click listener,
 * which must be the BookClickHandler set in bindContent. When the countdown ends, the list page is
 * reloaded through the outer dataListener.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookListItem;
import app.viewholder.AdapterItemHolder;

public class BookStoreA9ViewHolder extends BookStoreViewHolder3<BookListItem> {
    public BookStoreA9ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onItemBound(View itemView, BookListItem data) {
        // Reserves 224dp, converted to pixels, as the row's minimum height, whatever the bound
        // data holds.
        itemView.setMinimumHeight(AppUtils.dpToPxPlain(224.0f));
    }

    @Override
    public BookStoreDefaultFrame<BookListItem> createStubHolder(View view, AsyncViewStub viewStub) {
        // The callback passes only loadBookListPage on to the outer holder's dataListener, and
        // requestPage and refreshList do nothing here. The BookClickHandler from getDataHelper
        // becomes the grid's click listener in bindContent.
        return new BookListHolder(viewStub, getDataHelper(), new DtoFrameView.ViewHolderCallback() {
            @Override
            public <T> void requestPage(int page, NetWriter params, Class<T> clazz, HttpCallback<T> callback) {
            }

            @Override
            public void refreshList() {
            }

            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto data) {
                // dataListener is the enclosing holder's field, so it is read when the callback
                // fires, not when the callback is created.
                dataListener.loadBookListPage(data);
            }
        });
    }

    public static class BookListHolder extends BookStoreDefaultFrame<BookListItem> {
        public BookAdapter adapter;
        public final BookClickHandler clickListener;
        public final DtoFrameView.ViewHolderCallback dataListener;

        public BookListHolder(AsyncViewStub viewStub, BookClickHandler clickListener, DtoFrameView.ViewHolderCallback dataListener) {
            super(viewStub);
            this.clickListener = clickListener;
            this.dataListener = dataListener;
        }

        @Override
        public void bindData2(View itemView, BookListItem data) {
            super.bindData2(itemView, data);
            // adapter is assigned in bindContent, which receives the binding, so with no binding
            // there is no grid to fill and the method returns before touching adapter.
            if (binding == null) {
                return;
            }
            if (data == null) {
                return;
            }
            // Replaces the grid's contents with this item's books on every bind, so a recycled row
            // shows only the current item's books.
            adapter.setDataArray(data.listData.books);
        }

        @Override
        public void bindContent(@NonNull LayoutBookStoreDefault1Binding binding) {
            Context context = getContext3();
            // The grid has three columns, scrolls vertically and is not reversed, and each cell is
            // one BookItemHolder.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            binding.books.setLayoutManager(layoutManager);
            adapter = new BookAdapter(context, 0);
            binding.books.setAdapter(adapter);
            // Puts a 23dp horizontal gap between cells, plus a 19dp top gap that is set after
            // construction and converted with the application context.
            SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(23.0f), 0);
            decorator.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19.0f);
            binding.books.addItemDecoration(decorator);
            // When the section's countdown runs out, this asks the outer callback to load the list
            // page for clickHelper's current data, which refreshes the section.
            this.clickHelper.setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
                @Override
                public void onEnd(CustomCountDowView coundownView) {
                    if (dataListener != null) {
                        dataListener.loadBookListPage(clickHelper.getData());
                    }
                }
            });
            // This listener must stay a BookClickHandler, because BookItemHolder.onItemClick casts
            // the adapter's listener to that type and ignores taps otherwise.
            adapter.setItemClickListener(clickListener);
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.BookItemHolder>> {
        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item holder gets a back reference to this adapter, so onItemClick can reach the
            // click listener set by BookListHolder.
            BookItemHolder holder = new BookItemHolder(0);
            holder.adapter = this;
            // Wraps the holder in an async view holder that inflates the book cell layout at full
            // width and content height, and applySize repeats that same size.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemHolder> result = new AsyncRecycleViewHolder2<>(
                    context,
                    R.layout.layout_book_store_a9_book,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false,
                    holder);
            result.setClipFlags(false, false);
            result.applySize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return result;
        }

        public BookAdapter(Context context, int mode) {
            super(context, 0);
        }

        public static class BookItemHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView titleView;
            public ImageView iconView;
            public TextView priceView;
            public StoreTagAdapter tagAdapter;
            public RecyclerView tagList;

            public BookItemHolder() {
                super(0);
            }

            public BookItemHolder(int mode) {
                super(0);
            }

            @Override
            public void bindData(View itemView, ProtocolData.BookInfoViewDto item) {
                if (item == null) {
                    return;
                }
                coverView.bindBookInfoView(item);
                titleView.setText(item.title);
                priceView.setText(String.valueOf(item.price));
                // The price row is hidden when priceType is below 1 or the price prints as "0".
                // For example, priceType 2 with price 30 shows the money icon and "30", priceType
                // 1 shows the gift icon, and price 0 hides both whatever the type.
                if (item.priceType < 1 || String.valueOf(item.price).equalsIgnoreCase("0")) {
                    iconView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                } else {
                    iconView.setImageResource(item.priceType == 2 ? R.drawable.store_a9_money_icon : R.drawable.store_a9_gift_icon);
                    iconView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                }
                // The tag list shows only when there are tags, so a null or empty list leaves no
                // blank strip.
                if (item.tags == null || item.tags.isEmpty()) {
                    tagList.setVisibility(View.GONE);
                } else {
                    tagAdapter.setDataArray(item.tags);
                    tagList.setVisibility(View.VISIBLE);
                }
            }

            public void onItemClick() {
                // A tap needs bound data and a linked adapter, and it is dropped when the
                // adapter's listener is anything other than a BookClickHandler.
                if (getData() == null) {
                    return;
                }
                if (adapter != null) {
                    View.OnClickListener clickListener = adapter.getItemClickListener();
                    if (clickListener instanceof BookClickHandler) {
                        ((BookClickHandler)clickListener).onItemClick(getHostView(), getData());
                    }
                }
            }

            @Override
            public void setupView(@NonNull View rootView) {
                coverView = rootView.findViewById(R.id.cover);
                titleView = rootView.findViewById(R.id.name);
                iconView = rootView.findViewById(R.id.icon);
                priceView = rootView.findViewById(R.id.num);
                // setFlags replaces all of the paint's flags, so anti-aliasing is set again
                // together with strike-through to draw the price crossed out.
                priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tagList = rootView.findViewById(R.id.book_tags);
                tagAdapter = new StoreTagAdapter(getContext3());
                // The tag adapter attaches to the tag list once here, and bindData only swaps its
                // data.
                tagAdapter.setupRecyclerView(tagList);
            }
        }
    }
}
