package com.tormelin.frameutil;

import android.app.Activity;
import android.view.View;

import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * Runs the links behind clicks (ndaction urls, or web addresses opened in the in-app browser)
 * through {@link ActionRouter}.
 */
public final class ViewClickUtils {

    private static final ViewClickUtils INSTANCE = new ViewClickUtils();

    private ViewClickUtils() {
    }

    public static ViewClickUtils getInstance() {
        return INSTANCE;
    }

    public boolean open(Activity activity, String url, NdActionHandler handler) {
        return ActionRouter.getInstance().execute(activity, url, handler);
    }

    public boolean execute(Activity activity, String url) {
        return open(activity, url, null);
    }

    public static boolean executeAction(Activity activity, String url, NdActionHandler handler) {
        return INSTANCE.open(activity, url, handler);
    }

    public static boolean handleUrl(Activity activity, String url, NdActionHandler handler) {
        return INSTANCE.open(activity, url, handler);
    }

    public static boolean executeAction(View view, String url) {
        return ActionRouter.open(view, url);
    }

    public static boolean executeFromView(View view, String url) {
        return ActionRouter.open(view, url);
    }

    public static boolean executeNdAction(View view, String url) {
        return ActionRouter.open(view, url);
    }

    public static boolean openHref(View view, String url) {
        return ActionRouter.open(view, url);
    }
}
