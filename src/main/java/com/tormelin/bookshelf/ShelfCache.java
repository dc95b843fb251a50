package com.tormelin.bookshelf;

/**
 * Hook the home screen calls when it closes to drop the shelf's in-memory state. The shelf reads
 * its books from the database each time, so nothing is held.
 */
public final class ShelfCache {
    private ShelfCache() {
    }

    public static void clear() {
    }
}
