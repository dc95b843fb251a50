/*
 * On "delayfetchidfa" it resets the stored app-open count to 0, clears the HANDLE_INSTALL_LINK
 * flag in the "setting" preferences and stores the requested delay there under delay_fetch_idfa. A
 * null request changes nothing, and the method always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import prefs.PreferenceHelper;

public class DelayFetchIdfaNdAction extends NdAction2{
    public static String KEY_DELAY_FETCH_IDFA = "delay_fetch_idfa";

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        if (request != null) {
            int delayTime = 0;
            String delayTimeStr = request.getParameter("delay");
            try {
                // A missing or non-numeric "delay" throws here; the error is printed and 0 is
                // stored.
                delayTime = Integer.valueOf(delayTimeStr);
            }catch (Throwable e) {
                e.printStackTrace();
            }

            PreferenceHelper.getDefault().putInt("appOpenCount", 0);//强行置为0
            PreferenceHelper.getPreferences("setting").putBoolean("HANDLE_INSTALL_LINK", false);//重置只处理一次的标志；

            PreferenceHelper.getPreferences("setting").putInt(KEY_DELAY_FETCH_IDFA, delayTime);
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "delayfetchidfa";
    }
}
