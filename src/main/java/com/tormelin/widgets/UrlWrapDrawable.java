/*
 * A drawable that carries a url and stands in for its content, starting as a transparent
 * ColorDrawable until a real drawable is swapped in.
 */
package com.tormelin.widgets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * 带url的网络异步加载图片
 */

@SuppressLint("RestrictedApi")
public class UrlWrapDrawable extends DrawableWrapperCompat {

    public String url;

    public UrlWrapDrawable(String url) {
        super(new ColorDrawable(Color.TRANSPARENT));
        this.url = url;
    }

    /**
     * Swapping the inner drawable keeps this wrapper object, and its url, in place wherever it is
     * already set.
     */
    public void setWrappedDrawable(Drawable drawable) {
        setDrawable(drawable);
    }
}
