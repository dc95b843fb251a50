/*
 * Reports views of book cards and handles clicks on them for a book list, reading the list, source
 * label and header from a BookProvider that can be swapped at any time. View callbacks pass
 * through null, attachment and visibility checks and then reach trackBookEvent, which attaches the
 * header's sensorsData to the event only when a header exists. A click on a tagged view goes
 * through onClick into onItemExpose. onItemExpose copies the provider's book list into
 * DetailHelper, opens the book's href through ActionDispatcher and sends a tracked event under
 * getSourceName. ViewHolderBookProvider reads all three provider values from a view holder's
 * current data on each call.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.reader.widget.BookClickDispatch;
import app.reader.widget.BookItemListener;
import app.reader.widget.BookListItem;
import app.util.ActionDispatcher;

import analytics.EventTracker;
import analytics.TrackingConstants;

import app.stat.TrackParams;

import com.tormelin.R;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BookClickHandler implements View.OnClickListener, BookItemListener {
    /**
     * May be null. Every reader falls back when it is: a null header, and
     * TrackingConstants.bookList.positionId as the source.
     */
    public BookProvider provider;

    public BookClickHandler() {
    }

    public BookClickHandler(BookProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns silently on a null book. When headerDto is present, the params from a fresh
     * ReportParamsBuilder carry the header's sensorsData; otherwise null params are passed. The
     * book id is sent as a string, so bookId 42 becomes "42".
     */
    public static void trackBookEvent(View bookView, ProtocolData.BookInfoViewDto bookData, ProtocolData.HeaderInfoDto headerDto, String sourceName) {
        if (bookData == null) {
            return;
        }

        TrackParams params = null;
        if (headerDto != null) {
            TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
            params = builder.params;
            params.sensorsData = headerDto.sensorsData;
        }
        EventTracker.trackViewEventChecked(bookView,
                String.valueOf(bookData.bookId),
                bookData.sensorsData,
                sourceName,
                false,
                params);
    }

    /**
     * Static entry for callers that hold a BookListItem instead of a provider. The item and the
     * book must both be non-null and the view must pass isVisibleEnough. Header and label then
     * come from the item.
     */
    public static void trackBookView(View bookView, ProtocolData.BookInfoViewDto book, BookListItem book2) {
        if (book2 == null) {
            return;
        }

        if (book == null) {
            return;
        }

        if (!EventTracker.isVisibleEnough(bookView)) {
            return;
        }

        trackBookEvent(bookView, book, book2.getHeader(), book2.getLabel());
    }

    /**
     * The checks run in order: a null or detached view, or a null book, stops the call before the
     * visibility-ratio check that uses dwellDuration.
     */
    @Override
    public void onItemAction(View cardContainer, ProtocolData.BookInfoViewDto bookInfo, int dwellDuration) {
        if (cardContainer == null) {
            return;
        }

        if (!cardContainer.isAttachedToWindow()) {
            return;
        }

        if (bookInfo == null) {
            return;
        }

        if (!EventTracker.isViewVisibleRatio(cardContainer, dwellDuration)) {
            return;
        }

        trackBookEvent(cardContainer, bookInfo, provider == null ? null : provider.getHeader(), getSourceName());
    }

    @Override
    public void onItemClick(View cardContainer, ProtocolData.BookInfoViewDto book) {
        // The handler itself is passed along, so the dispatch code can reach this instance and its
        // provider.
        BookClickDispatch.dispatchClick(this, cardContainer, book);
    }

    /**
     * Besides tracking, this opens book.href. It needs a non-null cardContainer, because
     * getContext is called on it after navigation.
     */
    @Override
    public void onItemExpose(View cardContainer, ProtocolData.BookInfoViewDto book) {
        if (book == null) {
            return;
        }

        ProtocolData.HeaderInfoDto headerDto = null;
        if (provider != null) {
            List<ProtocolData.BookInfoViewDto> list = provider.getBooks();
            if (null != list) {
                // The new ArrayList copies the provider's list, so later changes to that list do
                // not affect what DetailHelper holds.
                DetailHelper.INSTANCE.setBookList(new ArrayList<ProtocolData.BookInfoViewDto>(list));
            }

            headerDto = provider.getHeader();
        }

        ActionDispatcher.executeForViewWithCallback(cardContainer, book.href, null);
        Context context = cardContainer.getContext();
        TrackParams params = null;
        if (headerDto != null) {
            TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
            params = builder.params;
            params.sensorsData = headerDto.sensorsData;
        }
        EventTracker.trackEventWithCallback(context,
                String.valueOf(book.bookId),
                book.sensorsData,
                getSourceName(),
                params);
    }

    public String getSourceName() {
        return provider == null ? TrackingConstants.bookList.positionId : provider.getSource();
    }

    public void setProvider(BookProvider provider) {
        this.provider = provider;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A click that checkDeviceFlag rejects for this view id is dropped. The auto-track call
        // still runs on every return path of this method.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Only a BookInfoViewDto stored under this id counts. A tag of any other type is treated
        // like a missing tag.
        Object tag = v.getTag(R.id.style_click_wrap_data);
        ProtocolData.BookInfoViewDto data = tag instanceof ProtocolData.BookInfoViewDto ? (ProtocolData.BookInfoViewDto) tag : null;
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        onItemExpose(v, data);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface BookProvider {
        List<ProtocolData.BookInfoViewDto> getBooks();

        String getSource();

        ProtocolData.HeaderInfoDto getHeader();
    }

    /**
     * Reads holder.getData() on every call instead of caching it, so the values follow whatever
     * item the holder is bound to. With no data it returns null books, a null header and the
     * default positionId.
     */
    public static class ViewHolderBookProvider implements BookProvider {
        public final BookStoreChannelAdapter.ViewHolder<BookListItem> holder;

        public ViewHolderBookProvider(@NonNull BookStoreChannelAdapter.ViewHolder<BookListItem> holder) {
            this.holder = holder;
        }

        @Override
        public List<ProtocolData.BookInfoViewDto> getBooks() {
            BookListItem item = holder.getData();
            return item == null ? null : item.getBooks();
        }

        @Override
        public String getSource() {
            BookListItem item = holder.getData();
            return item == null ? TrackingConstants.bookList.positionId : item.getLabel();
        }

        @Override
        public ProtocolData.HeaderInfoDto getHeader() {
            BookListItem item = holder.getData();
            return item == null ? null : item.getHeader();
        }
    }
}
