package com.tormelin.realvoice.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app (broadcasts limited to its package) what the voice player does: playing, stopped
 * and the progress of the current voice in seconds.
 */
public class MediaPlayReceiver {

    public static final String ACTION_PLAY_STATE = "com.tormelin.media.play.state";
    public static final String ACTION_PROGRESS = "com.tormelin.media.play.progress";
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_PLAYING = "playing";
    public static final String EXTRA_ALBUM_KEY = "albumKey";
    public static final String EXTRA_COVER = "cover";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DURATION = "duration";

    private static void send(Context context, Intent intent) {
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void notifyPlaying(Context context, String bookId, boolean playing) {
        Intent intent = new Intent(ACTION_PLAY_STATE);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_PLAYING, playing);
        send(context, intent);
    }

    public static void notifyStopped(Context context, boolean stopped) {
        Intent intent = new Intent(ACTION_PLAY_STATE);
        intent.putExtra(EXTRA_PLAYING, !stopped);
        send(context, intent);
    }

    public static void notifyProgress(Context context, String bookId, String albumKey, String cover, String url, int positionSeconds, int durationSeconds) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_ALBUM_KEY, albumKey);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_POSITION, positionSeconds);
        intent.putExtra(EXTRA_DURATION, durationSeconds);
        send(context, intent);
    }
}
