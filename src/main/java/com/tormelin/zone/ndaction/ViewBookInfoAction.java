/*
 * Handles the viewbookinfoaction action by parsing type, bookid, select and booktype from the
 * lowercased action URL. Type 0 opens GiftListActivity with the book id and book type in extras,
 * type 1 opens the reward list through RewardListActivity.launchDetail, and other numbers start
 * nothing. It returns -1 for null data or a missing type, otherwise 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.zone.GiftListActivity;
import com.tormelin.zone.RewardListActivity;

public class ViewBookInfoAction extends ActionHandler {
    /**
     * These values are compile-time constants, so they can serve as switch case labels below.
     */
    public final int typeReward = 1;
    public final int typeGift = 0;
    public final int typeOther = 2;

    public ViewBookInfoAction() {
        super(0);
    }

    @Override
    public int handleWebAction(
            WebView webView,
            final ActionRequest data,
            final NdActionHandler handler) {
        if (null == data)
            return -1;

        // Lowercasing the whole URL also lowercases parameter values such as bookid, e.g.
        // 'ndaction:viewbookinfoaction(type=1&bookid=AbC)' becomes 'type=1&bookid=abc' after the
        // prefix and the closing parenthesis are stripped.
        String s = data.getActionUrl().toLowerCase();

        // ndaction:viewbookinfoaction(type=1&bookid=BookID)
        if (s.indexOf("ndaction:viewbookinfoaction(") == 0) {
            s = s.replace("ndaction:viewbookinfoaction(", "");
        }

        // indexOf finds the first ')', so the trailing one is cut only when no other ')' appears
        // earlier.
        if (s.indexOf(")") == s.length() - 1) {
            s = s.substring(0, s.length() - 1);
        }

        String actionUrl = "http://www.baidu.com"
                + "?"
                + s;
        final Uri uri = Uri.parse(actionUrl);

        String type = uri.getQueryParameter("type");

        String bookId = uri.getQueryParameter("bookid");

        String select = uri.getQueryParameter("select");

        boolean isFilterShow = false;

        if (!TextUtils.isEmpty(select))
            isFilterShow = select.equals("1");

        String bookType = uri.getQueryParameter("booktype");
        boolean isComic = false;
        if (!TextUtils.isEmpty(bookType))
            isComic = bookType.equals(("1"));

        if (TextUtils.isEmpty(type))
            return -1;

        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("bookid", bookId);
        bundle.putString("PARA_BOOK_TYPE", bookType);
        intent.putExtras(bundle);
        // Integer.valueOf throws NumberFormatException for a non-numeric type.
        switch (Integer.valueOf(type)) {
            case typeGift:
                intent.setClass(getActivity(), GiftListActivity.class);
                getActivity().startActivity(intent);
                break;

            case typeReward:
               RewardListActivity.launchDetail(getActivity(), bookId, isFilterShow, isComic);

                break;
            default:
                break;
        }


        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "viewbookinfoaction";
    }
}
