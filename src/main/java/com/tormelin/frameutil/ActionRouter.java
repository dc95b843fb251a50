package com.tormelin.frameutil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;

/**
 * Opens the links that views and popups carry: "ndaction:" urls go to their handler, web
 * addresses open in the in-app browser (toinweb).
 */
public final class ActionRouter {

    private static final ActionRouter INSTANCE = new ActionRouter();

    private ActionRouter() {
    }

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    /** The ndaction url to run for a link, or null when the link is neither an action nor a web address. */
    public static String toActionUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (ActionHandler.isNdAction(url)) {
            return url;
        }
        if (URLUtil.isNetworkUrl(url)) {
            return ActionHandler.ActionUrlBuilder.buildUrl(ActionHandler.TO_IN_WEB, url);
        }
        return null;
    }

    public boolean execute(Activity activity, String url, NdActionHandler handler) {
        String actionUrl = toActionUrl(url);
        return actionUrl != null && NdActionHelper.with(activity).execute(null, actionUrl, null, handler);
    }

    public boolean open(Activity activity, String url) {
        return execute(activity, url, null);
    }

    public boolean openAd(Activity activity, String url, NdActionHandler handler) {
        return execute(activity, url, handler);
    }

    public boolean executeAction(Context context, String url) {
        return execute(NdAction.findActivity(context), url, null);
    }

    /** Opens the link from the activity that shows the view. */
    public static boolean open(View view, String url) {
        return view != null && INSTANCE.executeAction(view.getContext(), url);
    }

    public static boolean openUrl(View view, String url) {
        return open(view, url);
    }

    public static boolean openHref(View view, String url) {
        return open(view, url);
    }

    public static boolean execute(View view, String url) {
        return open(view, url);
    }

    public static boolean executeHref(View view, String url) {
        return open(view, url);
    }

    public static boolean handleHref(View view, String url) {
        return open(view, url);
    }

    public static boolean navigate(View view, String url) {
        return open(view, url);
    }

    public static boolean route(View view, String url) {
        return open(view, url);
    }
}
