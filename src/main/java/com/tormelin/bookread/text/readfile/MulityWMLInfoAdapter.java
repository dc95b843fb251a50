/*
 * Shows each MulityWMLInfo as a row built from mulity_info_item, and each holder gets the
 * adapter's shared ViewBinder. bindData writes the name, the discount badge and a coin price that
 * strikes through the original price when it differs, then calls applyBackground. applyBackground
 * derives every color from the night flag, the item's enable state and its isDefault flag. It also
 * runs from execute2, so colors can be redrawn without rebinding text. expose passes the row view
 * and its data to the ViewBinder when both exist.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import analytics.Exposable;
import analytics.ViewBinder;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.cyrovio.ReaderLayer;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import ui.inflate.ViewUtil;

public class MulityWMLInfoAdapter extends AbsRecycleViewAdapter<MulityWMLInfo, MulityWMLInfoAdapter.MulityViewHolder> {
    /**
     * Optional; expose() returns early when it is null.
     */
    public final ViewBinder<MulityWMLInfo> exposeListener;

    public MulityWMLInfoAdapter(Context context, ViewBinder<MulityWMLInfo> exposeListener) {
        super(context);
        this.exposeListener = exposeListener;
    }

    @NonNull
    @Override
    public MulityViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is not read.
        View itemView = inflate(R.layout.mulity_info_item);
        return new MulityViewHolder(itemView,exposeListener);
    }


    /**
     * As a ReaderLayer it can be told through execute2() to repaint its colors while its text
     * stays as bound.
     */
    public static class MulityViewHolder extends AbsRecycleViewHolder<MulityWMLInfo> implements Exposable, ReaderLayer {
        public TextView nameText;
        public TextView coinText;
        public TextView discountText;
        public View bgView;
        public final ViewBinder<MulityWMLInfo> exposeListener;

        public MulityViewHolder(View itemView, ViewBinder<MulityWMLInfo> exposeListener) {
            super(itemView, 0);
            nameText = itemView.findViewById(R.id.id_text);
            discountText = itemView.findViewById(R.id.id_tip);
            coinText = itemView.findViewById(R.id.msg);
            bgView = itemView.findViewById(R.id.bg);
            this.exposeListener = exposeListener;
        }

        @Override
        public void bindData(MulityWMLInfo data, int position) {
            nameText.setText(data.name);
            discountText.setText(data.discount);

            // Only a positive price shows the coin line; for zero or less the view is hidden and
            // its previous text and alpha are left untouched.
            boolean showCoin = data.coin>0;
            coinText.setVisibility(showCoin?View.VISIBLE:View.GONE);

            boolean selected = data.isEnable();
            // With the Chinese typesetting flag set, no space is put between the number and the
            // coin word.
            boolean cr = ResourceExtractor.getBoolean2(R.bool.typeset_chinese);
            if(showCoin){
                String left = ResourceExtractor.getString(R.string.left_half_bracket);
                String right = ResourceExtractor.getString(R.string.right_half_bracket);
                String coinText = String.valueOf(data.coin);
                // A discount needs a positive original price that differs from the current one,
                // e.g. coin 80 and origin 100 give "80", then the left bracket, "100", the right
                // bracket and the coin word.
                boolean isDiscount = data.origin_Coin>0&&data.origin_Coin!=data.coin;
                if(isDiscount){
                    coinText+=left+data.origin_Coin+right;
                }else if(!cr){
                    coinText+=" ";
                }

                coinText += ResourceExtractor.getString(R.string.coins);

                if(isDiscount){
                    SpannableString spannableString = new SpannableString(coinText);
                    // The span starts one character past the first left bracket and ends at the
                    // first right bracket, so in the 80/100 case only "100" is struck through.
                    spannableString.setSpan(new StrikethroughSpan(), coinText.indexOf(left)+1,coinText.indexOf(right), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    this.coinText.setText(spannableString);
                }else {
                    this.coinText.setText(coinText);
                }

                // Disabled items show the price at 30% opacity.
                this.coinText.setAlpha(selected?1:0.3f);
            }

            // An empty discount or the literal "0" hides the badge.
            if(StringUtils.isEmpty(data.discount) || "0".equals(data.discount)){
                discountText.setVisibility(View.GONE);
            }else {
                discountText.setVisibility(View.VISIBLE);
            }

            // applyBackground reads the item through getData() rather than the parameter, and does
            // nothing if that returns null.
            applyBackground();
        }

        private void applyBackground() {
            MulityWMLInfo data = getData();
            if(null==data) return;

            View root = itemView;
            Context context = root.getContext();
            // This flag, from ActivityGuard.isViewFinishAllowed on the row, picks every color
            // below.
            boolean isNight = ActivityGuard.isViewFinishAllowed(root);
            boolean selected = data.isEnable();

            // Receives the inverse of isNight.
            StyleApplier.applyNightStyle(root, !isNight);


            //设置折扣背景
            int r = AppUtils.dpToPxPlain(7);
            float radius = r;
            GradientDrawable bg = DrawableUtils.createCornerRadiiDrawable(context, Color.parseColor(isNight?"#ff2e43":"#991c28"),0,0
            , new float[]{radius,radius,0,0,radius,radius,0,0});
            ViewCompat.setBackground(discountText, bg);
            discountText.setTextColor(ColorUtils.withAlpha(Color.WHITE,isNight?1:0.87f));



            //设置名称文字颜色
            int normalTextColor = isNight?ResourceExtractor.getColor(R.color.uniform_text_1):ColorUtils.withAlpha(Color.WHITE,0.87f);
            // Disabled items drop the name color to 30% of its normal alpha.
            int fontColor = !selected?ColorUtils.withAlpha(normalTextColor,0.3f):normalTextColor;

            nameText.setTextColor(fontColor);



            //设置背景
            int radiusDp = 22;
            int borderColor;
            String color ;
            int strokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,0.5f);

            if (selected) {
                if (data.isDefault){
                    strokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,0.8f);
                }
                color = data.isDefault?"#19f5f5f5":"#19ffffff";
                borderColor =   data.isDefault? ResourceExtractor.getColor(R.color.bg_item_select_stroke):Color.parseColor("#19000000");
            } else {
                color = "#19666666";
                borderColor = Color.parseColor("#19000000");
            }
            int colorColor = Color.parseColor(color);

            // The 22dp radius is converted here; strokeWidth is already in pixels.
            Drawable d = DrawableUtils.createDrawable(context, colorColor, borderColor, strokeWidth,DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,radiusDp));

            ViewUtil.setBackgroundDrawable(bgView,d);
        }

        @Override
        public void execute2() {
            applyBackground();
        }

        @Override
        public void expose() {
            if (exposeListener == null)
                return;

            MulityWMLInfo data = getData();
            if (data == null)
                return;

            exposeListener.bind(itemView, data);
        }
    }
}
