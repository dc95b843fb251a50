package com.tormelin.frameutil;

import android.app.Activity;
import android.view.View;

import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * Runs the links behind clicks (ndaction urls, or web addresses opened in the in-app browser)
 * through the callback the app sets at start (ApplicationInit), or {@link ActionRouter} before that.
 */
public final class ViewClickUtils {

    private static final ViewClickUtils INSTANCE = new ViewClickUtils();
    private static volatile Callback callback;

    /** Opens a link from an activity; true when it was handled. */
    public interface Callback {
        boolean open(Activity activity, String url, NdActionHandler handler);
    }

    public static void setCallback(Callback callback) {
        ViewClickUtils.callback = callback;
    }

    private ViewClickUtils() {
    }

    public static ViewClickUtils getInstance() {
        return INSTANCE;
    }

    public boolean open(Activity activity, String url, NdActionHandler handler) {
        Callback current = callback;
        return current != null ? current.open(activity, url, handler) : ActionRouter.getInstance().execute(activity, url, handler);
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
