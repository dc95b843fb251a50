package com.tormelin.common;

import android.content.Context;

/**
 * Broadcast actions shared by the app's processes, prefixed with the package name so they stay
 * distinct per build.
 */
public final class CommonActions {

    private CommonActions() {
    }

    /** The action the app's common receiver listens to. */
    public static String getAction(Context context) {
        return context.getPackageName() + ".common.action";
    }
}
