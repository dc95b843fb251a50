/*
 * Pager bar with previous, next and jump controls that shows "current/total" and forwards clicks
 * to a PageController. onFinishInflate finds the four TextViews and binds clicks. updatePageInfo
 * then sets labels and stores the PageInfo that onClick uses to work out the target page.
 */
package com.tormelin.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ScreenSize;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageNavigateView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives page and jump requests. Clicks are ignored while it is null.
     */
    public PageController controller;
    public PageInfo pageinfo;

    /**
     * Copy of the shown page number. onClick reads pageinfo instead.
     */
    public int currentPage;

    public TextView btnPreview;
    public TextView btnNext;
    public TextView textJump;
    public TextView btnJump;

    public PageNavigateView(Context context) {
        super(context);
    }

    public PageNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PageNavigateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs the child views found in onFinishInflate, because the TextView fields are still null
     * before that.
     */
    public void updatePageInfo(PageInfo info) {
        final int currentPage = info.getCurrentPage();
        final int pageCount = info.getPageCount();
        textJump.setText(currentPage + "/" + pageCount);
        // On the first page the previous button shows the contents-last-page text, matching
        // onClick's wrap to the last page.
        if (currentPage <= 1)
            btnPreview.setText(getResources().getString(R.string.contents_last_page));
        else
            btnPreview.setText(getPageText(R.string.prev_page, pageCount));
        // On the last page the next button reads refresh, and onClick requests the same last page
        // again.
        if (currentPage >= pageCount)
            btnNext.setText(getResources().getString(R.string.refresh));
        else
            btnNext.setText(getPageText(R.string.next_page, pageCount));

        // The info is stored only after the labels are set, so clicks use the latest page data.
        this.currentPage = info.getCurrentPage();
        this.pageinfo = info;
    }

    /**
     * A string other than prev_page selects the next-short label when short labels apply.
     */
    public String getPageText(int resid, int pageCount) {
        if (needsSortLabel(pageCount)) {
            if (resid == R.string.prev_page) {
                return getResources().getString(R.string.prev_sort_page);
            } else {
                return getResources().getString(R.string.next_sort_page);
            }
        }

        return getResources().getString(resid);
    }

    public boolean needsSortLabel(int pageCount) {
        // Short labels are used only when there are more than 999 pages and the screen is 480px
        // wide or less. For example, 1000 pages on a 480px screen qualify.
        return pageCount > 999 && ScreenSize.current().width <= 480;
    }

    public final void bindClickListeners() {
        btnNext.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        textJump.setOnClickListener(this);
        btnJump.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is still tracked before returning, even though no page is requested.
        if (controller == null || pageinfo == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_page_pre:
                // Wraps backwards: from page 1 the target is 0, which becomes pageCount, for
                // example 5 of 5.
                int preNumber = pageinfo.getCurrentPage() - 1;
                if (preNumber < 1) {
                    preNumber = pageinfo.getPageCount();
                }

                controller.onPageRequested(preNumber, pageinfo.getPageSize());
                break;
            case R.id.btn_page_next:
                // Clamps at the end: on page 5 of 5 the target 6 becomes 5, so the same page is
                // requested again.
                int nextNumber = pageinfo.getCurrentPage() + 1;
                if (nextNumber > pageinfo.getPageCount()) {
                    nextNumber = pageinfo.getPageCount();
                }

                controller.onPageRequested(nextNumber, pageinfo.getPageSize());
                break;
            // The jump text and the jump button share one action, which passes the whole PageInfo
            // to the controller.
            case R.id.btn_jump:
            case R.id.text_jump:
                controller.onJumpRequested(pageinfo);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all four ids, because bindClickListeners calls methods on each
        // result.
        btnNext = (TextView) findViewById(R.id.btn_page_next);
        btnPreview = (TextView) findViewById(R.id.btn_page_pre);
        textJump = (TextView) findViewById(R.id.text_jump);
        btnJump = (TextView) findViewById(R.id.btn_jump);
        bindClickListeners();
    }

    public void setPageController(PageController controller) {
        this.controller = controller;
    }

    public interface PageController {
        void onPageRequested(int pageIndex, int pageSize);

        void onJumpRequested(PageInfo pageInfo);
    }

    public interface PageInfo {
        int getPageCount();

        int getCurrentPage();

        int getPageSize();

        int getTotalCount();
    }
}
