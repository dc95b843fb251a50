/*
 * TextView that rewraps its own text on its first draw. It splits the text at newlines and
 * wherever the next character would exceed the content width, then keeps at most linemax lines.
 * The last kept line gets the touch string, shortened until it fits, and the joined lines replace
 * the text before drawing.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class AutoTextView extends TextView {

    /**
     * Set on the first onDraw and never cleared here, so later text changes are drawn without
     * rewrapping; it also stops the setText inside onDraw from repeating the work on every redraw.
     */
    public boolean truncated = false;

    public String touch = "...";

    public AutoTextView(Context context) {

        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    /**
     * Stays 1 unless setMaxLines is called; while it is 1, onDraw derives the line limit from the
     * view's height instead.
     */
    public int Max_line = 1;

    public int getMaxLines() {

        return Max_line;
    }

    public void setMaxLines(int maxlines) {

        super.setMaxLines(maxlines);
        Max_line = maxlines;
    }

    public void onDraw(Canvas canvas) {

        if (!truncated) {
            truncated = true;

            String words = super.getText().toString();

            Paint paint = super.getPaint();
            float width = super.getWidth() - super.getCompoundPaddingLeft() - super.getCompoundPaddingRight();
            int linenum = words.length();
            // Example: height 120 and line height 40 give 3 lines, unless Max_line is something
            // other than 1.
            int linemax = (int) (super.getHeight() / super.getLineHeight());

            if (Max_line != 1)
                linemax = Max_line;
            super.setMaxLines(linemax);

            ArrayList<String> l = new ArrayList<String>();
            // curPos is the exclusive end of the candidate line, so the character at curPos-1 is
            // the one being tried; i is where the current line starts.
            int curPos = 1;
            for (int i = 0; i < linenum;) {
                String instring = words.substring(curPos - 1, curPos);
                if (instring.equals("\n")) {
                    l.add(words.substring(i, (curPos - 1)));
                    i = curPos;
                    curPos++;
                    continue;
                }

                float widthMeasure = paint.measureText(words, i, curPos);
                // When words[i, curPos) is too wide, the line ends before the new character, and i
                // moves to that character so it starts the next line without curPos advancing.
                if (widthMeasure > width) {
                    l.add(words.substring(i, (curPos - 1)));
                    i = curPos - 1;
                } else if (curPos == linenum) {
                    l.add(words.substring(i, curPos));
                    break;
                } else {
                    curPos++;
                }
            }
            StringBuffer sb = new StringBuffer();
            if (l.size() <= linemax) {
                for (int i = 0; i < l.size(); i++)
                    sb.append((i == 0) ? "" : "\n").append(l.get(i));
            } else {
                for (int i = 0; i < linemax; i++) {
                    if (i == linemax - 1) {
                        float w = paint.measureText(l.get(i) + touch);
                        String temp = "";
                        if (w > width) {
                            // Finds the first prefix length j whose text plus touch overflows and
                            // keeps j-1 characters; at worst j reaches the full length, since the
                            // whole line plus touch already overflowed.
                            for (int j = 1; j <= l.get(i).length(); j++) {
                                if (paint.measureText((l.get(i).substring(0, j) + touch)) > width) {
                                    temp = l.get(i).substring(0, j - 1) + touch;
                                    break;
                                }
                            }
                        } else
                            temp = l.get(i) + touch;
                        l.set(i, temp);
                    }
                    sb.append((i == 0) ? "" : "\n").append(l.get(i));
                }
            }
            super.setText(sb.toString());
        }
        super.onDraw(canvas);
    }
}
