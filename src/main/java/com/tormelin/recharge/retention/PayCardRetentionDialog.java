/*
 * Shows a two-card retention offer from a Response_3709 with a countdown, a buy button and a close
 * button. The nested holder must run setupView before bindData or onVisible, because setupView
 * creates the binding, both card holders and the CountDownHelper that the other methods read.
 * onVisible starts the countdown and posts exposure tracking. The buy button either dispatches
 * data.ndAction or starts a card payment for the right card, then closes. The close button reports
 * the remaining seconds to the callback and the exit listener before closing. When the countdown
 * finishes it closes the dialog through closeListener with no reporting.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.ActivityUtils;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.PayCardRetentionLayoutBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.viewholder.CloseableItemHolder;

import app.evdelia.BundleViewHelper;
import app.evdelia.CardStatus;
import app.evdelia.EvdeLiaHolder;

import app.recycle.DrawableUtils;

import app.recharge.PayHelper;

import app.text2.StringUtils;

import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import analytics.EventTracker;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;

/**
 * The fragment supplies only window behaviour: cancel on outside touch, full height, a width ratio
 * and no animation. All content, tracking and button handling live in PayCardViewHolder.
 */
public class PayCardRetentionDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_3709, PayCardRetentionDialog.PayCardViewHolder>
        implements View.OnClickListener {

    public static final String TAG = "PayCardRetentionDialog";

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

    /**
     * Passed to setWidthRatio in onCreate, so an override here changes the dialog width.
     */
    public float getWidthRatio() {
        return 0.85f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside dismisses it; the enter and exit animation is off (getDialogAnimation).
        setCancelOnTouchOutside(isOutsideCancelable());
        setWidthRatio(getWidthRatio());
    }

    /** No window animation of its own. */
    @Override
    public int getDialogAnimation() {
        return 0;
    }

    /**
     * Dismisses the fragment directly, so none of the holder's close reporting (callback,
     * exitListener) runs on this path.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public static class PayCardViewHolder extends CloseableItemHolder<ProtocolData.Response_3709> implements View.OnClickListener {

        public PayCardRetentionLayoutBinding binding;

        /**
         * Created in the constructor so it already exists when setupView builds the two card
         * holders that share it.
         */
        public BundleViewHelper cardAdapter;

        /**
         * Both stay null until setupView runs, and bindData skips whichever is still null.
         */
        public EvdeLiaHolder leftCardHolder;
        public EvdeLiaHolder rightCardHolder;

        public CountDownHelper countDownHelper;

        /**
         * callback receives the remaining countdown seconds and the data, but only from
         * reportClose, which only the close button calls.
         */
        public PayRetentionHelper.ResultCallback callback;
        public ExitReadingPopupWindow.ExitCallback exitListener;

        /**
         * Stops only the countdown animation. onDestroy also calls countDownHelper.cancelCountDown
         * for the timer itself.
         */
        private void cancelCountDown() {
            if (countDownHelper != null) {
                countDownHelper.cancelAnimation();
            }
        }

        /**
         * Does nothing without data or binding, so it becomes a no-op after onDestroy clears
         * binding. The callback is skipped unless both callback and countDownHelper are set.
         */
        private void reportClose() {
            ProtocolData.Response_3709 data = getData();
            if (data == null)
                return;

            if (binding == null)
                return;

            // 激励召回的关闭回调的处理
            if (callback != null && countDownHelper != null) {
                callback.onResult(countDownHelper.getRemainingSeconds(), data);
            }

            if (exitListener != null) {
                exitListener.onCancel();
            }
        }

        /**
         * Builds the tracking payload from data.sensoresData and falls back to an empty pooled
         * JSONObject when parsing throws or yields null. For example, sensoresData {"a":1} with 12
         * seconds left becomes {"a":1,"element_type":3,"countdown":12}. It reads countDownHelper
         * and binding, so it relies on setupView having run.
         */
        private void trackElementEvent(boolean exposure) {
            ProtocolData.Response_3709 data = getData();
            if (data == null)
                return;

            JSONObject sensorsJson = null;
            try {
                sensorsJson = JSON.parseObject(data.sensoresData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null == sensorsJson) {
                sensorsJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
                sensorsJson.clear();
            }

            int seconds = countDownHelper.getRemainingSeconds();
            sensorsJson.put("element_type", 3);
            sensorsJson.put("countdown", seconds);

            // Serialised before the object goes back to the pool, so later pool reuse cannot
            // change the string being sent.
            String buyButtonData = sensorsJson.toJSONString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsJson);
            // Exposure is reported as a list-item exposure; otherwise, on the buy click, it is
            // reported as a view event.
            if (exposure) {
                EventTracker.trackListItemSimple(binding.getRoot(), buyButtonData, TrackingConstants.nonOperationPopup.positionId);
            } else {
                EventTracker.trackViewSimpleEvent(binding.getRoot(), null, buyButtonData, TrackingConstants.nonOperationPopup.positionId);
            }
        }

        /**
         * 曝光时上报倒计时剩余秒数对应的奖励信息
         */
        private void reportCountdownReward() {
            ProtocolData.Response_3709 data = getData();
            if (data == null)
                return;

            // The 3 passed last is the same value trackElementEvent writes as element_type.
            if (null != countDownHelper) {
                int seconds = countDownHelper.getRemainingSeconds();
                RetentionRewardManager.reportExposure(
                        binding.getRoot(), seconds, data, TrackingConstants.nonOperationPopup.positionId, 3);
            }
        }

        public PayCardViewHolder(FragmentActivity activity) {
            super(activity, R.layout.pay_card_retention_layout);

            cardAdapter = new BundleViewHelper(activity, 1);
        }

        @Override
        public void bindData(View itemView, ProtocolData.Response_3709 data) {
            if (null == data)
                return;

            if (null != leftCardHolder) {
                CardInfo leftCard = data.leftBonusRetention;
                // This writes into the response object itself, so any later reader of
                // data.leftBonusRetention also sees 0.
                leftCard.cardValidityType = 0; // 不显示至XX年XX月
                leftCardHolder.updateData(new CardStatus(leftCard, false));
            }

            if (null != rightCardHolder) {
                rightCardHolder.updateData(new CardStatus(data.rightBonusRetention, false));
            }

            binding.btnBuy.setText(ResourceExtractor.getString(R.string.btn_buy_now));
            binding.title.setText(data.title);
            // The badge shows only when the right card exists and has a non-empty cornerMark; an
            // empty string hides it.
            if (data.rightBonusRetention == null || TextUtils.isEmpty(data.rightBonusRetention.cornerMark)) {
                binding.specialCorner.setVisibility(View.GONE);
            } else {
                binding.specialCorner.setVisibility(View.VISIBLE);
                binding.specialCorner.setText(data.rightBonusRetention.cornerMark);
            }
        }

        /**
         * Only notifies closeListener. The buy and countdown-finish paths use it, so they never
         * reach callback or exitListener.
         */
        public final void closeDialog() {
            OnCloseListener listener = closeListener;
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onVisible() {
            ProtocolData.Response_3709 data = getData();
            // Zero or negative seconds hides the countdown row and never starts the timer.
            boolean validCount = data.seconds > 0;
            binding.countDownLayout.getRoot().setVisibility(validCount ? View.VISIBLE : View.GONE);
            if (validCount) {
                if (countDownHelper != null) {
                    countDownHelper.startCountDown(data.seconds);
                }
            }

            // Posted instead of run inline; both tracking calls read the remaining seconds after
            // startCountDown above.
            ActivityRunner.post(new Runnable() {
                @Override
                public void run() {
                    // 埋点
                    PayCardViewHolder.this.trackElementEvent(true);

                    // 曝光回调
                    PayCardViewHolder.this.reportCountdownReward();
                }
            });
        }

        public void setCallback(PayRetentionHelper.ResultCallback callback) {
            this.callback = callback;
        }

        public void setExitListener(ExitReadingPopupWindow.ExitCallback listener) {
            this.exitListener = listener;
        }

        /**
         * Installed on PayManager only when the buy button is tapped, not at setup.
         */
        public PayManager.PayListener payListener;

        public void setPayListener(PayManager.PayListener payListener) {
            this.payListener = payListener;
        }

        @Override
        public void setupView(View itemView) {
            Activity activity = ActivityUtils.getActivity(itemView);
            binding = PayCardRetentionLayoutBinding.bind((itemView));

            Context context = itemView.getContext();

            binding.shadowMask.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#007D7D7D"), Color.parseColor("#885E5474")}, GradientDrawable.Orientation.LEFT_RIGHT));

            leftCardHolder = new EvdeLiaHolder(binding.leftView, cardAdapter);
            rightCardHolder = new EvdeLiaHolder(binding.rightView, cardAdapter);

            // Stroking the glyph outline as well as filling it, at width 1, thickens the title
            // text.
            Paint paint = binding.title.getPaint();
            paint.setStrokeWidth(1f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            GradientDrawable gradientDrawable = TextViewHelper.createButtonDrawable(context, true, DeviceUtils2.dipToPx(23));
            gradientDrawable.setColors(new int[]{Color.parseColor("#ff5a92"), Color.parseColor("#ff693a")});
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            binding.btnBuy.setBackground(gradientDrawable);

            // The countdown callback holds the holder weakly so the helper does not keep it alive;
            // once it is collected, onFinish does nothing.
            final WeakReference<PayCardViewHolder> weakHolder = new WeakReference<>(this);
            countDownHelper = new CountDownHelper((FragmentActivity) activity, binding.countDownLayout,
                    new CountDownHelper.Callback() {
                        @Override
                        public void onFinish() {
                            PayCardViewHolder holder = weakHolder.get();
                            if (null == holder)
                                return;

                            holder.closeDialog();
                        }
                    });

            // 角标背景
            float radius = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 6);
            GradientDrawable bg = DrawableUtils.createDrawable(context, Color.parseColor("#fcdaaa"), 0, 0, 0);
            DrawableUtils.setCornerRadii2(bg, new float[]{radius,
                    radius, 0, 0, radius,
                    radius, 0, 0});
            ViewCompat.setBackground(binding.specialCorner, bg);

            // Both buttons go to the holder's onClick, which tells them apart by view id.
            binding.btnBuy.setOnClickListener(this);
            binding.closeIm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 防止重复点击
            if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                return;
            }

            Activity activity = ActivityUtils.getActivity(v);

            ProtocolData.Response_3709 data = getData();
            if (null == data)
                return;

            int id = v.getId();
            if (id == R.id.btn_buy) {
                PayManager.setListener(payListener);

                trackElementEvent(false);

                // These static pending fields are filled before either payment path starts. The
                // pooled JSONObject is handed over here and not released.
                RequestPayNdAction.pendingReferrer = "retain";

                JSONObject jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
                jsonObject.put("element_type", 3);
                RequestPayNdAction.pendingSensorsJson = jsonObject;

                // A non-empty ndAction takes priority. Without one, payment starts for the right
                // card only if it exists. If neither is available, nothing starts but the dialog
                // still closes.
                if (!StringUtils.isEmpty(data.ndAction)) {
                    RequestPayNdAction.pendingOrderId = TrackingConstants.nonOperationPopup.positionId;
                    ActionDispatcher.executeForViewWithCallback(v, data.ndAction, null);
                } else {
                    CardInfo rightCardInfo = data.rightBonusRetention;
                    if (rightCardInfo != null) {
                        PayHelper.startCardPay(activity, rightCardInfo, null, data.paySource, TrackingConstants.nonOperationPopup);
                    }
                }
                closeDialog();
            } else if (id == R.id.close_im) {
                reportClose();
                closeDialog();
            }
        }

        /**
         * Stops both the timer and its animation, then clears binding, which turns later
         * reportClose calls into no-ops.
         */
        @Override
        public void onDestroy() {
            if (countDownHelper != null) {
                countDownHelper.cancelCountDown();
            }
            cancelCountDown();
            binding = null;
        }
    }
}
