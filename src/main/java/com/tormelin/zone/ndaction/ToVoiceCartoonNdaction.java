/*
 * Handles the tovoicecartoon action by reading id and dstat from its parameter string and starting
 * the activity named by SOUND_COMIC_ACTIVITY through AccountHelper, with a BookShelfHelper bundle
 * carrying both values. It returns 0 only when that start reports success, and -1 when there is no
 * activity, the start fails or it throws.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.AccountHelper;

public class ToVoiceCartoonNdaction extends ActionHandler {
    public static final String SOUND_COMIC_ACTIVITY = "com.tormelin.video.SoundComicActivity";

    public ToVoiceCartoonNdaction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView w, ActionRequest data, NdActionHandler handler) {
        if (getActivity() == null) {
            return -1;
        }

        // The parameter string is appended as a query to a fixed http host so Uri can split it;
        // e.g. 'id=42&dstat=3010' gives bookId 42 and fromId 3010.
        Uri U = Uri.parse("http://www.baidu.com" + "?" + data.getParameterString());
        String bookId = U.getQueryParameter("id");
        String fromId = U.getQueryParameter("dstat");
        Bundle bundle = BookShelfHelper.createBundle(data);
        bundle.putString("BOOK_ID_KEY", bookId);
        bundle.putString("from_id", fromId);
        try {
            if (AccountHelper.startActivityByName(getActivity(), SOUND_COMIC_ACTIVITY, bundle, 0)) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "tovoicecartoon";
    }

    /**
     * ndaction:tovoicecartoon(id=BookID&dstat=3010)
     */
    public static String buildCartoonUrl(String bookId) {
        return "ndaction:tovoicecartoon(" + "id=" + bookId + "&" + "dstat=3010" + ")";
    }
}
