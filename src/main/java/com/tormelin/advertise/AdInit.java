package com.tormelin.advertise;

/**
 * The ad SDK set the server assigns the user (user info's adInitType); it is stored so the next
 * start initialises that set.
 */
public final class AdInit {
    private AdInit() {
    }

    public static void setInitType(int initType) {
        AdInitConfig.saveSdkType(initType);
    }
}
