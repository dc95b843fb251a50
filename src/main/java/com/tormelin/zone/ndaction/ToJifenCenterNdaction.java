/*
 * Builds tojifencenter action URLs, and opens the welfare screen for a result when such an action
 * runs.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.welfare.WelfareActivity;

import java.util.HashMap;
import java.util.Map;

public class ToJifenCenterNdaction extends NdAction2 {

    public static final String SCROLL_TO_TASKS_KEY = "scrollToTasks";
    /**
     * Result code used when starting the welfare screen. It is public and not final, so other code
     * can change it.
     */
    public static int requestCode = 10000;

    /**
     * For example, (0, true, false, id) gives only scrollToTasks=1, while (5, false, true, id)
     * also adds intent_flag=67108864 and request_code=5.
     */
    public static String buildJifenUrl(int requestCode, boolean scrollToTasks, boolean clearIndentity, long androidPkgId) {
        Map<String, String> params = new HashMap<>();
        if (clearIndentity) {
            params.put("intent_flag", String.valueOf(67108864));
        }
        params.put(SCROLL_TO_TASKS_KEY, String.valueOf(scrollToTasks ? 1 : 0));
        if(requestCode > 0){
            params.put("request_code", String.valueOf(requestCode));
        }

        return ActionUrlBuilder.buildUrlWithParams("tojifencenter", params);
    }

    @Override
    public String getActionName() {
        return "tojifencenter";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        Activity activity = getActivity();
        if (activity != null) {

            // The request code is always this static field, never a request_code from the URL.
            // Nothing starts when there is no activity, and 0 is returned either way.
            activity.startActivityForResult(createActivityIntent(actionRequest, WelfareActivity.class), ToJifenCenterNdaction.requestCode);
        }

        return 0;
    }

}
