/*
 * Posts a fixed local reminder notification when its broadcast carries a non-zero
 * notification_flag extra. The notification uses a custom RemoteViews layout with the app icon and
 * a formatted message. It opens GuideActivity with the title and message as extras. It always uses
 * id 1236, cancelling any earlier one first, so each broadcast replaces the last.
 */
package com.tormelin.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.R;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;

import theme.ThemeUtils;
import app.util.FormatUtils;

public class RepeatNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so broadcasts without it are ignored.
        if (intent.getIntExtra("notification_flag", 0) == 0) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1236);

        String title = context.getString(R.string.app_name);
        String msg = FormatUtils.formatResource(R.string.local_notification_text, title);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.local_notification_layout);
        contentView.setImageViewResource(R.id.image, R.drawable.icon);
        contentView.setTextViewText(R.id.text, msg);
        NotificationBuilderFactory.color(contentView, R.id.text, ThemeUtils.getNotificationTextColor(context));

        Intent notificationIntent = new Intent(context, GuideActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // SINGLE_TOP with CLEAR_TOP reuses an existing GuideActivity and closes activities above
        // it instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("push_title", title);
        notificationIntent.putExtra("push_text", msg);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.createNotificationBuilder(context);
        notificationBuilder.setSmallIcon(R.drawable.icon);
        notificationBuilder.setTicker(msg);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContent(contentView);
        Notification notification = notificationBuilder.build();
        // Assigning flags replaces any flags the builder set, leaving only these three.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;
        notificationManager.notify(1236, notification);
    }
}
