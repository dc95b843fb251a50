package com.tormelin.bookread.text.readfile;

/**
 * Implemented by the reader: hears of the paragraph (charge span) that a pay view shows.
 */
public interface ParagraphCallback {
    void onParagraphChanged(TextSpanInfo spanInfo);

    void onParagraphReady(TextSpanInfo spanInfo);
}
