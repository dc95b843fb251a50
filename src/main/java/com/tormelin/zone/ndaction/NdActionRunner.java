package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.view.View;

/**
 * Runs a link from a view or an activity: readbyte links go to the page's callback (it pulls the data),
 * every other ndaction or web link through the activity's NdActionHelper.
 */
public final class NdActionRunner {

    private final Activity activity;

    private NdActionRunner(Activity activity) {
        this.activity = activity;
    }

    public static NdActionRunner from(Activity activity) {
        return new NdActionRunner(activity);
    }

    public static NdActionRunner getInstance(Activity activity) {
        return from(activity);
    }

    public static boolean execute(View view, String link, ReadBtyeNdAction.ReadByteCallback callback) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(link);
        Integer pullTag = ReadBtyeNdAction.pullTagOf(request);
        if (pullTag != null && callback != null) {
            return callback.onAction(pullTag, request);
        }
        Activity activity = view == null ? null : NdAction.findActivity(view.getContext());
        return activity != null && NdActionHelper.with(activity).execute(link);
    }

    /** Runs the link; false when no handler took it. */
    public boolean tryExecute(String url) {
        return NdActionHelper.with(activity).execute(url);
    }

    public boolean execute(String url, int mode) {
        return NdActionHelper.with(activity).execute(null, url, null, null, mode);
    }

    /** Opens the help pages (the "tofaq" action). */
    public boolean showHelp() {
        return tryExecute(ActionHandler.ActionUrlBuilder.buildUrl("tofaq", ""));
    }
}
