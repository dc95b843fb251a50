package com.tormelin;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps, for the notification service, the account it is set up with and the screens the app
 * starts (how many, and the last one with its time).
 */
public final class AppStartTracker {

    private static final AppStartTracker INSTANCE = new AppStartTracker();

    private Context context;
    private String accountId;
    private Object userCache;
    private int startCount;
    private String lastScreen;
    private long lastStartTime;

    public static AppStartTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String accountId, Object userCache) {
        this.context = context == null ? null : context.getApplicationContext();
        this.accountId = accountId;
        this.userCache = userCache;
    }

    public synchronized void onAppStart(Activity activity) {
        startCount++;
        lastScreen = activity == null ? null : activity.getClass().getName();
        lastStartTime = System.currentTimeMillis();
    }
}
