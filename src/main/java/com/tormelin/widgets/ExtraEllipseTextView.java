/*
 * TextView that trims a few more characters before the ellipsis and appends three dots when normal
 * measuring ellipsizes the last allowed line, unless the line plus that many text-size widths
 * still fits. The cut applies only while the shown text equals originText. It is written with
 * super.setText, so the remeasure it triggers sees different text and stops. expandText and
 * collapseText restore originText, with unlimited lines or with the last value passed to
 * setMaxLines.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 在单行文本被省略的基础上，向前多省略X个字，单行文本的尾部将会增加三个点表示省略
 */
public class ExtraEllipseTextView extends TextView {
    public CharSequence originText = null;
    public int ellipseWordSize = 2;
    public static String ELLIPSIS = "...";

    public int originalMaxLines;

    /**
     * Set once a cut has been made. Only setOriginText clears it.
     */
    public boolean ellipsized=false;

    public boolean isEllipsized() {
        return ellipsized;
    }

    public ExtraEllipseTextView(Context context) {
        super(context);
    }

    public ExtraEllipseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraEllipseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (originText == null || !originText.equals(getText())) {
            // 内容不变不重新计算，因为内部调用setText造成迭代计算
            return;
        }

        Layout layout = getLayout();
        if (layout.getLineCount() < getMaxLines()) {
            // 没超出最大行不需要处理
            return;
        }
        // 去掉最后一行省略的字符,加...
        int lastLineStart = getMaxLines() - 1;
        // The ellipsis count is positive only when an ellipsize mode is set and the line
        // overflows.
        int ellipsisStart = layout.getEllipsisStart(lastLineStart);
        int ellipsisCount = layout.getEllipsisCount(lastLineStart);
        // 没有省略的字符不需要处理
        if (ellipsisCount > 0) {
            // If the text size of 30 times 2 words, plus a line width of 500, stays under a view
            // width of 600, nothing extra is cut.
            ellipsized = true;
            // 行宽加上额外省略字数的宽度仍小于控件宽度时不额外删字
            int ellipseLength =
                    (int) (getTextSize() * ellipseWordSize + layout.getLineWidth(lastLineStart) < width ?
                            0 : ellipseWordSize);


            // If the last line starts at 40 with the ellipsis 10 into it, end is 50. With
            // ellipseWordSize 2 and no spare room, the text becomes characters 0 to 47 plus the
            // dots.
            int end = layout.getLineStart(lastLineStart) + ellipsisStart;
            String ellipsedText = getText().subSequence(0, end - ellipseLength)
                    + ELLIPSIS;
            super.setText(ellipsedText);
        }
    }

    /**
     * Re-sets originText so the next measure recomputes the cut with the new count.
     */
    public void setExtraEllipseWordSize(int extraEllipseWordSize) {
        ellipseWordSize = extraEllipseWordSize;
        if (originText != null) {
            setText(originText);
        }
    }

    public void setOriginText(String text) {
        ellipsized = false;
        this.originText = text;
        setText(text);
    }


    public void expandText() {
        super.setText(originText);
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void collapseText() {
        super.setText(originText);
        super.setMaxLines(originalMaxLines);
    }

    @Override
    public void setMaxLines(int expectedLines) {
        // Remembered for collapseText. expandText calls the superclass directly, so this value
        // survives.
        originalMaxLines = expectedLines;
        super.setMaxLines(expectedLines);
    }


    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }
}
