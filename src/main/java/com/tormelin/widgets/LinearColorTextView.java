/*
 * Text view that paints its text with a diagonal LinearGradient from the top-left to the
 * bottom-right corner. The gradient is rebuilt whenever the size changes. Calling setTextColors
 * before the first layout only stores the colors until onSizeChanged builds the gradient. onDraw
 * puts the gradient on the text paint for the superclass draw and restores the previous shader
 * afterwards.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 从左上到右下渐变的文本
 */
public class LinearColorTextView extends androidx.appcompat.widget.AppCompatTextView {

    public static final String TAG = "LinearColorTextView";
    public LinearGradient gradient;
    public @Nullable float[] gradientPositions;
    public @Nullable int[] gradientColors;

    public LinearColorTextView(Context context) {
        this(context, null);
    }

    public LinearColorTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearColorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // A plain color turns the gradient off.
        setTextColors((int[]) null);
    }

    public void setTextColors(int... colors) {
        setTextColors(colors, null);
    }

    /**
     * Null positions spread the colors evenly. LinearGradient needs at least two colors, and when
     * positions are given it needs as many positions as colors.
     */
    public void setTextColors(@Nullable int[] colors, @Nullable float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;

        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            updateGradient(width, height);
            invalidate();
        }
    }

    public final void updateGradient(int width, int height) {
        // Null colors clear the gradient, so onDraw falls back to normal drawing.
        gradient = gradientColors == null ? null : new LinearGradient(0, 0, width, height, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient(w, h);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (gradient == null) {
            super.onDraw(canvas);
        } else {
            Paint textPaint = getPaint();
            Shader oldShader = textPaint.getShader();

            textPaint.setShader(gradient);
            super.onDraw(canvas);
            // Restoring the old shader keeps the gradient out of later measuring or drawing that
            // uses the same paint.
            textPaint.setShader(oldShader);
        }
    }
}
