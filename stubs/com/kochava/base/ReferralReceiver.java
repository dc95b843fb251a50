/*
 * Stand-in for the Kochava tracker (com.kochava.base, served by no registry): the install-referrer
 * broadcast receiver. There is no tracker service to hand the referrer to: it drops it.
 */
package com.kochava.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
