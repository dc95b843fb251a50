/*
 * Sends an app-local broadcast carrying a book id, for subclasses that listen for
 * ACTION_BUY_REFRESH.
 */
package com.tormelin.realvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.ApplicationInit;

/**
 * 订购成功后通知刷新
 */
public abstract class VoiceBuyRefreshReceiver extends BroadcastReceiver {

    public static final String EXTRA_BOOK_ID = "KEY_BOOK_ID";

    /**
     * Built from the application's package name when the class is initialized, so
     * ApplicationInit.appContext must be set before this class is first used.
     */
    public static final String ACTION_BUY_REFRESH = ApplicationInit.appContext.getPackageName() + ".media.buy.refresh";

    public static void sendRefresh(Context context, String bookId) {
        Intent intent = new Intent(VoiceBuyRefreshReceiver.ACTION_BUY_REFRESH);
        intent.setPackage(context.getPackageName());
        intent.putExtra(VoiceBuyRefreshReceiver.EXTRA_BOOK_ID, bookId);
        context.sendBroadcast(intent);
    }
}
