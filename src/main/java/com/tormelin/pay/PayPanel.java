package com.tormelin.pay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.AppConfig;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;

import payment.PayChannelManager;

/**
 * The pay page's panel of store pay types: it takes the place of its ViewStub with one button for each pay type
 * the pay configuration gives channels (PayChannelManager), and a tap hands that type to the listener. With none
 * configured the panel stays empty.
 */
public class PayPanel {

    public interface OnPayTypeListener {
        void onPayTypeSelected(int payType);
    }

    public ViewStub stub;
    public OnPayTypeListener listener;

    public PayPanel(ViewStub stub, OnPayTypeListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    public void init() {
        ViewGroup parent = stub == null ? null : (ViewGroup) stub.getParent();
        if (parent == null) {
            return;
        }
        LinearLayout panel = new LinearLayout(stub.getContext());
        panel.setId(stub.getInflatedId());
        for (PayConfigs.PayCategory category : PayChannelManager.getCategories(AppConfig.productId).categories) {
            final int payType = category.type;
            TextView button = new TextView(stub.getContext());
            button.setText(PayConst.getChannelName(payType));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayTypeSelected(payType);
                    }
                }
            });
            panel.addView(button);
        }
        int index = parent.indexOfChild(stub);
        parent.removeViewInLayout(stub);
        parent.addView(panel, index, stub.getLayoutParams());
    }
}
