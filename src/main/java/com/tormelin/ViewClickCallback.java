package com.tormelin;

import android.app.Activity;

import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.zone.ndaction.NdActionHandler;

/** How the app opens the links behind clicks: through the ndaction router (web addresses open in the in-app browser). */
public class ViewClickCallback implements ViewClickUtils.Callback {

    @Override
    public boolean open(Activity activity, String url, NdActionHandler handler) {
        return ActionRouter.getInstance().execute(activity, url, handler);
    }
}
