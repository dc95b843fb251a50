/*
 * RecyclerView adapter that lists buy-now offers, one BuyNowPopListVo per row, inflating every row
 * from a single layout. Each ViewHolder builds its two row backgrounds and two button backgrounds
 * once in its constructor. bindData then only swaps between those backgrounds and picks text
 * colors from two flags: the item's isDefault flag and the holder's isNightMode flag. The button
 * label comes from LocalPriceHelper, using a product id read from the item's href action. The
 * single listener given to the adapter is passed on to every holder, which calls it with its bound
 * item when the row is exposed.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.LayoutChargeBuyNowItemBinding;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import analytics.Exposable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

/**
 * Besides the base adapter, the only state the adapter keeps is the listener, which
 * createAbsViewHolder hands to each new holder.
 */
public class ChargeBuyNowItemAdapter extends AbsRecycleViewAdapter<BuyNowPopListVo, ChargeBuyNowItemAdapter.ViewHolder> {

    public interface OnBuyNowClickListener {
        void onBuyNowClick(BuyNowPopListVo goods);
    }

    /**
     * May be null; ViewHolder.expose checks it before calling.
     */
    public final OnBuyNowClickListener listener;

    /**
     * Backgrounds are built per holder in the constructor, so bindData allocates no drawables and
     * only chooses between existing ones.
     */
    public static class ViewHolder extends AbsRecycleViewHolder<BuyNowPopListVo> implements Exposable {
        public GradientDrawable normalBackground;
        public GradientDrawable defaultBackground;

        public GradientDrawable normalPriceBackground;
        public GradientDrawable defaultPriceBackground;

        public LayoutChargeBuyNowItemBinding binding;

        /**
         * Keeps its default of true when the host activity is not an ActivityFinishGuard;
         * otherwise it takes the value of canFinish() at construction and never changes afterward.
         */
        public boolean isNightMode = true;

        public final OnBuyNowClickListener listener;

        public ViewHolder(View itemView, OnBuyNowClickListener listener) {
            super(itemView, 0);

            Activity activity = ActivityUtils.getActivity(itemView);

            if (activity instanceof ActivityFinishGuard) {
                isNightMode = ((ActivityFinishGuard) activity).canFinish();
            }

            // The binding must exist before the strike-through setup below and before any bindData
            // call.
            binding = LayoutChargeBuyNowItemBinding.bind(itemView);

            // normalBackground
            normalBackground = DrawableUtils.createDrawable(itemView.getContext(), isNightMode ? Color.WHITE : Color.parseColor("#252525"), Color.parseColor(isNightMode ? "#e3e3e3" : "#14ffffff"), AppUtils.dpToPxPlain(2.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));

            // selectedBackground
            defaultBackground = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor(isNightMode ? "#fb5a9c" : "#dd377b"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));

            // normalPriceBackground
            normalPriceBackground = DrawableUtils.createGradientDrawable(itemView.getContext(), isNightMode ? new int[]{Color.parseColor("#f966a9"), Color.parseColor("#f94698")} :
                    new int[]{Color.parseColor("#c75186"), Color.parseColor("#c75186"), Color.parseColor("#c7397a")}, GradientDrawable.Orientation.TL_BR);
            // The gradient is created without a radius argument, so the 15 dp corner radius is
            // applied here.
            normalPriceBackground.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0F));

            // selectedPriceBackground
            defaultPriceBackground = DrawableUtils.createGradientDrawable(itemView.getContext(), isNightMode ? new int[]{Color.parseColor("#ffe8d2"), Color.parseColor("#ffd4a7")} :
                    new int[]{Color.parseColor("#d9c6b3"), Color.parseColor("#d9b58f")}, GradientDrawable.Orientation.TL_BR);
            defaultPriceBackground.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0F));

            // Set once on the paint and never cleared in bindData, so every item bound to this
            // holder shows the original chapter text struck through.
            binding.originChaptersText.getPaint().setStrikeThruText(true);

            this.listener = listener;
        }

        /**
         * Exposure reports the currently bound item through onBuyNowClick; this is the only place
         * in the adapter where the listener is called.
         */
        @Override
        public void expose() {
            if (listener != null) {
                listener.onBuyNowClick(getData());
            }
        }

        @Override
        public void bindData(BuyNowPopListVo vo, int position) {
            // isDefault decides the highlighted look: the default backgrounds and the first branch
            // of each color choice below.
            boolean selected = vo.isDefault;

            binding.backgroundView.setBackground(selected ? defaultBackground : normalBackground);
            binding.buyButton.setBackground(selected ? defaultPriceBackground : normalPriceBackground);

            // Each color is picked from two flags, selected first and then mode, which gives four
            // combinations per text view.
            int priceColor = selected ? (isNightMode ? Color.parseColor("#532a00") : Color.parseColor("#472400")) : (isNightMode ? Color.WHITE : Color.parseColor("#deffffff"));
            binding.buyButton.setTextColor(priceColor);

            int chaptersTextColor = selected ? (isNightMode ? Color.WHITE : Color.parseColor("#deffffff")) : (isNightMode ? Color.parseColor("#333333") : Color.parseColor("#deffffff"));
            binding.chaptersText.setTextColor(chaptersTextColor);

            int originChaptersTextColor = selected ? (isNightMode ? Color.parseColor("#b3ffffff") : Color.parseColor("#61ffffff")) : (isNightMode ? Color.parseColor("#999999") : Color.parseColor("#61ffffff"));
            binding.originChaptersText.setTextColor(originChaptersTextColor);

            // The extra title view is hidden when the title is empty. Its color and text are set
            // only when it is shown, so a hidden view can still hold a previous item's text.
            boolean emptyExtraTitle = StringUtils.isEmpty(vo.extraTitle);
            binding.extraText.setVisibility(emptyExtraTitle ? View.GONE : View.VISIBLE);
            if (!emptyExtraTitle) {
                int extraTitleTextColor = selected ? (isNightMode ? Color.parseColor("#ffff20") : Color.parseColor("#deffff20")) : Color.parseColor("#fd39a3");
                binding.extraText.setTextColor(extraTitleTextColor);

                binding.extraText.setText(vo.extraTitle);
            }

            binding.chaptersText.setText(vo.nowChapter);

            // Same rule as the extra title: hidden when empty, with text set only when it is
            // shown.
            boolean emptyOriginalChapter = StringUtils.isEmpty(vo.originalChapter);
            binding.originChaptersText.setVisibility(emptyOriginalChapter ? View.GONE : View.VISIBLE);
            if (!emptyOriginalChapter) {
                binding.originChaptersText.setText(vo.originalChapter);
            }

            // The product id is read from the item's href after it is parsed as an action request,
            // and that id is used to look up the localized price text for the button name.
            String productId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.parse(vo.href, null));
            binding.buyButton.setText(LocalPriceHelper.INSTANCE.getPriceText(vo.btnName, productId, 0));
        }
    }

    public ChargeBuyNowItemAdapter(Context context, OnBuyNowClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(inflate(R.layout.layout_charge_buy_now_item), listener);
    }
}
