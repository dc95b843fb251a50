/*
 * Shows MulityWMLInfo items as list rows from mulity_info_item_list. Each holder builds its day
 * and night row and badge drawables once in its constructor. bindData picks among them with the
 * night flag captured at construction, then fills the title, a cost line that strikes through the
 * original price when it differs, and the discount badge. onBindViewHolder marks each row selected
 * through isSelected, which the row's state drawable reflects. expose hands the row and its data
 * to the ViewBinder.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import analytics.Exposable;
import analytics.ViewBinder;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class MulityWMLInfoListAdapter extends AbsRecycleViewAdapter<MulityWMLInfo,MulityWMLInfoListAdapter.MulityViewHolder> {
    public final ViewBinder<MulityWMLInfo> exposeListener;

    /**
     * Written only by setSelectable; the per-row selection comes from isSelected in
     * onBindViewHolder.
     */
    public boolean selectable = false;

    public MulityWMLInfoListAdapter(Context context, ViewBinder<MulityWMLInfo> exposeListener) {
        super(context);
        this.exposeListener = exposeListener;
    }

    @Override
    public MulityViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.mulity_info_item_list);
        return new MulityViewHolder(itemView,exposeListener);
    }

    @Override
    public void onBindViewHolder(MulityViewHolder holder, MulityWMLInfo data, int index, int position) {
        // Base binding runs first, then the selected flag is set so the item view's state
        // background matches isSelected for this item.
        super.onBindViewHolder(holder, data, index, position);
        holder.itemView.setSelected(isSelected(data));
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public static class MulityViewHolder extends AbsRecycleViewHolder<MulityWMLInfo> implements Exposable {
        public final ViewBinder<MulityWMLInfo> exposeListener;
        public TextView percentText;
        public TextView titleText;
        public TextView descText;

        /**
         * Field initializers run right after super(), so itemView is already set; the value is
         * fixed for the holder's lifetime and never rechecked on rebind.
         */
        public boolean nightMode = ActivityGuard.isViewFinishAllowed(itemView);

        public GradientDrawable dayPercentBg;
        public GradientDrawable nightPercentBg;
        public Drawable dayBackground;
        public Drawable nightBackground;

        public MulityViewHolder(View itemView, ViewBinder<MulityWMLInfo> exposeListener) {
            super(itemView, 0);
            this.exposeListener = exposeListener;
            Context context = itemView.getContext();

            // Applied here and again on every bind with the same captured flag.
            StyleApplier.applyNightStyle(itemView, nightMode);

            percentText = itemView.findViewById(R.id.percent);
            titleText = itemView.findViewById(R.id.title);
            descText = itemView.findViewById(R.id.desc);

            // Badge fills with 10dp corners, one per mode, built once per holder.
            dayPercentBg = DrawableUtils.createDrawable(context, Color.parseColor("#E54B9B"), 0, 0,AppUtils.dpToPxPlain(10));
            nightPercentBg = DrawableUtils.createDrawable(context, Color.parseColor("#FF51A2"), 0, 0,DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,10));

            nightBackground = createItemBackground(context, true);
            dayBackground = createItemBackground(context, false);
        }

        @Override
        public void expose() {
            if (null != exposeListener)
                exposeListener.bind(itemView, getData());
        }

        @Override
        public void bindData(MulityWMLInfo data, int position) {
            // The drawables belong to the holder, so rebinding only swaps references instead of
            // allocating.
            ViewCompat.setBackground(itemView, nightMode ? nightBackground : dayBackground);

            ViewCompat.setBackground(percentText, nightMode ? nightPercentBg : dayPercentBg);

            StyleApplier.applyNightStyle(itemView, nightMode);

            titleText.setText(data.name);


            // Cost line, e.g. coin 80 without Chinese typesetting: the cost label, " 80 ", then
            // the coin word, with its integer colored via classify_item_font.
            StringBuffer sb = new StringBuffer(ResourceExtractor.getString(R.string.usergrade_payment_cost));
            boolean cr = ResourceExtractor.getBoolean2(R.bool.typeset_chinese);
            if(!cr) sb.append(" ");
            sb.append(data.coin);
            if(!cr) sb.append(" ");
            sb.append(ResourceExtractor.getString(R.string.coins));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(SpanUtils.createColoredIntegerSpan(itemView.getContext(),sb.toString(),ResourceExtractor.getColor(R.color.classify_item_font)));

            // With origin 100 this appends a space (non-Chinese) and a struck-through "100" plus
            // the coin word.
            if(data.origin_Coin>0&&data.coin!=data.origin_Coin){
                if(!cr) builder.append(" ");
                sb = new StringBuffer();
                sb.append(data.origin_Coin);
                if(!cr) sb.append(" ");
                sb.append(ResourceExtractor.getString(R.string.coins));
                builder.append(SpanUtils.createStrikethrough(sb.toString()));
            }

            // The line is hidden for a price of zero or less, though its text is still set.
            descText.setVisibility(data.coin > 0? View.VISIBLE:View.GONE);
            descText.setText(builder);

            // Badge hidden for an empty discount or "0".
            boolean showPercent = !TextUtils.isEmpty(data.discount) &&!data.discount.equalsIgnoreCase("0");
            percentText.setVisibility(showPercent ? View.VISIBLE : View.GONE);
            percentText.setText(data.discount);
        }

        /**
         * Pairs a left-to-right gradient with a 2dp stroke and 8dp corners against a flat
         * 8dp-rounded fill; the boolean picks which color resources both use.
         */
        public final Drawable createItemBackground(Context context, boolean isDay) {
            GradientDrawable defaultDrawable = DrawableUtils.createGradientDrawableWithRadius(context, new int[]{ResourceExtractor.getColor(isDay ?R.color.bg_item_select_left:R.color.bg_item_select_night),
                            ResourceExtractor.getColor(isDay?R.color.bg_item_select_right: R.color.bg_item_select_night)},
                    GradientDrawable.Orientation.LEFT_RIGHT,ResourceExtractor.getColor(isDay?R.color.bg_item_select_stroke:  R.color.bg_item_select_stroke_night),
                    AppUtils.dpToPxPlain(2),DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,8));

            Drawable normalDrawable = DrawableUtils.createDrawable(context,
                    Color.parseColor(isDay?"#f5f5f7":"#2c2c2c")
                    , 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8));

            // Both go into one drawable that changes with the view's selected state, which
            // onBindViewHolder sets.
            return DrawableUtils.createSelectedStateDrawable(normalDrawable,defaultDrawable);
        }
    }
}
