/*
 * Mutable record of one page's size, top and bottom insets, start and end offsets, anchor offset
 * and selected flag, set in pairs through the setters.
 */
package com.tormelin.bookread.text.readfile;

public class PageLayoutInfo {
    public boolean selected;
    public int height;
    public int width;
    public int startOffset;
    public int endOffset;
    public int topInset;
    public int bottomInset;
    public int anchorOffset; // 锚点偏移

    public PageLayoutInfo() {}

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTopInset() {
        return topInset;
    }

    public int getBottomInset() {
        return bottomInset;
    }

    public int getAnchorOffset() {
        return anchorOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean status) {
        this.selected = status;
    }

    /**
     * Takes height before width.
     */
    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setInsets(int topInset, int bottomInset) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    public void setAnchorOffset(int offset) {
        this.anchorOffset = offset;
    }

    /**
     * Both values are stored as given, with no check that start ≤ end.
     */
    public void setRange(int start, int end) {
        this.startOffset = start;
        this.endOffset = end;
    }

    public PageLayoutInfo(int i) {}
}
