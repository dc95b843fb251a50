/*
 * Draws the view's text into an off-screen bitmap and blits that bitmap in place of normal
 * TextView drawing when useAlign is set, stretching lines to the full content width except the
 * last line and lines ending in a newline. onLayout keeps a bitmap the size of the view, and
 * getCacheCanvas wraps it lazily. createJustifiedBitmap walks the lines of the view's layout, or
 * of a StaticLayout built with the same width, alignment and spacing, hands each stretchable line
 * to drawJustifiedLine and advances the shared baselineY. Any failure yields null, and onDraw then
 * falls back to standard drawing.
 */
package com.tormelin.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Method;

/**
 * 两端对齐视图
 */

@SuppressWarnings("deprecation")
public class JustifyTextView extends AppCompatTextView {
    //自绘 Justify
    public boolean useAlign;
    public boolean includeFontPadding = false;
    public Bitmap cacheBitmap = null;
    public Canvas cacheCanvas = null;
    public float lineSpacingMult = 1.0f;
    public float lineSpacingAdd = 0.0f;

    /**
     * Hidden TextView methods found by reflection; each stays null when lookup fails, and
     * createJustifiedBitmap and getAlignment then use their fallbacks.
     */
    public Method layoutAlignmentMethod;
    public Method assumeLayoutMethod;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initReflectMethods();
    }

    @SuppressWarnings("Since15")
    private void initReflectMethods() {
        // Lookup is by declared name on the runtime class; any exception is swallowed and leaves
        // the field null.
        try {
            assumeLayoutMethod = getClass().getDeclaredMethod("assumeLayout");
            assumeLayoutMethod.setAccessible(true);
        } catch(Exception e) {

        }

        try {
            layoutAlignmentMethod = getClass().getDeclaredMethod("getLayoutAlignment");
            layoutAlignmentMethod.setAccessible(true);
        } catch(Exception e) {

        }
    }

    public StaticLayout createLayout(CharSequence text, TextPaint paint) {
        // Used only when the view has no layout of its own, so the lines match the width,
        // alignment and spacing the view reports.
        return new StaticLayout(text, paint, getContentWidth(), getAlignment(), getLineSpacingMult(), getLineSpacingAdd(), isIncludeFontPadding());
    }

    /**
     * Baseline of the line being drawn; createJustifiedBitmap sets it and moves it down per line,
     * and drawJustifiedLine reads it.
     */
    public int baselineY;
    /**
     * Spreads the gap between the content width and the line's measured width evenly over its
     * spaces. Each word is drawn at x, then x moves by the word, one space and the extra share,
     * and the last word is placed flush against the right content edge. Callers pass only
     * non-empty lines (isJustifiable checks that), since the first step reads the last character.
     */
    public final void drawJustifiedLine(Canvas canvas, int start, String text, float desireWidth) {
        float dLen = 0;
        int len = text.length();
        float spaceWidth = 0;
        int spaceCount = 0;
        //去掉末尾的空格
        if (String.valueOf(text.charAt(len - 1)).equalsIgnoreCase(" ")) {
            text = text.substring(0, text.length() - 1);
            desireWidth -= Layout.getDesiredWidth(String.valueOf(text.charAt(text.length() - 1)), getPaint());
        }

        //计算空格总数量
        len = text.length();
        for (int i = 0; i < len; i++) {
            if (String.valueOf(text.charAt(i)).equalsIgnoreCase(" ")) {
                spaceCount++;
            }
        }
        //平分后位置剩余的空间
        dLen = getContentWidth() - desireWidth;
        //计算空格宽度
        if (spaceCount > 0) {
            // Truncated to one decimal: a gap of 35 px over 3 spaces gives 116.66, then 116, then
            // 11.6 px per space.
            spaceWidth = (int) (dLen / spaceCount * 10) / 10f;
        } else {
            spaceWidth = 0;
        }
        //计算单词宽度
        String[] listText_ = text.split(" ");
        len = listText_.length;
        float x = getPaddingLeft();
        for(int i = 0 ; i < len ; ++i) {
            if(i != len-1) {
                //非最后字符串
                float wordWidth = Layout.getDesiredWidth(listText_[i], getPaint());
                float nextBlockWidth = Layout.getDesiredWidth(" ", getPaint());

                canvas.drawText(listText_[i], x, baselineY, getPaint());
                x += (wordWidth + nextBlockWidth + spaceWidth);
            } else {
                //最后一个字符串(右对齐)
                int lineWidth = getPaddingLeft() + getContentWidth();
                float wordWidth = Layout.getDesiredWidth(listText_[i], getPaint());
                canvas.drawText(listText_[i], lineWidth - wordWidth, baselineY, getPaint());
            }
        }
    }

    /**
     * Created on first use and reset by onLayout whenever a new bitmap is allocated, so it draws
     * into the bitmap currently held.
     */
    public final Canvas getCacheCanvas() {
        if (cacheCanvas == null) {
            cacheCanvas = new Canvas(cacheBitmap);
        }
        return cacheCanvas;
    }

    @TargetApi(16)
    public boolean isIncludeFontPadding() {
        return getIncludeFontPadding();
    }

    @SuppressWarnings("all")
    public Layout.Alignment getAlignment() {
        if(layoutAlignmentMethod != null) {
            try {
                return (Layout.Alignment)layoutAlignmentMethod.invoke(this);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        Layout.Alignment alignment;
        switch (getTextAlignment()) {
            case TEXT_ALIGNMENT_CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case TEXT_ALIGNMENT_TEXT_START:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case TEXT_ALIGNMENT_TEXT_END:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case TEXT_ALIGNMENT_VIEW_START:
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                } else {
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                }
                break;
            case TEXT_ALIGNMENT_VIEW_END:
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                } else {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
                break;
            case TEXT_ALIGNMENT_GRAVITY:
                int gravity = getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
                switch (gravity) {
                    case Gravity.START:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.LEFT:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    default:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                }
                break;
            default:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
        }
        return alignment;
    }

    @TargetApi(16)
    public float getLineSpacingAdd() {
        return getLineSpacingExtra();
    }

    @TargetApi(16)
    public float getLineSpacingMult() {
        return getLineSpacingMultiplier();
    }

    /**
     * Width available to text after padding on both sides, compound drawables included; before the
     * first measure this is zero or negative.
     */
    public int getContentWidth() {
        return getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    public final boolean isParagraphStart(int line, String text) {
        return (text.length()>3 && text.charAt(0)==' '&&text.charAt(1)==' ');
    }

    /**
     * A line is stretched only when it has characters and does not end with a newline, so the line
     * that closes a paragraph keeps its natural spacing.
     */
    public final boolean isJustifiable(String text) {
        if(text.length() == 0) {
            return false;
        }

        char lastChar = text.charAt(text.length() - 1);
        if(lastChar != '\n') {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("Since15")
    public final Bitmap createJustifiedBitmap() {
        try {
            if (cacheBitmap == null) {
                return null;
            }
            // Clearing to transparent first keeps the previous frame's text from showing through.
            cacheBitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = getCacheCanvas();
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            // The cast needs the text object to be a String; anything else throws, and the outer
            // catch turns that into a null result.
            String text = (String) getText();
            // The first baseline is approximated as top padding plus text size; each line then
            // moves down by getLineHeight.
            baselineY = getPaddingTop();
            baselineY += getTextSize();
            Layout layout = getLayout();

            //布局尚未生成时通过反射强制布局
            if(layout == null && assumeLayoutMethod != null) {
                try {
                    assumeLayoutMethod.invoke(this);
                    layout = getLayout();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            if(layout == null) {
                layout = createLayout(text, paint);
            }

            for (int i = 0; i < layout.getLineCount(); i++) {
                int ellipsisCount = layout.getEllipsisCount(i);
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                String lineText = text.substring(start, end);
                float desireWidth = Layout.getDesiredWidth(text, start, end, getPaint());
                // The final line is never stretched, even when it does not end in a newline.
                if (isJustifiable(lineText) && i < layout.getLineCount() - 1) {
                    drawJustifiedLine(canvas, start, lineText, desireWidth);
                } else {
                    if (ellipsisCount > 0) {
                        // The hidden tail is replaced with three dots: "abcdef" with 2 ellipsized
                        // characters draws as "abcd...".
                        lineText = lineText.substring(0, lineText.length() - ellipsisCount) + "...";
                    }
                    canvas.drawText(lineText, getPaddingLeft(), baselineY, paint);
                }
                baselineY += getLineHeight();
            }
        } catch (Throwable throwable) {
            return null;
        }
        return cacheBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (useAlign) {
            Bitmap bitmap = createJustifiedBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reallocates on any bounds change or when there is no bitmap yet. A zero width or height
        // makes createBitmap throw; that is swallowed and the previous bitmap, possibly null, is
        // kept.
        if (changed || cacheBitmap == null) {
            int width = right - left;
            int height = bottom - top;
            try {
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cacheCanvas = null;
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void setIncludeFontPadding(boolean includeFontPadding) {
        super.setIncludeFontPadding(includeFontPadding);
        this.includeFontPadding = includeFontPadding;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingAdd = add;
        this.lineSpacingMult = mult;
    }

    public void setUseAlign(boolean useAlign) {
        this.useAlign = useAlign;
    }
}
