/*
 * Starts FavoritesActivity for the "bookmark" action with an intent from createActivityIntent;
 * both entry points return 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.favorite.FavoritesActivity;

public class BookMarkNdAction extends ActionHandler
{
    public BookMarkNdAction()
    {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper)
    {
        Intent intent = createActivityIntent(request, FavoritesActivity.class);
        // The extra "show_view" is set to 1 on top of what createActivityIntent put in, before the
        // activity starts.
        intent.putExtra("show_view", 1);

        getActivity().startActivity(intent);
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
        return "bookmark";
    }
}
