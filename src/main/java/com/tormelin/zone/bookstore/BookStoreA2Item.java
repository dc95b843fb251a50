package com.tormelin.zone.bookstore;

/**
 * The store's two-column book item. On low memory its cache is to be cleared; the item keeps its
 * covers in the shared drawable cache (cleared right after by ApplicationInit), so it holds nothing
 * of its own to clear.
 */
public final class BookStoreA2Item {
    private BookStoreA2Item() {
    }

    public static void clearCache() {
    }
}
