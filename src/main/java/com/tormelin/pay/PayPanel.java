package com.tormelin.pay;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.R;

/**
 * The pay screens' row of store pay buttons (Google Play, Huawei), inflated from its ViewStub
 * (layout panel_pay_google_huawei). The two buttons take the places of the Alipay and WeChat
 * buttons: the screens show them for those channels (updatePayPanel), and a tap hands the
 * listener that button's pay type, 3 or 14, as the screens' own pay buttons do. Both stay hidden
 * until a screen shows them.
 */
public class PayPanel implements View.OnClickListener {
    public static final int PAY_TYPE_GOOGLE = 3;
    public static final int PAY_TYPE_HUAWEI = 14;

    public interface OnPayTypeListener {
        void onPayTypeSelected(int payType);
    }

    private final ViewStub stub;
    private final OnPayTypeListener listener;
    private View googlePay, huaweiPay;

    public PayPanel(ViewStub stub, OnPayTypeListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    public void init() {
        View root = stub.inflate();
        googlePay = root.findViewById(R.id.google_pay);
        huaweiPay = root.findViewById(R.id.huawei_pay);
        googlePay.setOnClickListener(this);
        huaweiPay.setOnClickListener(this);
        setGooglePayVisible(false);
        setHuaweiPayVisible(false);
    }

    public void setGooglePayVisible(boolean visible) {
        googlePay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHuaweiPayVisible(boolean visible) {
        huaweiPay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        listener.onPayTypeSelected(v == googlePay ? PAY_TYPE_GOOGLE : PAY_TYPE_HUAWEI);
    }
}
