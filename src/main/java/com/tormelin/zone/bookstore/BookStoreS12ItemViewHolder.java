/*
 * Shows one book as a detail card (cover, title, score, introduction and tags) inside an async
 * view stub wrapped to 127 dp. The outer holder is the ItemBinder for the inner
 * S12BookDetailHolder. When the inner holder becomes visible it calls recycleHolder, which tracks
 * the book view. On a click that passes the device-flag check it calls bindHolder, which reports
 * the book to the data helper.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.reader.widget.BookListItem;
import app.device.DeviceUtils2;
import app.viewholder.AdapterItemHolder;
import app.data.AppUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.BookDetailStyleS12BookItemLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookStoreS12ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> implements ItemBinder<ProtocolData.BookInfoViewDto, AsyncViewStubHolder<ProtocolData.BookInfoViewDto>> {
    public S12BookDetailHolder detailHolder;

    public BookStoreS12ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context,
                        R.layout.book_detail_style_s12_book_item_layout, 0,
                        AppUtils.dpToPxPlain(127f)
                        , false),
                0);
        AsyncRecycleViewHolder.setClipFlags(this.itemView, false, false);
        // Adds 14 dp of horizontal padding on both sides of the wrapped item.
        int padding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f);
        itemView.setPadding(padding, 0, padding, 0);
        detailHolder = new S12BookDetailHolder((AsyncViewStub) this.findViewById(R.id.content));
        // Registering this holder here is how the inner holder's visibility and click callbacks
        // reach recycleHolder and bindHolder.
        detailHolder.setClickHandler(this);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        detailHolder.updateData(data.getBookInfo());
    }

    @Override
    public void expose() {
        detailHolder.expose();
    }

    @Override
    public void recycleHolder(AsyncViewStubHolder<ProtocolData.BookInfoViewDto> holder) {
        if (holder == null) {
            return;
        }

        // Tracks the card's view and book together with this holder's own data.
        BookClickHandler.trackBookView(holder.getContentView(), holder.getData(), this.getData());
    }

    @Override
    public void bindHolder(AsyncViewStubHolder<ProtocolData.BookInfoViewDto> holder) {
        if (holder == null) {
            return;
        }
        // A holder whose book has not been bound yet is not reported.
        if ((ProtocolData.BookInfoViewDto) holder.getData() == null) {
            return;
        }

        getDataHelper().onItemExpose(holder.getContentView(), holder.getData());
    }


    public static class S12BookDetailHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> implements View.OnClickListener {

        public BookDetailStyleS12BookItemLayoutBinding binding;
        public StoreTagAdapter tagAdapter;

        /**
         * One constructor builds the holder without a stub and the other builds it around an
         * AsyncViewStub; both keep it alive.
         */
        public S12BookDetailHolder() {
            super(0);
            this.enableKeepAlive();
        }

        public S12BookDetailHolder(AsyncViewStub stub) {
            super(stub, 0);
            this.enableKeepAlive();
        }

        @Override
        public void bindData(View view, ProtocolData.BookInfoViewDto bookInfo) {
            binding.bookName.setText(bookInfo.title);
            binding.bookCover.bindBookInfoView(bookInfo);
            binding.scoreText.setText(String.valueOf(bookInfo.star));
            binding.descText.setText(bookInfo.introduce);
            // The tags go to the adapter that setupView attached to the tag list, so setupView
            // must run before this.
            tagAdapter.setDataArray(bookInfo.tags);
        }

        @Override
        public void onVisible() {
            if (clickHandler != null) {
                clickHandler.recycleHolder(this);
            }
        }

        @Override
        public void setupView(@NonNull View view) {
            view.setOnClickListener(this);
            binding = BookDetailStyleS12BookItemLayoutBinding.bind(view);
            tagAdapter = new StoreTagAdapter(getContext3());
            tagAdapter.setupRecyclerView(binding.tagList);

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The click is forwarded only when AppUtils.checkDeviceFlag accepts the view id with
            // 800. Tracking runs either way.
            if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                if (clickHandler != null) {
                    clickHandler.bindHolder(this);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
