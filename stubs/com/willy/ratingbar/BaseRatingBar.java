/*
 * Stand-in for SimpleRatingBar (com.willy.ratingbar, served by no registry): a row of five stars,
 * filled up to the rating (a part-star is filled in part), with settable star size and padding.
 * It draws the stars itself, gold when filled and grey when empty.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private int starWidth;
    private int starHeight;
    private int starPadding;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starWidth = Math.round(16 * density);
        starHeight = starWidth;
        starPadding = Math.round(2 * density);
        filledPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public float getRating() {
        return rating;
    }

    /** Kept between 0 and the number of stars. */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public int getStarWidth() {
        return starWidth;
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
        requestLayout();
    }

    public int getStarHeight() {
        return starHeight;
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        requestLayout();
    }

    public int getStarPadding() {
        return starPadding;
    }

    public void setStarPadding(int starPadding) {
        this.starPadding = starPadding;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = NUM_STARS * (starWidth + 2 * starPadding) + getPaddingLeft() + getPaddingRight();
        int h = starHeight + 2 * starPadding + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop() + starPadding;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (starWidth + 2 * starPadding) + starPadding;
            buildStar(left, top);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + starWidth * fill, top + starHeight);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the box at (left, top) of the star size. */
    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + starWidth / 2f;
        float cy = top + starHeight / 2f;
        float rx = starWidth / 2f;
        float ry = starHeight / 2f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float scale = p % 2 == 0 ? 1f : 0.4f;
            float x = cx + (float) Math.cos(angle) * rx * scale;
            float y = cy - (float) Math.sin(angle) * ry * scale;
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
