/*
 * Wraps the AppsFlyer SDK behind the AnalyticsAfService interface and registers it as a routed
 * service. setAppKey must be called before start, because start rejects a null or blank key. start
 * then initializes the shared AppsFlyerLib instance with a listener that receives this service,
 * and starts it. The service's public linkCallback holds whatever setLinkListener was given.
 */
package com.tormelin.component.analytics.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appsflyer.AppsFlyerLib;
import com.tormelin.component.core.service.AnalyticsAfService;
import com.tormelin.component.core.service.model.AfLinkCallBack;

@Route(path = "/cdc_analytics_af/service")
public class AnalyticsAfServiceImpl implements AnalyticsAfService {

    public AfLinkCallBack linkCallback;
    public String appKey;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setLinkListener(AfLinkCallBack cb) {
        linkCallback = cb;
    }

    @Override
    public void simulateAppSwitch(Context context) {
        // A null context is ignored rather than failing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        // Starting an activity from a non-Activity context, such as an Application or a Service,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void start(Context context) {

        Context applicationContext = context.getApplicationContext();

        // trim makes a key of only spaces fail too, e.g. "  " becomes "" and throws.
        if (appKey == null || appKey.trim().equals("")) {
            throw new RuntimeException("AF_DEV_KEY MUST NOT BE NULL");
        }
        AppsFlyerInitListener initListener = new AppsFlyerInitListener(this);
        AppsFlyerLib.getInstance().init(appKey, initListener, applicationContext.getApplicationContext());

        AppsFlyerLib.getInstance().start(applicationContext);
    }

    @Override
    public void stop(Context context) {
        // Passing true asks the SDK to stop.
        AppsFlyerLib.getInstance().stop(true, context);
    }
}
