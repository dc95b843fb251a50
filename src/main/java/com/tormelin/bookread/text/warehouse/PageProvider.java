package com.tormelin.bookread.text.warehouse;

import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;

import app.cyrovio.CircularBuffer;

/**
 * The pages a text view keeps: the ring of laid-out pages, the page shown, the scroll offset, and
 * the pages that the loader hands in for a slot (paged reading) or a direction (scrolled reading).
 */
public interface PageProvider {
    float getScrollOffset();

    TextPage getCurrentPage();

    TextPage getCurrentPage(boolean center);

    CircularBuffer<TextPage> getPageCache();

    void copyPages(CircularBuffer<TextPage> source);

    void fillPosition(TextDraw.PagePosition position);

    void onSlotPageLoaded(int slot, TextPage page);

    void onScrollPageLoaded(int direction, TextPage page);

    void recyclePage(TextPage page);

    void clearPages();

    void trimPages();

    void invalidatePage();
}
