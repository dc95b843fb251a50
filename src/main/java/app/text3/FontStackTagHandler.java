/*
 * A fontc handler whose span ranges come from intervals given up front, not from the text offsets
 * recorded at the tags. Each applySpans call takes the next [start, end] pair and then applies the
 * usual fontc styling to that range.
 */
package app.text3;

import android.text.Editable;

import java.util.ArrayDeque;

/**
 * @description fontc标签的处理器，fontc是自定义标签做特殊处理
 */
public class FontStackTagHandler extends FontTagHandler {
    public ArrayDeque<int[]> rangeStack = new ArrayDeque<>();

    public FontStackTagHandler(int[]... intervals) {
        for (int[] item : intervals) {
            // Intervals are queued in argument order, so the first interval styles the first
            // closing fontc tag.
            rangeStack.add(item);
        }
    }

    @Override
    public void applySpans(Editable output) {
        // pop takes from the head of the deque. If more tags close than intervals were given, it
        // throws NoSuchElementException.
        int[] interval = rangeStack.pop();
        // These values overwrite the spanEnd that closeTag has just set from the output length.
        spanStart = interval[0];
        spanEnd = interval[1];

        super.applySpans(output);
    }
}
