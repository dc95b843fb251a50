/*
 * Mutable record of a selection: a position, a BookShelfItem and an optional path string.
 */
package com.tormelin.bookshelf;

import android.text.TextUtils;

public class BookShelfSelection {
    public int position;
    public BookShelfItem item;
    public String path;

    public BookShelfSelection(int position, BookShelfItem item, String path) {
        this.position = position;
        this.item = item;
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public BookShelfItem getItem() {
        return item;
    }

    public String getPath() {
        return path;
    }

    /**
     * True when path is neither null nor empty, as TextUtils.isEmpty defines it.
     */
    public boolean hasPath() {
        return !TextUtils.isEmpty(path);
    }

    public void setPosition(int position) {
        if (position != this.position) {
            this.position = position;
        }
    }

    public void setItem(BookShelfItem item) {
        // Replaces the item only when equals, called on the current item, reports a difference.
        if (!this.item.equals(item)) {
            this.item = item;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

}
