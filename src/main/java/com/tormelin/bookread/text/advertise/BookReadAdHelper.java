package com.tormelin.bookread.text.advertise;

/**
 * Start-up hook of the reader's ads. No ad network is set up in this build (the Mobile Ads stand-in
 * fills nothing), so the call does nothing more.
 */
public final class BookReadAdHelper {

    private BookReadAdHelper() {
    }

    public static void init() {
    }
}
