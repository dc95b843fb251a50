/*
 * Dispatches ndaction strings by forwarding them, with the activity, to ApplicationInit.openUrl;
 * the plain execute form passes a null handler.
 */
package com.tormelin;

import android.app.Activity;

import com.tormelin.zone.ndaction.NdActionHandler;

import app.util.ActionDispatcher;

public final class NdactionLauncher implements ActionDispatcher.ActionHandler {

    @Override
    public void execute(Activity activity, String ndaction) {
        executeWithCallback(activity, ndaction, null);
    }

    @Override
    final public void executeWithCallback(Activity activity, String ndaction, NdActionHandler handler) {
        ApplicationInit.openUrl(activity, ndaction, handler);
    }
}
