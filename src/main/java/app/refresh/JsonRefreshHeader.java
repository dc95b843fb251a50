/*
 * Pull-to-refresh header built from a real child view of the parent. The constructor stores only
 * the parent. setMode inflates the float or scroll layout, and addHeaderView then adds it,
 * measures it and brings it to the front. updateLayout places the header with a negative top
 * margin in scroll mode. In float mode it uses a top margin of offsetY and scrolls the view's own
 * content. reset snapshots the current offset, and the reset animator scales that snapshot down to
 * zero.
 */
package app.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

import animation.FadeAnimator;

public class JsonRefreshHeader implements RefreshHeader {
    //动画
    public FadeAnimator resetAnimator = FadeAnimator.ofFloat(1f, 0f);

    public View headerView;
    public ViewGroup parent;
    public int headerHeight;
    public LottieAnimationView animationView;

    /**
     * headerView is null until setMode runs, even for the default mode, because the early return
     * at 603 needs an existing view.
     */
    public int mode = JsonRefreshHeader.STYLE_SCROLL, offsetY = 0, paddingTop;
    public int width;

    /**
     * Set by reset, so each frame scales the same start. For example, -200 at value 0.25 gives
     * -50.
     */
    public int savedOffset=0;
    public static int getSavedOffset(JsonRefreshHeader jsonRefreshHeader) {
        return jsonRefreshHeader.savedOffset;
    }
    public int getScrollOffset() {
        if (mode == STYLE_FLOAT) {
            // In float mode the parent does not scroll, so the offset is tracked here.
            return floatOffset;
        }
        return parent.getScrollY();
    }

    public void scrollTo(int x, int offset) {
        // Does nothing before setMode has created the view.
        if(headerView==null){
            return;
        }
        if (mode == STYLE_FLOAT) {
            floatOffset = offset;
            // Shifts the view's content by offset + headerHeight. With height 100, an offset of 0
            // scrolls the content fully out of view, -40 gives a scrollY of 60, and -100 shows it
            // fully.
            headerView.scrollTo(x, offset + headerHeight);
        } else {
            parent.scrollTo(x, offset);
        }
    }

    //动画 to pos = 0;
    public void animateToRest() {
        // reset starts this animator, so animateToRest must run first to attach the listener. The
        // int cast truncates, so the offset reaches 0 slightly early.
        resetAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                int newOffset = (int) (savedOffset * (float) (animation.getAnimatedValue()));
                scrollTo(0, newOffset);
                if (newOffset == 0) {
                    animation.cancel();
                }
            }
        });
        resetAnimator.setDuration(500);
    }

    public void stopLoading() {
    }

    public int getHeaderHeight() {
       return headerHeight;
    }

    public void startLoading() {
    }

    public void onPullProgress(int offset) {
        // For example, an offset of 200 with height 100 gives 0.5. The value is clamped to the
        // range 0 to 1.
        float progress = MathUtils.clamp(Math.abs((float) offset) / (getHeaderHeight() * 4), 0f, 1f);
    }

    /**
     * headerHeight stays 0 until setMode inflates and measures a view.
     */
    public JsonRefreshHeader(ViewGroup parent) {
        this.parent = parent;
        Context context = parent.getContext();
    }

    public void reset() {
        if (resetAnimator != null) {
            // The snapshot is taken before starting, because the scroll offset changes during the
            // animation.
            savedOffset=getScrollOffset();
            resetAnimator.start();
        }
    }
    public void setTopMargin(int topMargin) {
        // offsetY is stored even without a view, and updateLayout applies it later in float mode.
        // Scroll mode leaves the margin alone here, and no relayout is requested.
        if (offsetY != topMargin) {
            offsetY = topMargin;
            if(headerView==null){
                return;
            }
            if (mode == STYLE_FLOAT && headerView.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) headerView.getLayoutParams()).topMargin = topMargin;
            }
        }
    }

    /**
     * 设置paddingTop值
     */
    @Override
    public void setPaddingTop(int paddingTop) {
        // Only values above 0 are applied in updateLayout. Zero or negative values leave the
        // view's current padding.
        this.paddingTop = paddingTop;
        updateLayout();
        if (headerView != null) {
            headerView.requestLayout();
        }
    }

    public final void addHeaderView() {
        if(headerView==null){
            return;
        }
        // Null if the inflated layout has no view with that id.
        animationView = headerView.findViewById(R.id.animation_view);
        // updateLayout runs after addView so the view carries the parent's layout params. Its
        // margin step runs only if those are MarginLayoutParams.
        parent.addView(headerView);
        updateLayout();
        // Makes the header draw above the parent's other children.
        headerView.bringToFront();
    }

    public void updateLayout() {
        if (headerView == null) {
            return;
        }
        
        if (paddingTop > 0) {
            headerView.setPadding(headerView.getPaddingLeft(), paddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
        }
        parent.setWillNotDraw(false);
        // The view must be measured before its height is read, because the margin and scrollY both
        // depend on it.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // In scroll mode, a top margin of -headerHeight places the view just above the parent's
        // top. In float mode, the margin is offsetY and a scrollY of headerHeight hides the
        // content until scrollTo changes it.
        if (headerView.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) headerView.getLayoutParams()).topMargin = mode == STYLE_SCROLL ? -headerHeight : offsetY;
            int dy = 0;
            if (mode != STYLE_SCROLL) {
                dy = headerHeight;
            }
            headerView.setScrollY(dy);
        }
    }

   
    @Override
    public void layout(int l, int t, int r, int b) {
        // Only the width is recorded. The header view is placed through its layout params.
        width = r - l;
    }

    @Override
    public void draw(Canvas canvas) {
        //headerView内部进行绘制
    }
    //固定下拉刷新
    public static final int STYLE_SCROLL = 12;
    //悬浮下拉刷新
    public static final int STYLE_FLOAT = 11;

    public int floatOffset;

    public void setMode(int mode) {
        // Returns early only when the mode is unchanged and a view already exists.
        if (this.mode == mode && headerView!=null) {
            return;
        }
        this.mode = mode;
        if (this.headerView != null) {
            // The old view is removed first, so the parent holds at most one header view from this
            // object.
            parent.removeView(headerView);
            this.headerView = null;
        }
        Context context = parent.getContext();
        if (mode == STYLE_FLOAT) {
            headerView = View.inflate(context, R.layout.mheaderjsonview_float, null);
        } else {
            headerView = View.inflate(context, R.layout.mheaderjsonview_scroll, null);
        }
        addHeaderView();
    }

    /**
     * Measures exactly as in BezierRefreshHeader: a fixed size when the params give one, otherwise
     * AT_MOST 0 for width and UNSPECIFIED for height.
     */
    private void measureView(View child) {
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

}
