package com.tormelin.bookshelf;

/**
 * Tells the shelf screens that the shelf's books changed, so they reload.
 */
public final class ShelfNotifier {
    private ShelfNotifier() {
    }

    public static void notifyChanged() {
        BookShelfHelper.notifyRefresh();
    }
}
