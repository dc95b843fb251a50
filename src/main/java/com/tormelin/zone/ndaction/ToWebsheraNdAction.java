/*
 * Handles "webshare" actions from web pages. It strips the action wrapper from the action URL and
 * reads the title, image, intro, link, type and refresh parameters. It then builds a share text
 * with the intro trimmed to a length budget and opens the share screen. The refresh flag and share
 * type go into static fields of ShareUiActivity, which the success callback reads later to reload
 * the page.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareParams;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.zone.CDWebViewActivity;

import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToWebsheraNdAction extends ActionHandler {
    public ToWebsheraNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, final ActionRequest data, final NdActionHandler handler) {
        if (null == data)
            return -1;

        String s = data.getActionUrl();

        if (s.indexOf("ndaction:webshare(") == 0) {
            s = s.replace("ndaction:webshare(", "");
        }
        // A closing parenthesis is cut only when it is the first ")" and also the last character,
        // e.g. "title=A&url=B)" becomes "title=A&url=B".
        if (s.indexOf(")") == s.length() - 1) {
            s = s.substring(0, s.length() - 1);
        }

        // A fixed host is prepended only so Uri.parse treats the remaining text as a query string.
        String actionUrl = "http://www.baidu.com" + "?" + s;

        final Uri uri = Uri.parse(actionUrl);

        String title = android.net.Uri.decode(uri.getQueryParameter("title"));

        String img = android.net.Uri.decode(uri.getQueryParameter("img"));

        String Intro = android.net.Uri.decode(uri.getQueryParameter("Intro"));
        String url = android.net.Uri.decode(uri.getQueryParameter("url"));

        String type = uri.getQueryParameter("type");

        String refresh = uri.getQueryParameter("refresh");

        String target = uri.getQueryParameter("target");

        // Refresh is enabled only for the exact value "1"; a missing type defaults to "1".
        ShareUiActivity.needRefresh = (!TextUtils.isEmpty(refresh) && refresh.equals("1"));
        ShareUiActivity.shareType = (TextUtils.isEmpty(type) ? "1" : type);

        String changdu_share = ApplicationInit.appContext.getResources().getString(R.string.changdu_share);
        String app_name = ApplicationInit.appContext.getResources().getString(R.string.app_name);

        int totalLength = changdu_share.length() + (url == null ? 0 : url.length())
                + app_name.length();

        if (Intro != null) {
            // the whole share text is limited to 130 characters
            int maxLength = Math.max(0, 130 - totalLength);
            if (Intro.length() > maxLength)
                Intro = Intro.substring(0, maxLength);
        }

        String text = changdu_share + Intro + "。@" + app_name;

        HashMap maps = new HashMap();
        maps.put("BookId", 0);
        maps.put("Type", ShareUiActivity.shareType);

        // A weak reference keeps the callback from holding the activity; a destroyed activity is
        // skipped before reloading.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(getActivity());
        ShareParams shareParams = new ShareParams(maps) {
            @Override
            public void onShareSuccess() {
                if (ShareUiActivity.needRefresh) {
                    Activity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) return;
                    if (activity != null && activity instanceof CDWebViewActivity) {
                        ((CDWebViewActivity) activity).reloadPage();
                    }
                }
            }
        };

        ShareDownUpActivity.setShareContent(img, text, title, url);

        ShareDownUpActivity.start(getActivity(), shareParams);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        // The non-web path passes a null WebView, which handleWebAction never reads.
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "webshare";
    }
}
