/*
 * Contract for shelf elements that report whether they are currently available.
 */
package com.tormelin.bookshelf;

public interface ShelfCheckable {
    boolean isAvailable();
}
