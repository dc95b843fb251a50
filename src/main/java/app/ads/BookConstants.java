/*
 * Holds the extra-parameter key under which a book id is passed.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;

/**
 * 本地提供的扩展常量参数
 */
public final class BookConstants {

    @NotNull
    public static final String BOOK_ID_KEY = "bookid";
}
