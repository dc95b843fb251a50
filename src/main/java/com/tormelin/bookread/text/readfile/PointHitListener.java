/*
 * Callback that answers whether a point of a given type hits a region.
 */
package com.tormelin.bookread.text.readfile;

/**
 * 点击区域位置是否命中监听
 */
public interface PointHitListener {
    boolean hitTest(float x, float y, int type);
}
