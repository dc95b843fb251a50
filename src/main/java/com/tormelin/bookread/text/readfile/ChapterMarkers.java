/*
 * Shared string constants: double-dash markers for pay, shop, ad and chapter-end blocks, an
 * author-word key, and the ideographic full stop.
 */
package com.tormelin.bookread.text.readfile;

public final class ChapterMarkers {
    public static final String ideographicFullStop = "。";

    public static final String authorWordMarker = "AUTHOR_WORD";
    public final static String payMarker = "--PAY--";
    public final static String shopMarker = "--SHOP--";
    public final static String advertiseMarker = "--ADVERTISE--";
    public final static String removeAdMarker = "--REMOVE_AD--";
    public static final String chapterEndMarker = "--CHAPTER_END--";
    public static final String chapterEndChargeMarker = "--CHAPTER_END_CHARGE--";
}
