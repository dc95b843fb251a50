/*
 * Bound service for background playback. The binder from createBinder holds the current speech
 * engine, speaks text through it and drives the foreground notification. Callers set an engine
 * with setEngine, speak through it, and end with stopForegroundPlay, which drops the engine and
 * leaves the foreground state.
 */
package com.tormelin.bookplayer;

import android.app.PendingIntent;
import android.os.Binder;

import com.tormelin.service.AbstractService;

import notification.NotificationHelper;
import tts.SpeakListener;
import tts.SpeechEngine;

/**
 * 提供后台播放的服务
 */
public class BookPlayService extends AbstractService<BookPlayService.BookPlayBinder> {

    /**
     * An inner class, so it can call the service's stopForeground and startPlayNotification.
     */
    public class BookPlayBinder extends Binder {

        public SpeechEngine ttsEngine;

        public void stopForegroundPlay() {
            // The engine is dropped without a destroy call, unlike in setEngine.
            ttsEngine = null;
            // true also removes the notification.
            stopForeground(true);
        }

        public void startNotification(NotificationHelper notifier, PendingIntent pendingIntent) {
            startPlayNotification(notifier, pendingIntent);
        }

        /**
         * The previously stored engine is destroyed before the new one is stored.
         */
        public void setEngine(SpeechEngine speechEngine) {
            if (ttsEngine != null)
                ttsEngine.destroy();
            ttsEngine = speechEngine;
        }

        public void speak(String text, SpeakListener params) {
            // Without an engine, the text is dropped silently.
            if (null != ttsEngine) {
                ttsEngine.startSpeaking(text, params);
            }
        }
    }

    @Override
    public BookPlayBinder createBinder() {
        return new BookPlayBinder();
    }

    public void startPlayNotification(NotificationHelper notifier, PendingIntent pendingIntent) {
        notifier.show(this, pendingIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
