/*
 * Changes the selection an EditText reports, so that a cursor at an image span moves over the
 * span's whole source string instead of a single character. getSelectionStart computes the start
 * and stores it in spanCursor, and getSelectionEnd reads that field, so the end relies on the
 * start having been queried first.
 */
package com.tormelin.chat;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewDebug;

import androidx.appcompat.widget.AppCompatEditText;

public class SpanEditText extends AppCompatEditText {
    /**
     * Start last computed by getSelectionStart; getSelectionEnd compares against it and measures
     * image sources from it.
     */
    public int spanCursor = 0;

    public SpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewDebug.ExportedProperty(category = "text")
    @Override
    public int getSelectionEnd() {
        Editable editable = getText();
        if (editable instanceof Spanned) {
            Spanned spSel = (Spanned) editable;
            int selectEnd = spSel.getSpanEnd(Selection.SELECTION_END);
            // A span-sized end is tried only when the raw end is exactly one past the stored
            // start. For example, start 3 and end 4, with a span whose source "[ok]" matches the
            // text at 3..7, returns 7.
            ImageSpan[] spans = getEditableText().getSpans(spanCursor, editable.length(), ImageSpan.class);
            if (spans != null && spans.length > 0 && spanCursor == (selectEnd - 1)) {//选择终点紧跟在选择起点之后时，检查该处是否为图标
                int spEnd = selectEnd;//如果不是图标,选择区间是1；如果是图标选择区间是图标字符串长度
                for (ImageSpan span : spans) {
                    String emoji = span.getSource();
                    // A source that would run past the end of the text stops the search, and spEnd
                    // stays at the raw end.
                    if (emoji.length() + spanCursor > editable.length()) {//图标字符串长度超出编辑框总长度
                        break;
                    }
                    if (!TextUtils.isEmpty(emoji)) {
                        String emotion = editable.subSequence(spanCursor, spanCursor + emoji.length()).toString();
                        if (emoji.equals(emotion)){
                            spEnd = spanCursor + emoji.length();
                            break;
                        }
                    }
                }
                return spEnd;
            } else {
                return selectEnd;
            }
        }
        // Text that is not Spanned gives -1.
        return -1;
    }

    @ViewDebug.ExportedProperty(category = "text")
    @Override
    public int getSelectionStart() {
        Editable editable = getText();
        if (editable instanceof Spanned) {
            Spanned spSel = (Spanned) editable;
            spanCursor = spSel.getSpanStart(Selection.SELECTION_START);
            // When the start is on the last character, the last span's source is found by its
            // final occurrence in the text. If that occurrence ends exactly at the text end, the
            // start moves back to where it begins: text "hi[ok]" with start 5 gives 2.
            if (spanCursor + 1 == editable.length()) {//点击到的是编辑框最后一个字符
                //获取跨度
                ImageSpan[] dynamicDrawableSpans = getEditableText().getSpans(spanCursor, editable.length(), ImageSpan.class);
                if (dynamicDrawableSpans != null && dynamicDrawableSpans.length > 0) {
                    String edit = editable.toString();
                    String emoti = dynamicDrawableSpans[dynamicDrawableSpans.length - 1].getSource();
                    int lastIndex = edit.lastIndexOf(emoti);
                    if (lastIndex != -1 && (lastIndex + emoti.length() == editable.length())) {//最后一个字符是图标
                        spanCursor = lastIndex;
                        return spanCursor;
                    }
                }
            }
            return spanCursor;
        }
        return -1;
    }
}
