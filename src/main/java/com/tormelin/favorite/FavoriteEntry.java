/*
 * Plain record of one cached book: its id, name and last read time.
 */
package com.tormelin.favorite;

public class FavoriteEntry {
    public String bookId;
    public String bookName;
    public long lastReadTime;

    public FavoriteEntry() {
    }

    public FavoriteEntry(int i) {
    }
}
