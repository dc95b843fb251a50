package com.tormelin.component.core;

import android.app.Application;
import android.content.Context;

/**
 * The in-house component layer (analytics client and routing) of the app: the application context
 * (set by CDComponentInitProvider before Application.onCreate), its configuration, and the current
 * user's values, which update the configuration.
 */
public final class CDComponent {

    /** Set by the init provider when the process starts. */
    public static Context context;

    private static boolean debug;
    private static CDComponent instance;

    private final Application application;
    private final CDComponentConfigs configs;

    private CDComponent(Application application, CDComponentConfigs configs) {
        this.application = application;
        this.configs = configs;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static synchronized void init(Application application, CDComponentConfigs configs) {
        if (context == null && application != null) {
            context = application.getApplicationContext();
        }
        instance = new CDComponent(application, configs == null ? new CDComponentConfigs() : configs);
    }

    /** The component set up by init; before init, one with an empty configuration. */
    public static synchronized CDComponent getInstance() {
        if (instance == null) {
            instance = new CDComponent(null, new CDComponentConfigs());
        }
        return instance;
    }

    public void setSendId(String sendId) {
        configs.setSendId(sendId);
    }

    public void setUserId(String userId) {
        configs.setUserId(userId);
    }

    public void setSid(String sid) {
        configs.setSid(sid);
    }

    public void setUserHeadUrl(String url) {
        configs.setUserHeadUrl(url);
    }

    public void setUserHeadFrameUrl(String url) {
        configs.setUserHeadFrameUrl(url);
    }
}
