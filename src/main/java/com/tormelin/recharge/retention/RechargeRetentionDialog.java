/*
 * Shows a recharge retention offer that compares a left and a right ticket-return tier from a
 * Response_3709, with a countdown, a pay button and a close button. The holder's setupView creates
 * the binding and the CountDownHelper and must come before bindData, which returns early without a
 * binding. currencyCode should be set before binding so that prices are localized. onVisible
 * starts the countdown and records exposure. The close image sends remaining seconds to the
 * callback, cancels through the exit listener, then closes. Pay hands the click to a host listener
 * and closes. When the countdown finishes it closes with no callbacks.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.R;
import com.tormelin.ActivityUtils;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.databinding.RechargeRetentionLayoutBinding;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;

import app.device.DeviceUtils2;

import app.recycle.DrawableUtils;

import app.text2.StringUtils;

import app.util.SpanUtils;

import app.viewholder.CloseableItemHolder;

import analytics.EventTracker;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;

/**
 * The fragment controls only window behaviour. The nested RechargeViewHolder builds the content
 * and handles both buttons.
 */
public class RechargeRetentionDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_3709, RechargeRetentionDialog.RechargeViewHolder> implements View.OnClickListener {

    public final static String RECHARGE_REMAIN_TAG = "recharge_remain"; // 推荐储值弹窗

    public boolean isOutsideCancelable() {
        return true;
    }

    @Override
    public boolean canDismissOnBack() {
        return false;
    }

    @Override
    public boolean isMatchParentHeight() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelOnTouchOutside(isOutsideCancelable());
    }

    /** No window animation of its own. */
    @Override
    public int getDialogAnimation() {
        return 0;
    }

    /**
     * Dismisses the fragment directly and skips the holder's callback and exitListener
     * notifications.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public static class RechargeViewHolder extends CloseableItemHolder<ProtocolData.Response_3709> {

        public RechargeRetentionLayoutBinding binding;
        public CountDownHelper countDownHelper;

        public PayRetentionHelper.ResultCallback callback;
        public ExitReadingPopupWindow.ExitCallback exitListener;

        /**
         * Pay is delegated: the holder starts no payment itself and just forwards the click to
         * this listener if one is set.
         */
        public View.OnClickListener clickListener;
        /**
         * When non-empty, both tier titles go through LocalPriceHelper during bindData, so it must
         * be set before binding.
         */
        public String currencyCode;
        /**
         * Read only by the exposure event in onVisible.
         */
        public BookChapterInfo bookInfo;

        public RechargeViewHolder(FragmentActivity activity) {
            super(activity, R.layout.recharge_retention_layout);
        }

        /**
         * Runs for the close image. It passes 0 seconds when no CountDownHelper exists, then calls
         * exitListener.onCancel, then closeListener, in that order.
         */
        private void notifyConfirm() {
            ProtocolData.Response_3709 data = getData();
            if (null == data)
                return;

            // 激励召回的关闭回调的处理
            if (callback != null) {
                callback.onResult(countDownHelper == null ? 0 : countDownHelper.getRemainingSeconds(), data);
            }

            if (exitListener != null) {
                exitListener.onCancel();
            }

            OnCloseListener listener = closeListener;
            if (listener != null) {
                listener.onClose();
            }
        }

        /**
         * Used when the countdown finishes; it closes without telling callback or exitListener.
         */
        private void closeDialog() {
            OnCloseListener listener = closeListener;
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void bindData(View itemView, ProtocolData.Response_3709 data) {
            if (null == data || null == binding)
                return;

            binding.titleTv.setText(data.title);
            // An empty title hides the title row rather than showing a blank line.
            binding.titleTv.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
            binding.tip.setText(data.remark);

            Context context = binding.getRoot().getContext();

            ProtocolData.TicketReturn rightReturnInfo = data.rightTicketReturn;
            if (null != rightReturnInfo) {
                TextView[] rightExtTitles = {binding.rightExtText1, binding.rightExtText2};
                TextView[] rightExtTexts = {binding.rightExtTitle1, binding.rightExtTitle2};
                // A field counts as present only if it is non-empty and not the literal "0"; for
                // example, baseNum "0" makes hasBaseExtReward false.
                boolean hasBaseExtReward = !StringUtils.isEmpty(rightReturnInfo.baseNum) && !"0".equals(rightReturnInfo.baseNum);
                boolean hasExtBean = !StringUtils.isEmpty(rightReturnInfo.extNum) && !"0".equals(rightReturnInfo.extNum);
                boolean hasFreeCard = !StringUtils.isEmpty(rightReturnInfo.freeCardNum) && !"0".equals(rightReturnInfo.freeCardNum);

                // The order of the two extra slots depends on the base reward. With base "100",
                // ext "20" and free "1", slot 0 gets the ext value and slot 1 the free card. With
                // no base, the free card takes slot 0 and the ext value slot 1. Only two flags can
                // add to shownCount, so it never passes the array length of 2.
                int shownCount = 0;
                if (hasBaseExtReward) {
                    if (hasExtBean) {
                        rightExtTitles[shownCount].setText(rightReturnInfo.extNum);
                        rightExtTexts[shownCount].setText(rightReturnInfo.extTitle);
                        shownCount++;
                    }
                    if (hasFreeCard) {
                        rightExtTitles[shownCount].setText(rightReturnInfo.freeCardNum);
                        rightExtTexts[shownCount].setText(rightReturnInfo.freeCardTitle);
                        shownCount++;
                    }
                } else {
                    if (hasFreeCard) {
                        rightExtTitles[shownCount].setText(rightReturnInfo.freeCardNum);
                        rightExtTexts[shownCount].setText(rightReturnInfo.freeCardTitle);
                        shownCount++;
                    }
                    if (hasExtBean) {
                        rightExtTitles[shownCount].setText(rightReturnInfo.extNum);
                        rightExtTexts[shownCount].setText(rightReturnInfo.extTitle);
                        shownCount++;
                    }
                }
                // Slots at or after shownCount are hidden, so a tier with only a free card shows
                // one row and hides the second.
                for (int i = 0; i < rightExtTitles.length; i++) {
                    rightExtTitles[i].setVisibility(i < shownCount ? View.VISIBLE : View.GONE);
                    rightExtTexts[i].setVisibility(i < shownCount ? View.VISIBLE : View.GONE);
                    TextView extText = rightExtTexts[i];
                    // Labels are larger when no extra rows show, but the loop only reaches hidden
                    // rows in that case.
                    extText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shownCount == 0 ? 23f : 19f);
                }
                // The raw title is used as-is when no currency code is set.
                String rightTitle = rightReturnInfo.title;
                if (!StringUtils.isEmpty(currencyCode)) {
                    rightTitle = LocalPriceHelper.INSTANCE.getPriceText(rightTitle, currencyCode, 0);
                }
                binding.rightPriceTv.setText(SpanUtils.createScaledColoredSpan(context, rightTitle, 1.3f, 0, 1));

                // The base-number view is hidden entirely when there is no base reward, and its
                // text is set only when it is visible.
                binding.rightBaseNum.setVisibility(hasBaseExtReward ? View.VISIBLE : View.GONE);
                if (hasBaseExtReward) {
                    binding.rightBaseNum.setText(SpanUtils.createScaledColoredSpan(context, rightReturnInfo.baseNum, 1.17f, 0, 1));
                }
            }

            // The left tier uses the same present-field rules and slot ordering as the right tier.
            // Its number views are struck through, and its base number goes through
            // createIndexedIntegerSpan instead of the scaled span.
            ProtocolData.TicketReturn leftReturnInfo = data.leftTicketReturn;
            if (null != leftReturnInfo) {
                TextView[] leftExtTitles = {binding.leftExtNum, binding.leftExtNum1};
                TextView[] leftExtTexts = {binding.leftExtTitle, binding.leftExtTitle1};
                boolean hasBaseExtReward = !StringUtils.isEmpty(leftReturnInfo.baseNum) && !"0".equals(leftReturnInfo.baseNum);
                boolean hasExtBean = !StringUtils.isEmpty(leftReturnInfo.extNum) && !"0".equals(leftReturnInfo.extNum);
                boolean hasFreeCard = !StringUtils.isEmpty(leftReturnInfo.freeCardNum) && !"0".equals(leftReturnInfo.freeCardNum);

                int shownCount = 0;
                if (hasBaseExtReward) {
                    if (hasExtBean) {
                        leftExtTitles[shownCount].setText(leftReturnInfo.extNum);
                        leftExtTexts[shownCount].setText(leftReturnInfo.extTitle);
                        shownCount++;
                    }
                    if (hasFreeCard) {
                        leftExtTitles[shownCount].setText(leftReturnInfo.freeCardNum);
                        leftExtTexts[shownCount].setText(leftReturnInfo.freeCardTitle);
                        shownCount++;
                    }
                } else {
                    if (hasFreeCard) {
                        leftExtTitles[shownCount].setText(leftReturnInfo.freeCardNum);
                        leftExtTexts[shownCount].setText(leftReturnInfo.freeCardTitle);
                        shownCount++;
                    }
                    if (hasExtBean) {
                        leftExtTitles[shownCount].setText(leftReturnInfo.extNum);
                        leftExtTexts[shownCount].setText(leftReturnInfo.extTitle);
                        shownCount++;
                    }
                }
                for (int i = 0; i < leftExtTitles.length; i++) {
                    leftExtTitles[i].setVisibility(i < shownCount ? View.VISIBLE : View.GONE);
                    leftExtTexts[i].setVisibility(i < shownCount ? View.VISIBLE : View.GONE);
                    leftExtTitles[i].getPaint().setStrikeThruText(true); // 设置删除线
                }

                String leftTitle = leftReturnInfo.title;
                if (!StringUtils.isEmpty(currencyCode)) {
                    leftTitle = LocalPriceHelper.INSTANCE.getPriceText(leftTitle, currencyCode, 0);
                }
                binding.leftPriceTv.setText(SpanUtils.createScaledColoredSpan(context, leftTitle, 1.3f, 0, 1));

                binding.leftBaseNum.setVisibility(hasBaseExtReward ? View.VISIBLE : View.GONE);
                if (hasBaseExtReward) {
                    binding.leftBaseNum.setText(SpanUtils.createIndexedIntegerSpan(context, leftReturnInfo.baseNum, 1.17f, 0, -1));
                }
            }
        }

        @Override
        public void onVisible() {
            // Without data it neither starts the countdown nor records exposure.
            ProtocolData.Response_3709 data = getData();
            if (null == data)
                return;

            boolean hasSeconds = data.seconds > 0;
            if (null != countDownHelper) {
                // The countdown row's visibility goes through the helper, and the timer starts
                // only for positive seconds. Exposure is then tracked synchronously on every call
                // to onVisible.
                countDownHelper.setRootVisibility(hasSeconds ? View.VISIBLE : View.GONE);
                if (hasSeconds) {
                    countDownHelper.startCountDown(data.seconds);
                }
            }
            // 埋点
            EventTracker.trackRechargeExposure(ActivityUtils.getActivity(getView()), bookInfo, 0, data.recharegeSensorsData, TrackingConstants.rechargeRetentionBuyButton.positionId);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setCallback(PayRetentionHelper.ResultCallback callback) {
            this.callback = callback;
        }

        public void setExitListener(ExitReadingPopupWindow.ExitCallback listener) {
            this.exitListener = listener;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        @Override
        public void setupView(View itemView) {
            binding = RechargeRetentionLayoutBinding.bind((itemView));
            Activity activity = ActivityUtils.getActivity(itemView);
            // The countdown callback holds the holder weakly; once the holder is collected,
            // onFinish returns without closing.
            final WeakReference<RechargeViewHolder> weakHolder = new WeakReference<>(this);
            countDownHelper = new CountDownHelper((FragmentActivity) activity, binding.countDownLayout,
                    new CountDownHelper.Callback() {
                        @Override
                        public void onFinish() {
                            RechargeViewHolder holder = weakHolder.get();
                            if (null == holder)
                                return;

                            holder.closeDialog();
                        }
                    });

            GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(itemView.getContext(), new int[]{Color.parseColor("#ff693a"), Color.parseColor("#ff5a92")}, GradientDrawable.Orientation.RIGHT_LEFT);
            gradientDrawable.setCornerRadius(AppUtils.dpToPxPlain(25));
            binding.btnPay.setBackground(gradientDrawable);

            // The night mask is shown only when the host activity implements ActivityFinishGuard
            // and reports that it cannot finish. This is checked once here, not again on rebind.
            if (activity instanceof ActivityFinishGuard) {
                boolean canFinish = ((ActivityFinishGuard) activity).canFinish();
                binding.nightMask.setVisibility(canFinish ? View.GONE : View.VISIBLE);
            } else {
                binding.nightMask.setVisibility(View.GONE);
            }

            // leftExtNum is struck through at setup; bindData applies strike-through again to both
            // left number views.
            binding.leftExtNum.getPaint().setFlags(binding.leftExtNum.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The close image takes the reporting path (notifyConfirm) rather than the plain
            // closeDialog.
            binding.closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyConfirm();
                }
            });
            binding.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止重复点击
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        return;
                    }

                    // The host listener runs before closeListener, so it acts while the dialog is
                    // still showing. This path never calls callback or exitListener.
                    if (null != clickListener) {
                        clickListener.onClick(v);
                    }
                    OnCloseListener listener = closeListener;
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }

        /**
         * Cancels only the countdown timer. binding is kept, so bindData does not return early
         * after destroy.
         */
        @Override
        public void onDestroy() {
            if (countDownHelper != null) {
                countDownHelper.cancelCountDown();
            }
        }
    }
}
