package com.tormelin.share;

import android.app.Activity;

/**
 * The share panel as the other screens call it: they store what to share (picture, text, title
 * and link), then open the panel (ShareUiActivity) with the callback that gets the result. The
 * content is kept until the next share; the callback is held here strongly because the panel only
 * keeps a weak reference to it, and is dropped with the screen that registered it.
 */
public class ShareDownUpActivity {

    static String image;
    static String text;
    static String title;
    static String url;
    static ShareImageParams imageParams;
    static ShareCallback callback;
    static Activity owner;

    public static void setShareContent(String image, String text, String title, String url) {
        ShareDownUpActivity.image = image;
        ShareDownUpActivity.text = text;
        ShareDownUpActivity.title = title;
        ShareDownUpActivity.url = url;
        ShareDownUpActivity.imageParams = null;
    }

    public static void prepareShare(String image, String text, String title, String url) {
        setShareContent(image, text, title, url);
    }

    /** shareType is the server's kind of share (0 when the caller has none). */
    public static void prepareShare(String image, String text, String title, String url, int shareType, ShareImageParams imageParams) {
        setShareContent(image, text, title, url);
        ShareDownUpActivity.imageParams = imageParams;
    }

    public static void setShareInfo(String image, String text, String title, String url, int shareType, ShareImageParams imageParams) {
        prepareShare(image, text, title, url, shareType, imageParams);
    }

    public static void storeShareData(String image, String title, String text, String url, int shareType, ShareImageParams imageParams) {
        prepareShare(image, text, title, url, shareType, imageParams);
    }

    /** Stores a book's share: its cover, description, name and the given link. */
    public static void setShareData(Activity activity, String bookId, String title, String text, String image, String url) {
        setShareContent(image, text, title, url);
    }

    public static void registerShareCallback(Activity activity, ShareCallback shareCallback) {
        callback = shareCallback;
        owner = activity;
    }

    public static void setShareCallback(Activity activity, ShareCallback shareCallback) {
        registerShareCallback(activity, shareCallback);
    }

    /** Opens the share panel for the stored content; the result goes to shareCallback. */
    public static void startShare(Activity activity, ShareCallback shareCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (shareCallback != null) {
            registerShareCallback(activity, shareCallback);
        }
        ShareUiActivity.setShareData(callback, title, text, url, image);
        ShareUiActivity.launch(activity);
    }

    /** shareTo names the wanted platform; the panel lets the reader pick it. */
    public static void startShare(Activity activity, String shareTo, ShareParams params) {
        startShare(activity, params);
    }

    public static void start(Activity activity, ShareParams params) {
        startShare(activity, params);
    }

    public static void showShare(Activity activity, ShareParams params) {
        startShare(activity, params);
    }

    public static void shareNativeData(Activity activity, ShareParams params) {
        startShare(activity, params);
    }

    /** Shares a book: its cover, description and name, with the given link. */
    public static void share(Activity activity, String bookId, String bookName, String description, String image, String url) {
        setShareContent(image, description, bookName, url);
        startShare(activity, (ShareCallback) null);
    }

    /** Shares the stored content; the listener hears how it ended. */
    public static void share(Activity activity, String platform, final ShareListener listener) {
        startShare(activity, listener == null ? null : new ShareCallback() {
            @Override
            public void onResult(int id) {
                listener.onShareSuccess(id);
            }

            @Override
            public void onCancel(int id) {
                listener.onShareCancel(id);
            }

            @Override
            public void onError(int id, Throwable error) {
                listener.onShareError(id, error);
            }
        });
    }

    /** A screen going away takes its share callback with it. */
    public static void onActivityDestroy(Activity activity) {
        if (activity != null && activity == owner) {
            owner = null;
            callback = null;
        }
    }

    /** Coming back from the sharing app ends the share in progress. */
    public static void onEnterForeground(Activity activity) {
        ShareUiActivity.isSharing = false;
    }

    public static void onAppForeground(Activity activity) {
        onEnterForeground(activity);
    }
}
