package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

    /** Shows (or replaces) the notification; tapIntent, when given, replaces the content intent. */
    public void show(Bitmap largeIcon, PendingIntent tapIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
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
        manager.notify(notificationId, builder.build());
    }
}
