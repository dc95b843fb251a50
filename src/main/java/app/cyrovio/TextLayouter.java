package app.cyrovio;

import android.graphics.Paint;

/**
 * Line-wrapping contract: measures with its paint and returns one line layout per call.
 */
public interface TextLayouter {
    /**
     * Returns the paint used for measuring.
     */
    Paint getPaint();
    /**
     * Lays out one line of the text from the given start index.
     * @param text text to lay out
     * @param start index within the text
     * @param adjustIndentToHugEnd layout flag
     * @return the line layout
     */
    LineLayout wrapLineFlag(StringBuffer text, int start, boolean adjustIndentToHugEnd);

    LineLayout wrapLine(StringBuffer text, int start);

    LineLayout wrapLineWithOffset(StringBuffer text, int start, boolean adjustIndentToHugEnd, int offset);

    int getLineCount();
    void setWrapEnabled(boolean b);
    int getWidth();
}
