/*
 * Contract for a pay view that binds chapter pay data, exposes its buttons, follows theme changes
 * and can be released.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.BaseNdData;

public interface PayComponent {
    View getView();

    void bindPayData(BaseNdData data, long caller, BookChapterInfo chapterInfo);

    View[] getButtons();

    void release();

    void setListener(ParagraphItemView recycler);

    void refreshTheme();

    int getState();

    boolean isVisible();
}
