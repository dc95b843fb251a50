/*
 * Fills a RechargeRetentionDialog when DialogFragmentHelper calls update. It uses values captured
 * when PayRetentionHelper.showRetentionDialog created it. It wires the result and exit callbacks
 * into a new view holder and attaches a RetainClickListener that reads these same fields back for
 * the buy button. The helper is shared, not copied, so changes made here to its itemId are seen by
 * later buy paths.
 */
package com.tormelin.recharge.retention;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

public class RechargeRetentionCallback implements DialogFragmentHelper.DialogFragmentUpdater<RechargeRetentionDialog> {
    public final PayRetentionHelper helper;
    public final PayRetentionHelper.ResultCallback resultCallback;
    public final ExitReadingPopupWindow.ExitCallback exitCallback;
    public final BookChapterInfo chapterInfo;
    public final ProtocolData.Response_3709 response;
    public final PayManager.PayListener payListener;
    public final String money;
    public final String coupon;
    public final String actualPrice;

    /**
     * The parameter order puts coupon before money, the reverse of the field declarations, so
     * callers must pass them in this order.
     */
    public RechargeRetentionCallback(PayRetentionHelper helper, PayRetentionHelper.ResultCallback resultCallback, ExitReadingPopupWindow.ExitCallback exitCallback, BookChapterInfo chapterInfo, ProtocolData.Response_3709 response, PayManager.PayListener payListener, String coupon, String money, String actualPrice) {
        this.helper = helper;
        this.resultCallback = resultCallback;
        this.exitCallback = exitCallback;
        this.chapterInfo = chapterInfo;
        this.response = response;
        this.payListener = payListener;
        this.coupon = coupon;
        this.money = money;
        this.actualPrice = actualPrice;
    }

    @Override
    public void update(@NonNull FragmentActivity activity, @NonNull RechargeRetentionDialog dialogFragment) {
        RechargeRetentionDialog.RechargeViewHolder viewHolder = new RechargeRetentionDialog.RechargeViewHolder(activity);
        viewHolder.callback = resultCallback;
        viewHolder.exitListener = exitCallback;
        viewHolder.bookInfo = chapterInfo;
        // Prefers the helper's itemId. When that is empty, the item id is parsed out of the
        // reply's ndAction and also written back into helper.itemId, so actions built later carry
        // it.
        viewHolder.currencyCode = helper.itemId;
        if (TextUtils.isEmpty(viewHolder.currencyCode)) {
            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(response.ndAction, null);
            String itemId = RequestPayNdAction.getItemId(request);
            if (!TextUtils.isEmpty(itemId)) {
                viewHolder.currencyCode = itemId;
                helper.itemId = itemId;
            }
        }
        // The listener keeps this whole object, so it sees the same reply, coupon, money and
        // helper as the dialog.
        viewHolder.clickListener = new RetainClickListener(this);
        viewHolder.updateData(response);
        dialogFragment.setViewHolder(viewHolder);
    }
}
