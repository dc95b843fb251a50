package com.tormelin.download.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.config2.AppGlobals;

/**
 * The union subscription page that {@link UnionProxyViewActivity} shows: its address, and the
 * order state the page leaves in its order_state cookie, kept in the app's preferences so that it
 * outlives the page.
 */
public final class UnionManager {
    /** The subscription page; it ends on /subok of the same host, whose cookies the screen reads. */
    private static final String UNION_URL = "http://203.0.113.10:16001/sub";
    private static final String PREFS = "union_proxy";
    private static final String KEY_STATE = "order_state";
    /** The order_state the page sets once the subscription is ordered. */
    private static final String STATE_SUCCESS = "1";

    private static final UnionManager INSTANCE = new UnionManager();

    private UnionManager() {
    }

    public static UnionManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSuccess(String state) {
        return STATE_SUCCESS.equals(state);
    }

    public void setState(String state) {
        prefs(AppGlobals.getAppContext()).edit().putString(KEY_STATE, state == null ? "" : state).apply();
    }

    /** The page's address with the order state last seen, so the page knows an order already made. */
    public String getUrl(Context context) {
        String state = prefs(context).getString(KEY_STATE, "");
        return Uri.parse(UNION_URL).buildUpon().appendQueryParameter(KEY_STATE, state).build().toString();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
