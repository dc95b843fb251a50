/*
 * Shows a book carousel in a ViewPager2 and, below it, details of the book on the settled page:
 * title, introduction, first chapter name, and a text panel filled with that chapter's paragraphs
 * downloaded in the background. Each settled page calls applyBookInfo. It cancels the earlier
 * download task stored as a tag on the read panel, starts a new ChapterDownloadTask and stores it
 * in the same tag, so the next page change can cancel it. Results come back through a weak
 * reference, so they are dropped once the holder has been collected. Tapping another page scrolls
 * to it, and tapping the current page reports its book to the data helper.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.util.ResourceExtractor;
import text.encoding.TextParagraphs;
import app.recycle.ViewPagerUtils;
import app.data.AppUtils;

import com.tormelin.R;
import com.tormelin.bookread.text.ChapterDownloadTask;
import com.tormelin.bookread.text.NullableBookListCallback;
import com.tormelin.bookread.text.textpanel.EndTextPanel;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookStoreH7ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public EndTextPanel readPanel;
    public TextView nameView;
    public TextView introView;
    public TextView chapterNameView;
    public ProtocolData.EndChapterBookInfoDto endChapterBook;
    public ViewPager2 pager;
    /**
     * Field initializers run after the superclass constructor has returned, so the layout passed
     * to super is already available to findViewById here.
     */
    public BookListHeaderHolder headerStub = new BookListHeaderHolder((AsyncViewStub) this.findViewById(R.id.header), null);
    public BookStoreH5ViewStubHolder.StyleH5Adapter pagerAdapter;

    public BookStoreH7ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h7);

        View root = this.itemView;

        this.readPanel = this.itemView.findViewById(R.id.read_tv);
        this.readPanel.loadSettings();
        this.readPanel.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_1));
        this.readPanel.setTextSize((int) ResourceExtractor.getUnscaledDimension(R.dimen.text_size_17));

        this.nameView = root.findViewById(R.id.book_name);

        this.introView = root.findViewById(R.id.book_introduce);
        this.chapterNameView = root.findViewById(R.id.chapter_name);

        BookClickHandler dataHelper = getDataHelper();
        // The adapter comes from the H5 style and also serves as the page transformer.
        pagerAdapter = new BookStoreH5ViewStubHolder.StyleH5Adapter(root.getContext(), dataHelper);
        pager = root.findViewById(R.id.book_pager_list);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to four pages on each side of the current page attached.
        pager.setOffscreenPageLimit(4);
        pager.setPageTransformer(pagerAdapter);
        pager.setAdapter(pagerAdapter);

        ViewPagerUtils.disableViewPagerParentScroll(pager);

        pagerAdapter.setItemClickListener(v -> {
            // Example: with the current item at 5, tapping a view tagged 6 scrolls smoothly to 6
            // if the adapter has more than 6 items, while tapping the view tagged 5 reports its
            // wrapped book. A tag that is not an Integer leads only to tracking. Every path tracks
            // the click exactly once.
            Object position = v.getTag(R.id.style_click_position);
            if (position instanceof Integer) {
                int pos = ((Integer) position).intValue();
                if (pager.getCurrentItem() != pos) {
                    if (pagerAdapter.getItemCount() > pos) {
                        pager.setCurrentItem(pos, true);
                    }
                } else {
                    ProtocolData.BookInfoViewDto bookInfoViewDto = (ProtocolData.BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                    if (bookInfoViewDto == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        dataHelper.onItemExpose(v, bookInfoViewDto);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageSettled(int position) {
                // Each settled page refreshes the detail views and reports which pager children
                // are visible.
                ProtocolData.BookInfoViewDto data = pagerAdapter.getItem(position);
                applyBookInfo(data);
                RecyclerViewHelper.exposeViewPager2Children(pager);
            }
        });
    }

    @Override
    public void expose() {
        if (headerStub != null) {
            headerStub.expose();
        }

        RecyclerViewHelper.exposeViewPager2Children(pager);
    }

    /**
     * Example with 10 items: current 3 gives 4 with smooth scrolling, while current 9 gives 10,
     * which wraps to 0 and jumps without animation. The adapter must not be empty.
     */
    public void scrollToNextPage() {
        if (pager == null) {
            return;
        }
        int currentItem = pager.getCurrentItem();
        int itemCount = pager.getAdapter().getItemCount();
        int nextItem = currentItem + 1;
        boolean isSmoothScroll = nextItem < itemCount;
        if (nextItem >= itemCount) {
            nextItem = nextItem % itemCount;
        }
        pager.setCurrentItem(nextItem, isSmoothScroll);
    }

    public final void cancelPendingLoad() {
        // The read panel's tag holds the download in flight. Clearing the tag after cancelling
        // stops a later call from handling the same task again.
        Object pending = readPanel.getTag(R.id.style_click_wrap_data);
        if (pending instanceof ChapterDownloadTask) {
            ((ChapterDownloadTask) pending).cancel(true);
        }
        readPanel.setTag(R.id.style_click_wrap_data, null);
    }

    public final ChapterDownloadTask loadChapterParagraphs(String bookName, String chapterName, String firstChapterUrl, String bookId) {
        // bookId is passed as the task's execute argument, and the returned task is what callers
        // store in the read panel's tag.
        WeakReference<BookStoreH7ViewHolder> holderRef = new WeakReference<>(this);
        ChapterDownloadTask task = new ChapterDownloadTask(bookName, chapterName, firstChapterUrl, new NullableBookListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(ArrayList<TextParagraphs.TextParagraph> data) {
                BookStoreH7ViewHolder h5ViewHolder = holderRef.get();
                if (h5ViewHolder == null) return;

                h5ViewHolder.showParagraphs(chapterName, data);
            }
        });
        task.executeOnExecutor(NetExecutors.getExecutor(), bookId);
        return task;
    }

    public void showParagraphs(String chapterName, ArrayList<TextParagraphs.TextParagraph> data) {
        // A null or empty result hides the panel. Otherwise the panel is shown and given the
        // paragraphs.
        boolean showReadItem = data != null && data.size() > 0;
        readPanel.setVisibility(showReadItem ? View.VISIBLE : View.GONE);
        if (showReadItem) {
            readPanel.setParagraphData(data);
        }
    }

    /**
     * Opens the dto's startReadingHref, but only while the item view and read panel exist.
     */
    public void openStartReading(ProtocolData.EndChapterBookInfoDto dto) {
        View rootView = this.itemView;
        if (rootView == null) {
            return;
        }
        EndTextPanel panel = this.readPanel;
        if (panel == null) return;

        executeNdAction(dto.startReadingHref);
    }

    public ProtocolData.EndChapterBookInfoDto getEndChapterBook() {
        return endChapterBook;
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // The pending download is cancelled before the list changes, so a result for an old book
        // cannot fill the panel.
        if (data.listData != null && data.listData.books != null) {
            cancelPendingLoad();
            pagerAdapter.setDataArray(data.listData.books);

            int currentItem = pager.getCurrentItem();
            // Detaching and re-attaching the adapter makes the pager rebuild its pages for the new
            // list before the saved position is restored.
            pager.setAdapter(null);
            pagerAdapter.setDataArray(data.listData.books);
            // Example: if the adapter's middle index is 50, a pager still at position 0 starts at
            // 51.
            if (currentItem <= 0) {
                currentItem = pagerAdapter.getMidIndex() + 1;
            }
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(currentItem, false);
            // Called directly so the details match the page restored without animation.
            applyBookInfo(pagerAdapter.getItem(currentItem));
        }
        // The header is updated whenever a list is present, even when it has no books.
        if (data.listData != null) {
            AsyncViewStubHolder headerViewStub = this.headerStub;
            if (headerViewStub != null) {
                headerViewStub.updateData(data.listData);
            }
        }
    }

    public final void applyBookInfo(ProtocolData.BookInfoViewDto data) {
        // Books of any other type leave the previous details and download in place.
        if (!(data instanceof ProtocolData.EndChapterBookInfoDto)) {
            return;
        }
        ProtocolData.EndChapterBookInfoDto endChapter = (ProtocolData.EndChapterBookInfoDto) data;
        endChapterBook = endChapter;
        introView.setText(endChapter.introduce);

        nameView.setText(endChapter.title);
        cancelPendingLoad();

        this.chapterNameView.setVisibility(View.GONE);
        this.chapterNameView.setVisibility(View.VISIBLE);
        chapterNameView.setText(AppUtils.trimTimePrefix(endChapter.firstChapterName));
        // The book id is converted to a string for the task. The task is stored in the read
        // panel's tag so cancelPendingLoad can find it on the next change.
        ChapterDownloadTask itemTag = loadChapterParagraphs(endChapter.title, endChapter.firstChapterName, endChapter.firstChapterUrl, String.valueOf(endChapter.bookId));
        readPanel.setTag(R.id.style_click_wrap_data, itemTag);
    }
}
