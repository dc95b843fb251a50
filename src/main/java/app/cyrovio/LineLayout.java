/*
 * Stores one block of laid-out text as a flat list of spans in reading order, where
 * lineStartIndices[i] is the position in spans of line i's first span. Line i owns spans
 * lineStartIndices[i] through lineStartIndices[i + 1] - 1, and the last line runs to the end of
 * the list. The query methods use this to turn a pixel x on a line into a character index or span
 * edge, and a character index into a line number. lineCount, lineStartIndices and spans must agree
 * before any query runs.
 */
package app.cyrovio;

import com.tormelin.common.data.ObjectPoolCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineLayout {
    /**
     * Holds span positions, not character indices; entries must rise with line number, since each
     * line's range is the gap between neighbouring entries.
     */
    public int[] lineStartIndices;
    public List<LineSpan> spans;
    public int lineCount;

    public LineLayout() {
    }

    /**
     * Returns the start index of the first span at or after {@code top} that covers x.
     * @param top start index
     * @param x pixels
     * @return
     */
    public int findIndexAtX(int top, float x) {
        // If no span at or after top covers x, the first span with startIndex >= top is used; if
        // there is none, 0 is returned. All lines are scanned, so only top limits the search.
        int index = 0;

        LineSpan findSpan = null;
        int mapLineSize = spans.size();
        for (int i = 0; i < mapLineSize; i++) {
            LineSpan tempMapLine = spans.get(i);
            if (tempMapLine.startIndex >= top) {
                if (findSpan == null) findSpan = tempMapLine;
                if (tempMapLine.x <= x && tempMapLine.x + tempMapLine.width >= x) {
                    findSpan = tempMapLine;
                    break;
                }
            }
        }
        if (findSpan != null) {
            index = findSpan.startIndex;
        }
        return index;
    }

    /**
     * Clamps x to the line: left of the first span gives that span's start, right of the last span
     * gives the last span's start, otherwise the first span whose right edge reaches x. With spans
     * at x=0, 10 and 20, each 10 wide, x=15 stops on the second span because 10+10 >= 15.
     */
    public int findIndexAtXInLine(int lineIndex, float x) {
        int mapLineSize = spans.size();
        int startLineIndex = lineStartIndices[lineIndex];
        int endLineIndex = mapLineSize;
        if (lineIndex < lineCount - 1) {
            endLineIndex = lineStartIndices[lineIndex + 1];
        }
        // Turns the exclusive end (the next line's first span, or spans.size()) into this line's
        // last span.
        endLineIndex--;
        LineSpan tempMapLine = spans.get(startLineIndex);
        if (x < tempMapLine.x) return tempMapLine.startIndex;
        tempMapLine = spans.get(endLineIndex);
        if (x > tempMapLine.x + tempMapLine.width) return tempMapLine.startIndex;

        for (int i = startLineIndex; i <= endLineIndex; i++) {
            tempMapLine = spans.get(i);
            if (tempMapLine.x + tempMapLine.width >= x) {
                return tempMapLine.startIndex;
            }
        }

        return tempMapLine.startIndex;
    }

    /**
     * Uses the same clamping as findIndexAtXInLine but returns a pixel right edge; with the spans
     * above, x=15 gives 20 and x=40 gives 30.
     */
    public float getLineRightEdge(int lineIndex, float x) {
        int mapLineSize = spans.size();
        int startLineIndex = lineStartIndices[lineIndex];
        int endLineIndex = mapLineSize;
        if (lineIndex < lineCount - 1) {
            endLineIndex = lineStartIndices[lineIndex + 1];
        }
        endLineIndex--;
        LineSpan tempMapLine = spans.get(startLineIndex);
        if (x < tempMapLine.x) return tempMapLine.x;
        tempMapLine = spans.get(endLineIndex);
        float startX = tempMapLine.x;
        if (x > startX + tempMapLine.width) return tempMapLine.x + tempMapLine.width;

        for (int i = startLineIndex; i <= endLineIndex; i++) {
            tempMapLine = spans.get(i);
            startX = tempMapLine.x;
            if (startX + tempMapLine.width >= x) {
                return startX + tempMapLine.width;
            }
        }

        return tempMapLine.x + tempMapLine.width;
    }

    /**
     * Linear search that treats each span as the half-open range [startIndex, endIndex); returns
     * null when no span holds index.
     */
    public LineSpan findSpanContaining(int index) {
        int mapLineSize = spans.size();
        for (int i = 0; i < mapLineSize; i++) {
            LineSpan tempMapLine = spans.get(i);
            if (index < tempMapLine.endIndex && index >= tempMapLine.startIndex)
                return tempMapLine;
        }
        return null;
    }

    /**
     * Returns the left edge of the span under x. The end check compares x with the last span's
     * left edge, so with the spans above, x=25 gives 20 and x=15 gives 10.
     */
    public float getLineLeftEdge(int lineIndex, float x) {
        int mapLineSize = spans.size();
        int startLineIndex = lineStartIndices[lineIndex];
        int endLineIndex = mapLineSize;
        if (lineIndex < lineCount - 1) {
            endLineIndex = lineStartIndices[lineIndex + 1];
        }
        endLineIndex--;
        LineSpan tempMapLine = spans.get(startLineIndex);
        float startX = tempMapLine.x;
        if (x <= startX) return startX;
        tempMapLine = spans.get(endLineIndex);
        if (x >= tempMapLine.x) return tempMapLine.x;

        for (int i = startLineIndex; i <= endLineIndex; i++) {
            tempMapLine = spans.get(i);
            if (x <= tempMapLine.width + tempMapLine.x) {
                return tempMapLine.x;
            }
        }

        return spans.get(startLineIndex).x;
    }

    public LineSpan getFirstSpan() {
        return spans.get(0);
    }

    public LineSpan getLastSpan() {
        return spans.get(spans.size() - 1);
    }

    /**
     * Gives the start of the line's last span, not its first, or 0 for a line past the end.
     */
    public int getStartIndexOfLine(int line) {
        LineSpan lineSpan = getSpanEndingLine(line);
        if (lineSpan == null) return 0;
        return lineSpan.startIndex;
    }

    /**
     * Finds the span just before the next line's first span; returns null only when line >=
     * lineCount.
     */
    public LineSpan getSpanEndingLine(int line) {
        if (line >= lineCount) return null;
        if (line >= lineCount - 1) {
            return spans.get(spans.size() - 1);
        } else {
            int mis = lineStartIndices[line + 1];
            return spans.get(mis - 1);
        }
    }

    public int getLineStart(int line) {
        // Arbitrary result for a 0-line layout
        if (lineCount == 0) {
            return 0;
        }

        if (line < 0 || line >= lineCount) {
            return 0;
        }
        LineSpan lineSpan = getLineSpan(line);
        if (lineSpan == null) return 0;
        return lineSpan.startIndex;
    }

    public float getLineX(int line) {
        // Arbitrary result for a 0-line layout
        if (lineCount == 0) {
            return 0;
        }

        if (line < 0 || line >= lineCount) {
            return 0;
        }
        LineSpan lineSpan = getLineSpan(line);
        return lineSpan.x;
    }

    /**
     * Returns the line's first span, or null for an empty layout, an out-of-range line or missing
     * spans.
     */
    public LineSpan getLineSpan(int line) {
        if (lineCount == 0) return null;
        if (line < 0 || line >= lineCount) return null;
        if (spans == null) return null;
        int mis = lineStartIndices[line];
        return spans.get(mis);
    }

    /**
     * 获取该索引在哪一行
     * @param index
     * @return
     */
    public int findLineByIndex(int index) {
        int line = 0;
        for (int i = lineCount - 1; i >= 0; i--) {
            int mis = lineStartIndices[i];
            LineSpan lineSpan = spans.get(mis);
            if (index >= lineSpan.startIndex) {
                return i;
            }
        }
        return line;
    }

    public float getLineWidth(int line) {
        if (line < 0 || line > lineCount - 1) {
            return 0;
        }
        LineSpan lineFirstSpan = getLineSpan(line);
        LineSpan lineLastSpan = getSpanEndingLine(line);
        // Measures from the first span's left edge to the last span's right edge; first x=0 and
        // last x=20 with width 10 give 30.
        return lineLastSpan.x + lineLastSpan.width - lineFirstSpan.x;
    }

    /**
     * 行布局
     * @param lineLayout
     */
    public LineLayout(LineLayout lineLayout) {
        int[] preLineStartIndices = lineLayout.lineStartIndices;
        // Makes a deep copy: the array and each span are new objects, so later edits to one layout
        // do not reach the other.
        this.lineStartIndices = preLineStartIndices == null ? null : Arrays.copyOf(preLineStartIndices, preLineStartIndices.length);
        List<LineSpan> preSpans = lineLayout.spans;
        if (preSpans == null) this.spans = null;
        else {
            spans = new ArrayList<>(preSpans.size());
            for (LineSpan lineSpan : preSpans) {
                LineSpan newLineSpan = ObjectPoolCenter.getInstance(LineSpan.class).create();
                newLineSpan.copyFrom(lineSpan);
                spans.add(newLineSpan);
            }
        }

        this.lineCount = lineLayout.lineCount;
    }

    public LineLayout(int unused) {
    }

    /**
     * Half-open index range with the same three comparisons as LineSpan; [2,5) against [0,5)
     * passes isStartAfterWithEnd and containsSegment, and [0,3) against [0,5) passes
     * startsAtEndBefore.
     */
    public static class Segment {
        public int beginIndex;
        public int endIndex;

        public Segment() {
        }

        public boolean isStartAfterWithEnd(Segment segment) {
            return beginIndex > segment.beginIndex && endIndex == segment.endIndex;
        }

        public boolean containsSegment(Segment segment) {
            // The length test makes containment strict, so two equal ranges never contain each
            // other.
            return beginIndex >= segment.beginIndex && endIndex <= segment.endIndex && ((endIndex - beginIndex) < (segment.endIndex - segment.beginIndex));
        }

        public boolean startsAtEndBefore(Segment segment) {
            return beginIndex == segment.beginIndex && endIndex < segment.endIndex;
        }

        public int length() {
            return endIndex - beginIndex;
        }

        @Override
        public String toString() {
            return "Segment{" +
                    "beginIndex=" + beginIndex +
                    ", endIndex=" + endIndex +
                    '}';
        }

        public Segment(int unused) {
        }
    }
}
