/*
 * Draws three filled circles side by side in a square view and pulses their sizes when a pull
 * starts. initAnimators builds three q objects and pairs each one in animatorCallbacks with a
 * callback that writes into its own slot of scales and asks for a redraw. onDraw then reads scales
 * to size each circle. The q objects are created lazily on the first start. Only onPullStart
 * starts them, while reset, pulling, end and finish all stop them and restore normalColor.
 */
package com.tormelin.widgets.swipe2SideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import b.e.a.q;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BallPulseView extends View implements PullHead {

    public static final int DEFAULT_SIZE = 50; // 默认View的宽高，单位dp

    private ArrayList<q> animators; // 动画
    private Paint paint; // 画笔
    /**
     * One factor per circle, in the same order as animators. onDraw scales circle i by scales[i],
     * so every circle stays full size until a callback writes its slot.
     */
    private float[] scales = new float[]{1.0f, 1.0f, 1.0f}; // 缩放比例
    private float spacing; // 两圆之间的间距，单位px

    /**
     * Callbacks are not attached when built. startAnimators attaches each one with D just before
     * calling r on that entry.
     */
    private Map<q, q.g> animatorCallbacks = new HashMap<>(); // 每个小球对应一个回调
    /**
     * The constructor does not apply this color and leaves the paint white. The paint gets this
     * color only after the first stopAnimators.
     */
    private int normalColor = 0xffeeeeee;
    private int animatingColor = 0xffe75946; // 动画中的颜色

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view sets its own layout params: a DEFAULT_SIZE dp square, centered within a
        // FrameLayout parent.
        final int size = AppUtils.dpToPx(context, DEFAULT_SIZE);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                size, size, Gravity.CENTER);
        this.setLayoutParams(params);

        spacing = AppUtils.dpToPx(context, 4);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    private void initAnimators() {
        animators = new ArrayList<>();

        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            // The loop index is copied into a final local, so each callback writes only its own
            // circle's entry in scales.
            final int index = i;

            q scaleAnim = q.g0(1.0f, 0.3f, 1.0f);
            scaleAnim.l(750);
            scaleAnim.w0(-1);
            scaleAnim.n(delays[i]);
            animatorCallbacks.put(scaleAnim, new q.g() {

                @Override
                public void onAnimationUpdate(q animation) {
                    scales[index] = (float) animation.L();
                    // postInvalidate can be called from any thread. The redraw runs later on the
                    // UI thread, so onDraw picks up the latest scales.
                    postInvalidate();
                }

            });

            animators.add(scaleAnim);
        }
    }

    @Override
    public View getPullView() {
        return this;
    }

    @Override
    public void onPullReset() {
        stopAnimators();
    }

    @Override
    public void onPullStart(float currentPullValue, float rawPullValue) {
        startAnimators();
    }

    @Override
    public void onPulling(float currentPullValue, float rawPullValue, float rawPullMaxValue) {
        stopAnimators();
    }

    @Override
    public void onPullEnd(float currentPullValue, float rawPullValue, float rawPullMaxValue) {
        stopAnimators();
    }

    @Override
    public void onFinish() {
        stopAnimators();
    }

    private boolean hasRunningAnimators() {
        for (q animator : animators) {
            if (animator != null && animator.i()) {
                return true;
            }
        }
        return false;
    }

    public void startAnimators() {
        if (animators == null) {
            initAnimators();
        }

        if (animators == null) return;

        // If any entry already reports i() as true, the call returns without re-attaching
        // callbacks or changing color, so repeated starts are ignored.
        if (hasRunningAnimators()) {
            return;
        }

        // 开始动画
        for (int i = 0; i < animators.size(); i++) {
            q animator = animators.get(i);
            q.g listener = animatorCallbacks.get(animator);
            if (listener != null) {
                animator.D(listener);
            }
            animator.r();
        }

        // This only changes the paint. The new color appears on the next redraw, which the
        // callbacks request.
        setIndicatorColor(animatingColor);
    }

    public void stopAnimators() {
        if (animators != null) {
            for (q animator : animators) {
                // Only entries whose i() is true get k0 and then d.
                if (animator != null && animator.i()) {
                    animator.k0();
                    animator.d();
                }
            }
        }
        // This runs even while animators is still null, so a stop before any start still sets the
        // paint to normalColor.
        setIndicatorColor(normalColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animators != null)
            for (int i = 0; i < animators.size(); i++) {
                // Every entry gets cancel regardless of i(), and the paint color is left
                // unchanged.
                animators.get(i).cancel();
            }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float circleSpacing = spacing;
        // Three diameters plus two gaps fill the shorter side. For example, with a 150 px square
        // and a 12 px spacing, the radius is (150 - 24) / 6 = 21.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // x is the left circle's center. Continuing the example, x = 75 - (42 + 12) = 21, so the
        // centers fall at 21, 75 and 129, and the circles span exactly 0 to 150.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + (radius * 2) * i + circleSpacing * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    /**
     * 正在刷新的颜色
     */
    public void setAnimatingColor(@ColorInt int animatingColor) {
        this.animatingColor = animatingColor;
    }

    /**
     * 当前indicator的颜色
     */
    public void setIndicatorColor(@ColorInt int indicatorColor) {
        paint.setColor(indicatorColor);
    }

    /**
     * 正常的颜色
     */
    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }
}
