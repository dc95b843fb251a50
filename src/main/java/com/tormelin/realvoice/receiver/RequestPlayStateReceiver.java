/*
 * Defines the action and extras of an app-local broadcast that asks the player either for its
 * state or to play an item, leaving onReceive to subclasses. Both senders use ACTION_STATE and
 * limit delivery to the app's own package with setPackage. The EXTRA_OPERA int tells the two
 * requests apart.
 */
package com.tormelin.realvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 获取播放器状态的广播
 */
public abstract class RequestPlayStateReceiver extends BroadcastReceiver {

    public static final String EXTRA_OPERA = "com.tormelin.media.request.opera";
    public static final String EXTRA_ID = "com.tormelin.media.request.id";

    public static final String ACTION_STATE = "com.tormelin.media.request.state";

    public static void sendStateRequest(Context context) {
        Intent intent = new Intent(RequestPlayStateReceiver.ACTION_STATE);
        intent.setPackage(context.getPackageName());
        // Operation 0 asks for state only and carries no id.
        intent.putExtra(RequestPlayStateReceiver.EXTRA_OPERA, 0);
        context.sendBroadcast(intent);
    }

    public static void sendPlayRequest(Context context, String audioItemId) {
        Intent intent = new Intent(RequestPlayStateReceiver.ACTION_STATE);
        intent.setPackage(context.getPackageName());
        // Operation 1 asks to play, and the receiver reads the item id from EXTRA_ID.
        intent.putExtra(RequestPlayStateReceiver.EXTRA_OPERA, 1);
        intent.putExtra(RequestPlayStateReceiver.EXTRA_ID, audioItemId);
        context.sendBroadcast(intent);
    }
}
