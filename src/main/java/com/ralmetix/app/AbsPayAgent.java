/*
 * Gives PayAgent implementations default behaviour: no device support, no pay screen, no fix
 * service, no web-pay interception, and empty close and fix. Subclasses override only what their
 * channel needs.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ea.PayApi;
import s9.PayAgent;
import s9.PayServiceCallback;

public abstract class AbsPayAgent implements PayAgent {
    @Override
    public void startFix() {
        // startFix calls fix with no extras, so a subclass that overrides fix also handles this
        // entry point.
        fix(null);
    }

    @Override
    public boolean isDeviceSupport() {
        return false;
    }

    @Override
    public void checkPayServiceConnection(ServiceConnectionCallback logic) {
        PayServiceCallback.checkConnection(this, logic);
    }

    @Override
    public Class<? extends PayActivity> getPayClass() {
        return null;
    }

    @Override
    public boolean interceptWebPay(Activity activity, String channel, PayApi.PayCallback payCallback) {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    @Nullable
    public Class<? extends OrderFixService> getFixService() {
        return null;
    }

    @Override
    public void fix(Bundle bundle) {

    }
}
