/*
 * Routes clicks on styled views to the action system. A non-empty url is wrapped in an action
 * request, prepared, and handled with the activity passed to the constructor. Clicks with an empty
 * or null url are ignored, and the form style, view and extra data are not used.
 */
package com.tormelin.zone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.SuperStyleView;

public class StyleClickHandler implements SuperStyleView.StyleClickListener {
    public BaseActivity activity;

    public StyleClickHandler(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStyleClick(NdDataConst.FormStyle formStyle, String url, View view, Bundle extraData) {
        if (!TextUtils.isEmpty(url)) {
            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.of(url,null);
            request.prepare();
            NdActionHelper.with(activity).handle(request);
        }
    }
}
