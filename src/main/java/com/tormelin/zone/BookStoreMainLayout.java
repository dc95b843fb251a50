/*
 * A nested-scrolling parent that lets a vertical child scroll first move the content view and
 * pager container up by at most the top bar height, and only then hands the rest to the child. The
 * constructor reads the bar height, and onFinishInflate finds the two children and sets the scroll
 * range from that height. onNestedPreScroll then moves both views by the same clamped amount.
 * Flings are never consumed here and go to the child.
 */
package com.tormelin.zone;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;

import app.util.ResourceExtractor;

public class BookStoreMainLayout extends FrameLayout implements NestedScrollingParent {
    public static final String TAG = "BookStoreMainLayout";

    public int topBarHeight;
    public int maxScrollOffset = 0;
    public int minScrollOffset = 0;
    public int scrollStartOffset;

    public NestedScrollingParentHelper scrollHelper;
    public View contentView;
    public View pagerContainer;

    public int navigationBarPadding;

    public BookStoreMainLayout(Context context) {
        this(context, null);
    }

    public BookStoreMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public BookStoreMainLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the constructor stops here, so topBarHeight stays 0 and no scroll
        // helper is created.
        if (isInEditMode()) {
            return;
        }
        topBarHeight = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height);
        scrollStartOffset = 0;
        navigationBarPadding = SmartBarUtils.getNavigationBarPaddingTop(getContext());

        initScrollHelper(context);
    }

    /**
     * Keeps an offset within [minScrollOffset, maxScrollOffset], which after inflation is [0,
     * topBarHeight].
     */
    private int clampScroll(int offset) {
        return Math.min(maxScrollOffset, Math.max(minScrollOffset, offset));
    }

    private boolean canScroll() {
        return true;
    }

    private void initScrollHelper(Context context) {
        scrollHelper = new NestedScrollingParentHelper(this);

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = (View) findViewById(R.id.contentPart);

        // The pager's negative bottom margin lets it extend topBarHeight below the layout, so it
        // still reaches the bottom edge after being scrolled up by that amount. This relies on
        // topBarHeight having been set in the constructor before inflation finishes.
        pagerContainer = (View) findViewById(R.id.pager_container);
        ((LayoutParams) pagerContainer.getLayoutParams()).bottomMargin = -topBarHeight;
        maxScrollOffset = topBarHeight;
        minScrollOffset = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The content view's scrollY is the shared position. With a topBarHeight of 120, a scrollY
        // of 100 and a dy of 50 clamp to 120, so 20 is consumed and the child scrolls the other
        // 30. At scrollY 0, a dy of -30 clamps to 0 and nothing is consumed.
        int oldScrollY = contentView.getScrollY();
        int newScrollY = clampScroll(oldScrollY + dy);
        int dScrollY = newScrollY - oldScrollY;
        if (dScrollY != 0) {
            // scroll content and pager together by the consumed amount
            contentView.scrollBy(0, dScrollY);
            pagerContainer.scrollBy(0, dScrollY);
            consumed[0] = 0;
            consumed[1] = dScrollY;
        }

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        scrollHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while the view is enabled.
        return isEnabled() && canScroll()
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        scrollHelper.onStopNestedScroll(target);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

}
