/*
 * Handles "ndaction:shareto(...)" actions. handleWebAction strips the wrapper and parses the inner
 * argument string as URL query parameters. It builds the share text from a string resource, the
 * intro and the app name, trimming the intro so that text plus the share URL stays within about
 * 130 characters. It then prepares the share content and starts sharing to the requested target
 * from getActivity(). handleAction follows the same path without a WebView.
 */
package com.tormelin.zone.ndaction;

import android.content.res.Resources;
import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareParams;

import java.util.HashMap;

import app.lazy.StringConcat;

public class ToAppShareNdAction extends ActionHandler {

    public ToAppShareNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {

        if (actionRequest == null)
            return -1;

        String uri = actionRequest.getActionUrl();
        // The prefix is removed only when it starts the URL.
        if (uri.indexOf("ndaction:shareto(") == 0) {
            uri = uri.replace("ndaction:shareto(", "");
        }

        // Drops the closing parenthesis only when the first ")" is also the last character.
        if (uri.indexOf(")") == uri.length() - 1) {
            uri = uri.substring(0, uri.length() - 1);
        }

        // Prefixing a base address and "?" lets Uri parse the arguments as query parameters; the
        // base itself is never read back.
        String baseWebAddress = "http://www.baidu.com?";

        Uri u = Uri.parse(baseWebAddress + uri);

        String shareTo = Uri.decode(u.getQueryParameter("target"));
        String title = Uri.decode(u.getQueryParameter("title"));
        String pic_url = Uri.decode(u.getQueryParameter("img"));
        String intro = Uri.decode(u.getQueryParameter("Intro"));
        String shareUrl = Uri.decode(u.getQueryParameter("url"));

        Resources res = ApplicationInit.appContext.getResources();
        int baseWordsNum = res.getString(R.string.changdu_share).length();
        baseWordsNum = baseWordsNum + (shareUrl == null ? 0 : shareUrl.length());
        baseWordsNum = baseWordsNum + res.getString(R.string.app_name).length();

        if (intro != null) {
            // Example: prefix 20, URL 60 and app name 10 give 90, so the intro keeps at most 40
            // characters; a negative remainder clamps to 0.
            int num = Math.max(0, 130 - baseWordsNum);
            if (intro.length() > num) {
                intro = intro.substring(0, num);
            }
        }

        String sharecontent = StringConcat.concat(res.getString(R.string.changdu_share), intro, "。@",
                res.getString(R.string.app_name));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("BookId", 0);
        map.put("Type", 1);

        ShareParams params = new ShareParams(map);
        ShareDownUpActivity.prepareShare(pic_url, sharecontent, title,
                shareUrl);
        ShareDownUpActivity.startShare(getActivity(), shareTo,
                params);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        // handleWebAction never reads its WebView, so passing null is enough.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "shareto";
    }

}
