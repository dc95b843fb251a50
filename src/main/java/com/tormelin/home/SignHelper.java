package com.tormelin.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.CommonUtils;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.Calendar;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The home screen's daily sign-in: the sign request from the drawer, and the reminder that
 * {@link SignNotificationReceiver} posts at the sign push time the server gives ("HH:mm").
 */
final class SignHelper {

    /** The broadcast the reminder alarm sends; Changdu registers SignNotificationReceiver for it. */
    static final String ACTION_SIGN_SUCCESS = "com.tormelin.home.ACTION_SIGN_SUCCESS";

    /** The sign-in module's id, as the welfare center asks for it (5301). */
    private static final int SIGN_ID = 30017;

    private SignHelper() {
    }

    /** Signs the current user in for today (5302, checkType 0) off the main thread. */
    static void signIn() {
        final UserSessionInfo session = SessionManager.current;
        if (session == null) {
            return;
        }
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                NetWriter writer = new NetWriter();
                writer.append("signId", SIGN_ID);
                writer.append("checkType", 0);
                HttpHelper.Builder<ProtocolData.Response_5302> builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.Response_5302.class;
                builder.tag = 5302;
                builder.url = writer.url(5302);
                builder.forcePull = true;
                builder.sync = true;
                ProtocolData.Response_5302 response = builder.get();
                if (response != null && response.resultState == 10000) {
                    session.signIn = true;
                }
            }
        });
    }

    /**
     * Sets the day's reminder alarm at the stored sign push time (the next day once it has
     * passed); with the reminder switched off or no valid time, any earlier alarm is cancelled.
     */
    static void scheduleSignPush() {
        Context context = ApplicationInit.appContext;
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SIGN_SUCCESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_sign_notification_flag", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar time = parseTime(CommonUtils.getSignPushTime());
        if (!CommonUtils.isSignPushEnabled() || time == null) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }

    /** The next moment at "HH:mm", or null when the text is not such a time. */
    static Calendar parseTime(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split(":");
        if (parts.length < 2) {
            return null;
        }
        int hour;
        int minute;
        try {
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar time = (Calendar) now.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (!time.after(now)) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time;
    }
}
