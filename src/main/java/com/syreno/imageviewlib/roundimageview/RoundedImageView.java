package com.syreno.imageviewlib.roundimageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view drawn with rounded corners (each corner its own radius) or as an oval, with an
 * optional border along the outline. Radii and border width are in pixels.
 */
public class RoundedImageView extends AppCompatImageView {

    /** Top-left, top-right, bottom-right, bottom-left. */
    private final float[] radii = new float[4];
    private boolean oval;
    private float borderWidth;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** The radius of one corner: 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    public float getCornerRadius(int corner) {
        return radii[corner];
    }

    public float getCornerRadius() {
        return Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3]));
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        invalidate();
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float width) {
        borderWidth = Math.max(0f, width);
        invalidate();
    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public void setBorderColor(ColorStateList colors) {
        borderColor = colors != null ? colors : ColorStateList.valueOf(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (borderColor.isStateful()) {
            invalidate();
        }
    }

    private void buildOutline(float inset) {
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean shaped = oval || radii[0] > 0 || radii[1] > 0 || radii[2] > 0 || radii[3] > 0;
        if (!shaped && borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        buildOutline(0f);
        int save = canvas.save();
        if (shaped) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            buildOutline(borderWidth / 2f);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
