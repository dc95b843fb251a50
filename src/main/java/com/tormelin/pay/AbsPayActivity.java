/*
 * Base for pay screens that track a payment's state from activity results and refresh after a
 * delay. onActivityResult sets payPending or paySuccess, which PayStateChecker exposes as
 * isProcessing and canDismiss. handBackPress reads those answers from the parent activity so it
 * can ask before a pending payment is abandoned. refreshData posts onPayResult on the window's
 * decor view, and cancelScheduledHide removes it again, including on destroy; a countdown reward
 * view follows pause and resume.
 */
package com.tormelin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.R;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.retention.PayRetentionHelper;

import app.util.core.ConfigManager;
import app.pay.ui.CancelPayDialog;
import recharge.popup.RechargeProviderHolder;
import app.mvp.PresenterLifecycle;
import app.data.AppUtils;
import app.util.ResourceExtractor;

public abstract class AbsPayActivity<P extends PresenterLifecycle> extends BaseMvpActivity<P> implements PayStateChecker, RewardCountDownListener, RechargeProviderHolder {
    /**
     * paySuccess becomes true only on RESULT_OK for request 99 and is not reset here. payPending
     * is set by result 772 and cleared by that success.
     */
    public boolean paySuccess = false, payPending = false;
    public boolean backPressConfirmed = false;
    /**
     * 获取书籍id
     */
    public abstract String getBookId();

    public abstract String getPayChannel();

    public Runnable hideTask;

    @Override
    public boolean canDismiss() {
        return this.paySuccess;
    }

    @Override
    public boolean isProcessing() {
        return this.payPending;
    }

    public CountDownFloatView rewardManager;

    @Override
    public void onRewardUpdated(long leftTime, ProtocolData.Response_3709 info) {
        rewardManager.setRetentionReward(leftTime, info);
        rewardManager.setTopMargin(AppUtils.dpToPxPlain(86.0f));
    }

    public RechargeDiscountHelper provider = null;

    @Override
    public RechargeDiscountHelper getProvider() {
        if (provider == null) {
            provider = new RechargeDiscountHelper(this, RechargeDiscountHelper.SHELF_TOP_ALT_SOURCE);
        }
        return provider;
    }

    public PayRetentionHelper retentionHelper;

    public void onPayResult() {

    }

    public boolean isRechargeRequired() {
        return false;
    }

    @Override
    public boolean handBackPress() {
        // Back is intercepted only when all of these hold: it has not been confirmed yet,
        // show_alert_on_pay_cancel is on, and the parent activity reports a payment in progress
        // that cannot be dismissed yet. In that case the method returns true even when the dialog
        // is skipped because the activity is finishing or destroyed. Otherwise it returns false
        // and back proceeds normally.
        if (!backPressConfirmed && ResourceExtractor.getBoolean2(R.bool.show_alert_on_pay_cancel) && getParent() instanceof PayStateChecker && ((PayStateChecker) getParent()).isProcessing() && !((PayStateChecker) getParent()).canDismiss()) {
            boolean isValid = !isFinishing() && !isDestroyed();
            if (isValid) {
                CancelPayDialog cancelPay = new CancelPayDialog(this, new CancelPayDialog.CancelListener() {
                    @Override
                    public void onCancelConfirmed() {
                        // With backPressConfirmed set, every later handBackPress returns false.
                        // The superclass onBackPressed is then reached through superOnBackPressed.
                        backPressConfirmed = true;
                        callSuperBackPress(AbsPayActivity.this);
                    }

                });
                cancelPay.show();
            }
            // 拦截返回添加确认, 避免错误放弃支付
            return true;
        }
        return false;
    }

    /**
     * 直接调用原始的onBackPressed
     */
    public static void callSuperBackPress(AbsPayActivity me) {
        me.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    public void refreshData() {
        // Cancelling first keeps at most one onPayResult pending. The delay is the configured
        // value but never under 1500 ms, so 800 gives 1500 and 3000 gives 3000.
        cancelScheduledHide();
        hideTask = new Runnable() {
            @Override
            public void run() {
                onPayResult();
            }
        };
        getWindow().getDecorView().postDelayed(hideTask, Math.max(ConfigManager.getInstance().getPayRefreshDelay(), 1500));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled. Result 772 marks the payment pending and, when recharge
        // is required and a retention helper exists, forwards the result to that helper. RESULT_OK
        // marks success, clears the pending flag and schedules the refresh.
        if (requestCode == 99 && resultCode == 772) {
            this.payPending = true;
            if (isRechargeRequired() && retentionHelper != null) {
                retentionHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            this.paySuccess = true;
            this.payPending = false;
            // 支付成功
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retention helper exists only when isRechargeRequired is true, and the default here
        // returns false. The helper is given getBookId and getPayChannel as its page info.
        if (isRechargeRequired()) {
            retentionHelper = new PayRetentionHelper(this, 2);
            retentionHelper.setPageInfo(getBookId(), getPayChannel());
        }

        rewardManager = new CountDownFloatView(this, null);
        RetentionRewardManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        // Removing the posted task and the reward listener before super stops either from calling
        // into this activity after it is destroyed.
        cancelScheduledHide();
        RetentionRewardManager.removeListener(this);
        super.onDestroy();
    }

    public final void cancelScheduledHide() {
        // Failures while removing the callback are printed and swallowed. hideTask is cleared only
        // when the removal succeeds.
        try {
            if (hideTask != null) {
                getWindow().getDecorView().removeCallbacks(hideTask);
                hideTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (rewardManager != null)
            rewardManager.pause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (rewardManager != null)
            rewardManager.resume();
    }
}
