/*
 * Gives layout code the BookChapterInfo it works with.
 */
package com.tormelin.bookread.text.readfile;

public interface LayoutProvider {
    BookChapterInfo getLayout();
}
