package com.tormelin.zone.loder;

/**
 * The home screen's book loader; release is called when the home screen closes. Books load per
 * request here, so none is held to release.
 */
public final class BookLoader {
    private static final BookLoader INSTANCE = new BookLoader();

    private BookLoader() {
    }

    public static BookLoader getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
