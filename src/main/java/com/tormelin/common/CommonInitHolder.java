package com.tormelin.common;

import android.app.Application;

import com.tormelin.ApplicationInit;
import com.tormelin.NdDataInit;

/**
 * Start-up hook of the common module, run right after the SDKs are set up. Its pieces (toasts, storage,
 * the database) are set up by ApplicationInit.initSdks itself; here the common config (API host, client
 * info) is filled through NdDataInit.
 */
public final class CommonInitHolder {

    public static final CommonInitHolder INSTANCE = new CommonInitHolder();

    private CommonInitHolder() {
    }

    public void init(Application application) {
        NdDataInit.init((ApplicationInit) application);
    }
}
