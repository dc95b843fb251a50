/*
 * Bridges a page inside a WebView to the host Activity: each method marked @JavascriptInterface
 * can be called from the page's script, and most of them pass the call on to the Activity when it
 * implements GameMenuListener. paygame carries the main flow: after a repeat-tap check it moves to
 * the UI thread, sends a user without a valid session to UserLoginActivity, checks the fields the
 * page passed in, and compares the balance with the amount. A confirmed purchase fills the shared
 * PayManager order params and opens a pay URL through ActionRouter. A short balance clears those
 * params and opens the recharge screen instead. release drops both references, so it belongs after
 * the page can no longer call in.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tormelin.R;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.common.CommonToast;
import com.tormelin.pay.PayNavigator;
import com.tormelin.ui.dialog.ConfirmDialog;
import app.data.AppUtils;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import app.session.model.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import app.session.model.UserSessionInfo;
import com.tormelin.zone.xwebview.GameMenuListener;
import com.ralmetix.app.PayManager;
import com.ralmetix.app.PayOrderParams;

import java.util.ArrayList;

/**
 * This class represents the Javascript-Object to communicate from <br>
 * Html /Javascript to Android/c and vice versa.
 */
@SuppressLint("DefaultLocale")
public class WebGameJsInterface {
    /**
     * Host Activity used for threads, strings and starting screens. It is set to null by release.
     */
    Activity mActivity;
    /**
     * Only set when the Activity implements GameMenuListener. Otherwise it stays null, and the
     * callbacks guarded by a null check do nothing.
     */
    GameMenuListener anInterface;

    public WebGameJsInterface(Activity c) {
        mActivity = c;
        if (c instanceof GameMenuListener) {
            anInterface = (GameMenuListener) c;
        }

    }

    //避免连续点击充值
    private final static int ONE_CLICK_ID = 19088743;

    /**
     * Writes the game order into the passed object, which in paygame is the shared PayManager
     * instance. The amount is stored as the page's original string, not the truncated whole
     * number.
     */
    private void addGameOrderParam(PayOrderParams orderParams,String packgename, String guildId, String amount,
            String json, int type) {
        orderParams.amount = amount;
        orderParams.guildId = guildId;
        orderParams.packageName = packgename;
        orderParams.payType = type;
        orderParams.supportPayCodes = getSupportPayCode(packgename);
        orderParams.extraJson = json;
    }

    /**
     * Builds the list of allowed pay codes. When the is_stories_product flag is set, the list
     * holds only 999. Otherwise the comma-separated codes from AppUtils are used. For example,
     * "3,x,14" yields [3, 14], because an entry that fails to parse is printed and skipped; " 14"
     * with a space also fails to parse. An empty or null config gives the three default codes.
     */
    private ArrayList<Integer> getSupportPayCode(String packagename) {
        ArrayList<Integer> supportPayCode = new ArrayList<Integer>();
        if (ResUtil.getBool(R.bool.is_stories_product)) {
            supportPayCode.add(999);
        } else {
            String paycode = AppUtils.getPayCodes(packagename);
            if (!TextUtils.isEmpty(paycode)) {
                String[] ps = paycode.split(",");
                for (String p : ps) {
                    try {
                        supportPayCode.add(Integer.parseInt(p));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 未配置时使用默认支付方式
                supportPayCode.add(19);
                supportPayCode.add(14);
                supportPayCode.add(3);
            }
        }
        return supportPayCode;
    }

    /**
     * Resets the order fields to empty strings, 0 and a null code list, so the shared params do
     * not keep a game order that was never paid.
     */
    public void clearGameOrderPara(PayOrderParams orderParams) {
        orderParams.amount = "";
        orderParams.guildId = "";
        orderParams.packageName = "";
        orderParams.payType = 0;
        orderParams.supportPayCodes = null;
        orderParams.extraJson = "";
    }

    /**
     * 关闭游戏页面
     */
    @JavascriptInterface
    public void closeGame() {
        // The exit tip is a dialog, so it is made on the main thread, not on the bridge thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anInterface != null)
                    anInterface.onCloseGame();
            }
        });
    }

    /**
     * 在桌面生成游戏图标
     */
    @JavascriptInterface
    public void createShortCut() {
        // Runs on the bridge thread that made the call, unlike closeGame and goGameCenter.
        if (anInterface != null)
            anInterface.onCreateShortcut();
    }

    /**
     * 游戏分享
     * 
     * @param title
     *            分享标题
     * @param img
     *            图片
     * @param intro
     *            简介
     * @param url
     *            分享URL
     */
    @JavascriptInterface
    public void gameshare(String title, String img, String intro, String url, String type_url) {
        // Logs all five arguments, then passes them on unchanged.
        AppLogger.d("title:" + title + ",img:" + img + ",intro:" + intro + ",url:" + url+",target:"+type_url);
        anInterface.onShareGame(title, img, intro, url,type_url);
    }

    /**
     * 跳转到游戏中心
     */
    @JavascriptInterface
    public void goGameCenter() {
        // It clicks the menu's close button, whose exit tip is made on the main thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anInterface != null)
                    anInterface.onGoGameCenter();
            }
        });
    }

    /**
     * 跳转到充值页面 wap页面的游戏跳转去充值
     */
    @JavascriptInterface
    public void paygame(final String packagename, final String ptCode, final String guildId,
            final String amount, final String type, final String extrdData, final String json,
            final String sign) {
        // 避免连续点击充值
        if (!AppUtils.canClick(ONE_CLICK_ID, 1000))
            return;

        // The page calls in on the WebView bridge thread; the dialogs and screens start on the main thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request code 10 is passed to startActivityForResult, so the Activity gets the
                // login result back. The page's request is dropped and has to be made again after
                // login.
                if (!SessionManager.isLoggedIn()) {
                    Intent intent = new Intent(mActivity, UserLoginActivity.class);
                    mActivity.startActivityForResult(intent, 10);
                    return;
                }
                UserSessionInfo us = SessionManager.getSession();
                // A session that is present but has no positive uid is treated the same as not
                // logged in.
                if (us == null || us.getUid() <= 0) {
                    Intent intent = new Intent(mActivity, UserLoginActivity.class);
                    mActivity.startActivityForResult(intent, 10);
                } else {
                    // The PayManager order params are a single shared object, so the fields set
                    // here stay on it for later pay steps.
                    final PayOrderParams payParams = PayManager.getInstance().orderParams;
                    payParams.account = us.getAccount();
                    try {
                        // ptCode must be an integer uid. Otherwise a toast is shown and nothing
                        // further happens.
                        payParams.uid = Integer.parseInt(ptCode);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        CommonToast.showToast(mActivity.getString(R.string.uid_err));
                        return;
                    }

                    final int paytype;
                    try {
                        paytype = Integer.parseInt(type);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        CommonToast.showToast(mActivity.getString(R.string.server_err));
                        return;
                    }

                    int meony = 0;
                    try {
                        // Amounts with a fraction are cut to a whole number, e.g. "12.7" becomes
                        // 12. A string that cannot be parsed leaves the value at 0.
                        meony = Double.valueOf(amount).intValue();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // This rejects both unparseable amounts and amounts under one, e.g. "0.5"
                    // becomes 0.
                    if (meony == 0) {
                        CommonToast.showMessage("param error:" + amount);
                        return;
                    }

                    // 余额或者充值后是否充足
                    if ((us.getMoney() / 100) >= meony) {

                        // The message shows the whole amount times 100, e.g. 12 is shown as 1200,
                        // which matches the scale of the balance that was divided by 100 above.
                        final ConfirmDialog confirmDialog = new ConfirmDialog(mActivity,
                                ResUtil.getString(R.string.hite_humoral),
                                String.format(ResUtil.getString(R.string.game_pay_message), meony
                                        * 100),
                                ResUtil.getString(R.string.cancel), ResUtil.getString(R.string.common_btn_confirm));

                        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

                            @Override
                            public void doButton2() {
                                addGameOrderParam(
                                         payParams,packagename, guildId, amount, json, paytype);
                                // The URL takes the truncated amount, while the order params keep
                                // the original string.
                                String url = RequestPayNdAction.getPayUrl(999,
                                        Double.valueOf(amount).intValue(), guildId, 0, "");
                                // The dialog is dismissed only after the order is stored and the
                                // URL is opened.
                                ActionRouter.getInstance().open(mActivity, url);
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void doButton1() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        // 余额不足
                        final ConfirmDialog confirmDialog = new ConfirmDialog(mActivity,
                                ResUtil.getString(R.string.hite_humoral),
                                String.format(ResUtil.getString(R.string.game_pay_not_enough_message),
                                        meony * 100), ResUtil.getString(R.string.cancel),
                                ResUtil.getString(R.string.go_charge_coin));
                        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

                            @Override
                            public void doButton2() {
                                // Clears any earlier game order, since this path goes to general
                                // recharge rather than paying for this one.
                                clearGameOrderPara(payParams);
                                PayNavigator.openRecharge(mActivity);
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void doButton1() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();

                    }
                }
            }
        });
    }

    /**
     * 刷新游戏页面
     */
    @JavascriptInterface
    public void refreshGame() {
        // Like createShortCut, this is called on the bridge thread without switching to the UI
        // thread.
        if (anInterface != null)
            anInterface.onRefreshGame();

    }

    // 释放内存
    public void release() {
        // After this, a bridge call that reaches mActivity would fail, so release must come after
        // the page is detached.
        mActivity = null;
        anInterface = null;
    }

    /**
     * 是否支持游戏分享
     */
    @JavascriptInterface
    public boolean isSupportShare() {
        // Always reports that sharing is supported, whatever the host Activity is.
        return true;
    }
}
