/*
 * Bundles a target ImageView with a fallback Drawable and one identifying value: a position, a url
 * or a BookShelfItem, depending on which constructor is used. Fields that a constructor leaves
 * unset keep their defaults: position 0, url and item null, animate true and parentView null.
 * Setters exist only for item, parentView and animate, but every field is public and can also be
 * written directly.
 */
package com.tormelin.bookshelf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class BookShelfCoverHolder {
    public ImageView coverView;

    public Drawable defaultCover;

    /**
     * Stays 0 unless the position constructor is used.
     */
    public int position = 0;

    public String url = null;

    public BookShelfItem item = null;

    public boolean animate = true;

    public View parentView;

    public BookShelfCoverHolder(ImageView imageView, Drawable defaultCover) {
        this.coverView = imageView;
        this.defaultCover = defaultCover;
    }

    public BookShelfCoverHolder(ImageView imageView, Drawable defaultCover, int position) {
        this.coverView = imageView;
        this.defaultCover = defaultCover;
        this.position = position;
    }

    public BookShelfCoverHolder(ImageView imageView, Drawable defaultCover, String url) {
        this.coverView = imageView;
        this.defaultCover = defaultCover;
        this.url = url;
    }

    /**
     * This is the only constructor that sets parentView; the others leave it null until
     * setParentView is called.
     */
    public BookShelfCoverHolder(View parentView, ImageView coverView, Drawable defaultCover, String url) {
        this.parentView = parentView;
        this.coverView = coverView;
        this.defaultCover = defaultCover;
        this.url = url;
    }

    public BookShelfCoverHolder(ImageView imageView, Drawable defaultCover, BookShelfItem item) {
        this.coverView = imageView;
        this.defaultCover = defaultCover;
        this.item = item;
    }

    public BookShelfItem getItem() {
        return item;
    }

    public Drawable getDefaultCover() {
        return defaultCover;
    }

    public View getParentView() {
        return parentView;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public int getPosition(){
        return position;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setItem(BookShelfItem item) {
        this.item = item;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
