/*
 * Opens ChapterAddMoreActivity for one book on the "bookaddupdate" action, and formatTag builds
 * the matching tag text that embeds a book id.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.zone.personal.ChapterAddMoreActivity;

public class BookAddUpdateNdAction extends ActionHandler
{
    public static final String BOOK_TAG_FORMAT = " ndaction:bookaddupdate(bookId=%s)";

    public BookAddUpdateNdAction()
    {
        super(0);
    }

    public static String formatTag(String value)
    {
        // For example, formatTag("123") gives " ndaction:bookaddupdate(bookId=123)", including the
        // leading space.
        return String.format(BOOK_TAG_FORMAT, value);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        String bookId = request.getParameter("bookId");
        if (TextUtils.isEmpty(bookId))// link仅支持一个参数
            bookId = request.getParameterString().replace("bookId=", "");
        // If both lookups leave the id empty nothing opens, but the result is still 0.
        if (!TextUtils.isEmpty(bookId))
        {
            ChapterAddMoreActivity.start(getActivity(), bookId);
        }
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        return handleWebAction(null, request, actionHandlerWrapper);
    }

    @Override
    public String getActionName()
    {
        return "bookaddupdate";
    }
}
