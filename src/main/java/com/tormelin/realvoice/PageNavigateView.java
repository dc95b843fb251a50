/*
 * A previous/next page bar with a jump control. updatePage shows "current/total", picks the button
 * labels and keeps the PageInfo. onClick uses that PageInfo to work out a target page and calls
 * the PageController passed to setPageController. Child views are looked up in onFinishInflate, so
 * the bar must be inflated from a layout before updatePage or clicks are used.
 */
package com.tormelin.realvoice;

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

    public TextView nextButton;

    public TextView prevButton;

    public TextView jumpText;
    public TextView jumpButton;

    public PageInfo pageInfo;
    /**
     * Copy of the current page from the last updatePage; onClick reads pageInfo instead.
     */
    public int currentPage;
    public PageController controller;

    public PageNavigateView(Context context) {
        super(context);
    }

    public void updatePage(PageInfo pageInfo) {
        int currentPage = pageInfo.getCurrentPage();
        int totalPages = pageInfo.getPageCount();

        // Page 3 of 10 shows "3/10".
        jumpText.setText(currentPage + "/" + totalPages);
        // On the first page the previous button gets the last-page label, since pressing it wraps
        // to the last page; on the last page next becomes refresh, since it requests that page
        // again.
        if (currentPage <= 1) {
            prevButton.setText(getResources().getString(R.string.contents_last_page));
        } else {
            prevButton.setText(getNavLabel(R.string.prev_page, totalPages));
        }
        if (currentPage >= totalPages) {
            nextButton.setText(getResources().getString(R.string.refresh));
        } else {
            nextButton.setText(getNavLabel(R.string.next_page, totalPages));
        }

        this.currentPage = pageInfo.getCurrentPage();
        this.pageInfo = pageInfo;
    }

    /**
     * Swaps in the shorter sort labels when isLargeSortCount holds: prev_page maps to
     * prev_sort_page and any other id to next_sort_page.
     */
    public String getNavLabel(int stringId, int totalPages) {
        if (isLargeSortCount(totalPages)) {
            if (stringId == R.string.prev_page) {
                return getResources().getString(R.string.prev_sort_page);
            } else {
                return getResources().getString(R.string.next_sort_page);
            }
        }
        return getResources().getString(stringId);
    }


    // Very large page counts on narrow screens use the shorter labels
    public boolean isLargeSortCount(int sortCount) {
        return sortCount > 999 && ScreenSize.current().width <= 480;
    }


    public final void bindClickListeners() {
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Clicks that come before both a controller and page info exist are only tracked.
        if (controller == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (pageInfo == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.text_jump:
            case R.id.btn_jump:
                controller.jumpToPage(pageInfo);
                break;
            case R.id.btn_page_next:

                int nextPage = pageInfo.getCurrentPage() + 1;

                // Next on page 10 of 10 requests page 10 again.
                nextPage = nextPage > pageInfo.getPageCount() ? pageInfo.getPageCount() : nextPage;//当前页超过了总页数 跳到尾页
                controller.requestPage(nextPage, pageInfo.getPageSize());
                break;

            case R.id.btn_page_pre:

                int prevPage = pageInfo.getCurrentPage() - 1;
                // Previous on page 1 of 10 requests page 10.
                prevPage = prevPage < 1 ? pageInfo.getPageCount() : prevPage;//当前页为第一页 跳到尾页
                controller.requestPage(prevPage, pageInfo.getPageSize());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nextButton = (TextView) findViewById(R.id.btn_page_next);
        prevButton = (TextView) findViewById(R.id.btn_page_pre);
        jumpText = (TextView) findViewById(R.id.text_jump);
        jumpButton = (TextView) findViewById(R.id.btn_jump);

        bindClickListeners();
    }

    public void setPageController(PageController pageController) {
        this.controller = pageController;
    }

    /**
     * Pages are counted from 1, as the click arithmetic assumes.
     */
    public static interface PageInfo {
        int getPageCount();

        int getCurrentPage();

        int getTotalCount();

        int getPageSize();
    }

    public static interface PageController {
        void requestPage(int pageIndex, int pageSize);

        void jumpToPage(PageInfo pageInfo);
    }

    public PageNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PageNavigateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
