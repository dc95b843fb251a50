package com.tormelin.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;

/**
 * What the app's web views do with a URL before loading it: links of other apps (phone, mail, text,
 * store) open those apps instead of a page, and a typed text that is no URL gets encoded.
 */
public final class UrlHelper {
    private static final String[] APP_SCHEMES = {"tel:", "mailto:", "sms:", "smsto:", "market:"};

    private UrlHelper() {
    }

    /** Opens a link of another app; true when the web view must not load it. */
    public static boolean interceptUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        for (String scheme : APP_SCHEMES) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(url);
                }
                return true;
            }
        }
        return false;
    }

    /** Whether the text is no full URL (no "scheme://") and holds characters a URL cannot carry as they are. */
    public static boolean needEncode(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return false;
        }
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c <= ' ' || c > '~') {
                return true;
            }
        }
        return false;
    }

    public static boolean needsEncoding(String url) {
        return needEncode(url);
    }

    /** The address a link asks: the URL an ndaction link carries (ndaction:name(url)), else the link itself. */
    public static String fromHref(String href) {
        ActionRequest request = ActionRequest.parse(href);
        return request != null && !TextUtils.isEmpty(request.getUrl()) ? request.getUrl() : href;
    }
}
