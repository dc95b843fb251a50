/*
 * Manages the playback notification of a voice-reading service and the receiver for its buttons.
 * The constructor prepares play and close broadcast intents for NotificationHelper and a
 * RealVoiceServiceReceiver bound to the player. showNotification fills in and shows the
 * notification with an intent that opens RealVoiceActivity for a book. registerReceiver must come
 * before unregisterReceiver.
 */
package app.voice;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.notify.RealVoiceServiceReceiver;
import com.tormelin.realvoice.service.VoicePlayer;

import app.receiver2.ReceiverRegistry;
import notification.NotificationHelper;

public class PlayStateReporter {
    public static final int NOTIFICATION_ID = 123322;
    public NotificationHelper notificationHelper;
    public Service service;
    public RealVoiceServiceReceiver receiver;

    public PlayStateReporter(Service service, VoicePlayer player) {
        this.service = service;
        receiver = new RealVoiceServiceReceiver(player);
        Context applicationContext = service.getApplicationContext();
        Intent intent = new Intent("com.reader.notifications.intent.action.ButtonClick");
        intent.putExtra("INTENT_BUTTONID_TAG", 2);
        // Request codes 2 and 3 keep the two PendingIntents apart; with a single code, intents
        // that differ only in extras would match, and FLAG_UPDATE_CURRENT would overwrite the
        // first button id.
        PendingIntent mPlayPendingIntent = PendingIntent.getBroadcast(applicationContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        intent.putExtra("INTENT_BUTTONID_TAG", 3);
        PendingIntent mClosePendingIntent = PendingIntent.getBroadcast(applicationContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The close intent is passed before the play intent, and the notification id is
        // NOTIFICATION_ID + 1, that is, 123323.
        notificationHelper = new NotificationHelper(applicationContext, mClosePendingIntent, mPlayPendingIntent, null, NOTIFICATION_ID + 1);

    }

    public void stopNotification() {
        if (null != service) {
            service.stopForeground(true);
        }
        notificationHelper.cancel();
    }

    public PendingIntent createContentIntent(String bookId, boolean needTrail) {
        Context context = service.getApplicationContext();

        Intent intent = new Intent(context, RealVoiceActivity.class);
        intent.putExtra(RealVoiceActivity.EXTRA_IS_TRIAL, needTrail);
        intent.putExtra(RealVoiceActivity.EXTRA_BOOK_ID, bookId);
        // CLEAR_TOP with SINGLE_TOP reuses a RealVoiceActivity already in the task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT means each call updates one shared
        // PendingIntent, so the latest book id and trial flag win.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public void showNotification(String bookId, String bookName, String notificationContent, boolean activeNotification, boolean needTrail) {
        notificationHelper.setActive(activeNotification);
        notificationHelper.setContent(notificationContent);
        notificationHelper.setTitle(bookName);
        notificationHelper.show(service, createContentIntent(bookId, needTrail));
    }

    public void registerReceiver() {
        IntentFilter mFilter_action = new IntentFilter();
        mFilter_action.addAction("com.reader.notifications.intent.action.ButtonClick");
        // Filters the same action the button intents carry, registered as not exported; a failed
        // registration is only reported by ReceiverRegistry.
        ReceiverRegistry.registerReceiverCompat(service, receiver, mFilter_action, false);
    }

    public void unregisterReceiver() {
        // Throws IllegalArgumentException if the receiver is not currently registered, for example
        // after a failed registration or a second call.
        service.unregisterReceiver(receiver);
    }
}
