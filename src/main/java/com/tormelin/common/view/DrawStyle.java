package com.tormelin.common.view;

/** The padding, in pixels, that text and icons drawn on a reader panel keep from its edges. */
public class DrawStyle {

    public int left;
    public int top;
    public int right;
    public int bottom;

    /** The same padding on all four sides. */
    public DrawStyle(int padding) {
        this(padding, padding, padding, padding);
    }

    public DrawStyle(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
