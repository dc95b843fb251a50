package com.tormelin.mainutil.mutil;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import app.session.model.SessionManager;

/**
 * Runs an action that needs a signed-in user: a signed-in user goes on at once; otherwise the
 * account page opens and the action goes on (onSuccess) or is dropped (onCancel) when it returns.
 * The page's onActivityResult hands the result in through handleActivityResult.
 */
public final class LoginUtils {

    /** The request code the "login" ndaction also opens the account page with. */
    public static final int REQUEST_LOGIN = 10;

    public interface LoginCallback {
        void onSuccess();

        void onCancel();
    }

    private static LoginCallback pendingCallback;

    private LoginUtils() {
    }

    public static boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }

    public static void login(Activity activity, LoginCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (activity == null) {
            return;
        }
        pendingCallback = callback;
        activity.startActivityForResult(new Intent(activity, SwitchAccountActivity.class), REQUEST_LOGIN);
    }

    public static void checkLogin(Activity activity, LoginCallback callback) {
        login(activity, callback);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        LoginCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (isLoggedIn()) {
            callback.onSuccess();
        } else {
            callback.onCancel();
        }
    }
}
