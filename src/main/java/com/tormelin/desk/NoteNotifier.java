package com.tormelin.desk;

import android.content.Context;

/**
 * The desk reminders the app posts while it runs; leaving the app cancels them. This build posts
 * none, so there is nothing to cancel.
 */
public final class NoteNotifier {
    public static final NoteNotifier INSTANCE = new NoteNotifier();

    private NoteNotifier() {
    }

    public void cancel(Context context) {
    }
}
