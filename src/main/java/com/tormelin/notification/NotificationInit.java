/*
 * Singleton that starts the app-start tracking SDK with the app context and account ID. ensureInit
 * sets the static flag after initSdk returns, and initSdk catches every error itself, so a failed
 * init is still marked done and is not attempted again.
 */
package com.tormelin.notification;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.AppStartTracker;
import com.tormelin.LocalUserCache;

import org.jetbrains.annotations.NotNull;

public final class NotificationInit {

    public static boolean initialized;

    @NotNull
    public static final NotificationInit INSTANCE;

    public final void ensureInit() {
        if (!initialized) {
            this.initSdk();
            initialized = true;
        }
    }

    public final void initSdk() {
        try {
            AppStartTracker.getInstance().init(ApplicationInit.appContext, AccountHelper.getAccountId(), new LocalUserCache(0));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static {
        NotificationInit instance = new NotificationInit();
        INSTANCE = instance;
    }
}
