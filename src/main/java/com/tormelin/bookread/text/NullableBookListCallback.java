/*
 * Declares onStart and onResult callbacks; onResult receives a possibly null list of TextParagraph
 * objects.
 */
package com.tormelin.bookread.text;

import java.util.ArrayList;

import javax.annotation.Nullable;

import text.encoding.TextParagraphs;

public interface NullableBookListCallback {
    public void onStart();
    public void onResult(@Nullable ArrayList<TextParagraphs.TextParagraph> list);
}
