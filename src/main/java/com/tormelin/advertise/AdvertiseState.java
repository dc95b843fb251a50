package com.tormelin.advertise;

/**
 * App-wide ad state: whether the user left the app through an ad click (the return then shows no
 * open ad), and the extra key that carries an ad position id.
 */
public final class AdvertiseState {
    public static final String KEY_POSITION_ID = "AD_POSITION_ID";

    public static volatile boolean clicked = false;

    private AdvertiseState() {
    }
}
