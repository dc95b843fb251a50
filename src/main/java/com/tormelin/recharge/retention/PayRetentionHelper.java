/*
 * Requests a retention offer from server protocol 3709 after a recharge is abandoned, then shows
 * the dialog that matches the reply. Order data enters through onActivityResult or bindParams,
 * which store it in fields and call sendRetentionRequest. That goes on to the static
 * requestRetention GET and then to handleResponse, which keeps the reply and lets
 * showRetentionDialog pick a dialog by response.type. A dialog's outcome comes back through
 * ResultCallback to handleResult, which starts RetentionRewardManager's countdown. The helper and
 * its activity are held weakly, so pending callbacks return early once either is gone.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.ralmetix.app.PayActivity;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

import java.lang.ref.WeakReference;

public class PayRetentionHelper {

    public static final int TYPE_NONE = 0;//不弹窗
    public static final int TYPE_PRIMARY = 1;// 一级弹窗
    public static final int TYPE_SECONDARY = 2;//二级弹窗

    /**
     * Threshold used in showRetentionDialog: any type above 1 except 4 opens
     * RechargeRetentionDialog, so types 2 and 3 land there.
     */
    public static final int TYPE_DEFAULT = 1;//默认类型

    /**
     * Pay code taken from the result Intent's KEY_CODE. It is copied into RechargeParams.code
     * whenever a buy action is built here or in RetainClickListener.
     */
    public int actionType;
    public String money;
    public String coupon;
    public String itemId;
    public String shopItemId;
    /**
     * Last accepted 3709 reply. showRetentionDialog and showStayReminder read it, so
     * handleResponse or setResponse must set it first.
     */
    public ProtocolData.Response_3709 response;
    public WeakReference<BaseActivity> activityRef;
    /**
     * Overwritten by bindParams, and turned into an int with parseIntSafe when an action is built,
     * so "12" becomes id 12 and an unparsable value becomes 0.
     */
    public String activityId = "0";
    public String bookId;
    public String customData;
    public String defaultPageSource;
    /**
     * Sent as the position query parameter. The one-argument constructor sets it to 1.
     */
    public int position;
    public String actualPrice;

    public PayRetentionHelper(BaseActivity activity) {
        this(activity, 1);
    }

    public PayRetentionHelper(BaseActivity activity, int position) {
        activityRef = new WeakReference<>(activity);
        this.position = position;
    }

    /**
     * Handles only request code 99 with result code 0x304 and a non-null Intent; any other
     * combination is ignored. The unpacked extras go to bindParams, which sends the retention
     * request straight away.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 99) {
            if (resultCode == 0x304) {
                if (data != null) {
                    String money = data.getStringExtra("KEY_MONEY");
                    String actualPrice = data.getStringExtra("KEY_ACTUAL_PRICE");
                    String shopItem = data.getStringExtra("KEY_SHOP_ITEM");
                    String coupon = data.getStringExtra("KEY_COUPON");
                    String itemId = data.getStringExtra("KEY_ITEM_ID");
                    String id = data.getStringExtra("KEY_ID");
                    // A missing KEY_CODE extra gives action code 0.
                    int code = data.getIntExtra("KEY_CODE", 0);
                    String rechargeSensorsData = data.getStringExtra("rechargesensorsdata");
                    String customData = data.getStringExtra("customdata");
                    String pageSource = data.getStringExtra(PayActivity.PAGE_SOURCE_KEY);
                    bindParams(code, money, coupon, itemId, shopItem, id, rechargeSensorsData, customData, pageSource, actualPrice);
                }
            }
        }
    }

    /**
     * Stores the order fields before the request is sent. The dialogs and buy paths later read
     * these fields from this object, not from the reply, so they must be in place before the
     * response arrives.
     */
    public final void bindParams(int actionType, String money, String coupon, String itemId, String shopItemId, String id,
                              String rechargeSensorsData, String customData, String pageSource, String actualPrice) {
        this.actionType = actionType;
        this.money = money;
        this.coupon = coupon;
        this.itemId = itemId;
        this.shopItemId = shopItemId;
        this.activityId = id;
        this.customData = customData;
        this.actualPrice = actualPrice;
        sendRetentionRequest(money, coupon, pageSource, actualPrice);
    }

    /**
     * An empty page source falls back to defaultPageSource from setPageInfo. The request is sent
     * with activityId 0, type 0 and the stored position.
     */
    public final void sendRetentionRequest(final String money, final String coupon, String pageSource, final String actualPrice) {
        if (StringUtils.isEmpty(pageSource)) {
            pageSource = defaultPageSource;
        }
        // The pending HTTP callback holds the helper only weakly. If the helper is collected
        // before onPulled runs, the reply is dropped and no dialog appears.
        final WeakReference<PayRetentionHelper> helperRef = new WeakReference<>(this);
        requestRetention(bookId, shopItemId, pageSource, money, coupon, 0, 0, position, actualPrice, new HttpCallback<ProtocolData.Response_3709>(0) {
            @Override
            public void onError(int tag, @Nullable Throwable e) {

            }

            @Override
            public void onPulled(ProtocolData.Response_3709 response) {
                PayRetentionHelper helper = helperRef.get();
                if (helper == null) {
                    return;
                }
                helper.handleResponse(response, money, coupon, actualPrice);
            }
        });
    }

    /**
     * Does nothing once the activity is destroyed. Only a reply with resultState 10000 is kept and
     * shown; any other state leaves the earlier response field unchanged.
     */
    public final void handleResponse(ProtocolData.Response_3709 response, String money, String coupon, String actualPrice) {
        BaseActivity activity = activityRef.get();
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        if (response != null && response.resultState == 10000) {
            this.response = response;
            showRetentionDialogDefault(money, coupon, actualPrice);
        }
    }

    /**
     * Ignores non-positive results and null replies. Otherwise it always ends in
     * RetentionRewardManager.startCountDown. For types 2 and 3 with no server action, it first
     * builds one from the stored order fields and writes it into response.ndAction, so later
     * readers of that reply see it.
     */
    public final void handleResult(int result, @Nullable ProtocolData.Response_3709 response) {
        if (result <= 0) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.type == 3 || response.type == 2) {
            if (StringUtils.isEmpty(response.ndAction)) {
                String couponId;
                // Type 2 uses the reply's ticketId as the coupon, so ticketId 57 becomes "57".
                // Type 3 keeps the coupon stored by bindParams.
                if (response.type == 2) {
                    couponId = response.ticketId + "";
                } else {
                    couponId = coupon;
                }
                RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
                params.code = actionType;
                params.shopItemId = shopItemId;
                params.itemId = itemId;
                params.money = parseIntSafe(money);
                params.id = parseIntSafe(activityId);
                params.paySource = response.paySource;
                params.couponId = couponId;
                params.rechargeSensorsData = response.recharegeSensorsData;
                // The reply's customData wins. The value stored from the Intent is used only when
                // the reply's is empty.
                params.customData = StringUtils.isEmpty(response.customData) ? customData : response.customData;
                // A null or non-numeric actualPrice, such as "9.99", fails to parse and leaves
                // params.actualPrice at the RechargeParams default.
                try {
                    params.actualPrice = Integer.parseInt(this.actualPrice);
                } catch (Throwable e) {

                }
                response.ndAction = params.buildQuery();
            }
        }
        RetentionRewardManager.startCountDown(result, response);
    }

    /**
     * Turns empty or unparsable text into 0 instead of throwing. For example, "12" gives 12, while
     * "12.5", "abc" and a value beyond int range all give 0.
     */
    public static int parseIntSafe(String num) {
        if (StringUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num);
        } catch (Throwable e) {

        }
        return 0;
    }

    /**
     * Lets a caller supply a reply fetched elsewhere, for example through requestRetentionSimple,
     * before calling showRetentionDialog.
     */
    public void setResponse(ProtocolData.Response_3709 response) {
        this.response = response;
    }

    public void release() {

    }

    /**
     * 挽留弹窗（使用3709返回的数据）
     */
    public BaseDialogFragment showRetentionDialog(String money, String coupon, ExitReadingPopupWindow.ExitCallback exitCallback, String actualPrice) {
        // Returns null and shows nothing when the activity or stored reply is missing or the type
        // is 0. Type 1 shows a SimpleDialog but also returns null, as does any negative type, so a
        // null return does not prove nothing was shown.
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        ProtocolData.Response_3709 response = this.response;
        if (response == null) {
            return null;
        }
        if (response.type == TYPE_NONE) {
            return null;
        }
        // Chapter info exists only in the reader activity and stays null elsewhere.
        BookChapterInfo bookInfo = null;
        if (activity instanceof TextViewerActivity) {
            bookInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
        }
        WeakReference<PayRetentionHelper> helperRef = new WeakReference<>(this);
        // Passes a dialog's outcome to handleResult through the weak reference. It repeats
        // handleResult's null and non-positive checks before resolving the helper.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int result, @Nullable ProtocolData.Response_3709 response) {
                if (response == null) {
                    return;
                }
                if (result <= 0) {
                    return;
                }
                PayRetentionHelper helper = helperRef.get();
                if (helper == null) {
                    return;
                }
                helper.handleResult(result, response);
            }
        };
        ResultCallback finalResultCallback = callback;
        // After a successful payment, a reader activity is told to refresh through
        // BookActions.notifyChange. onPayResult2 treats every PayResult as success by calling
        // onSuccess.
        PayManager.PayListener payListener = new PayManager.PayListener() {
            @Override
            public void onLaunch() {

            }

            @Override
            public void onSuccess() {
                PayRetentionHelper helper = helperRef.get();
                if (helper == null) {
                    return;
                }
                BaseActivity activity = helper.activityRef.get();
                if (activity instanceof TextViewerActivity) {
                    BookActions.notifyChange(false, 48, null);
                }
            }

            @Override
            public void onPayResult2(PayManager.PayResult payResult) {
                onSuccess();
            }
        };
        PayManager.PayListener finalPayListener = payListener;
        BookChapterInfo finalBookInfo = bookInfo;
        // Type 4 must be tested before the greater-than-TYPE_DEFAULT branch; otherwise it would
        // open RechargeRetentionDialog instead of the card dialog.
        if (response.type == 4) {
            PayCardRetentionDialog dialogFragment = new PayCardRetentionDialog();
            // The updater builds and wires the view holder against the live FragmentActivity.
            // "PayCardRetentionDialog" is the fragment tag.
            DialogFragmentHelper.showDialogFragment(activity, dialogFragment, new DialogFragmentHelper.DialogFragmentUpdater<PayCardRetentionDialog>() {
                @Override
                public void update(@NonNull FragmentActivity activity, @NonNull PayCardRetentionDialog dialogFragment) {
                    PayCardRetentionDialog.PayCardViewHolder viewHolder = new PayCardRetentionDialog.PayCardViewHolder(activity);
                    viewHolder.exitListener = exitCallback;
                    viewHolder.callback = finalResultCallback;
                    viewHolder.payListener = finalPayListener;
                    viewHolder.updateData(response);
                    dialogFragment.setViewHolder(viewHolder);
                }
            }, "PayCardRetentionDialog");
            return dialogFragment;
        } else if (response.type > TYPE_DEFAULT) {
            RechargeRetentionDialog dialogFragment = new RechargeRetentionDialog();
            // RechargeRetentionCallback carries the captured values into the fragment, which is
            // shown under the tag "recharge_remain". Its constructor takes coupon before money.
            DialogFragmentHelper.showDialogFragment(activity, dialogFragment, new RechargeRetentionCallback(this, finalResultCallback, exitCallback, finalBookInfo, response, finalPayListener, coupon, money, actualPrice), "recharge_remain");
            return dialogFragment;
        } else if (response.type == 1) {
            // 挽留弹窗(一级弹窗)
            SimpleDialog dialog = new SimpleDialog(activity,
                    R.string.pay_stay_title3,
                    R.string.pay_stay_cancle,
                    R.string.pay_stay_button3,
                    R.string.pay_stay_button2);
            // The dialog is shown only while the activity is alive. The exposure event below is
            // still recorded either way.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
            dialog.hideClose = true;
            showStayReminder();
            dialog.callback = new SimpleDialog.ButtonCallback() {
                @Override
                public void doButton1() {
                    // The first button opens the official-site action URL taken from resources.
                    String uri = ResourceExtractor.getString(R.string.ndaction_url_official);
                    activity.executeNdAction(uri);
                }

                @Override
                public void doButton2() {
                    // The second button registers the pay listener with setListener and builds a
                    // recharge action from the stored fields, using the original coupon rather
                    // than a ticketId. Any exception is logged and no action runs.
                    try {
                        PayManager.setListener(finalPayListener);
                        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
                        params.code = actionType;
                        params.shopItemId = shopItemId;
                        params.itemId = itemId;
                        params.money = parseIntSafe(money);
                        params.couponId = coupon;
                        params.id = parseIntSafe(activityId);
                        params.paySource = response.paySource;
                        params.rechargeSensorsData = response.recharegeSensorsData;
                        params.customData = StringUtils.isEmpty(response.customData) ? customData : response.customData;
                        params.elementId = TrackingConstants.rechargeRetentionBuyButton.positionId;
                        String ndAction = params.buildQuery();
                        activity.executeNdAction(ndAction);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };
            return null;
        }
        return null;
    }

    /**
     * Same as showRetentionDialog with no exit callback.
     */
    public BaseDialogFragment showRetentionDialogDefault(String money, String coupon, String actualPrice) {
        return showRetentionDialog(money, coupon, null, actualPrice);
    }

    /**
     * 挽留弹窗曝光埋点
     */
    public final void showStayReminder() {
        // Records the exposure only when both a stored reply and a live activity exist. It sends
        // the reply's tracking data with the retention buy button's position id.
        if (this.response == null) {
            return;
        }
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return;
        }

        BookChapterInfo bookInfo = null;
        if (activity instanceof TextViewerActivity) {
            bookInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
        }

        EventTracker.trackRechargeExposure(activity, bookInfo, 0, this.response.recharegeSensorsData, TrackingConstants.rechargeRetentionBuyButton.positionId);
    }

    /**
     * Must be called before bindParams so the request carries the book id and has a fallback page
     * source.
     */
    public void setPageInfo(String bookId, String defaultPageSource) {
        this.bookId = bookId;
        this.defaultPageSource = defaultPageSource;
    }

    /**
     * Same request with activityId fixed at 0.
     */
    public static void requestRetentionSimple(String bookId, String shopItemId, String pageSource, String money, String coupon,
                                              int type, int position, String actualPrice, HttpCallback<ProtocolData.Response_3709> callback) {
        requestRetention(bookId, shopItemId, pageSource, money, coupon, 0, type, position, actualPrice, callback);
    }

    /**
     * For page sources "retain" and "none", nothing is sent and the callback never runs.
     */
    public static void requestRetention(String bookId, String shopItemId, String pageSource, String money, String coupon,
                                        int activityId, int type, int position, String actualPrice, HttpCallback<ProtocolData.Response_3709> callback) {
        if ("retain".equals(pageSource)) {
            return;
        }
        if ("none".equals(pageSource)){
            return;
        }
        NetWriter netWriter = new NetWriter();
        // An empty coupon or shop item is sent as "0". An empty bookId or pageSource is left out
        // of the query.
        netWriter.append("couponId", TextUtils.isEmpty(coupon) ? "0" : coupon);
        netWriter.append("money", money);
        netWriter.append("shopItemId", TextUtils.isEmpty(shopItemId) ? "0" : shopItemId);
        if (!TextUtils.isEmpty(bookId)) {
            netWriter.append("bookId", bookId);
        }
        netWriter.append("actualPrice", actualPrice);
        if (!TextUtils.isEmpty(pageSource)) {
            netWriter.append("pageSource", pageSource);
        }
        netWriter.append("activityId", activityId);
        netWriter.append("type", type);
        netWriter.append("position", position);
        // forcePull is set on the request builder. Replies are parsed into Response_3709 and
        // tagged 3709.
        String url = netWriter.url(3709);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3709.class;
        builder.tag = 3709;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = callback;
        builder.get();
    }

    public ProtocolData.Response_3709 getResponse() {
        return response;
    }

    /**
     * Only a positive result with a non-null reply leads to any action in this class.
     */
    public interface ResultCallback {
        void onResult(int result, @Nullable ProtocolData.Response_3709 response);
    }

}
