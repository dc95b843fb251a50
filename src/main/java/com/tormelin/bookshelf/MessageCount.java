package com.tormelin.bookshelf;

/**
 * The number of unread messages, as the home screen's badge shows it.
 */
public class MessageCount {
    public int count;

    public MessageCount(int count) {
        this.count = count;
    }
}
