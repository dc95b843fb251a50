/*
 * Shows a full-width dialog, not cancelled by outside touches, that offers a VIP or SVIP renewal
 * with its price, an optional struck-through original price and a list of benefits. The view
 * holder binds the layout in setupView and fills it in bindData. On a price-panel tap it
 * dispatches the offer's link and closes when a pay result arrives. Prices come from the
 * ChargeInfo items at the bottom, which divide a float price by actualPrice over 100, and benefit
 * rows reuse that ratio to put a localized price into their text.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogRenewalVipBinding;
import com.tormelin.databinding.LayoutRenewBenefitBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.BenefitsVo;
import com.tormelin.netprotocol.data.RenewalSvipVo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.info.ChargeInfo;
import app.device.DeviceUtils2;
import popup.RechargePopupHelper;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.SpanUtils;
import app.viewholder.CloseableItemHolder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

public class RenewalVipDialog extends BaseDialogFragmentWithViewHolder<RenewalSvipVo, RenewalVipDialog.VipViewHolder> {
    public static final String TAG = "RenewalVipDialog";

    public static void show(@NotNull FragmentActivity activity, RenewalSvipVo vo, final Callback callback) {
        DialogFragmentHelper.showDialog(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public RenewalVipDialog create(@Nullable FragmentActivity activity) {
                RenewalVipDialog dialog = new RenewalVipDialog();
                VipViewHolder holder = new VipViewHolder(activity);
                holder.updateData(vo);
                dialog.viewHolder = holder;
                return dialog;
            }
        }, TAG);
    }

    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public boolean isFullWidth() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings are read from overridable methods and applied in onCreate, before the
        // dialog's view is created.
        setCancelOnTouchOutside(isCancelableOnTouchOutside());
        setFullWidth(isFullWidth());
    }

    public interface Callback {

    }

    /**
     * Feeds BenefitsVo rows into BenefitViewHolder and hands every row the same RenewalSvipVo, so
     * benefit prices are scaled against the offer's actual price.
     */
    public static class BenefitsAdapter extends AbsRecycleViewAdapter<BenefitsVo, BenefitViewHolder> {
        public final RenewalSvipVo vo;

        public BenefitsAdapter(Context context, RenewalSvipVo vo) {
            super(context);
            this.vo = vo;
        }

        @Override
        public @NonNull BenefitViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BenefitViewHolder(inflateView(R.layout.layout_renew_benefit, parent), vo);
        }
    }

    public static class BenefitViewHolder extends AbsRecycleViewHolder<BenefitsVo> {
        public LayoutRenewBenefitBinding binding;
        public final PriceItem priceItem;

        public BenefitViewHolder(View view, RenewalSvipVo vo) {
            super(view, 0);
            // Each row builds its own PriceItem, so the cached actual price is kept per row.
            priceItem = new PriceItem(vo);
            binding = LayoutRenewBenefitBinding.bind(view);
            Drawable bg = DrawableUtils.createDrawable(view.getContext(),
                    Color.WHITE, Color.parseColor("#fbead5"),
                    AppUtils.dpToPxPlain(0.5f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30f)
            );
            binding.icon.setBackground(bg);
        }

        @Override
        public void bindData(BenefitsVo data, int position) {
            SpanUtils.SpanStyle style = new SpanUtils.SpanStyle(0);
            style.foregroundColor = Color.parseColor("#f74747");
            style.style = Typeface.BOLD;
            String text = data.text;
            // Only a positive priceFloat triggers substitution. With priceFloat 2.5 and
            // actualPrice 500, getActualPrice gives 5.0 and the rate is 0.5, which
            // LocalPriceHelper turns into price text for the item and code 12. An empty result
            // keeps the original text.
            if (data.priceFloat > 0) {
                float rate = data.priceFloat / priceItem.getActualPrice();
                String discount = LocalPriceHelper.INSTANCE.getPriceText("", priceItem.getItemId(), priceItem.getCode(), rate, 0);
                text = StringUtils.isEmpty(discount) ? text : TextViewHelper.replaceBracketValue(text, discount);
            }
            // Whatever sits in brackets, substituted or not, is styled bold in the configured
            // foreground color.
            binding.text.setText(TextViewHelper.styleBracketTextWithConfig(text, style));

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, binding.icon);
        }
    }

    public static class VipViewHolder extends CloseableItemHolder<RenewalSvipVo> implements View.OnClickListener {
        public DialogRenewalVipBinding binding;
        public BenefitsAdapter benefitAdapter;

        public VipViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.dialog_renewal_vip);
        }

        public static void closeHolder(VipViewHolder holder) {
            holder.close();
        }

        private void trackExposure() {
            if (binding == null) return;
            RenewalSvipVo data = getData();
            // 曝光埋点
            EventTracker.trackRechargeViewWithBook(binding.rootLayout, null, 0, data.rechargeSensorsData, TrackingConstants.renewalPopup.positionId);
        }

        @Override
        public void bindData(View view, RenewalSvipVo data) {
            DialogRenewalVipBinding vb = binding;
            // A shopItem of "850" picks the VIP crown, and any other value picks the SVIP crown.
            boolean isVipBenefits = "850".equals(data.shopItem);
            vb.imageGift.setImageResource(isVipBenefits ? R.drawable.icon_vip_crown : R.drawable.icon_svip_crown);
            vb.textTitle.setText("" + data.title);
            // The offer price is formatted from a PriceItem and drawn 1.4 times larger.
            String priceText = PayPriceTexts.formatPrice(new PriceItem(data), 1);
            vb.price.setText(SpanUtils.createScaledColoredSpan(view.getContext(), priceText, 1.4f, 0, 0));

            // The original-price row is shown only when originalTitle is non-empty, and its text
            // is formatted from an OriginalPriceItem.
            boolean isOriginEmpty = StringUtils.isEmpty(data.originalTitle);
            vb.origin.setVisibility(isOriginEmpty ? View.GONE : View.VISIBLE);
            if (!isOriginEmpty) {
                String oriText = PayPriceTexts.formatPrice(new OriginalPriceItem(data, 0), 1);
                vb.origin.setText(oriText);
            }
            vb.tip.setText(data.renewTip);

            // benefitAdapter is created in setupView, which must have run before this call.
            benefitAdapter.setDataArray(data.benefits);
        }

        @Override
        public void setupView(@NonNull View view) {
            DialogRenewalVipBinding vb = DialogRenewalVipBinding.bind(view);
            binding = vb;
            Context context = view.getContext();
            GradientDrawable bg = DrawableUtils.createGradientDrawable(context,
                    new int[]{0XFFFFEECA, 0XFFFAECE0, 0XFFFFEBBE},
                    GradientDrawable.Orientation.TL_BR);
            bg.setCornerRadius(AppUtils.dpToPxPlain(23));
            vb.imageGift.setImageResource(R.drawable.img_gift);
            vb.panelPrice.setBackground(bg);

            vb.closeIm.setOnClickListener(this);
            vb.panelPrice.setOnClickListener(this);

            // The adapter is built from the holder's data as it stands when setupView runs. Its
            // RenewalSvipVo is final, so rows keep scaling against that object even if a later
            // bindData passes other data.
            this.benefitAdapter = new BenefitsAdapter(context, data);
            vb.benefits.setAdapter(this.benefitAdapter);
            vb.benefits.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Rows are stacked vertically with a 16 dp transparent gap between them.
            SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16f), 0x00000000);
            vb.benefits.addItemDecoration(itemDecoration);

            vb.origin.getPaint().setStrikeThruText(true);
        }


        public void setVipCallback(Callback resultListener) {
        }

        @Override
        public void onVisible() {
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
                RenewalSvipVo vo = getData();
                if (vo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The pay listener holds the holder only weakly, and any pay result, whatever its
                // outcome, closes the dialog.
                WeakReference<VipViewHolder> ref = new WeakReference<>(this);
                PayManager.setListener(new PayManager.PayListener() {
                    @Override
                    public void onLaunch() {
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onPayResult2(PayManager.PayResult payResult) {
                        VipViewHolder holder = ref.get();
                        if (holder != null) {
                            holder.close();
                        }
                    }
                });
                // 记录来源埋点点位
                RequestPayNdAction.pendingOrderId = TrackingConstants.renewalPopup.positionId;
                // Unlike the card dialog, the purchase is started by dispatching the offer's link
                // from the tapped view, not by a direct payment call.
                ActionDispatcher.executeForViewWithCallback(v, vo.link, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Prices the original offer as originalPriceFloat divided by the shared actual price, titled
     * with originalTitle.
     */
    public static class OriginalPriceItem extends PriceItemBase {

        public OriginalPriceItem(RenewalSvipVo vo) {
            super(vo);
        }


        @Override
        public float getPrice() {
            // For example, originalPriceFloat 20 and actualPrice 1000 give an actual price of 10.0
            // and a result of 2.0.
            return vo.originalPriceFloat / getActualPrice();
        }

        @Override
        public String getTitle() {
            return vo.originalTitle;
        }

        public OriginalPriceItem(RenewalSvipVo vo, int flag) {
            super(vo);
        }
    }

    /**
     * Prices the offer itself as priceFloat divided by getActualPrice, titled with btnText. vo2
     * and the inherited vo refer to the same object.
     */
    public static class PriceItem extends PriceItemBase {
        public final RenewalSvipVo vo2;
        public float extraPrice;

        public PriceItem(RenewalSvipVo vo) {
            super(vo);
            this.vo2 = vo;
        }


        @Override
        public float getPrice() {
            return vo2.priceFloat / getActualPrice();
        }

        @Override
        public String getTitle() {
            return vo2.btnText;
        }
    }

    /**
     * Common ChargeInfo base that supplies the item id from the vo, a fixed code of 12 and a
     * lazily computed actual price.
     */
    public static abstract class PriceItemBase implements ChargeInfo {
        public final RenewalSvipVo vo;
        public float cachedPrice;

        public PriceItemBase(RenewalSvipVo vo) {
            this.vo = vo;
        }

        @Override
        public String getItemId() {
            return vo.itemId;
        }

        public float getActualPrice() {
            // The actual price is actualPrice divided by 100, kept to two decimals with any
            // further digits rounded away from zero, so 1999 gives 19.99. The result is cached
            // only when it is positive, so a zero result is computed again on every call.
            if (cachedPrice <= 0) {
                BigDecimal decimal = new BigDecimal(vo.actualPrice)
                        .divide(new BigDecimal(100), 2, RoundingMode.UP);
                cachedPrice = decimal.floatValue();
            }
            return cachedPrice;
        }

        @Override
        public int getCode() {
            return 12;
        }
    }
}
