/*
 * Adds up to four overlay drawables, painted after the rounded image: a top-left corner mask, a
 * left drawable centred vertically, a top-right drawable and a selector mask over the area inside
 * the padding. Each setter stores a drawable with a size, by default its intrinsic size, and
 * invalidates. onLayout records the view size that onDraw uses to place the overlays. The selector
 * mask follows the view's drawable state through drawableStateChanged, so pressed and similar
 * states repaint it.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class BookCoverImageView extends RoundedImageView {

    public Drawable leftDrawable;
    public int leftDrawableWidth;
    public int leftDrawableHeight;

    public Drawable leftTopCornerMask;
    public int cornerMaskWidth;
    public int cornerMaskHeight;

    public Drawable rightTopDrawable;
    public int rightTopWidth;
    public int rightTopHeight;

    public Drawable selectorMask;

    public boolean paddingEnabled = true;
    public int viewWidth;
    public int viewHeight;

    public BookCoverImageView(Context context) {
        super(context);
    }

    public BookCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rejects null and bitmap drawables whose bitmap is missing or recycled, since drawing a
     * recycled bitmap throws; any other drawable type is accepted.
     */
    private boolean isDrawableValid(Drawable drawable) {
        if (drawable == null)
            return false;

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap != null && !bitmap.isRecycled();
        } else {
            return true;
        }
    }

    /**
     * 当View 的Drawable 或者自己需要使用 Drawable 进行不同状态（enabled radio focused selected 和 pressed
     * 等）的视觉呈现（应用不同的 Drawable）时，一般需要重写此函数。
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only the selector mask follows the view's pressed, selected and similar states.
        Drawable d = selectorMask;
        if (d == null)
            return;

        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // A failure while drawing the image is printed and swallowed, so the overlays are still
        // painted.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overlays are drawn in this order, so the selector mask ends up on top.
        if (isDrawableValid(leftTopCornerMask)) {
            leftTopCornerMask.setBounds(getEffectivePaddingLeft(),
                    getEffectivePaddingTop(), getEffectivePaddingLeft()
                            + cornerMaskWidth, getEffectivePaddingTop()
                            + cornerMaskHeight);
            leftTopCornerMask.draw(canvas);
        }
        if (isDrawableValid(leftDrawable)) {
            // Centred on the view height: viewHeight 200, height 40 and top padding 10 give top 10
            // + 80 = 90 and bottom 10 + 120 = 130.
            leftDrawable.setBounds(getEffectivePaddingLeft(), getEffectivePaddingTop()
                            + (viewHeight - leftDrawableHeight) / 2,
                    getEffectivePaddingLeft() + leftDrawableWidth,
                    getEffectivePaddingTop() + (viewHeight + leftDrawableHeight)
                            / 2);
            leftDrawable.draw(canvas);
        }
        if (isDrawableValid(rightTopDrawable)) {
            // This and the selector mask use the raw padding, so paddingEnabled does not move
            // them.
            rightTopDrawable.setBounds(viewWidth - getPaddingRight()
                            - rightTopWidth, getPaddingTop(), viewWidth
                            - getPaddingRight(), getPaddingTop() + rightTopHeight);
            rightTopDrawable.draw(canvas);
        }

        if (isDrawableValid(selectorMask)) {
            selectorMask.setBounds(getPaddingLeft(), getPaddingTop(), viewWidth
                            - getPaddingRight(), viewHeight - getPaddingBottom());
            selectorMask.draw(canvas);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Claiming the selector mask lets the view accept invalidation and scheduling requests
        // from it.
        return selectorMask == who || super.verifyDrawable(who);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are stored only when the bounds change and stay 0 until the first layout.
        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    public int getEffectivePaddingBottom() {
        // When paddingEnabled is false the effective padding getters return 0, and the corner mask
        // and left drawable sit at the view's edge.
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingBottom();
    }

    public int getEffectivePaddingLeft() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingLeft();
    }

    public int getEffectivePaddingRight() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingRight();
    }

    public int getEffectivePaddingTop() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingTop();
    }

    /**
     * Uses the intrinsic size, or 0 by 0 for null; drawables with no intrinsic size report -1, so
     * give those an explicit size through the three-argument form.
     */
    public void setLeftDrawable(Drawable left) {
        setLeftDrawable(left, ((left == null) ? 0 : left
                .getIntrinsicWidth()), ((left == null) ? 0 : left
                .getIntrinsicHeight()));
    }

    public void setLeftDrawable(Drawable left, int width, int height) {
        leftDrawable = left;
        leftDrawableWidth = width;
        leftDrawableHeight = height;
        invalidate();
    }

    public void setLeftTopCornerMask(Drawable left) {
        setLeftTopCornerMask(left, ((left == null) ? 0 : left
                .getIntrinsicWidth()), ((left == null) ? 0 : left
                .getIntrinsicHeight()));
    }

    public void setLeftTopCornerMask(Drawable left, int width, int height) {
        leftTopCornerMask = left;
        cornerMaskWidth = width;
        cornerMaskHeight = height;
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Redraws so the overlays repaint with the new pressed state.
        invalidate();
    }

    public void setRightTopDrawable(Drawable left) {
        setRightTopDrawable(left, ((left == null) ? 0 : left
                .getIntrinsicWidth()), ((left == null) ? 0 : left
                .getIntrinsicHeight()));
    }

    public void setRightTopDrawable(Drawable left, int width, int height) {
        rightTopDrawable = left;
        rightTopWidth = width;
        rightTopHeight = height;
        invalidate();
    }

    public void setSelectorMask(Drawable left) {
        selectorMask = left;
        // Refreshing the state runs drawableStateChanged, so the new mask matches the current
        // pressed and selected state before it is drawn.
        refreshDrawableState();
        invalidate();
    }
}
