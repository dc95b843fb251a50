/*
 * Static helpers for buying or claiming limit-free cards. A free claim calls protocol 3724
 * directly with the activity, strategy and position ids from the reward data. The paid paths
 * register a PayManager listener, set the pending referrer and dispatch the card's action link.
 * That listener then sends the pay result through confirmPayResult, which asks
 * PayResultConfirmHelper for confirmation, shows the server message, notifies BookPurchaseApi on
 * success and reports to the PayResultCallback.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.pay.PayResultConfirmHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

import java.lang.ref.WeakReference;

/**
 * 限免卡减免
 */
public class LimitFreeCardHelper {

    /**
     * 购限免卡或领取减免奖励卡的通用支付回调处理
     */
    public static void confirmPayResult(Activity activity, PayResultCallback callback, PayManager.PayResult payResult) {
        // A destroyed activity returns before any confirmation, so the callback is never invoked
        // in that case.
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        PayResultConfirmHelper.INSTANCE.requestPayResultWithDefaultTries(activity, payResult, new PayResultConfirmHelper.PayConfirmResultListener() {
            @Override
            public void onPayConfirmResult(@Nullable ProtocolData.Response200185 response) {
                boolean success = PayResultConfirmHelper.INSTANCE.isPaySuccess(response);

                // The receive message is shown only when payment succeeded and a response exists.
                String msg = success && response != null ? response.freeCardReceiveMsg : null;
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }

                if (success) {
                    BookPurchaseApi.onPurchased();
                }

                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    public static void showPayResult(Activity activity, PayResultCallback callback, PayManager.PayResult payResult) {
        confirmPayResult(activity, callback, payResult);
    }

    /**
     * Only the final pay result matters, so onSuccess and onLaunch do nothing. The referrer must
     * be set before the link is dispatched.
     */
    public static void buyLimitFreeCard(Activity activity, CardFreeBearLimit limit, PayResultCallback callback) {
        // The activity is held weakly, so the pending pay listener does not keep it reachable.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        PayManager.setListener(new PayManager.PayListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onLaunch() {
            }

            @Override
            public void onPayResult2(PayManager.PayResult payResult) {
                confirmPayResult(activityRef.get(), callback, payResult);
            }
        });
        RequestPayNdAction.pendingReferrer = "halfLimitFreeCard";
        ActionDispatcher.executeWithCallback(activity, limit.href, null);
    }

    /**
     * @param vo       减免奖励卡的全量数据
     */
    public static void receiveLimitFreeCard(Activity activity, LimitFreeCardAdReductionVo vo, PayResultCallback callback) {
        if (vo == null) {
            return;
        }

        // freeReceive means no payment: the card is claimed with a 3724 request. Otherwise this
        // follows the same paid flow as buyLimitFreeCard, using cardLink.
        if (vo.freeReceive) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("actId", vo.actId);
            netWriter.append("strategyId", vo.strategyId);
            netWriter.append("actPosition", vo.actPosition);

            String url = netWriter.url(3724);
            HttpHelper.Builder extreme = HttpRequestFactory.create(HttpHelper.Companion);
            extreme.dataClass = ProtocolData.Response_3724.class;
            extreme.tag = 3724;
            extreme.url = url;
            extreme.forcePull = true;
            extreme.callback = new HttpCallback<ProtocolData.Response_3724>(0) {
                @Override
                public void onError(int statusCode, @Nullable Throwable error) {
                    // A network error is reported as a failure.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onPulled(ProtocolData.Response_3724 response) {
                    if (callback != null) {
                        // The server's receiveStatus is passed on as the success flag, and any
                        // receive message is toasted after the callback.
                        callback.onResult(response.receiveStatus);
                    }
                    if (!StringUtils.isEmpty(response.receiveMsg)) {
                        ToastUtil.show(response.receiveMsg);
                    }
                }
            };
            extreme.get();
        } else {
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            PayManager.setListener(new PayManager.PayListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onLaunch() {
                }

                @Override
                public void onPayResult2(PayManager.PayResult payResult) {
                    confirmPayResult(activityRef.get(), callback, payResult);
                }
            });
            RequestPayNdAction.pendingReferrer = "halfLimitFreeCard";
            ActionDispatcher.executeWithCallback(activity, vo.cardLink, null);
        }
    }

    /**
     * Receives true only when the payment was confirmed or the free claim succeeded.
     */
    public interface PayResultCallback {
        void onResult(boolean success);
    }

}
