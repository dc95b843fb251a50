/*
 * Loads the product list for the app's product, records it in the model and hands it to the view.
 * It also turns a pay request into an action URL run by the hosting activity. pay checks in order
 * that a response exists, that remainingTime is positive, that an item is marked default, and that
 * a category matches the code. Each failed check returns without paying, some with a message.
 * startPay then builds recharge parameters from the item, the category and the stored paySource.
 */
package com.tormelin.payment.NAPay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.AppConfig;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;

import app.mvp.BasePresenter;
import app.mvp.PresenterView;

public class PaymentPresenterImpl extends BasePresenter<PaymentContract.PaymentView, PaymentContract.PaymentModel> implements PaymentContract.PaymentPresenter {

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        super(view);
    }

    @Override
    public void loadData() {

        getView().dismissDialog();

        NetWriter netWriter = new NetWriter();
        netWriter.append("productId", AppConfig.productId);
        String paymt = String.valueOf(4);
        netWriter.append("paymt", paymt);

        String url = netWriter.url(3703);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3703.class;
        builder.url = url;
        builder.tag = 3703;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3703>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3703 response) {
                // Only resultState 10000 counts as success. Any other state leaves the model and
                // screen unchanged but still hides the waiting indicator, as onError does.
                if (response != null && response.resultState == 10000) {
                    getModel().saveResponse(response);
                    // The view may be gone by the time the callback runs, so it is checked before
                    // each use.
                    if (getView() != null) {
                        getView().showProducts(response);
                    }
                }
                if (getView() != null) {
                    getView().hideWaiting();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
                if (getView() != null) {
                    getView().hideWaiting();
                }
            }
        };

        builder.get();
    }

    @Override
    public PaymentContract.PaymentModel createModel() {
        return new PaymentModelImpl();
    }

    public void selectItem(ChargeItem_3703 item) {
        // A null tag from the click is ignored, leaving the previous selection.
        if (item == null)
            return;

        getModel().setDefaultItem(item);
    }


    @Override
    public void pay(int type) {
        ProtocolData.Response_3703 response = getModel().getResponse();
        if (response == null)
            return;

        // An ended offer shows the activity_ends message instead of paying. The check uses the
        // stored response, so it reflects the last load.
        if (response.remainingTime <= 0) {
            getView().showMessageRes(R.string.activity_ends);
            return;
        }

        ChargeItem_3703 item = getModel().getDefaultItem();
        if (item == null) {
            // These toasts appear only when UrlConfig.doToVipFlag is set. Otherwise the failure is
            // silent.
            if (com.tormelin.UrlConfig.doToVipFlag)
                ToastUtil.show("moneyItem == null");
            return;
        }

        PayConfigs.PayCategory category = getModel().findPayCategory(type);
        if (category == null) {
            if (com.tormelin.UrlConfig.doToVipFlag)
                ToastUtil.show("category == null");
            return;
        }

        PaymentContract.PaymentView view = getView();
        // startPay needs an Activity, so a view that is not one makes pay do nothing.
        if (view instanceof Activity)
            startPay((Activity) view, category, item);
    }

    /**
     * 启动支付
     */
    public final void startPay(Activity activity, PayConfigs.PayCategory category, ChargeItem_3703 item) {
        if (item == null || category == null) {
            return;
        }

        String url = "";
        // Parameters are built only when the category has a non-null first channel. Otherwise url
        // stays empty and nothing runs.
        if (category.channels != null && category.channels.size() > 0 && category.channels.get(0) != null) {
            try {
                String paySource = "";
                if (getModel().getResponse() != null)
                    paySource = getModel().getResponse().paySource;
                RequestPayNdAction.RechargeParams param = new RequestPayNdAction.RechargeParams();
                param.code = category.type;
                param.shopItemId = String.valueOf(item.shopItemId);
                param.itemId = item.itemId;
                // price must parse as an int. A non-numeric price throws here, is caught below,
                // and leaves url empty.
                param.money = Integer.parseInt(item.price);
                param.customData = item.customData;
                param.id = item.id;
                param.paySource = paySource;
                param.rechargeSensorsData = item.rechargeSensorsData;
                url = param.buildQuery();
            } catch (Exception e) { // 如果发生异常就不支付了
                e.printStackTrace();
            }
        }

        // The built URL runs only on a BaseActivity, through executeNdAction.
        if (activity instanceof BaseActivity && !TextUtils.isEmpty(url))
            ((BaseActivity) activity).executeNdAction(url);
    }

    /**
     * Used by NAPayActivity.createPresenter, which passes itself as a PresenterView. The cast
     * requires that view to be a PaymentView.
     */
    public PaymentPresenterImpl(PresenterView view) {
        super((PaymentContract.PaymentView) view);
    }
}
