/*
 * Drives a chapter payment as a state machine on an Android Handler: each STATE_ constant is a
 * message code, and dispatchState records it in state and posts it so that handleMessage runs that
 * step on the handler's looper, the main one by default. A run starts at STATE_START, passes
 * through login and purchase checks, may show confirm or failure dialogs, buys through
 * ChapterPurchase tasks on the network executor, and ends in STATE_FINISH, which hands the last
 * result to the subclass. Background callbacks pass server results to handleResult, which stores
 * the ResultMessage in resultBundle and picks the next state from its code. Later states read that
 * message back, falling back to code -90 when none is stored.
 */
package app.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tormelin.R;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.download.DownloadData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.NdPurchaseData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.payment.PaymentEntity;
import com.tormelin.pay.PayNavigator;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.ZoneDownloadConfig;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.data.AppUtils;
import app.session.model.SessionManager;
import app.text2.StringUtils;
import app.util.FormatUtils;

public abstract class PaymentHandler extends Handler {

    /**
     * Key in resultBundle for the latest ResultMessage. handleResult writes it, and the finish,
     * error, success and dialog steps read it back.
     */
    public static final String KEY_RESULT_MESSAGE = "code_result_message";
    /**
     * Counts the re-login attempts made for CODE_ACCOUNT_ABNORMAL within one run. It is capped by
     * RETRIES_TIMES and cleared by resetRetryCounts.
     */
    public int accountRetries;
    public WeakReference<Activity> activityRef;
    /**
     * Counts the recharge detours made for CODE_NOT_ENOUGH_MONEY, under the same cap and reset as
     * accountRetries.
     */
    public int errorRetries;
    /**
     * Starts as the entity's type in bindPayment. requestPayUrl(true) and onCloseListener
     * overwrite it with 4. STATE_PAY_FAIL shows its retry dialog only while it is 8.
     */
    public int orderStatus;
    public PaymentEntity paymentEntity;
    public String payUrl;
    public String itemKey;
    /**
     * Shared between the handler's steps and the background callbacks, because handleResult stores
     * the current ResultMessage here. mergeExtras can add or overwrite keys, including
     * KEY_RESULT_MESSAGE.
     */
    public Bundle resultBundle = new Bundle();
    /**
     * Integer.MIN_VALUE matches no STATE_ constant, so it marks a handler that has not dispatched
     * any step yet. Afterwards it holds the last state dispatched, not necessarily the one being
     * handled.
     */
    public int state = Integer.MIN_VALUE;

    /**
     * With a cap of 1, each retryable error code in STATE_CHECK_ERROR gets one retry. The second
     * time the same code arrives, the run goes to STATE_SHOW_ERROR.
     */
    public static final int RETRIES_TIMES = 1;

    public static final int PAY_TYPE_MONTHLY = 1;

    public static final int STATE_STEP = 100;

    /**
     * 初始
     */
    public static final int STATE_START = 5000;

    /**
     * 支付结束，结束发起支付的流程
     */
    public static final int STATE_FINISH = 4900;

    public static final int STATE_PURCHASE = 4800;

    /**
     * 判断是否登录
     */
    public static final int STATE_CHECK_LOGIN = 5100;

    /**
     * 判断是否可以进行购买
     */
    public static final int STATE_CHECK_BUY = 5200;

    public static final int STATE_BUY = 5300;

    public static final int STATE_BUY_SUCCESS = 5400;

    public static final int STATE_PARTIAL_BUY = 5500;

    public static final int STATE_COINS_NOT_ENOUGH = 5600;

    public static final int STATE_SHOW_PRICE = 5700;

    public static final int STATE_REQUEST_PAY_URL = 5800;

    /**
     * 通过支付结果判断支付状态
     */
    public static final int STATE_CHECK_ERROR = 5900;

    public static final int STATE_RECHARGE = 6000;

    public static final int STATE_SHOW_ERROR = 6100;

    public static final int STATE_SESSION_FAIL = 6200;

    /**
     * 订单状态为8时的支付失败，二次确认页面
     */
    public static final int STATE_PAY_FAIL = 6300;

    /**
     * 下载
     */
    public static final int STATE_DOWNLOAD = 6400;

    /**
     * 账户错误
     */
    public static final int CODE_ACCOUNT_ABNORMAL = 10003;

    /**
     * 阅读点不足，需要充值
     */
    public static final int CODE_NOT_ENOUGH_MONEY = 10011;

    public static final int CODE_RETRY = 10015;

    public static final int REQUEST_CODE_LOGIN = 7040;

    /**
     * Positive button of the purchase-confirmation dialog shown in STATE_CHECK_BUY. It moves the
     * run on to the actual buy.
     */
    public OnClickListener onConfirmListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            // Copies the temporary user-data flag into the persistent one before buying. The
            // cancel and back paths instead force both flags to true.
            AppUtils.setUserDataFlag(AppUtils.isUserDataTmp());

            dispatchState(STATE_BUY);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    /**
     * Negative button of the confirmation and retry dialogs. It sets both user-data flags to true
     * and ends the run through STATE_FINISH, so onPaymentFinished still gets a result.
     */
    public OnClickListener onCancelListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();

            AppUtils.setUserDataTmpFlag(true);

            AppUtils.setUserDataFlag(true);

            dispatchState(STATE_FINISH);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    /**
     * Makes pressing back on the confirmation dialog act like cancel.
     */
    public DialogInterface.OnKeyListener onBackKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A back press delivers both ACTION_DOWN and ACTION_UP. Reacting only to ACTION_UP
            // dispatches STATE_FINISH once per press.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                AppUtils.setUserDataTmpFlag(true);

                AppUtils.setUserDataFlag(true);

                dispatchState(STATE_FINISH);
            }
            // Returning false leaves the key unconsumed, so the dialog's own back handling still
            // dismisses it.
            return false;
        }
    };

    /**
     * 二次确认页面关闭
     */
    public OnClickListener onCloseListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();

            // Closing the success dialog counts as a failed download step: order status and pay
            // mode both become 4. onPayFailed then gets the stored result, or a -90 message if
            // none was stored.
            setOrderStatus(PaymentHandler.this, 4);
            paymentEntity.setPayMode(4);

            ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
            if (rm == null)
                rm = new ResultMessage(-90);

            onPayFailed(rm, paymentEntity);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    /**
     * Uses the main looper, so every state step and every dialog it shows run on the UI thread.
     */
    public PaymentHandler(Activity activity, PaymentEntity entity) {
        this(activity, entity, Looper.getMainLooper());
    }

    public PaymentHandler(Activity activity, PaymentEntity entity, Looper looper) {
        super(looper);
        bindPayment(activity, entity);
    }

    /**
     * Keeps the activity only through a WeakReference, so a pending step does not keep a closed
     * screen alive. This is why every step that needs UI first checks activityRef.get().
     */
    public final void bindPayment(Activity activity, PaymentEntity entity) {
        this.activityRef = new WeakReference<>(activity);
        this.paymentEntity = entity;
        // Seeds orderStatus from the entity's type. An entity of type 8 therefore starts with the
        // STATE_PAY_FAIL retry dialog enabled.
        orderStatus = entity.getType();
    }

    public static Bundle getResultBundle(PaymentHandler handler) {
        return handler.resultBundle;
    }

    public static PaymentEntity getPaymentEntityOf(PaymentHandler handler) {
        return handler.paymentEntity;
    }

    public static WeakReference getActivityRef(PaymentHandler handler) {
        return handler.activityRef;
    }

    public static void setPayUrlFor(PaymentHandler handler, String payUrl) {
        handler.payUrl = payUrl;
    }

    public static void setOrderStatus(PaymentHandler handler, int orderStatus) {
        handler.orderStatus = orderStatus;
    }

    /**
     * The static helpers take the handler explicitly. The anonymous listeners and runnables below
     * use them to reach its fields and methods.
     */
    public static void requestPayUrlFor(final PaymentHandler handler, final boolean payFailed) {
        handler.requestPayUrl(payFailed);
    }

    public static void requestPurchaseInfoFor(final PaymentHandler handler) {
        handler.requestPurchaseInfo();
    }

    public static void handleResultFor(final PaymentHandler handler, final ResultMessage rm) {
        handler.handleResult(rm);
    }

    /**
     * 用 args 中以 "_" 分隔的各项依次替换模板中的 {0}、{1}…
     */
    public static String formatTemplate(String template, String args) {
        // Returns the template unchanged when there is nothing to substitute, including when the
        // template itself is null or empty.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(args))
            return template;

        // String.split drops trailing empty pieces. An args value of "_" gives a zero-length array
        // and returns the template as is, while "a__b" gives ["a", "", "b"].
        String[] tmp = args.split("_");
        if (tmp == null || tmp.length <= 0)
            return template;

        int length = tmp.length;
        for (int i = 0; i < length; i++) {
            // Example: template "Pay {0} for {1}" with args "5_chapter" gives "Pay 5 for chapter".
            // Placeholders numbered beyond the piece count stay in place. Each piece is used as a
            // regex replacement string, so "$" or "\" inside it is read as a group reference or an
            // escape.
            template = template.replaceAll("\\{" + i + "\\}", tmp[i]);
        }
        return template;
    }

    /**
     * 购买提示
     *
     * @param activity 上下文
     * @param payFree  为 "true" 时使用模板提示
     * @param price    价格
     * @param des      提示模板
     * @param payCode  模板参数
     * @return 支付信息提示
     */
    public static String buildPayPrompt(Activity activity, String payFree, String price, String des, String payCode) {
        // Default prompt: the pay_need resource with the price filled in. It is replaced only when
        // payFree is exactly "true", compared case-sensitively.
        String prompt = FormatUtils.formatResource(R.string.pay_need, price);

        if ("true".equals(payFree)) {
            prompt = formatTemplate(des, payCode);
        }

        return prompt;
    }

    public abstract void onReady();

    /**
     * 消息处理
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Before handing the entity to the subclass, sets pay mode 4 and clears both retry
            // counters, so a restarted purchase gets fresh retries.
            case STATE_PURCHASE: {
                paymentEntity.setPayMode(4);
                resetRetryCounts();
                onPurchase(paymentEntity);
            }
            break;
            /**
             * 支付结束.同时用于结束支付流程
             */
            case STATE_FINISH: {
                // STATE_FINISH always reports something: with no stored result it passes a -90
                // message to onPaymentFinished.
                ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                if (rm == null)
                    rm = new ResultMessage(-90);
                resetRetryCounts();
                onPaymentFinished(rm, paymentEntity);
            }
            break;
            case STATE_START: {
                resetRetryCounts();
                // When the subclass reports it is ready, the purchase starts at once, in this
                // message, with no separate STATE_PURCHASE message. Otherwise the run goes through
                // the login check.
                if (isReadyToPay(paymentEntity)) {
                    state = STATE_PURCHASE;
                    onPurchase(paymentEntity);
                } else {
                    dispatchState(STATE_CHECK_LOGIN);
                }
            }
            break;
            case STATE_CHECK_LOGIN: { // 判断是否登录
                // Types 1 and 4 skip both the login check and the purchase check and buy directly.
                if (paymentEntity.getType() == 1 || paymentEntity.getType() == 4){
                    dispatchState(STATE_BUY);
                }else {
                    if (SessionManager.isLoggedIn()) {
                        dispatchState(STATE_CHECK_BUY);
                    } else {
                        // When not logged in, the run opens the account screen for
                        // REQUEST_CODE_LOGIN and posts no further state. The run stays paused
                        // until some caller dispatches a state again.
                        if (activityRef.get() != null) {
                            Intent intent = new Intent(activityRef.get(), SwitchAccountActivity.class);
                            activityRef.get().startActivityForResult(intent, REQUEST_CODE_LOGIN);
                        }
                    }
                }
            }
            break;
            case STATE_CHECK_BUY: { // 判断是否可以进行购买
                // Only a type-8 entity with zero discount needs more checks. Any discount, or any
                // other type, goes straight to STATE_BUY.
                if (paymentEntity.getDiscount() != 0 || paymentEntity.getType() != 8) {
                    dispatchState(STATE_BUY);
                }else {
                    if (paymentEntity.getPayMode() == 6){
                        // For pay mode 6, the run buys without asking only when user data is
                        // disabled and the entity status is 0. Otherwise it first asks the server
                        // for chapter info.
                        if (!AppUtils.isUserDataEnabled() && paymentEntity.getStatus() == 0) {
                            dispatchState(STATE_BUY);
                        }else {
                            // requestPurchaseInfo makes a network call, so it runs on the network
                            // executor. Its result comes back to this handler's looper through
                            // handleResult and dispatchState.
                            NetExecutors.getExecutor().execute(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             requestPurchaseInfoFor(PaymentHandler.this);
                                                         }
                                                     }
                            );
                        }
                    }else {
                        if (activityRef.get() != null) {
                            // The order id is passed in the payFree slot, so the template prompt
                            // is used only when that value is exactly "true". A non-empty entity
                            // description then overrides either prompt.
                            String prompt = buildPayPrompt(activityRef.get(), paymentEntity.getOrderId(), paymentEntity.getPrice(), paymentEntity.getExtra(), paymentEntity.getPayCode());

                            if (!TextUtils.isEmpty(paymentEntity.getDescription())) {
                                prompt = paymentEntity.getDescription();
                            }
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activityRef.get());
                            builder.setTitle(R.string.hite_humoral).setMessage(prompt);
                            builder.setPositiveButton(R.string.button_pay, onConfirmListener);
                            builder.setNegativeButton(R.string.cancel, onCancelListener);

                            builder.params.onKeyListener = onBackKeyListener;
                            // A dialog is shown only while its activity is neither finishing nor
                            // destroyed. If it is, no dialog appears and no further state is
                            // posted. The same check guards the other dialogs.
                            if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                                builder.show();
                            }
                        }
                    }
                }
            }
            break;
            case STATE_BUY: {
                Activity activity = activityRef.get();
                // BuyTask reports through onResult only. onUrlReady is left empty here, and the
                // download URL is requested later by requestPayUrl.
                ChapterPurchase.PurchaseListener listener = new ChapterPurchase.PurchaseListener() {
                    @Override
                    public void onUrlReady(String mainFileUrl, String md5, int totalSize) {

                    }

                    @Override
                    public void onResult(ResultMessage rm) {
                        // For pay mode 0, the download count returned by the server becomes the
                        // entity's quantity, and payUrl is cleared before the download step.
                        if (rm != null && getPaymentEntityOf(PaymentHandler.this).getPayMode() == 0){
                            paymentEntity.setQuantity(rm.downloadCount);
                            // No folder of its own: ZipUploadTask unpacks into the download folder.
                            payUrl = null;
                        }

                        // A null result is not routed anywhere, so no next state is posted. The
                        // waiting indicator is still hidden below.
                        if (rm != null) {
                            getPaymentEntityOf(PaymentHandler.this).setPrice(String.valueOf(rm.getFee()));
                            handleResult(rm);
                        }
                        if (getActivityRef(PaymentHandler.this).get() != null && activityRef.get() instanceof BaseActivity) {
                            ((BaseActivity) activityRef.get()).hideWaiting();
                        }
                    }
                };
                // The entity is passed as the task argument. The listener then runs back on the
                // thread the task uses to deliver results.
                new ChapterPurchase.BuyTask(activity, listener).executeOnExecutor(NetExecutors.getExecutor(), paymentEntity);
            }
            break;

            case STATE_BUY_SUCCESS: {
                // A type-8 entity outside pay mode 6 first gets a success dialog. Its confirm
                // button calls requestPayUrl(true), and its cancel button is onCloseListener.
                if (paymentEntity.getType() == 8 && paymentEntity.getPayMode() != 6) {
                    ChapterPurchase.getBoughtChapterIds(paymentEntity);
                    if (activityRef.get() != null) {
                        ChapterPurchase.DialogBuilder builder = new ChapterPurchase.DialogBuilder(activityRef.get());
                        ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                        OnClickListener conFirmLsister = new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestPayUrlFor(PaymentHandler.this, true);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        };
                        builder.positiveButton = R.string.common_btn_confirm;
                        builder.positiveListener = conFirmLsister;
                        builder.negativeButton = R.string.common_button_cancel_2;
                        builder.negativeListener = onCloseListener;
                        // The dialog's message is built from the stored ResultMessage. Any
                        // exception while showing it is swallowed, so the run then waits on no
                        // dialog.
                        CommonDialog.CommonDialogBuilder commonDialog = builder.build(R.string.hite_humoral, rm, R.string.payment_seccuss);
                        try {
                            if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                                commonDialog.show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // This break leaves the case after the dialog, so the later requestPayUrl call
                    // runs only through the dialog's confirm button.
                    break;

                }

                // Every other entity requests the download URL directly. Pay mode 6 passes
                // payFailed = true, which first reports onPayFailed and switches to mode 4.
                requestPayUrl(paymentEntity.getPayMode() == 6);
            }
            break;
            /**
             * 下载
             */
            case STATE_DOWNLOAD: {
                // Type 4 calls the subclass's onPurchase on every download message, before and
                // independent of the download below.
                if (paymentEntity.getType() == 4) {
                    onPurchase(paymentEntity);
                }

                // msg.obj is set only by requestPayUrl's onUrlReady. Empty messages posted through
                // dispatchState carry no DownloadData and download nothing.
                if (msg.obj != null && msg.obj instanceof DownloadData && activityRef.get() != null) {
                    if (activityRef.get() instanceof CDWebViewActivity) {
                        NdActionHelper.download(activityRef.get(), (DownloadData) msg.obj);
                    } else if (ZoneDownloadConfig.getInstance().isAutoDownload()) {
                        ZoneDownloadConfig.getInstance().setAutoDownload(false);
                        ZoneDownloadConfig.getInstance().setDownloadData((DownloadData) msg.obj);
                    } else {
                        NdActionHelper.download(activityRef.get(), (DownloadData) msg.obj);
                    }
                }
            }
            break;
            case STATE_CHECK_ERROR: {
                // Only a -12 result whose message is all digits is treated as a server error code.
                // Any other result, or no stored result, ends the run.
                final ResultMessage2 rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                if (rm != null && rm.getCode() == -12) {
                    final String code = rm.getMessage();
                    if (ColorParser.isNumeric(code)) {
                        int errorCode = Integer.parseInt(code);
                        switch (errorCode) {
                            case CODE_ACCOUNT_ABNORMAL: {
                                // Example for code 10003: on the first hit, accountRetries is 0,
                                // so the session is cleared, the login check reruns and the count
                                // becomes 1. On a second hit in the same run, the error is shown.
                                if (accountRetries < RETRIES_TIMES) {
                                    SessionManager.setCurrent(null);
                                    dispatchState(STATE_CHECK_LOGIN);
                                    accountRetries++;
                                } else {
                                    dispatchState(STATE_SHOW_ERROR);
                                }
                            }
                            break;
                            // Code 10011 sends the user to recharge once per run. A repeat shows
                            // the error instead.
                            case CODE_NOT_ENOUGH_MONEY: {
                                if (errorRetries < RETRIES_TIMES) {
                                    dispatchState(STATE_RECHARGE);
                                    errorRetries++;
                                } else {
                                    dispatchState(STATE_SHOW_ERROR);
                                }
                            }
                            break;
                            default:
                                dispatchState(STATE_SHOW_ERROR);
                                break;
                        }
                    } else {
                        dispatchState(STATE_SHOW_ERROR);
                    }
                } else {
                    dispatchState(STATE_FINISH);
                }
            }
            break;
            case STATE_SHOW_ERROR: {
                // The stored result is shown to the user before STATE_FINISH reports it to the
                // subclass.
                final ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                ChapterPurchase.showResultMessage(rm);
                dispatchState(STATE_FINISH);
            }
            break;
            case STATE_RECHARGE: {
                // STATE_FINISH is queued before the recharge screen opens, so it is handled after
                // this message. With no activity, nothing is posted and the run stops here.
                if (activityRef.get() != null) {
                    dispatchState(STATE_FINISH);
                    PayNavigator.openRecharge(activityRef.get());
                }
            }
            break;
            /**
             * 订单状态为8时弹出二次确认框
             */
            case STATE_PAY_FAIL: {
                // orderStatus is 8 only when it still holds a type-8 entity's initial value.
                // Anything else, including 4 after a failed download, retries the buy without
                // asking.
                if (orderStatus == 8) {

                    if (activityRef.get() != null) {
                        ChapterPurchase.DialogBuilder builder = new ChapterPurchase.DialogBuilder(activityRef.get());
                        final ResultMessage result = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                        OnClickListener conFirmLsister = new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(final DialogInterface dialog, int which) {
                                dispatchState(STATE_BUY);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        };
                        builder.positiveButton = R.string.try_again;
                        builder.positiveListener = conFirmLsister;
                        builder.negativeButton = R.string.common_button_cancel_2;
                        builder.negativeListener = onCancelListener;
                        CommonDialog.CommonDialogBuilder commonDialog = builder.build(R.string.hite_humoral, result, R.string.pay_fail);
                        if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                            commonDialog.show();
                        }
                    }
                } else {
                    dispatchState(STATE_BUY);
                }
            }
            break;
            // A session failure shows a dialog with only a confirm button, and that button ends
            // the run.
            case STATE_SESSION_FAIL: {
                if (activityRef.get() != null) {
                    ChapterPurchase.DialogBuilder builder = new ChapterPurchase.DialogBuilder(activityRef.get());
                    ResultMessage result = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
                    OnClickListener conFirmLsister = new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dispatchState(STATE_FINISH);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    };
                    builder.positiveButton = R.string.common_btn_confirm;
                    builder.positiveListener = conFirmLsister;
                    CommonDialog.CommonDialogBuilder commonDialog = builder.build(R.string.hite_humoral, result, R.string.recharge_session_fail);
                    if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        commonDialog.show();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Called by STATE_START, STATE_PURCHASE and STATE_FINISH, so retry caps apply within one run
     * rather than across the handler's life.
     */
    public final void resetRetryCounts() {
        accountRetries = 0;
        errorRetries = 0;
    }

    public abstract void onPayFailed(ResultMessage result, PaymentEntity paymentEntity);

    /**
     * 支付结束
     *
     * @param result
     */
    public abstract void onPaymentFinished(ResultMessage result, PaymentEntity paymentEntity);

    public abstract void onPurchase(PaymentEntity paymentEntity);

    public abstract boolean isReadyToPay(PaymentEntity paymentEntity);

    /**
     * 请求数据
     */
    public final void requestPayUrl(boolean payFailed) {

        // Reports failure first and then still requests the download. Order status and pay mode
        // are both set to 4 before onPayFailed sees the entity.
        if (payFailed) {
            orderStatus = 4;
            paymentEntity.setPayMode(4);
            ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
            if (rm == null)
                rm = new ResultMessage(-90);
            onPayFailed(rm, paymentEntity);
        }

        // Takes a snapshot of the stored result, the entity and payUrl when the task is created.
        // Later changes to payUrl do not reach this task.
        ResultMessage rm = (ResultMessage) resultBundle.getParcelable(KEY_RESULT_MESSAGE);
        PaymentEntity entity = paymentEntity;
        String url = payUrl;
        ChapterPurchase.PurchaseListener listener = new ChapterPurchase.PurchaseListener() {
            @Override
            public void onUrlReady(String mainFileUrl, String md5, int totalSize) {
                DownloadData downloadData = new DownloadData();
                // For type 4 in pay mode 12, the URL comes from the purchase data stored for the
                // item id, and the server's main file URL is ignored. If that data or its URL is
                // missing, a network-error toast is shown and no download message is sent.
                if (getPaymentEntityOf(PaymentHandler.this).getType() == 4 && paymentEntity.getPayMode() == 12) {
                    NdPurchaseData purchaseData = NdDataHelper.getPurchaseData(paymentEntity.getItemId());
                    if (purchaseData == null || TextUtils.isEmpty(purchaseData.downloadUrl)) {
                        ToastUtil.show(R.string.network_error);
                        return;
                    }
                    downloadData.setUrl(purchaseData.downloadUrl);
                } else {
                    downloadData.setUrl(mainFileUrl);
                }
                downloadData.coupon = paymentEntity.getCoupon();
                downloadData.setMd5(md5);
                downloadData.setSize(String.valueOf(totalSize));

                // Posts the download message directly rather than through dispatchState, so state
                // is not updated to STATE_DOWNLOAD.
                sendMessage(obtainMessage(STATE_DOWNLOAD, downloadData));
            }

            @Override
            public void onResult(ResultMessage rm) {
                handleResultFor(PaymentHandler.this, rm);
            }
        };

        new ChapterPurchase.ZipUploadTask(entity, url, listener).executeOnExecutor(NetExecutors.getExecutor(), rm);
    }

    /**
     * Equivalent to dispatchState(STATE_PURCHASE). handleResult calls it for result code 0.
     */
    public void startPurchase() {
        state = STATE_PURCHASE;
        sendEmptyMessage(STATE_PURCHASE);
    }

    public PaymentEntity getPaymentEntity() {
        return paymentEntity;
    }

    /**
     * 请求支付信息
     */
    public final void requestPurchaseInfo() {
        // A blocking network call. STATE_CHECK_BUY runs this method on the network executor.
        ProtocolData.Action_20018_Response response = BookPurchaseApi.requestChapterInfo(
                paymentEntity.getCoupon(),
                paymentEntity.getCurrency(),
                paymentEntity.getChapterIndex(),
                paymentEntity.getSource(),
                paymentEntity.getName()
        );

        // 10000 is the success result state. A non-empty download URL then counts as owned when
        // the chapter is already bought or ad-read mode is on.
        if (response != null && response.resultState == 10000) {
            if (!StringUtils.isEmpty(response.downloadUrl)
                    &&
                    (response.hasBought || response.isAdReadMode)) {
                // 购买成功的消息
                ResultMessage msg = ChapterPurchase.createDownloadMessage(response.downloadUrl, 1);
                // The made-up message gets code 10000 so that handleResult treats it like a
                // completed buy and moves to STATE_BUY_SUCCESS.
                msg.setCode(10000);

                paymentEntity.setPrice(String.valueOf(msg.getFee()));

                handleResult(msg);
                return;
            }

            // When the balance is short and the server lists lines, a new buy parameter becomes
            // the entity id and the purchase restarts with it.
            Response_20002_AmountNotEnough detail = response.forAmountNotEnough;
            if (detail != null && detail.fewLines != null) {
                String buyParam = BookPurchaseApi.buildBuyParam(paymentEntity.getSource(), paymentEntity.getName(), response.forAmountNotEnough.fewLines);
                paymentEntity.setId(buyParam);
                dispatchState(STATE_PURCHASE);
                return;
            }
        }

        // Every other outcome, including a null response, becomes a -12 message. Its text is the
        // server's errMsg, or empty when there is no response, so a numeric errMsg such as "10011"
        // is handled as an error code in STATE_CHECK_ERROR.
        ResultMessage msg2 = new ResultMessage(-12);
        msg2.setMessage(response == null ? "" : response.errMsg);

        handleResult(msg2);
    }

    public void mergeExtras(Bundle extras) {
        // Null and empty bundles are ignored. Otherwise extras overwrite matching keys in
        // resultBundle.
        if (extras != null && !extras.isEmpty()) {
            resultBundle.putAll(extras);
        }
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /** The folder the paid chapter is stored under. */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    /**
     * 数据结果的异常处理
     *
     * @param rm
     */
    public final void handleResult(final ResultMessage rm) {
        // The result is stored before any state is dispatched, so every later step reads this
        // message. rm must not be null, since its code is read next.
        resultBundle.putParcelable(KEY_RESULT_MESSAGE, rm);

        switch (rm.getCode()) {
            case -90:
                dispatchState(STATE_FINISH);
                break;

            case -12: {
                // Example: code -12 with message "10015" and a non-empty extra restarts the
                // purchase using the extra as the new entity id. With an empty extra, the same
                // message goes to STATE_CHECK_ERROR instead.
                if ((String.valueOf(CODE_RETRY).equalsIgnoreCase(rm.getMessage())
                        || String.valueOf(CODE_NOT_ENOUGH_MONEY).equalsIgnoreCase(rm.getMessage()))
                        && !StringUtils.isEmpty(rm.getExtra())) {
                    paymentEntity.setId(rm.getExtra());
                    dispatchState(STATE_PURCHASE);
                } else {
                    dispatchState(STATE_CHECK_ERROR);
                }
            }
            break;
            // Code 0 starts a new purchase, and 10000 is a completed buy. Any other code is shown
            // as an error and then finishes the run.
            case 0:
                startPurchase();
                break;

            case 10000:
                dispatchState(STATE_BUY_SUCCESS);
                break;

            default:
                dispatchState(STATE_SHOW_ERROR);
                break;
        }
    }

    /**
     * The step runs only when the looper reaches the message, so code after this call in the
     * current step still runs first. With the main looper, this is also how a background thread
     * passes control back to the UI thread.
     */
    public void dispatchState(int state) {
        this.state = state;
        sendEmptyMessage(state);
    }

    /**
     * Entry point of a run. It posts STATE_START, which resets retries and decides between
     * purchasing at once and the login check.
     */
    public void beginPayment() {
        state = STATE_START;
        sendEmptyMessage(state);
    }
}
