/*
 * Keeps the shelf activity given to its constructor and a public string key constant; onDestroy
 * has an empty body.
 */
package com.tormelin.bookshelf;

public class BookShelfController {

    public static final String LAST_ADD_BOOK_KEY = "last_add_book!@#";
    public BookShelfActivity activity;

    public BookShelfController(BookShelfActivity activity) {
        this.activity = activity;
    }

    public final void onDestroy() {
    }
}
