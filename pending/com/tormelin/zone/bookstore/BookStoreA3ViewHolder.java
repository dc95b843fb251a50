/*
 * Renders a book-store block as a vertical list of books framed by a header. The holder inflates
 * layout_book_store_a3, sets up the books RecyclerView with a BookAdapter and a gap decorator, and
 * wraps the header ViewStub in a HeaderHelper. bindData feeds the model's books to the adapter and
 * the same BookListViewDto to the header. Each row draws two layered stroke-and-gradient
 * backgrounds. It shows the cover, title, introduction, author with word count and tags, and it
 * toggles its selected state by row parity.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Items bound here are BookStoreModel values whose data field carries the BookListViewDto shown by
 * both the list and the header.
 */
public class BookStoreA3ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    RecyclerView bookList;
    BookAdapter bookAdapter;
    HeaderHelper headerHelper;

    public BookStoreA3ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a3);
        bookList = (RecyclerView) findViewById(R.id.books);
        bookList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        bookAdapter = new BookAdapter(context);
        bookList.setAdapter(bookAdapter);
        // Only the middle gap argument is set: 16 dp, converted to pixels by CommonUtil.dp.
        bookList.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.dp(16), 0));
        bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastClick(v.hashCode(), 1000)) {
                    BookInfoViewDto item = (BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                    // When the tapped view carries no BookInfoViewDto tag, the click is tracked
                    // and the method returns before routing, so the click is still tracked exactly
                    // once.
                    if (item == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    com.tormelin.frameutil.ActionRouter.route(v, item.href);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The header comes from a ViewStub handed to HeaderHelper with a null second argument;
        // bindData later passes it the whole list data.
        headerHelper = new HeaderHelper((ViewStub) findViewById(R.id.header), null);
    }

    @Override
    public void bindData(BookStoreModel item, int position) {
        BookListViewDto data = item.data;
        bookAdapter.setDataArray(data.books);

        // The books are set before the header is bound, and both come from the same data object.
        headerHelper.bind(data);
    }


    public static class BookAdapter extends AbsRecycleViewAdapter<BookInfoViewDto, BookAdapter.ViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_book_store_a3_book, parent, false);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<BookInfoViewDto> {
            ImageView hot;
            public StoreBookCoverView cover;
            public TextView name;
            public TextView introduce;
            public TextView author;
            public RecyclerView tags;
            StoreTagAdapter tagAdapter;
            /**
             * A separate background view that receives the layered gradient fill, while the row
             * itself receives the layered stroke.
             */
            public View topBg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                hot = itemView.findViewById(R.id.hot);
                cover = itemView.findViewById(R.id.book_cover);
                name = itemView.findViewById(R.id.book_name);
                introduce = itemView.findViewById(R.id.introduce);
                author = itemView.findViewById(R.id.author);
                tags = itemView.findViewById(R.id.tags);
                topBg = itemView.findViewById(R.id.top_bg_view);
                tagAdapter = new StoreTagAdapter(context);
                tagAdapter.attach(tags);

                // Both stroke layers and both gradient fills share this 8 dp corner radius.
                int cornerRadius = CommonUtil.dp(8);
                //block背景
                GradientDrawable topStrokeDrawable = DrawableFactory.create(context, Color.TRANSPARENT, Color.parseColor("#ffecf4"), CommonUtil.dp(1), cornerRadius);//边框
                GradientDrawable topContentDrawable = DrawableFactory.createGradient(context, new int[]{Color.parseColor("#fbe8f0"), Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, cornerRadius);//填充层

                // The second stroke and fill pair, combined with the first pair through
                // DrawableFactory.layered below.
                GradientDrawable bottomStrokeDrawable = DrawableFactory.create(context, Color.TRANSPARENT, Color.parseColor("#eee7f6"), CommonUtil.dp(1), cornerRadius);//边框
                GradientDrawable bottomContentDrawable = DrawableFactory.createGradient(context, new int[]{Color.parseColor("#ebe0f9"), Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, cornerRadius);//填充层

                // Each layered call combines a first-pair drawable with a second-pair drawable;
                // the fills go on topBg and the borders on itemView.
                topBg.setBackground(DrawableFactory.layered(topContentDrawable, bottomContentDrawable));
                itemView.setBackground(DrawableFactory.layered(topStrokeDrawable, bottomStrokeDrawable));
            }

            @Override
            public void bindData(BookInfoViewDto item, int position) {
                cover.bind(item);
                name.setText(item.title);
                introduce.setText(item.introduce);
                // Joins the two fields with a space-bar-space separator; for example, author X
                // with wordCount 120000 gives "X | 120000".
                author.setText(item.author + " | " + item.wordCount);
                tagAdapter.setDataArray(item.tags);
                // Odd positions (1, 3, 5) are marked selected and even ones unselected; both cases
                // are set because recycled rows keep their previous state.
                itemView.setSelected(position % 2 == 1);

                NdAction.bind(itemView,item.href);
            }
        }
    }
}
