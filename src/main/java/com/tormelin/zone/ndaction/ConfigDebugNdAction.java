/*
 * Applies runtime test settings from a "configdebug" request. For each known key that is present
 * with a non-empty value, it writes the matching field of the config object from ConfigManager or
 * runs a one-off test step, and then it shows every current setting in a MessageDialog. Keys are
 * checked one by one in a fixed order, and an absent key leaves its field as it was. Boolean flags
 * become true only for the exact value "1", and a numeric value that fails to parse keeps the
 * previous field value.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.frame.window.MessageDialog;
import com.tormelin.net.utils.NetExecutors;

import app.util.core.ConfigManager;

public class ConfigDebugNdAction extends NdAction2 {
    /**
     * Each key is the request parameter name that is read below.
     */
    public static String KEY_FORCE_RETRY = "forceretry";
    public static String KEY_FORCE_URL_RETRY = "forceurlretry";
    public static String KEY_FORCE_NOT_CONSUME = "forcenotconsume";
    public static String KEY_WRITE_LOG = "writelog";
    public static String KEY_MAX_AD_SHOW_TIME = "maxadshowtime";
    public static String KEY_DEBUG = "debug";
    public static String KEY_PAY_REFRESH_DELAY = "payrefreshdelay";
    public static String KEY_USER_CANCEL_PAY = "usercancelpay";
    public static String KEY_ENABLE_READING_SCREEN_SHOT = "enableReadingScreenShot";
    public static String KEY_ADVERTISE_PLAY_SUCCESS = "advertiseplaysuccess";

    //是否手动测试崩溃
    public static String KEY_FORCE_CRASH = "forcecrash";
    //广告是否加载失败
    public static String KEY_ADVERTISE_LOAD_FAILED = "advertiseloadfailed";
    //广告加载最大时间
    public static String KEY_ADVERTISE_DELAY_TIME = "advertisedelaytime";
    public static String KEY_WATCH_AD_TOAST_DEBUG = "watchadtoastdebug";
    public static String KEY_OPEN_AD_TEST = "openAdTest";

    public static String KEY_IGNORE_DOWNGRADE = "ignoredowngrade";//忽略广告降级

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        String value = "";
        // The crash key acts only on "1". The exception is thrown inside a task on the
        // NetExecutors executor, so it happens on that thread, and this method carries on to the
        // settings below.
        if (!TextUtils.isEmpty((value = request.getParameter(KEY_FORCE_CRASH)))) {
            if ("1".equals(value)) {
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException("这是模拟崩溃。");
                    }
                });
            }
        }

        ConfigManager.ConfigData configData;
        configData = ConfigManager.getInstance().getConfig();
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_FORCE_RETRY))) {
            // "1" gives true; any other non-empty value, such as "0" or "true", gives false.
            configData.forceRetry = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_FORCE_URL_RETRY))) {
            configData.forceUrlRetry = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_FORCE_NOT_CONSUME))) {
            configData.forceNotConsume = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_WRITE_LOG))) {
            configData.writeLog = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_ADVERTISE_PLAY_SUCCESS))) {
            configData.advertisePlaySuccess = "1".equals(value);
        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_ENABLE_READING_SCREEN_SHOT))) {
            configData.enableReadingScreenShot = "1".equals(value);
        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_MAX_AD_SHOW_TIME))) {
            try {
                // For example, "3000" stores 3000, while "3s" throws NumberFormatException, which
                // is printed and leaves maxAdShowTime unchanged.
                long time = value == null ? 0 : Long.valueOf(value);
                configData.maxAdShowTime = time;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_DEBUG))) {
            configData.debug = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_PAY_REFRESH_DELAY))) {
            try {
                // This follows the same pattern: a non-numeric value is printed and the old delay
                // is kept.
                configData.payRefreshDelay = Integer.valueOf(value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_USER_CANCEL_PAY))) {
            configData.userCancelPay = "1".equals(value);
        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_ADVERTISE_LOAD_FAILED))) {
            configData.advertiseLoadFailed = "1".equals(value);
        }

        // Here a parse failure is swallowed without printing, and advertiseDelayTime keeps its
        // previous value.
        try{
            if (!TextUtils.isEmpty(value = request.getParameter(KEY_ADVERTISE_DELAY_TIME))) {
                configData.advertiseDelayTime = Integer.valueOf(value);
            }
        }catch (Throwable e) {

        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_WATCH_AD_TOAST_DEBUG))) {
            configData.watchAdToastDebug = "1".equals(value);
        }
        if (!TextUtils.isEmpty(value = request.getParameter(KEY_OPEN_AD_TEST))) {
            // Only "1" does anything, and it starts the test ad once; other values have no effect
            // and nothing is stored.
            if ("1".equals(value)) {
                AdvertiseFactory.getApi().startTestAd();
            }
        }

        if (!TextUtils.isEmpty(value = request.getParameter(KEY_IGNORE_DOWNGRADE))) {
            // The ignore-downgrade flag is set through its setter, and
            // AdvertiseFactory.refreshConfig runs only when this key is present.
            configData.setIgnoreDowngrade("1".equals(value));
            AdvertiseFactory.refreshConfig();
        }

        // The dialog is built after all the updates, so describe() reports the values that were
        // just written.
        MessageDialog dialog = new MessageDialog(getActivity(), "动态测试配置", configData.describe(), true);
        dialog.show();
        return 0;
    }

    @Override
    public String getActionName() {
        return "configdebug";
    }

}
