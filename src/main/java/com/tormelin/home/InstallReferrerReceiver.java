/*
 * Handles the install-referrer broadcast off the main thread: onReceive calls goAsync and runs
 * handleInstallReferrer on a network executor. The handler saves a non-empty referrer extra to the
 * applinkData preferences. It then hands the same intent to each other receiver in this package
 * that is registered for the action, creating each one by reflection, and finally passes the
 * intent to the analytics adapter.
 */
package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.net.utils.NetExecutors;
import analytics.AnalyticsHub;
import prefs.PreferenceHelper;

import java.util.List;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final String INSTALL_REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";

    private static final String TAG = "InstallReferrerReceiver";

    public void handleInstallReferrer(Context context, Intent intent) {
        if (INSTALL_REFERRER_ACTION.equals(intent.getAction())) {
            String referrer = "";
            if (intent.getExtras() != null) {
                referrer = intent.getExtras().getString("referrer");
            }
            if (!StringUtil.isEmpty(referrer)) {
                PreferenceHelper.getPreference("applinkData").putString("referrer", referrer);
            }
        }

        Intent intent1 = new Intent(INSTALL_REFERRER_ACTION);
        List<ResolveInfo> receivers = context.getApplicationContext().getPackageManager()
                .queryBroadcastReceivers(intent1, 0);
        // The query can list receivers from other apps; the package check keeps only this app's
        // own, and the class-name check skips this class so it does not call itself.
        for (ResolveInfo info : receivers) {
            String action = intent.getAction();
            if ((info.activityInfo.packageName.equals(context.getPackageName()))
                    && INSTALL_REFERRER_ACTION.equals(action)) {
                if (!this.getClass().getName().equals(info.activityInfo.name)) {
                    try {
                        Class<?> myClass = Class.forName(info.activityInfo.name);
                        BroadcastReceiver receiver = (BroadcastReceiver) myClass.newInstance();
                        receiver.onReceive(context, intent);
                    } catch (Throwable th) {
                        th.getMessage();
                    }
                }
            }
        }

        AnalyticsHub.getAdapter().onReceive(context, intent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns; the finally block calls
        // finish once, even when handling throws.
        final PendingResult pendingResult = this.goAsync();
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleInstallReferrer(context, intent);
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    pendingResult.finish();
                }
            }
        });
    }
}
