/*
 * Builds and handles tovoiceplayer action URLs that open RealVoiceActivity for a book. buildUrl
 * and buildUrlWithParams assemble the id, optional chapterindex, type and dstat parameters with
 * ActionUrlBuilder; handleWebAction reads them back through toUri and passes them as intent
 * extras, marking a trial when type is 3.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tormelin.realvoice.RealVoiceActivity;

import app.data.BuyReporter;

public class ToVoicePlayer extends ActionHandler {
    // ndaction:tovoiceplayer(&id=BookID&dstat=3010&type=3)，type=3是试听章节
    public static final String ID_KEY = "id";

    public static final String CHAPTER_INDEX_KEY = "chapterindex";
    public static final String TYPE_KEY = "type";
    public static final String TYPE_SPECIAL = "3";

    public static String VOICE_URL_FORMAT = "ndaction:tovoiceplayer(dstat=" + BuyReporter.ACTION_CODE_3010 + "&id=%sd" + "&type=%d)";

    public ToVoicePlayer() {
        super(0);
    }

    public static String buildUrl(String bookId, int type) {
        return buildUrlWithParams(bookId, -1, type);
    }

    public static String buildUrlWithParams(String bookId, int chapterIndex, int type) {
        ActionUrlBuilder builder = new ActionUrlBuilder("tovoiceplayer");
        builder.addParam(ID_KEY, bookId);
        // A chapterIndex of -1 means no chapter parameter; other values are written one higher,
        // e.g. buildUrlWithParams("42", 0, 3) adds id 42, chapterindex 1 and type 3 before dstat.
        if (chapterIndex != -1) {
            builder.addParam(CHAPTER_INDEX_KEY, chapterIndex + 1);
        }
        builder.addParam(TYPE_KEY, type);
        builder.addParam("dstat", BuyReporter.ACTION_CODE_3010);
        return builder.build();
    }

    @Override
    public int handleWebAction(WebView w, final ActionRequest data, final NdActionHandler handler) {
        final Uri U = toUri(data.getParameterString());
        if (U == null) {
            return -1;
        }

        String bookID = U.getQueryParameter(ID_KEY);
        String chapterIndex = U.getQueryParameter(CHAPTER_INDEX_KEY);
        String fromID = U.getQueryParameter("dstat");
        Intent intent = createActivityIntent(data, RealVoiceActivity.class);
        intent.putExtra(RealVoiceActivity.EXTRA_FROM_ID, fromID);

        String type = U.getQueryParameter(TYPE_KEY);

        intent.putExtra(RealVoiceActivity.EXTRA_BOOK_ID, bookID);
        // The chapter value is passed as the raw query string, or null when absent, not as a
        // number.
        intent.putExtra(RealVoiceActivity.EXTRA_CHAPTER_KEY, chapterIndex);
        if (TYPE_SPECIAL.equals(type))
            intent.putExtra(RealVoiceActivity.EXTRA_IS_TRIAL, true);

        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    public static Uri toUri(final String actionUrl) {
        // Network URLs are parsed as they are; anything else is appended as a query to a fixed
        // http host so getQueryParameter can read its pairs, e.g. 'id=42&type=3' yields id 42 and
        // type 3.
        return URLUtil.isNetworkUrl(actionUrl) ? Uri.parse(actionUrl) : Uri.parse("http://www.baidu.com" + "?" + actionUrl);
    }

    @Override
    public String getActionName() {
        return "tovoiceplayer";
    }
}
