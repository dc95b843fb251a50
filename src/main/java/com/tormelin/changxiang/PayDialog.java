package com.tormelin.changxiang;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * Lists the VIP packs of a 10301 answer, one row each (title and price); a tapped pack reports
 * the screen's track position and goes to the listener's onPay with its pay code (its first
 * pay option's, else 0), its item id and its price. Pay type 0 lists the VIP packs where the
 * answer has them, any other the plain packs.
 */
public class PayDialog extends Dialog {

    public interface PayDialogListener {
        void onPaySuccess();

        void onPay(int payMode, String orderId, String ndActionUri, int buyType, String productId, String payPwd, int amount);
    }

    private PayDialogListener payListener;
    private int trackPosition;

    public PayDialog(Activity activity, ProtocolData.Response_10301 response, int payType) {
        super(activity);
        ArrayList<ProtocolData.Response_10301_ChargeItem> packs = payType == 0 && response.vipItems != null
                && !response.vipItems.isEmpty() ? response.vipItems : response.items;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtil.dipToPx(15f);
        list.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(payType == 0 ? response.vipTitle : response.svipTitle);
        list.addView(title);
        if (packs != null) {
            for (ProtocolData.Response_10301_ChargeItem pack : packs) {
                TextView row = new TextView(activity);
                row.setPadding(0, padding, 0, 0);
                row.setText(pack.title + "  " + ResUtil.format(ResourceUtil.getString(R.string.menoy_formate), String.valueOf(pack.needMoney)));
                row.setOnClickListener(v -> pay(pack, payType));
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(list);
    }

    private void pay(ProtocolData.Response_10301_ChargeItem pack, int payType) {
        ExposeTracker.reportPosition(trackPosition);
        dismiss();
        if (payListener != null) {
            int code = pack.chargeItemOthers != null && !pack.chargeItemOthers.isEmpty() ? pack.chargeItemOthers.get(0).code : 0;
            payListener.onPay(code, "", "", payType, pack.itemId, "", pack.needMoney);
        }
    }

    public void setTrackPosition(int trackPosition) {
        this.trackPosition = trackPosition;
    }

    public void setPayListener(PayDialogListener payListener) {
        this.payListener = payListener;
    }
}
