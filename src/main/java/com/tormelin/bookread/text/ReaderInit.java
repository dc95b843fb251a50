package com.tormelin.bookread.text;

/**
 * Start-up hook of the reader, called once the network is set up. No file of the project gives the
 * reader work at that point (ReadSettings loads on first use), so the call does nothing more.
 */
public final class ReaderInit {

    private ReaderInit() {
    }

    public static void init() {
    }
}
