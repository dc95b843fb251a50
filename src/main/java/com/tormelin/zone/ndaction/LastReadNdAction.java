/*
 * Opens a book from reading history: the one named by a bookid=value query, or the latest history
 * entry when no id is found.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.HistoryOpener;

/**
 *最新的一本书
 */
public class LastReadNdAction extends NdAction2 {

    public static String bookIdParam = "bookid";

    public static final String getLastReadUrl() {
        return "ndaction:lastread()";
    }

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        String bid = null;
        if (request!= null && !TextUtils.isEmpty(request.getQuery()) && request.getQuery().contains(bookIdParam)) {
            String param = request.getQuery();
            // Only a query whose text before the first '=' is exactly bookid yields an id. For
            // example, bookid=42 opens book 42, while x=1&bookid=42 falls back to the latest
            // entry.
            String[] items = param.split("=");
            if (items.length>=2) {
                String value = items[0];
                if (TextUtils.equals(value, bookIdParam)) {
                    bid = items[1];
                }
            }
        }

        HistoryOpener opener =new HistoryOpener(getActivity(), null);
        if (TextUtils.isEmpty(bid)){
            opener.openLatestHistory(false);
        }else {
            opener.openBookByIdentifier(bid,false);
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "lastread";
    }
}
