package com.tormelin.home;

import com.tormelin.advertise.RewardAdvertiseWareHouse;

/**
 * Jobs the home screen starts by flag: AD_LOAD (1) starts loading the queued reward ads once pay
 * init is done; USER_CLEAR (8) drops the ads cached for the user who logged out.
 */
final class HomeTasks {
    static final int AD_LOAD = 1;
    static final int USER_CLEAR = 8;

    private HomeTasks() {
    }

    static void run(int tasks) {
        if ((tasks & AD_LOAD) != 0) {
            RewardAdvertiseWareHouse.getInstance().loadNext();
        }
        if ((tasks & USER_CLEAR) != 0) {
            RewardAdvertiseWareHouse.getInstance().clearCache();
        }
    }
}
