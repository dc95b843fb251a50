/*
 * Shows a book list card: a header with an optional countdown, and a horizontal ViewPager2 whose
 * pages each hold up to four books, plus a row of page indicators. bindData splits the list's
 * books into pages of four (just one page for item view type 266), gives them to BookPageAdapter
 * and, when the indicator row is shown, selects the indicator for the current page. Each page
 * binds its first book into a BookInfoHolder and the other three into BookViewHolder slots. All
 * four slots share one BookClickHandler, which handles both clicks and exposure. When the pager
 * settles on a new page, the indicator selection moves with it and the page's children are
 * exposed. When the header countdown ends, dataListener is asked to reload the list.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import analytics.Exposable;
import app.data.AppUtils;
import app.reader.widget.BookInfoHolder;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.recycle.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class BookStoreA10ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public BookListHeaderHolder header;
    public BookPageAdapter pageAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public ViewPager2 pager;

    public CommonIndicatorAdapter indicatorAdapter;
    public RecyclerView indicatorList;

    /**
     * The pager, header and indicator row are all looked up in the layout inflated by the super
     * constructor.
     */
    public BookStoreA10ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a10);

        this.pager = (ViewPager2) itemView.findViewById(R.id.book_pager_list);
        RecyclerViewHelper.clearPagerItemAnimator(pager);

        pager.setOrientation(RecyclerView.HORIZONTAL);
        pageAdapter = new BookPageAdapter(context, new BookClickHandler(new BookClickHandler.ViewHolderBookProvider(this)));
        pager.setAdapter(pageAdapter);
        ViewPagerUtils.disableViewPagerParentScroll(pager);

        header = new BookListHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        header.setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView view, long left) {

            }

            // When the header countdown reaches zero, the list is reloaded from the header's data,
            // but only if a dataListener is set.
            @Override
            public void onEnd(CustomCountDowView view) {
                if (null != dataListener) {
                    dataListener.loadBookListPage(header.getData());
                }
            }
        });

        indicatorList = (RecyclerView) findViewById(R.id.indicator);
        indicatorAdapter = new CommonIndicatorAdapter<>(context);
        indicatorList.setAdapter(indicatorAdapter);
        indicatorList.addItemDecoration(new SimpleHGapItemDecorator(0, AppUtils.dpToPxInt(3.0f), 0));
        indicatorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Starts at -1, so the first page selected always triggers exposure.
            public int lastPosition = -1;

            @Override
            public void onPageSelected(int position) {
                // The indicator adapter holds the same page lists as the pager, so the page's list
                // object identifies which indicator to select.
                List<ProtocolData.BookInfoViewDto> item = pageAdapter.getItem(position);
                if (indicatorAdapter.setSelectItem(item)) {
                    indicatorAdapter.notifyDataSetChanged();
                }

                // Children are exposed only when the page actually changes, not when the same
                // position is selected again.
                if (lastPosition != position) {
                    exposeChildren(pager);
                }
                lastPosition = position;
            }
        });
    }

    @Override
    public void bindData(BookListItem dto, int position) {
        ProtocolData.BookListViewDto data = dto.listData;
        ProtocolData.BookListHeaderInfoDto bookListInfoDto = data.header;
        header.updateData(data);

        ArrayList<List<ProtocolData.BookInfoViewDto>> collection = new ArrayList<>();

        // 每页4本书，类型266只展示一页
        int itemCount = dto.listData.books.size();
        // Pages hold 4 books each: 10 books give (9/4)+1 = 3 pages, covering 0-3, 4-7 and 8-9.
        // With 0 books, Java integer division gives -1/4 = 0, so there is still 1 page, and it is
        // empty.
        int pageCount = getItemViewType() == 266 ? 1 : (((itemCount - 1) / 4) + 1);

        for (int i = 0; i < pageCount; i++) {
            ArrayList<ProtocolData.BookInfoViewDto> books = dto.listData.books;
            // subList returns views into dto.listData.books rather than copies, so each page reads
            // straight from that list.
            collection.add(books.subList(i * 4, Math.min((i + 1) * 4, itemCount)));
        }

        pageAdapter.setDataArray(collection);

        int size = collection.size();

        // The indicator row is hidden for type 266 and is shown only when the list has more than
        // one book; this counts books, not pages.
        boolean showIndicator = getItemViewType() != 266 && itemCount > 1;
        indicatorList.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        if (showIndicator) {
            List<ProtocolData.BookInfoViewDto> currentItem = null;
            try {
                // The pager position may be left over from an earlier, longer list, so it is
                // wrapped into range: position 3 with 2 pages selects page 1. Any exception leaves
                // currentItem null.
                currentItem = collection.get(Math.max(0, (pager.getCurrentItem() % size)));
            } catch (Exception ignored) {
            }

            indicatorAdapter.setDataArray(collection, currentItem);
        }
    }

    @Override
    public void expose() {
        if (header != null) {
            header.expose();
        }

        RecyclerViewHelper.exposeViewPager2Children(pager);
    }

    /**
     * Inflates the layout for a single book slot; BookPageHolder also reuses its holder class
     * directly for slots two to four.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.BookViewHolder> {
        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public BookAdapter.BookViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a10_book, parent, false);
            return new BookAdapter.BookViewHolder(view);
        }

        public static class BookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public StoreBookCoverView cover;

            public TextView titleView;

            public RecyclerView tagList;
            public StoreTagAdapter tagAdapter;

            public BookClickHandler exposeListener;

            public BookViewHolder(View itemView) {
                super(itemView, 0);
                Context context = itemView.getContext();

                cover = (StoreBookCoverView) itemView.findViewById(R.id.cover);
                titleView = (TextView) itemView.findViewById(R.id.name);
                tagList = (RecyclerView) itemView.findViewById(R.id.book_tag);

                tagAdapter = new StoreTagAdapter(context);
                tagAdapter.setupRecyclerView(tagList);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto item, int position) {
                // A null book keeps the slot INVISIBLE rather than GONE, so the page keeps its
                // four-cell layout.
                boolean empty = item == null;
                itemView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                if (empty) {
                    return;
                }

                cover.bindBookInfoView(item);
                titleView.setText(item.title);

                // filterTags never returns null, so in practice only the isEmpty test decides
                // whether the tag row is hidden.
                ArrayList<TagInfo> tags = filterTags(item.tags);

                if (null == tags || tags.isEmpty()) {
                    tagList.setVisibility(View.GONE);
                } else {
                    tagAdapter.setDataArray(tags);
                    tagList.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Keeps only tags whose tagType is 2; a null list gives an empty result.
             */
            public ArrayList<TagInfo> filterTags(ArrayList<TagInfo> infos) {
                ArrayList<TagInfo> result = new ArrayList<>();

                if (infos != null) {
                    for (TagInfo tagInfo : infos) {
                        if (tagInfo.tagType == 2) {
                            result.add(tagInfo);
                        }
                    }
                }

                return result;
            }

            /**
             * Exposure goes through the same handler's onItemClick, passing this item's view and
             * data; nothing happens if no data is bound or no handler has been set.
             */
            @Override
            public void expose() {
                ProtocolData.BookInfoViewDto data = getData();

                if (data == null) {
                    return;
                }

                if (exposeListener != null) {
                    exposeListener.onItemClick(itemView, data);
                }
            }

            /**
             * The same handler serves as both the click listener and the exposure target, so it
             * must be set before expose can report anything.
             */
            public void setClickListener(BookClickHandler exposeListener) {
                itemView.setOnClickListener(exposeListener);
                this.exposeListener = exposeListener;
            }
        }
    }

    /**
     * 用于为ViewPager2的指定页提供内容
     */
    public static class BookPageAdapter extends AbsRecycleViewAdapter<List<ProtocolData.BookInfoViewDto>, BookPageAdapter.BookPageHolder> {
        /**
         * One handler is shared by every page and every book slot.
         */
        public final BookClickHandler clickListener;

        public BookPageAdapter(Context context, BookClickHandler clickListener) {
            super(context);

            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public BookPageAdapter.BookPageHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Lets the pager's children draw outside their own bounds and into the parent's
            // padding.
            parent.setClipChildren(false);
            parent.setClipToPadding(false);

            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a10_item, parent, false);
            return new BookPageAdapter.BookPageHolder(view, clickListener);
        }

        /*
         * 定义ViewPager2每页展示的内容
         * */
        public static class BookPageHolder extends AbsRecycleViewHolder<List<ProtocolData.BookInfoViewDto>> implements Exposable {
            public BookInfoHolder firstBook;

            public BookAdapter.BookViewHolder secondBook;

            public BookAdapter.BookViewHolder thirdBook;

            public BookAdapter.BookViewHolder fourthBook;

            /**
             * The first slot is an async stub holder with its own listener API; the other three
             * are plain BookViewHolders wired through setClickListener.
             */
            public BookPageHolder(View itemView, BookClickHandler clickListener) {
                super(itemView, 0);

                {
                    firstBook = new BookInfoHolder((AsyncViewStub) itemView.findViewById(R.id.book_1));
                    firstBook.setListener(clickListener);
                }

                {
                    secondBook = new BookAdapter.BookViewHolder(findViewById(R.id.book_2));
                    secondBook.setClickListener(clickListener);
                }

                {
                    thirdBook = new BookAdapter.BookViewHolder(findViewById(R.id.book_3));
                    thirdBook.setClickListener(clickListener);
                }

                {
                    fourthBook = new BookAdapter.BookViewHolder(findViewById(R.id.book_4));
                    fourthBook.setClickListener(clickListener);
                }
            }

            /**
             * Exposes all four slots, including ones that are empty because the page holds fewer
             * than four books.
             */
            @Override
            public void expose() {
                if (firstBook != null) {
                    firstBook.expose();
                }

                if (secondBook != null) {
                    secondBook.expose();
                }

                if (thirdBook != null) {
                    thirdBook.expose();
                }

                if (fourthBook != null) {
                    fourthBook.expose();
                }
            }

            @Override
            public void bindData(List<ProtocolData.BookInfoViewDto> item, int position) {
                // An empty page returns early, so the slots keep whatever a recycled holder showed
                // last.
                int size = item.size();
                if (size == 0) {
                    return;
                }

                firstBook.updateData(item.get(0));


                // Slots past the end of the page are bound with null, so they become INVISIBLE,
                // and their item view is tagged with null under style_click_wrap_data.
                ProtocolData.BookInfoViewDto secondBookInfo = (size > 1 ? item.get(1) : null);
                secondBook.doBind(secondBookInfo, 0);
                secondBook.itemView.setTag(R.id.style_click_wrap_data, secondBookInfo);

                ProtocolData.BookInfoViewDto thirdBookInfo = (size > 2 ? item.get(2) : null);
                thirdBook.doBind(thirdBookInfo, 0);
                thirdBook.itemView.setTag(R.id.style_click_wrap_data, thirdBookInfo);

                ProtocolData.BookInfoViewDto fourthBookInfo = (size > 3 ? item.get(3) : null);
                fourthBook.doBind(fourthBookInfo, 0);
                fourthBook.itemView.setTag(R.id.style_click_wrap_data, fourthBookInfo);
            }
        }

    }
}
