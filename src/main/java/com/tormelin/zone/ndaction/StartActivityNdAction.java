/*
 * Handles the "startactivity" web action: loads the class named by the class parameter, builds an
 * explicit Intent for it, applies any flags, and starts it. Returns -1 if the parameter is
 * missing, the class cannot be loaded or no activity resolves, and 0 once the activity is started.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

/**
 * 打开一个Activity
 */

public class StartActivityNdAction extends NdAction2 {

    public static String classParamKey = "class";
    public static String flagParamKey = "flag";

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        String clazzName = actionRequest.getParam(classParamKey);
        if (clazzName == null)
            return -1;
        Class clazz = null;
        try {
            // Passing false loads the class without running its static initializers.
            clazz = Class.forName(clazzName, false, getActivity().getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null)
            return -1;

        Intent intent = new Intent(getActivity(), clazz);
        // only an activity the app declares is started; any other class named here is refused
        if (intent.resolveActivityInfo(getActivity().getPackageManager(), 0) == null)
            return -1;
        // A missing or unparsable flag leaves 0, so no flags are set. For example, "0x10000000"
        // parses as hex to 268435456, while "5" parses as decimal.
        int flag =  0;
        try {
            String flagStr = actionRequest.getParam(flagParamKey);
            if (flagStr != null && (flagStr.startsWith("0x") || flagStr.startsWith("0X"))) {
                flagStr = flagStr.substring(2);
                flag = Integer.parseInt(flagStr, 16);
            } else {
                flag = Integer.parseInt(flagStr, 10);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (flag != 0)
            intent.setFlags(flag);
        getActivity().startActivity(intent);

        return 0;
    }

    @Override
    public String getActionName() {
        return "startactivity";
    }
}
