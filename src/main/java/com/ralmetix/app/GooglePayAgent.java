/*
 * Google Play Billing pay agent, registered through AutoService under pay code 12 with
 * iCDPayGooglePlayPay as its pay screen. A connection check starts the shared BillingClientHolder
 * connection and reports success, or the billing response code, to the callback. Ten seconds later
 * the connection is ended, whatever happened. Order fixing starts GoogleOrderFixService only when
 * Play services are available, and close or stopFix stops that service again.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.ralmetix.business.GoogleOrderFixService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.auto.service.AutoService;

import ea.PayApi;
import app.device.ActivityRunner;
import app.billing.BillingClientHolder;
import s9.PayAgent;

@AutoService(PayAgent.class)
public class GooglePayAgent extends AbsPayAgent {
    @Override
    public boolean isDeviceSupport() {
        return true;
    }

    @Override
    public void checkPayServiceConnection(ServiceConnectionCallback callback) {
        // A null callback skips the check entirely, so no connection is opened and no close is
        // scheduled.
        if (null == callback) {
            return;
        }

        BillingClientHolder.getInstance(ActivityRunner.appContext).startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is reported as result code 0, with no message.
                callback.onResult(new ServiceConnectionCallback.CallbackResult(0));
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onSuccess();
                } else {
                    // Any setup code other than OK is passed on together with its debug message.
                    callback.onResult(new ServiceConnectionCallback.CallbackResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            }
        });

        // The connection is ended after 10000 ms whether or not setup has finished, so billing
        // work on this connection has about that long.
        ActivityRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                BillingClientHolder.getInstance(ActivityRunner.appContext).endConnection();
            }
        }, 10000L);
    }

    @Override
    public Class<? extends PayActivity> getPayClass() {
        return iCDPayGooglePlayPay.class;
    }

    @Override
    public int getPayCode() {
        return 12;
    }

    @Override
    @WorkerThread
    public void close() {
        super.close();
        // close first runs the empty base close, then stops the fix service.
        stopFix();
    }

    @Override
    @WorkerThread
    public void fix(Bundle bundle) {
        Context context = ActivityRunner.appContext;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Without Play services the fix is skipped with no report. When Play services are
        // available, any extras in the bundle are copied into the service intent.
        if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Intent intent = new Intent(context, GoogleOrderFixService.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            context.startService(intent);
        }
    }

    @Override
    public Class<? extends OrderFixService> getFixService() {
        return GoogleOrderFixService.class;
    }

    @Override
    public boolean interceptWebPay(Activity activity, String channel, PayApi.PayCallback payCallback) {
        return false;
    }

    @WorkerThread
    public void stopFix() {
        Context context = ActivityRunner.appContext;
        Intent intent = new Intent(context, GoogleOrderFixService.class);
        context.stopService(intent);
    }
}
