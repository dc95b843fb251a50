/*
 * Pull-to-refresh header that draws itself into the parent's canvas instead of being added as a
 * child. The constructor inflates and measures the container, fixes headerHeight, and sets up a
 * looping rotation animator. The pull offset comes from the parent's scrollY in bezier mode, or
 * from dragOffset in float mode. scrollTo, draw and the animators all read that same offset
 * through getScrollOffset.
 */
package app.refresh;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.common.view.BezierView;

import animation.FadeAnimator;

public class BezierRefreshHeader implements RefreshHeader {
    public BezierView bezierView;
    public LinearLayout container;
    //动画
    public FadeAnimator bounceAnimator = FadeAnimator.ofFloat(1f, 0f);
    public FadeAnimator loadingAnimator;
    public ViewGroup parent;
    public int headerHeight;
    public int offsetY = 0;
    public int width;
    public int dragOffset;
    /**
     * Must be STYLE_BEZIER or STYLE_FLOAT. Any value other than STYLE_FLOAT behaves as bezier
     * mode.
     */
    public int mode = STYLE_BEZIER;

    @Override
    public int getScrollOffset() {
        // In float mode the parent does not scroll, so the offset is kept in this field.
        if (mode == STYLE_FLOAT) {
            return dragOffset;
        }
        return parent.getScrollY();
    }

    public void scrollTo(int x, int offset) {
        if (mode == STYLE_FLOAT) {
            dragOffset = offset;
            // draw reads dragOffset, so the parent must redraw to show the change.
            parent.postInvalidate();
        } else {
            parent.scrollTo(x, offset);
        }
    }

    //动画 to pos = 0;
    public void animateToRest() {
        // This only sets up the animation, and reset starts it. Each frame multiplies the current
        // offset, not the starting one. For example, -200 at value 0.5 gives -100, and then value
        // 0.4 gives -40.
        bounceAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                int newOffset = (int) (getScrollOffset() * (float) (animation.getAnimatedValue()));
                scrollTo(0, newOffset);
                // The int cast truncates toward zero, so small offsets reach 0 and stop the
                // animation before its 500 ms end.
                if (newOffset == 0) {
                    animation.cancel();
                }
            }
        });
        bounceAnimator.setDuration(500);
    }

    public void stopLoading() {
        loadingAnimator.cancel();
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void startLoading() {
        loadingAnimator.start();
    }

    public void onPullProgress(int offset) {
        // With header height 120, an offset of -150 gives 150*0.4/120 = 0.5. The progress caps at
        // 1 once the offset reaches 2.5 header heights.
        float progress = Math.abs(offset) * 0.4f / getHeaderHeight();
        bezierView.setProgress(progress > 1f ? 1f : progress);
    }

    public void reset() {
        if (bounceAnimator != null) {
            bounceAnimator.start();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The bezier view draws its own background only in float mode.
        bezierView.setDrawBackground(mode==STYLE_FLOAT);
    }

    /**
     * 设置paddingTop值
     */
    @Override
    public void setPaddingTop(int paddingTop) {
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // The width is kept for the clip in draw. The container is laid out at t with its measured
        // height.
        width = r - l;
        int hh = headerHeight;
        int dy = t;
        container.layout(l, dy, r, dy + hh);
    }
    @Override
    public void setTopMargin(int topMargin) {
        // Applied as an extra downward translation in draw.
        offsetY=topMargin;
    }
    @Override
    public void draw(Canvas canvas) {
        int pos = getScrollOffset();
        // Limits the exposed band to the header height. With height 120, a pos of -300 gives a top
        // of -120.
        int top = Math.max(pos, -headerHeight);
        if (top == 0) {
            //头部未露出，无需绘制
            return;
        }
        canvas.save();
        if (mode == STYLE_FLOAT) {
            // In bezier mode the parent's scrollY already shifts the canvas. In float mode the
            // same shift is applied here by hand.
            canvas.translate(0, -pos);
        }
        canvas.translate(0, offsetY);
        // Clips to the exposed band between top, which is negative, and 0.
        canvas.clipRect(0, top, width, 0);
        int dy = -headerHeight;
        // Shifts up by the header height so the container's bottom edge sits at y = 0.
        canvas.translate(0, dy);
        container.draw(canvas);
        canvas.restore();
    }

    /**
     * Default params of match_parent width and wrap_content height are used when none are set.
     * With no fixed width the width spec is AT_MOST 0. The UNSPECIFIED height lets the container
     * report its natural height.
     */
    public final void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec;
        if (p.width > 0) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
        }
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    //固定下拉刷新
    public static final int STYLE_BEZIER = 12;
    //悬浮下拉刷新
    public static final int STYLE_FLOAT = 11;
    public BezierRefreshHeader(ViewGroup parent) {
        this.parent = parent;
        container = (LinearLayout) View.inflate(parent.getContext(), R.layout.mheaderview, null);
        bezierView = container.findViewById(R.id.loadingView);
        // ViewGroups skip onDraw by default, and this lets the parent's own drawing run.
        parent.setWillNotDraw(false);
        measureView(container);
        // The header height is fixed here, at construction.
        headerHeight = container.getMeasuredHeight();
        // Rotates from -90 to 270, which is one full turn every 2000 ms.
        loadingAnimator = FadeAnimator.ofFloat(-90, 270);
        loadingAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                bezierView.setRotate(v);
                parent.postInvalidate();
            }
        });
        loadingAnimator.setDuration(2000);
        // With a repeat count of Integer.MAX_VALUE the animation keeps looping until stopLoading
        // cancels it.
        loadingAnimator.setRepeatCount(Integer.MAX_VALUE);

    }

}
