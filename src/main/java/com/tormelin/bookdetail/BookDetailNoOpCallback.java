/*
 * Empty BookDetailCallback; neither constructor does anything, and the int argument is ignored.
 */
package com.tormelin.bookdetail;

import bookdetail.BookDetailCallback;

public final class BookDetailNoOpCallback implements BookDetailCallback {

    public BookDetailNoOpCallback() {
    }

    public BookDetailNoOpCallback(int unused) {
    }
}
