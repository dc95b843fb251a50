/*
 * Scroll container that places a sign panel above the shelf_list RecyclerView. onNestedPreScroll
 * takes vertical scroll for itself until the panel has scrolled out (signPanelOffset), and fling
 * splits its distance between this view and the list at that boundary. signPanelOffset is computed
 * lazily, once the panel stub has been replaced by the real view. onMeasure matches the list's
 * height to this view's measured height. Exceptions thrown while drawing or measuring are caught
 * and reported, and drawing errors are throttled to one error event per five seconds.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

import app.util.core.ErrorLogger;
import app.recycle.FlingCalculator;
import analytics.CrashReporter;
import analytics.EventTracker;
import com.tormelin.mainutil.tutil.CommonUtil;

public class ShelfNestedScrollView extends NestedScrollView {
    /**
     * Looked up by id in onFinishInflate. When it is null, fling falls back to the default
     * behavior.
     */
    public RecyclerView shelfList;

    public ShelfNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ShelfNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShelfNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);// 确保绘制被调用
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            ErrorLogger.log(e);  // 捕获并处理 NullPointerException 或其他异常

            long l = System.currentTimeMillis();

            // Every failure is logged, but an error event is sent at most once per 5000 ms;
            // lastErrorTime starts at 0, so the first failure always sends one.
            if (l - lastErrorTime > 5000) {

                EventTracker.trackError(e);

                lastErrorTime = l;
            }
        }
    }

    public long lastErrorTime = 0;

    /**
     * Custom handling applies only while scrollY is below signPanelOffset. At or beyond that
     * point, this method starts no fling of its own.
     */
    @Override
    public void fling(int velocityY) {
        if (signPanelOffset == 0 || shelfList == null) {
            super.fling(velocityY);
            return;
        }
        double flingDistance = FlingCalculator.getFlingDistance(getContext(), velocityY);
        if (getScrollY() < signPanelOffset) {
            // An upward fling, or one that stops before the boundary, uses the normal fling.
            if (velocityY <= 0 || getScrollY() + flingDistance <= signPanelOffset) {
                super.fling(velocityY);
            } else if (getScrollY() + flingDistance > signPanelOffset) {
                // The fling is split at the boundary. Example: offset 300, scrollY 100, fling
                // distance 500. This view flings 200 px to the boundary and the list receives a
                // velocity for the remaining 300 px, keeping the sign of the original velocity.
                int dif = (int) (signPanelOffset - getScrollY());
                int vel = FlingCalculator.getFlingVelocityFromDistance(getContext(), dif);
                if (velocityY > 0) {
                    super.fling(vel);
                } else {
                    super.fling(-vel);
                }
                double dif2 = flingDistance - dif;
                int vel2 = FlingCalculator.getFlingVelocityFromDistance(getContext(), dif2);
                if (velocityY > 0) {
                    shelfList.fling(0, vel2);
                } else {
                    shelfList.fling(0, -vel2);
                }
            }
        }
    }

    /**
     * Zero means not yet computed; onNestedPreScroll sets it once to the panel height plus
     * headerHeight plus the list's top margin.
     */
    public int signPanelOffset = 0;
    public int headerHeight = 0;
    public View signPanel;


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        shelfList = findViewById(R.id.shelf_list);
        try {
            // If the conversion throws, headerHeight stays 0 and the offset omits it.
            headerHeight = CommonUtil.dipToPx(13);
        } catch (Exception e) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shelfList != null) {
            int measuredHeight = getMeasuredHeight();
            ViewGroup.LayoutParams lp = shelfList.getLayoutParams();
            // Gives the list exactly this view's measured height, so that once the panel scrolls
            // out the list fills the viewport.
            if (measuredHeight != lp.height) {
                lp.height = measuredHeight;
            }
        }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Computed only once. While the id still resolves to an AsyncViewStub or ViewStub, the
        // panel is not inflated and the offset stays 0.
        if (signPanelOffset == 0) {
            if (signPanel == null) {
                View s = findViewById(R.id.sign_panel_stub);
                if (!(s instanceof AsyncViewStub) && !(s instanceof ViewStub)) {
                    int signTopMargin = 0;
                    ViewGroup.LayoutParams lp = shelfList.getLayoutParams();

                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

                        signTopMargin = mlp.topMargin;
                    }

                    signPanel = s;
                    signPanelOffset = s.getMeasuredHeight() + headerHeight + signTopMargin;
                }
            }
        }
        // Scroll is taken here only while the panel is shown and not yet fully scrolled out.
        // Example: offset 300, scrollY 250, dy 80. That exceeds the offset, so only 50 is scrolled
        // and reported as consumed.
        if (signPanelOffset != 0 && signPanel.isShown() && getScrollY() < signPanelOffset) {
            if (getScrollY() + dy < signPanelOffset) {
                scrollBy(0, dy);
                consumed[1] = dy;
            } else if (getScrollY() + dy > signPanelOffset) {
                int dif = (int) (signPanelOffset - getScrollY());
                scrollBy(0, dif);
                consumed[1] = dif;
            }
        }
        // Whatever dy was not consumed still goes through NestedScrollView's own pre-scroll
        // handling.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
