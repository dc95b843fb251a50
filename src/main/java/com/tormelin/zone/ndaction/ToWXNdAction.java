/*
 * Handles the shareto action by launching the app installed under a fixed package name, or showing
 * the not_install_wx toast when no launch intent exists; it returns -1 only for null data.
 */
package com.tormelin.zone.ndaction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;

public class ToWXNdAction extends ActionHandler
{
    public ToWXNdAction()
    {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, final ActionRequest data, final NdActionHandler handler)
    {
        if(null==data)
            return -1;

        String url = data.getActionUrl();

        // Without a WebView, as on the handleAction path, the current activity supplies the
        // context used to start the launch intent.
        Context context = webView != null ? webView.getContext() : getActivity();
        PackageManager manager = context.getApplicationContext().getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null)
            ToastUtil.show(R.string.not_install_wx);
        else
            context.startActivity(intent);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler)
    {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName()
    {
        return "shareto";
    }
}
