package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tormelin.R;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;

/**
 * The listening notification: the book and chapter being read aloud, with a stop and a play
 * action, and the reader opened on a tap. It is ongoing while the book plays.
 */
public class NotificationHelper {
    public final Context context;
    public final PendingIntent stopIntent;
    public final PendingIntent playIntent;
    public final PendingIntent contentIntent;
    public final int notificationId;
    public String title;
    public String text;
    public boolean ongoing;

    public NotificationHelper(Context context, PendingIntent stopIntent, PendingIntent playIntent,
                              PendingIntent contentIntent, int notificationId) {
        this.context = context;
        this.stopIntent = stopIntent;
        this.playIntent = playIntent;
        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String text) {
        this.text = text;
    }

    /** An active notification stands for a book that is playing: ongoing, with the stop action. */
    public void setActive(boolean active) {
        this.ongoing = active;
    }

    /** Shows the notification as the playing service's foreground notification. */
    public void show(Service service, PendingIntent tapIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || service == null) {
            return;
        }
        service.startForeground(notificationId, build(manager, null, tapIntent));
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Shows (or replaces) the notification; tapIntent, when given, replaces the content intent. */
    public void show(Bitmap largeIcon, PendingIntent tapIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.notify(notificationId, build(manager, largeIcon, tapIntent));
    }

    private Notification build(NotificationManager manager, Bitmap largeIcon, PendingIntent tapIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(context.getPackageName()) == null) {
            manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = NotificationBuilderFactory.createNotificationBuilder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setContentIntent(tapIntent != null ? tapIntent : contentIntent);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (ongoing) {
            builder.addAction(0, context.getString(android.R.string.cancel), stopIntent);
        } else {
            builder.addAction(0, context.getString(android.R.string.ok), playIntent);
        }
        return builder.build();
    }
}
