/*
 * Holds one laid-out run of characters: the index range it covers, its x offset and width in
 * pixels on its line, and a flag. It adds comparison helpers for nested or overlapping runs, and
 * copyFrom for reusing pooled instances.
 */
package app.cyrovio;

public class LineSpan {
    public int startIndex; /* 字符的索引 */
    public int endIndex;
    /**
     * LineSpan在当前行的x
     */
    public float x;
    /**
     * 最终计算得来的宽度
     */
    public float width;
    public int flag;

    public LineSpan() {
    }

    public boolean isStartAfterWithEnd(int startIndex, int endIndex) {
        return this.startIndex > startIndex && this.endIndex == endIndex;
    }

    public boolean isStartAfterWithEnd(LineSpan other) {
        return isStartAfterWithEnd(other.startIndex, other.endIndex);
    }

    public boolean containsWithin(int startIndex, int endIndex) {
        // Containment is strict: this run must also be shorter, so runs with equal bounds do not
        // contain each other.
        return this.startIndex >= startIndex && this.endIndex <= endIndex && (this.endIndex - this.startIndex < endIndex - startIndex);
    }

    public boolean containsWithin(LineSpan other) {
        return containsWithin(other.startIndex, other.endIndex);
    }

    public boolean startsAtEndBefore(int startIndex, int endIndex) {
        return this.startIndex == startIndex && this.endIndex < endIndex;
    }

    public boolean startsAtEndBefore(LineSpan other) {
        return startsAtEndBefore(other.startIndex, other.endIndex);
    }

    /**
     * Counts characters, not pixels; the pixel size is kept in width.
     */
    public int getSpanWidth() {
        return endIndex - startIndex;
    }

    /**
     * Copies all five fields, so a pooled instance keeps nothing from its earlier use.
     */
    public void copyFrom(LineSpan other) {
        this.startIndex = other.startIndex;
        this.endIndex = other.endIndex;
        this.x = other.x;
        this.width = other.width;
        this.flag = other.flag;
    }

    @Override
    public String toString() {
        // Prints only flag, x and width, so runs over different index ranges can print the same.
        return "TypeSet{" +
                "flag=" + flag +
                ", x=" + x +
                ", width=" + width +
                '}';
    }

    public LineSpan(int unused) {
    }
}
