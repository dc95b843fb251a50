/*
 * Plain data holder that pairs a title with an integer type.
 */
package com.tormelin.bookshelf;

public class BookShelfInfo {
    public String title;

    public int type;
}
