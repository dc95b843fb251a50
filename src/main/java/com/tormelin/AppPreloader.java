package com.tormelin;

/**
 * Hook the home screen calls once it is created, for data to load ahead of use. This build loads
 * its start data in ApplicationInit (DataPreloader), so there is nothing left to load here.
 */
public final class AppPreloader {
    private AppPreloader() {
    }

    public static void init() {
    }
}
