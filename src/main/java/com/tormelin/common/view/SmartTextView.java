/*
 * A TextView whose setOriginalText overloads set the given text directly. The string resource
 * overload also sets end ellipsizing, and the two-argument overload sets only the text.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView支持长文本自动截取
 *
 */
public class SmartTextView extends TextView {


    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
    }

    public void setOriginalText(int resId) {
        setOriginalText(getContext().getResources().getString(resId));
        // Ellipsizing is applied after the text, and only by this overload; the CharSequence
        // overloads leave the current ellipsize setting unchanged.
        super.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setOriginalText(CharSequence text) {
        super.setText(text);
    }

    public void setOriginalText(CharSequence text, String suffix) {
        super.setText(text);
    }

    public interface OnSmartTextListener {
        public void onTextSet(SmartTextView stv);
    }

}
