/*
 * Implemented by an activity that can report the book chapter it currently shows.
 */
package com.tormelin.bookread.text.readfile;

public interface BookChapterInfoProvider {
    BookChapterInfo getCurrentBookChapterInfo();
}
