/*
 * A single-line text view that measures and draws its string one character at a time.
 * computeCharWidths fills charWidths with glyph widths and charAdvances with slot widths; a slot
 * equals its glyph width, except that digits use the width of "9" while isRolling returns true,
 * which it never does here. onMeasure sums the slots into a width and sizes the height from the
 * font metrics. onDraw centres each glyph in its slot on a baseline shared with getBaseline. A
 * solid color or a diagonal LinearGradient, rebuilt at each measure, colors the text.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;

public class SimpleTextView extends View {
    public static final String TAG = "RollingTextView";

    /**
     * Width of the glyph "9", used as the fixed slot for every digit while rolling.
     */
    public float digitWidth = 0;
    /**
     * 文字 宽度
     */
    public float[] charWidths;
    /**
     * Horizontal slot width per character, kept the same length as charWidths.
     */
    public float[] charAdvances;
    public String text;
    /**
     * Vertical shift set in onMeasure that centres the font box inside an exact height; zero
     * otherwise.
     */
    public int textOffsetY;
    public TextPaint textPaint;
    @Nullable
    public int[] gradientColors;
    @Nullable
    public float[] gradientPositions;
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public SimpleTextView(Context context) {
        this(context, null);
    }

    public String getText() {
        return text;
    }

    /**
     * The string that is measured and drawn; updateTextLayout and onMeasure rely on it matching
     * the width arrays.
     */
    public String getDisplayText() {
        return text;
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * Styleable indices 0 to 3 hold text, color, size and style. If reading throws, the error is
     * swallowed and values not yet read keep these defaults: size 15 px and color 0, which is
     * fully transparent.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle) {
        String text = "";
        int textStyle = defStyle;
        int textColor = 0;
        float textSize = 15;
        TypedArray array = null;
        try {
            array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.M2, defStyle, 0);
            textSize = array.getDimensionPixelSize(2, 15);
            textStyle = array.getInt(3, 0);
            textColor = array.getColor(1, 0);
            text = array.getString(0);
        } catch (Throwable e) {
            e.getMessage();
        } finally {
            if (array != null)
                array.recycle();
        }

        final Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = dm.density;
        setTypeface(textPaint, textStyle);
        // A missing text attribute yields null, stored as "" so the width arrays start at length
        // zero.
        this.text = text != null ? text : "";
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Digit width is measured first because rolling advances copy it into charAdvances.
        measureDigitWidth();
        computeCharWidths();
    }

    public boolean isDigit(char ch) {
        // Only ASCII '0' to '9' count as digits.
        return ch <= '9' && ch >= '0';
    }

    public final void measureDigitWidth() {
        float[] widths = new float[1];
        textPaint.getTextWidths("9", widths);
        digitWidth = widths[0];
    }

    public final void updateShader(int sizeW, int sizeH) {
        if (textPaint == null)
            return;

        // The gradient runs from the top-left corner to (sizeW, sizeH). Null colors clear the
        // shader, leaving the paint's solid color.
        Shader shader = gradientColors == null ? null : new LinearGradient(0, 0, sizeW, sizeH, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        textPaint.setShader(shader);
    }

    @Override
    public int getBaseline() {
        // For example, top -20, padding 4 and offset 3 give a baseline of 27, the same value
        // onDraw uses.
        int baseline = (int) -fontMetrics.top;
        return getPaddingTop() + baseline + textOffsetY;
    }

    /**
     * Without the force flag, widths are only recomputed when the length changes, so a same-length
     * text change keeps the old widths. charWidths must already exist, which every constructor
     * ensures.
     */
    public void updateTextLayout(boolean forceReCompute) {
        String displayText = getDisplayText();
        if (forceReCompute || (charWidths.length != (displayText == null ? 0 : displayText.length()))) {
            computeCharWidths();
            requestLayout();
        }
    }

    public final void computeCharWidths() {
        String displayText = getDisplayText();
        if (displayText == null) {
            displayText = "";
        }
        int length = displayText.length();


        textPaint.getFontMetrics(fontMetrics);
        // The arrays are reused when the length is unchanged and reallocated only on a length
        // change.
        if (charWidths == null || charWidths.length != length) {
            charWidths = new float[length];
            charAdvances = new float[length];
        }
        textPaint.getTextWidths(displayText, charWidths);
        for (int i = 0; i < length; i++) {
            char ch = displayText.charAt(i);
            if (isRolling() && isDigit(ch)) {
                // 有数字滚动
                charAdvances[i] = digitWidth;
            } else {
                charAdvances[i] = charWidths[i];
            }
        }
    }

    public boolean isRolling() {
        return false;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        String displayText = getDisplayText();
        if (displayText == null)
            return;

        // Nothing is drawn until the arrays match the current text length.
        if (charAdvances != null && displayText.length() == charAdvances.length) {
            int length = displayText.length();
            float startX = getPaddingLeft();
            float baseline = getPaddingTop() - fontMetrics.top + textOffsetY;
            for (int i = 0; i < length; i++) {
                // Centres the glyph in its slot; a 10 px slot holding a 6 px glyph starts 2 px in.
                float x = startX + (charAdvances[i] - charWidths[i]) / 2;
                // Drawing one character at a time lets each sit in its own slot instead of using
                // the font's natural spacing.
                canvas.drawText(displayText, i, i + 1, x, baseline, textPaint);
                startX += charAdvances[i];
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float width = 0;
        // Width always comes from the content, whatever the width spec says. Advances of 8.5, 9
        // and 7 sum to 24.5, round up to 25, and left and right padding of 4 make 33.
        for (float charAdvance : charAdvances) {
            width += charAdvance;
        }
        int size = (int) (getPaddingLeft() + Math.ceil(width) + getPaddingRight());
        int size1 = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        // An exact height of 40 with a 24 px font box gives an offset of 8 and ignores padding.
        // Otherwise the height is the font box plus top and bottom padding, with no offset.
        if (heightMode == MeasureSpec.EXACTLY) {
            textOffsetY = (heightSize - size1) / 2;
            size1 = heightSize;
        } else {
            size1 += getPaddingBottom() + getPaddingTop();
            textOffsetY = 0;
        }
        // The gradient is rebuilt on each measure so it spans the new size.
        updateShader(size, size1);
        setMeasuredDimension(size, size1);
    }

    /**
     * 样式 0 正常 1加粗 2倾斜 3加粗倾斜
     */
    public void setStyle(int style) {
        // A new typeface changes glyph widths, so both width passes rerun before layout.
        setTypeface(textPaint, style);
        measureDigitWidth();
        computeCharWidths();
        requestLayout();
    }

    public void setText(String text) {
        // No equality check, so every call remeasures and requests a layout; null is allowed and
        // measures as "".
        this.text = text;
        computeCharWidths();
        requestLayout();
    }

    /**
     * Setting a solid color drops any gradient, including its stored colors.
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        this.gradientColors = null;
        this.gradientPositions = null;
        textPaint.setShader(null);
        invalidate();
    }

    public void setTextColors(int... colors) {
        setTextColors(colors, null);
    }

    public void setTextSize(float size) {
        // Exact float comparison; an equal size skips all remeasuring.
        if (textPaint.getTextSize() == size) {
            return;
        }

        textPaint.setTextSize(size);
        measureDigitWidth();
        computeCharWidths();
        requestLayout();
    }

    public void setTypeface(Paint paint, int style) {
        if (style > 0) {
            Typeface tf = Typeface.defaultFromStyle(style);
            paint.setTypeface(tf);


            // need holds the requested style bits the typeface lacks, and these are faked. Style 3
            // on a bold-only typeface gives need 2, so only the -0.25 skew is applied.
            int need = style & ~(tf != null ? tf.getStyle() : 0);
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {

            paint.setTypeface(null);
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);

        }
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTextColors(int[] colors, float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;

        // Before the first layout the size is zero, so the shader is left to the next onMeasure,
        // which calls updateShader with the measured size.
        int sizeW = getWidth();
        int sizeH = getHeight();
        if (sizeW <= 0 || sizeH <= 0)
            return;
        updateShader(sizeW, sizeH);
        invalidate();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so textPaint and the width arrays exist before any other
        // method runs.
        readAttributes(attrs, defStyleAttr);
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, defStyleAttr);
    }
}
