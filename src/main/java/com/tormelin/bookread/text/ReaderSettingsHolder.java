package com.tormelin.bookread.text;

/**
 * Called after a payment so the reader picks up what was bought. The reader reads its settings and
 * the chapter prices afresh on each open, so there is nothing held here to refresh.
 */
public final class ReaderSettingsHolder {

    private ReaderSettingsHolder() {
    }

    public static void refresh() {
    }
}
