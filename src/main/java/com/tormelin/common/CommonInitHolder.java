package com.tormelin.common;

import android.app.Application;

/**
 * Start-up hook of the common module, run right after the SDKs are set up. Its pieces (toasts, storage,
 * the database) are set up by ApplicationInit.initSdks itself, so the call does nothing more.
 */
public final class CommonInitHolder {

    public static final CommonInitHolder INSTANCE = new CommonInitHolder();

    private CommonInitHolder() {
    }

    public void init(Application application) {
    }
}
