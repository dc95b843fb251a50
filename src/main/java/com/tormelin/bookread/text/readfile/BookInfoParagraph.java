/*
 * A reader paragraph that shows a book's brief info card inside the page flow, built from an
 * inflated layout and driven by BookBriefInfoViewHolder. When the paragraph is attached with no
 * cached result, it requests protocol 156 for the chapter's book and keeps the call in
 * pendingRequest. handleResponse then stores the result in BookInfoData and rebinds the card, or
 * reports a load failure. expose and reload show a waiting dialog and set pendingExpose while a
 * request is outstanding; handleResponse hides that dialog. onStart cancels any outstanding
 * request. The background is redrawn as a gradient from the reader's colour to transparent.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.readfile.brief.BookBriefInfoViewHolder;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import app.util.core.ErrorLogger;
import app.http.DataRequest;
import app.cyrovio.TextLayoutBase;
import app.recycle.DrawableUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookInfoParagraph extends ParagraphItemView<ViewGroup> {

    public final BookInfoData bookInfo;
    public final BookBriefInfoViewHolder briefHolder;
    public final Context context;
    /**
     * Non-null from requestBookInfo until handleResponse or onStart clears it; expose uses it to
     * decide whether to show the waiting dialog.
     */
    public DataRequest<ProtocolData.Response156> pendingRequest;
    public BookInfoParagraph(Context context, StringBuffer sb, BookInfoData book, TextLayoutBase textLayout) {
        super(context, sb, textLayout.getWidth(), (ViewGroup) AsyncRecycleViewHolder.createDefaultView(context, R.layout.layout_paragraph_book_info));
        this.context = context;
        briefHolder = new BookBriefInfoViewHolder((AsyncViewStub) contentView.findViewById(R.id.content), this, textLayout.getWidth());
        this.bookInfo = book;
    }

    /**
     * Always reports true, after calling updateNightMode(false) on the card holder.
     */
    @Override
    public boolean canShrink() {
        briefHolder.updateNightMode(false);
        return true;
    }

    /**
     * Takes the whole available height, truncated to int, as the view's minimum height. For
     * example, 812.7 becomes 812.
     */
    @Override
    public int getMinTop(float maxHeight) {
        int minHeight = (int) maxHeight;
        contentView.setMinimumHeight(minHeight);
        return minHeight;
    }

    /**
     * True while a waiting dialog shown by expose or reload is on screen, so that handleResponse
     * hides it once.
     */
    public boolean pendingExpose = false;

    @Override
    public void expose() {
        super.expose();
        briefHolder.expose();

        // If the book info is still loading, the user sees a waiting dialog until the response
        // arrives.
        if (pendingRequest != null) {
            app.util.ActivityUtils.showWaiting3(ActivityUtils.getActivity(context));
            pendingExpose = true;
        }
    }

    @Override
    public void execute2() {
        updateBackground();
    }

    @Override
    public void bindView(ViewGroup v) {
        briefHolder.updateNightMode(true);
        briefHolder.bindData(bookInfo);
    }

    /**
     * The card holder is refreshed even when there is no content view; only the background step
     * needs one.
     */
    public final void updateBackground() {
        if (this.briefHolder != null) {
            briefHolder.refreshResumed();
        }

        if (contentView == null) {
            return;
        }

        int color = ReadSettings.getInstance().getBackgroundColor();
        // Top stop is the reading background colour and bottom stop is 0, a fully transparent
        // colour, so the card fades into the page below.
        int[] colors = new int[] {color, 0};
        contentView.setBackground(DrawableUtils.createGradientDrawable(context, colors, GradientDrawable.Orientation.TOP_BOTTOM));
    }

    /**
     * Runs for both success and error; onError passes null, which falls through to the failure
     * branch.
     */
    public final void handleResponse(ProtocolData.Response156 response) {
        if (pendingExpose) {
            pendingExpose = false;
            app.util.ActivityUtils.hideWaitingDialog(ActivityUtils.getActivity(context));
        }

        // Cleared before the result is checked, so a later expose does not reopen the waiting
        // dialog for a finished request.
        pendingRequest = null;

        // A resultState of 10000 is treated as success. Any other state, or a null response, shows
        // the load-failed message.
        if (response != null && response.resultState == 10000) {
            if (bookInfo == null) {
                return;
            }
            bookInfo.response = response;
            refreshBookInfo();
            if (briefHolder != null && pendingExpose) {
                briefHolder.expose();
            }
        } else {
            BookActions.showLoadFailed();
        }
    }

    @Override
    public void attachToView(ViewGroup viewGroup) {
        super.attachToView(viewGroup);
        updateBackground();
        this.briefHolder.onResume();

        if (bookInfo == null) {
            return;
        }

        // A response cached in BookInfoData is reused, so attaching the paragraph again does not
        // refetch.
        if (bookInfo.response != null) {
            return;
        }

        requestBookInfo();
    }

    public final void requestBookInfo() {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", chapterInfo.bookId);

        // The callback holds only a weak reference, so an in-flight request does not keep the
        // paragraph alive. If the paragraph has been collected, the result is dropped.
        final WeakReference<BookInfoParagraph> weakSelf = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response156.class;
        builder.tag = 156;
        // Five-second timeout; the URL carries only the chapter's bookId.
        HttpHelper.Builder requestBuilder = builder.setTimeoutMillis(5000L).setUrlBuilder(netWriter);

        requestBuilder.forcePull = true;
        requestBuilder.callback = new HttpCallback<ProtocolData.Response156>(0) {
                    @Override
                    public void onPulled(ProtocolData.Response156 forResponse) {
                        BookInfoParagraph bookInfoParagraph = weakSelf.get();
                        if (bookInfoParagraph == null) {
                            return;
                        }
                        bookInfoParagraph.handleResponse(forResponse);
                    }

                    @Override
                    public void onError(int forErrorCode, @Nullable Throwable forThr) {
                        BookInfoParagraph bookInfoParagraph = weakSelf.get();
                        if (bookInfoParagraph == null) {
                            return;
                        }
                        bookInfoParagraph.handleResponse(null);
                    }
                };
        pendingRequest = requestBuilder.getCall();
    }

    /**
     * Rebinds the card and measures it at the paragraph width. If it is taller than the
     * paragraph's current height, updateNightMode(false) is called before the page is notified to
     * redraw.
     */
    public final void refreshBookInfo() {
        if (this.briefHolder == null) {
            return;
        }
        briefHolder.bindData(bookInfo);
        if (ViewMeasureUtils.measureHeightForWidth(briefHolder.getView(), (int)getWidth2()) > getHeight()) {
            briefHolder.updateNightMode(false);
        }
        notifyUpdate();
    }

    /**
     * Sets pendingExpose itself, so handleResponse hides the dialog this call shows.
     */
    public void reload() {
        app.util.ActivityUtils.showWaiting3(ActivityUtils.getActivity(context));
        pendingExpose = true;
        requestBookInfo();
    }

    /**
     * The info card is kept whole and never split across pages.
     */
    @Override
    public boolean isPageBreakable() {
        return false;
    }

    /**
     * Pauses the card and cancels any outstanding request; an exception from cancel is logged and
     * the reference is still cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.briefHolder.onPause();
        if (pendingRequest != null) {
            try {
                pendingRequest.cancel();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            pendingRequest = null;
        }
    }

    @Override
    public void onPause() {
        updateBackground();
    }

    @Override
    public void onResume() {
        refreshBookInfo();
    }

    /**
     * details is supplied by the caller; response stays null until a successful protocol 156 reply
     * is stored.
     */
    public static class BookInfoData {
        public ArrayList<BookDetailData> details;
        public ProtocolData.Response156 response;

        public BookInfoData(ArrayList<BookDetailData> details) {
            this.details = details;
        }
    }
}
