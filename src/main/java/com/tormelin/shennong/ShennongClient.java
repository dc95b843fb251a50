package com.tormelin.shennong;

import android.app.Application;

import com.tormelin.shennong.trace.IReportCallback;

import java.util.Map;

/**
 * The in-house event client: knows the app it runs in and passes each reported event to its
 * callback.
 */
public final class ShennongClient {

    private static final ShennongClient INSTANCE = new ShennongClient();

    private Application application;
    private String appType;
    private String packageName;
    private IReportCallback reportCallback;

    private ShennongClient() {
    }

    public static ShennongClient getInstance() {
        return INSTANCE;
    }

    public ShennongClient setApplication(Application application) {
        this.application = application;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public ShennongClient setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public ShennongClient setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ShennongClient setReportCallback(IReportCallback callback) {
        this.reportCallback = callback;
        return this;
    }

    public void report(String event, Map<String, Object> values) {
        IReportCallback callback = reportCallback;
        if (callback != null) {
            callback.onReport(event, values);
        }
    }
}
