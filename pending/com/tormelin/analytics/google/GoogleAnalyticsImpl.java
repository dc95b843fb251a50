/*
 * Fetches the Play install referrer and hands it, as a payload tagged with the GOOGLE sdk type, to
 * the callback given to requestInstallRefer. init builds the referrer client, and it must run
 * before requestInstallRefer, or the worker task finds a null client and stops.
 * requestInstallRefer either delivers a URL that was already fetched or connects to the referrer
 * service on a NetExecutors thread. The connection result is always handled off the main thread,
 * turned into a URL by ReferrerUrlBuilder and stored in rawReferrerUrl, and then handleCallback is
 * posted through ActivityRunner. The event-logging hooks do nothing.
 */
package com.tormelin.analytics.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.net.utils.NetExecutors;
import com.google.auto.service.AutoService;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

import analytics.AdSdk;
import analytics.CrashReporter;
import analytics.ResultCallback;
import analytics.Payload;

import referrer.ReferrerUrlBuilder;

/**
 * Registers this class for ServiceLoader lookup as an AdSdk implementation.
 */
@AutoService(AdSdk.class)
public class GoogleAnalyticsImpl extends AnalyticsApiAdapter  {

    private static final String GOOGLE_TRACKER_ID = "GOOGLE_TRACKER_ID";

    /**
     * Null until init runs.
     */
    private InstallReferrerClient referrerClient;

    /**
     * Each requestInstallRefer call replaces this, so a delivery goes to the most recently
     * registered callback.
     */
    private ResultCallback callBack;

    /**
     * Holds the URL built by ReferrerUrlBuilder, not the bare referrer string. It is volatile
     * because a worker thread writes it and another thread reads it in handleCallback.
     */
    private volatile String rawReferrerUrl;

    /**
     * Set after a successful delivery. Both the request path and the connection handler check it,
     * so no further delivery or fetch happens afterwards.
     */
    private volatile boolean hasNotified = false;

    @Override
    public AdSdkType getSdkType() {
        return AdSdkType.GOOGLE;
    }

    /**
     * Delivers only when a URL is stored, nothing has been delivered yet and a callback is set,
     * and returns true only in that case. The same URL goes into both url and message.
     */
    public boolean handleCallback(){
        if(!TextUtils.isEmpty(rawReferrerUrl) && !hasNotified && callBack != null) {
            Payload resultData = createLinkData();
            resultData.url = rawReferrerUrl;
            resultData.message = rawReferrerUrl;
            callBack.onResult(resultData);
            hasNotified = true;
            return true;
        }

        return false;
    }

    @Override
    public void logEvent(String eventName) {
        // 什么都不用做
    }

    @Override
    public void logEvent(String eventName, String eventMessage) {
        // 什么都不用做
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        // 什么都不用做
    }

    @Override
    public void init(Context context) {
        referrerClient = InstallReferrerClient.newBuilder(context).build();
    }


    @Override
    public void requestInstallRefer(ResultCallback callBack) {
        this.callBack = callBack;

        // If an earlier connection already stored a URL, it is delivered here without
        // reconnecting.
        if (handleCallback()){
            return;
        }

        // Once a delivery has happened, the new callback is stored but no new fetch starts.
        if (hasNotified){
            return;
        }

        // The task and the service listener hold the instance only weakly, and each step re-reads
        // it and stops if it has been collected.
        final WeakReference<GoogleAnalyticsImpl> weakRef = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final GoogleAnalyticsImpl impl = weakRef.get();

                if (impl == null) return;

                InstallReferrerClient referrerClient = getReferrerClient(impl);

                if (referrerClient == null) {
                    return;
                }

                referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(final int responseCode) {
                        final GoogleAnalyticsImpl impl = weakRef.get();

                        if (impl == null) return;

                        // 不在主线程处理连接结果
                        if (DeviceUtils2.isMainThread()) {
                            NetExecutors.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    forwardOnConnect(impl, referrerClient, responseCode);
                                }
                            });
                        } else {
                            forwardOnConnect(impl, referrerClient, responseCode);
                        }
                    }

                    // A disconnect is ignored and no reconnect is attempted.
                    @Override
                    public void onInstallReferrerServiceDisconnected() {

                    }
                });
            }
        });
    }

    @Override
    public void onEvent(Context context, String eventName, Bundle eventValues) {
        // 什么都不用做
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 什么都不用做
    }

    private Payload createLinkData() {
        Payload linkData = new Payload(0);
        // The ordinal depends on the order of constants in AdSdkType, so reordering that enum
        // changes the code that receivers see.
        linkData.resultCode = AdSdkType.GOOGLE.ordinal();
        return linkData;
    }

    /**
     * These static helpers take the instance explicitly, so the anonymous classes work on the
     * weakly held impl.
     */
    public static InstallReferrerClient getReferrerClient(GoogleAnalyticsImpl analytics) {
        return analytics.referrerClient;
    }

    public static void forwardOnConnect(GoogleAnalyticsImpl analytics, InstallReferrerClient referrerClient, int responseCode) {
        analytics.handleOnConnect(referrerClient, responseCode);
    }

    /**
     * 处理 Install Referrer 服务的连接结果
     */
    @WorkerThread
    private void handleOnConnect(@NonNull InstallReferrerClient referrerClient, int responseCode) {
        // Any exception is logged and reported here instead of propagating into the executor
        // thread.
        try {
            handleOnConnectInternal(referrerClient, responseCode);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    @WorkerThread
    private void handleOnConnectInternal(@NonNull InstallReferrerClient referrerClient, int responseCode) {
        final WeakReference<GoogleAnalyticsImpl> weakRef = new WeakReference<>(this);

        // Only an OK response reads details, and any other code goes straight to endConnection.
        // hasNotified is checked again because a delivery may have happened while connecting.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && !hasNotified) {
            try {
                ReferrerDetails response = referrerClient.getInstallReferrer();
                String rawReferrerUrl = response.getInstallReferrer();
                long referralClickTime = response.getReferrerClickTimestampSeconds();
                long appInstallTime = response.getInstallBeginTimestampSeconds();
                long referralClickTimeServer = response.getReferrerClickTimestampServerSeconds();
                long appInstallTimeServer = response.getInstallBeginTimestampServerSeconds();
                boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                String installVersion = response.getInstallVersion();

                String a_campaign = "googlePlayStoreApi";

                // An empty referrer leaves rawReferrerUrl unchanged and posts nothing.
                if (!TextUtils.isEmpty(rawReferrerUrl)) {
                    ReferrerUrlBuilder urlBuilder = new ReferrerUrlBuilder(rawReferrerUrl,
                            referralClickTime,
                            appInstallTime,
                            referralClickTimeServer,
                            appInstallTimeServer,
                            installVersion,
                            instantExperienceLaunched,
                            a_campaign);

                    // Stored before the post, so handleCallback sees it. A later
                    // requestInstallRefer can also deliver it directly if no delivery has
                    // happened.
                    this.rawReferrerUrl = urlBuilder.build();

                    ActivityRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            final GoogleAnalyticsImpl impl = weakRef.get();
                            if (impl == null) return;

                            impl.handleCallback();
                        }
                    });
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }

        // Reached for every response code, and after exceptions caught inside, so the service
        // connection is always released.
        referrerClient.endConnection();
    }
}
