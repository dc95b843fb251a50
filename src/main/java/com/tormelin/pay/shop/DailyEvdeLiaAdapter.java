/*
 * RecyclerView adapter, which can also act as a ViewPager2 page transformer, for ChargeBonus
 * daily-coin bundles built from item_daily_coin_bundle. Each holder wraps its item view in a
 * PayViewHolder and binds the tip and the coin count. It stores the bundle as a tag on the buy
 * button so a shared click listener can find it. Styling depends on two switches: type 3 selects
 * the plus resources and colours, and the result of ActivityGuard.isViewFinishAllowed selects
 * between the night-suffixed set and the regular set. The adapter adds an outer shadow unless
 * flatBackground is set, binds the once and daily texts with an optional pay-start callback, and
 * hands exposure to the binder given at construction.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.bookread.text.readfile.PayViewHolder;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.zone.StyleTextHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;

import analytics.Exposable;
import app.billing.ItemIdResolver;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.cyrovio.ReaderLayer;
import app.util.SpanUtils;

/**
 * 每日赠币版充值礼包
 */
public class DailyEvdeLiaAdapter extends AbsRecycleViewAdapter<ChargeBonus, DailyEvdeLiaAdapter.ViewHolder> implements ViewPager2.PageTransformer {
    public static class ViewHolder extends AbsRecycleViewHolder<ChargeBonus> implements Exposable, ReaderLayer {
        public PayViewHolder payHolder;

        public View view;

        public LegacyViewBinder<DailyEvdeLiaAdapter.ViewHolder> binder;

        /**
         * payHolder is created here and binds its child views from the item view. Every later step
         * reads views through it.
         */
        public ViewHolder(View view, LegacyViewBinder<DailyEvdeLiaAdapter.ViewHolder> binder) {
            super(view, 0);
            this.view = view;
            this.binder = binder;

            payHolder = new PayViewHolder(0);
            payHolder.bindViews(view);
        }

        /**
         * Exposure is passed to the adapter's binder. With a null binder nothing is reported.
         */
        @Override
        public void expose() {
            if (binder != null) {
                binder.bindHolder(this);
            }
        }

        /**
         * Reapplies only the colours and backgrounds for the current data, without touching the
         * tip or the coin text. If no data is bound, applyStyle returns early.
         */
        @Override
        public void execute2() {
            applyStyle(getData());
        }

        @Override
        public void bindData(ChargeBonus data, int position) {
            Context context = itemView.getContext();

            payHolder.rightTopText.setText(data.tip);
            // The coin count is drawn through a span helper at a scale of 1.5.
            payHolder.coinsView.setText(SpanUtils.createIndexedIntegerSpan(context,
                    data.allGetCoins, 1.5f,
                    0, 0xFFFFFFFF));
            // The click listener attached in createAbsViewHolder recovers the bundle from this
            // tag.
            payHolder.buyButton.setTag(R.id.style_click_wrap_data, data);

            applyStyle(data);
        }

        public int getViewType() {
            return 0;
        }

        /**
         * Null data leaves the views as they are. Both branches set the same views in the same
         * order and differ only in resources and colour strings, so a view styled in one branch
         * should be styled in the other too, or a recycled holder keeps the old look.
         */
        public final void applyStyle(ChargeBonus data) {
            if (data == null) {
                return;
            }

            Context context = itemView.getContext();
            boolean isPlus = data.type == 3;
            // When isViewFinishAllowed returns false, the night-suffixed drawables and the first
            // colour set are used.
            if (!ActivityGuard.isViewFinishAllowed(payHolder.rootView)) {
                payHolder.background.setImageResource(isPlus ? R.drawable.bg_coin_bundle_plus_night : R.drawable.bg_coin_bundle_night);
                payHolder.rightTopText.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_conner_plus_night : R.drawable.bg_coin_bundle_conner_night);
                payHolder.rightTopText.setTextColor(Color.parseColor(isPlus ? "#a0958f" : "#bbb392"));
                payHolder.getOnceView.setTextColor(Color.parseColor(isPlus ? "#e6a49487" : "#6f5735"));
                payHolder.getDailyView.setTextColor(Color.parseColor(isPlus ? "#e6a49487" : "#6f5735"));
                payHolder.coinsView.setTextColor(Color.parseColor(isPlus ? "#b19b8c" : "#664524"));
                payHolder.buyButton.setTextColor(Color.parseColor(isPlus ? "#b32a2932" : "#b390572c"));

                // The charge item id is resolved from itemId and allItemIdList. LocalPriceHelper
                // then builds the button text from btnTitle, that id and code, and the text is
                // scaled by 1.7.
                String priceText = LocalPriceHelper.INSTANCE.getPriceText(data.btnTitle, ItemIdResolver.INSTANCE.findChargeItemId(data.itemId, data.allItemIdList), data.code);
                payHolder.buyButton.setText(SpanUtils.createScaledColoredSpan(context, priceText, 1.7f, Color.parseColor(isPlus ? "#2a2932" : "#90572c"), 0xFFFFFFFF));
                // Three gradient stops run left to right, with a corner radius of 16dp.
                GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(context,
                        new int[]{
                                Color.parseColor(isPlus ? "#b0917c" : "#c9c4ab"),
                                Color.parseColor(isPlus ? "#a98a71" : "#c2bfab"),
                                Color.parseColor(isPlus ? "#a48569" : "#bcbcaa")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, AppUtils.dpToPxPlain(16));
                ViewCompat.setBackground(payHolder.buyButton, drawable);
            } else {
                payHolder.background.setImageResource(isPlus ? R.drawable.bg_coin_bundle_plus : R.drawable.bg_coin_bundle);
                payHolder.rightTopText.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_conner_plus : R.drawable.bg_coin_bundle_conner);
                payHolder.rightTopText.setTextColor(Color.parseColor(isPlus ? "#efe0d2" : "#fff8d8"));
                payHolder.getOnceView.setTextColor(Color.parseColor(isPlus ? "#e6fae0c6" : "#e6997142"));
                payHolder.getDailyView.setTextColor(Color.parseColor(isPlus ? "#e6fae0c6" : "#e6997142"));
                payHolder.coinsView.setTextColor(Color.parseColor(isPlus ? "#fae0c6" : "#7b3f19"));
                payHolder.buyButton.setTextColor(Color.parseColor(isPlus ? "#b32a2932" : "#b3c38142"));
                String text = LocalPriceHelper.INSTANCE.getPriceText(data.btnTitle, ItemIdResolver.INSTANCE.findChargeItemId(data.itemId, data.allItemIdList), data.code);
                payHolder.buyButton.setText(SpanUtils.createScaledColoredSpan(context, text, 1.7f, Color.parseColor(isPlus ? "#2a2932" : "#c38142"), 0xFFFFFFFF));
                GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(context,
                        new int[]{
                                Color.parseColor(isPlus ? "#fad2aa" : "#fffae1"),
                                Color.parseColor(isPlus ? "#f6c899" : "#fffce9"),
                                Color.parseColor(isPlus ? "#e7c29d" : "#fffdf1")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, AppUtils.dpToPxPlain(16));
                ViewCompat.setBackground(payHolder.buyButton, drawable);
            }
        }
    }

    /**
     * Read only when a holder is created. setClickListener must therefore be called before the
     * first holders exist, because holders created earlier keep the old listener.
     */
    public View.OnClickListener clickListener;

    public final LegacyViewBinder<DailyEvdeLiaAdapter.ViewHolder> binder;

    /**
     * Optional. While it is null, the styled texts get no click callback.
     */
    public ParagraphItemView.PayCallback chapterListener;

    public DailyEvdeLiaAdapter(Context context, LegacyViewBinder<DailyEvdeLiaAdapter.ViewHolder> binder) {
        super(context);
        this.binder = binder;
    }

    /**
     * Read on every bind, so a change appears only when items are bound again.
     */
    public boolean flatBackground;

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflateView(R.layout.item_daily_coin_bundle, parent), binder);
        holder.payHolder.buyButton.setOnClickListener(clickListener);

        return holder;
    }
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChargeBonus data, int position, int itemViewType) {
        super.onBindViewHolder(holder, data, position, itemViewType);

        boolean isPlus = data.type == 3;
        if (flatBackground) {
            // Resource 0 removes the background. Otherwise type 3 selects the orange shadow and
            // any other type the blue one.
            holder.payHolder.rootView.setBackgroundResource(0);
        } else {
            holder.payHolder.rootView.setBackgroundResource(isPlus ? R.drawable.bg_shadow_monthly_orange : R.drawable.bg_shadow_monthly_blue);
        }

        // The same 13dp padding is passed to both styled texts.
        int padding = AppUtils.dpToPxPlain(13);
        // The callback exists only when a listener is set. The inner check still covers a listener
        // that is later cleared through setChapterListener(null).
        StyleTextHelper.ClickCallback callback = chapterListener == null ? null :  new StyleTextHelper.ClickCallback() {
            @Override
            public void onAction() {
                if (chapterListener != null) {
                    chapterListener.onPayStart();
                }
            }
        };

        StyleTextHelper.bindStyleText(data.atOnceGet, holder.payHolder.getOnceView, padding, padding, callback);
        StyleTextHelper.bindStyleText(data.dailyGet, holder.payHolder.getDailyView, padding, padding, callback);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Each page moves by 24dp times 1.5, which is 36dp in pixels per unit of position, against
        // its offset. A page at position 1 shifts 36dp left, and a page at -1 shifts 36dp right.
        page.setTranslationX(-(AppUtils.dpToPxPlain(24) * 1.5f * position));

        // Pages shrink to 0.9 only when there is more than one item, so a single page stays full
        // size.
        float scale =  getItemCount() > 1 ? 0.9f : 1;

        page.setScaleX(scale);
        page.setScaleY(scale);
        // Integer division puts the pivot at the centre, rounded down. A 301-pixel-wide page
        // pivots at 150.
        page.setPivotX(page.getWidth() / 2);
        page.setPivotY(page.getHeight() / 2);
    }

    public void setFlatBackground(boolean flatBackground) {
        this.flatBackground = flatBackground;
    }

    public void setChapterListener(ParagraphItemView.PayCallback chapterListener) {
        this.chapterListener = chapterListener;
    }
}
