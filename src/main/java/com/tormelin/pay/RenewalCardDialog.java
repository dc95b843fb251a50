/*
 * Shows a full-width dialog, not cancelled by outside touches, that offers a renewal card
 * purchase. show hands DialogFragmentHelper a creator that builds the view holder, stores the
 * analytics source, loads the RenewalBonusVo and attaches the holder to a new dialog under TAG. In
 * the holder, setupView binds the layout and creates the pay button, price bar and price style,
 * and bindData2 fills them from the data. onVisible logs exposure, and a tap on the price panel
 * starts a card payment and closes the dialog when a pay result arrives.
 */
package com.tormelin.pay;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogRenewalCardBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.RenewalBonusVo;
import com.tormelin.recharge.DiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargePayCardHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import popup.RechargePopupHelper;
import app.recharge.PayHelper;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.SpanUtils;
import app.viewholder.CloseableItemHolder;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class RenewalCardDialog extends BaseDialogFragmentWithViewHolder<RenewalBonusVo, RenewalCardDialog.CardViewHolder> {
    public static final String TAG = "RenewalCardDialog";

    public static void show(@NotNull FragmentActivity activity, RenewalBonusVo vo, final String source, final Callback callback) {
        DialogFragmentHelper.showDialog(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public RenewalCardDialog create(@Nullable FragmentActivity activity) {
                RenewalCardDialog dialog = new RenewalCardDialog();
                CardViewHolder holder = new CardViewHolder(activity);
                // The source stored here is passed to startCardPay as the payment's analytics
                // source when the price panel is tapped.
                holder.sensorsSource = source;
                holder.updateData(vo);
                dialog.viewHolder = holder;
                // isCancelableOnTouchOutside returns false, so the dialog is created with
                // cancel-on-outside-touch turned off.
                dialog.setCancelOnTouchOutside(dialog.isCancelableOnTouchOutside());
                return dialog;
            }
        }, TAG);
    }

    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    public interface Callback {

    }

    public static class CardViewHolder extends CloseableItemHolder<RenewalBonusVo> implements View.OnClickListener {
        public DialogRenewalCardBinding binding;
        public SpanUtils.SpanStyle priceStyle;
        public RechargePayCardHolder rechargeButton;
        public DiscountPriceHelper cardActionBar;
        public String sensorsSource;

        public CardViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.dialog_renewal_card);
        }

        public static void closeHolder(CardViewHolder holder) {
            holder.close();
        }

        private void trackExposure() {
            // Returns early until setupView has assigned binding. The data's card must be present,
            // because its rechargeSensorsData is sent with the exposure event.
            if (binding == null) return;
            RenewalBonusVo bonusVo = getData();
            // 曝光埋点
            EventTracker.trackRechargeViewWithBook(binding.rootLayout, null, 0, bonusVo.card.rechargeSensorsData, TrackingConstants.renewalPopup.positionId);
        }

        @Override
        public void bindData2(View view, RenewalBonusVo bonusVo) {
            // An expired bonus switches both the subtitle color and the countdown icon. The
            // bracketed part of benefitsText is styled with priceStyle, which setupView builds.
            DialogRenewalCardBinding vb = binding;
            vb.textTitle.setText("" + bonusVo.title);
            vb.renewTip.setText(bonusVo.renewTip);
            vb.subTitle.setTextColor(Color.parseColor(bonusVo.isExpired ? "#999999" : "#ac714a"));
            vb.subTitle.setText(TextViewHelper.styleBracketTextWithConfig(bonusVo.benefitsText, priceStyle));
            vb.iconExpired.setImageResource(bonusVo.isExpired ? R.drawable.icon_count_down_expired : R.drawable.icon_count_downing);

            // The card is bound to both the pay button and the price bar; bindData2 assumes
            // setupView already created both.
            rechargeButton.updateData(bonusVo.card);
            cardActionBar.bindCard(bonusVo.card, false, false, null);
            String percent = bonusVo.card.getPercent();
            // The sale tag is shown only when the card has a non-empty percent. Its integer parts
            // are drawn bold at 1.3 times size on the day sale background.
            boolean isEmpty = StringUtils.isEmpty(percent);
            vb.saleTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                SpanUtils.SpanStyle style = new SpanUtils.SpanStyle(0);
                style.style = Typeface.BOLD;
                style.scale = 1.3f;
                vb.saleTv.setText(SpanUtils.createIntegerSpans(percent, style));
                vb.saleTv.setBackgroundResource(R.drawable.dialog_saleoff_bg_day);
            }
        }

        @Override
        public void setupView(@NonNull View view) {
            DialogRenewalCardBinding vb = DialogRenewalCardBinding.bind(view);
            binding = vb;

            // A three-color gradient from top-left to bottom-right with 23 dp corners becomes the
            // price panel background.
            GradientDrawable bg = DrawableUtils.createGradientDrawable(view.getContext(),
                    new int[]{0XFFFFEECA, 0XFFFAECE0, 0XFFFFEBBE},
                    GradientDrawable.Orientation.TL_BR);
            bg.setCornerRadius(AppUtils.dpToPxPlain(23));
            vb.imageGift.setImageResource(R.drawable.img_gift);
            vb.panelPrice.setBackground(bg);

            vb.closeIm.setOnClickListener(this);
            vb.panelPrice.setOnClickListener(this);

            // The pay-card holder uses style 1. The price bar takes a RechargeDiscountHelper
            // obtained from the hosting activity and writes the prefix, price, struck-through
            // original and sub text views.
            rechargeButton = new RechargePayCardHolder(vb.card);
            rechargeButton.setStyle(1);
            cardActionBar = new DiscountPriceHelper(RechargeDiscountHelper.fromActivity(getActivity()), vb.preText, vb.price, vb.origin, vb.subText);

            priceStyle = new SpanUtils.SpanStyle(0);
            priceStyle.foregroundColor = Color.parseColor("#f74747");
            vb.origin.getPaint().setStrikeThruText(true);
        }


        public void setCardCallback(Callback resultListener) {
        }

        @Override
        public void onVisible() {
            // Exposure and popup-shown events are sent each time the holder becomes visible.
            trackExposure();
            RechargePopupHelper.onPopupShown(getData());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // When isSameDimension rejects the id, the click is only reported to analytics. Each
            // exit path calls trackViewOnClick exactly once.
            if (!DeviceUtils2.isSameDimension(id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (id == R.id.close_im) {
                close();
            } else if (v.getId() == R.id.panel_price) {
                RenewalBonusVo vo = getData();
                if (vo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The pay listener holds the holder only weakly, so the listener does not keep a
                // discarded holder alive. Any pay result, whatever its outcome, closes the dialog.
                WeakReference<CardViewHolder> ref = new WeakReference<>(this);
                PayManager.setListener(new PayManager.PayListener() {
                    @Override
                    public void onLaunch() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onPayResult2(PayManager.PayResult payResult) {
                        CardViewHolder holder = ref.get();
                        if (holder != null) {
                            holder.close();
                        }
                    }
                });
                // The payment is started for the activity that owns the tapped view, with the
                // bonus card, the stored source and the renewal popup tracking point.
                PayHelper.startCardPay(ActivityUtils.getActivity(v), vo.card, null, sensorsSource, TrackingConstants.renewalPopup);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
