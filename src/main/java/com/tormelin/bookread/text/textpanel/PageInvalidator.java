package com.tormelin.bookread.text.textpanel;

/** Told when a page of the text view has been laid out and drawn, so it can be shown. */
public interface PageInvalidator {
    void onPageReady(TextPage page);
}
