/*
 * Binds ChargeBonus_3708 entries to list cards that show a title, an icon and coin amounts, plus
 * either a coin total or an expiry date, with a different color set for type 3. The adapter
 * inflates one holder per row and hands it the shared expose callback. After each bind it attaches
 * the current click listener to the buy button. The holder stores the bound entry in that button's
 * tag so the listener can read it back. The coin total text is built through an async setter that
 * holds the context only weakly.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;

import analytics.Exposable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import html.HtmlUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.SpanUtils;

import java.lang.ref.WeakReference;

public class DailyEvdeLiaAdapter2 extends AbsRecycleViewAdapter<ChargeBonus_3708, DailyEvdeLiaAdapter2.DailyEvdeLiaHolder> {

    /**
     * Read in every onBindViewHolder, so a listener set later applies only to rows bound after
     * that.
     */
    public View.OnClickListener itemClickListener;
    public final LegacyViewBinder<DailyEvdeLiaHolder> exposeCallback;

    public DailyEvdeLiaAdapter2(Context context, LegacyViewBinder<DailyEvdeLiaHolder> exposeCallback) {
        super(context);
        this.exposeCallback = exposeCallback;
    }

    @NonNull
    @Override
    public DailyEvdeLiaHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyEvdeLiaHolder(
                this.inflateView(R.layout.item_daily_coin_bundle_2, parent), exposeCallback);
    }

    @Override
    public void onBindViewHolder(DailyEvdeLiaHolder holder, ChargeBonus_3708 data, int position, int size) {
        super.onBindViewHolder(holder, data, position, size);
        // bindData tags the button with its entry, so one shared listener can tell the rows apart.
        holder.buyButton.setOnClickListener(itemClickListener);
    }

    public void setBundleClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public static class DailyEvdeLiaHolder extends AbsRecycleViewHolder<ChargeBonus_3708> implements Exposable {

        /**
         * Views are looked up once in the constructor and reused on every bindData for this
         * holder.
         */
        public ImageView icon;
        public TextView bgBonus;
        public TextView buyButton;
        public TextView titleText;
        public View buyBg;
        public TextView coinsTotal;
        public TextView coinsTotalMsg;
        public View bonusGroup;
        public TextView titleExpire;
        public TextView expire;
        public ImageView coin1Icon;
        public TextView value1;
        public ImageView coin2Icon;
        public TextView value2;
        public ImageView coin3Icon;
        public TextView value3;
        public LegacyViewBinder<DailyEvdeLiaHolder> exposeCallback;

        public DailyEvdeLiaHolder(View itemView, LegacyViewBinder<DailyEvdeLiaHolder> exposeCallback) {
            super(itemView, 0);
            icon = itemView.findViewById(R.id.icon);
            bgBonus = itemView.findViewById(R.id.bg_bonus);
            buyButton = itemView.findViewById(R.id.buy);
            titleText = itemView.findViewById(R.id.title);
            buyBg = itemView.findViewById(R.id.bg_buy);
            coinsTotal = itemView.findViewById(R.id.coins_total);
            coinsTotalMsg = itemView.findViewById(R.id.coins_total_msg);
            bonusGroup = itemView.findViewById(R.id.group_2);
            titleExpire = itemView.findViewById(R.id.title_expire);
            expire = itemView.findViewById(R.id.expire);
            coin1Icon = itemView.findViewById(R.id.coin1);
            value1 = itemView.findViewById(R.id.value);
            coin2Icon = itemView.findViewById(R.id.coin2);
            value2 = itemView.findViewById(R.id.value2);
            coin3Icon = itemView.findViewById(R.id.coin3);
            value3 = itemView.findViewById(R.id.value3);

            this.exposeCallback = exposeCallback;

            // Built once per holder because it does not depend on the bound entry: a white
            // drawable built with a 12 dp value converted to pixels.
            ViewCompat.setBackground(buyBg, DrawableUtils.createDrawable(
                            itemView.getContext(),
                            Color.WHITE,
                            0,
                            0,
                            AppUtils.dpToPxPlain(12f)
                    )
            );
        }

        @Override
        public void expose() {

            // Exposure is reported only when an expose callback was supplied; with a null callback
            // this does nothing.
            if (null != exposeCallback) {
                exposeCallback.bindHolder(this);
            }
        }

        @Override
        public void bindData(ChargeBonus_3708 cardInfo, int position) {
            Context context = itemView.getContext();

            // Type 3 selects the plus backgrounds and colors; every other type, including 0, uses
            // the default set.
            boolean isPlus = cardInfo.type == 3;
            bgBonus.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_bonus_plus : R.drawable.bg_coin_bundle_bonus);
            buyButton.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_buy_plus : R.drawable.bg_coin_bundle_buy);
            itemView.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle2_plus : R.drawable.bg_coin_bundle2);
            coinsTotal.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#808bf5"));
            coinsTotalMsg.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#808bf5"));
            titleExpire.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#6672cc"));
            expire.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#6672cc"));

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(cardInfo.imgUrl), icon);

            // Sets visibility from btnName, but the expireTime check below runs later and decides
            // the final visibility of buyButton.
            boolean isEmpty = StringUtils.isEmpty(cardInfo.btnName);
            buyButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                buyButton.setText(SpanUtils.createScaledColoredSpan(context, cardInfo.btnName, 1.7f, Color.WHITE, 1));
            }

            this.titleText.setText(cardInfo.title);
            // Stores the entry on the button so the click listener attached in onBindViewHolder
            // can read it back.
            buyButton.setTag(R.id.style_click_wrap_data, cardInfo);

            if (!StringUtils.isEmpty(cardInfo.allGetCoins)) {
                // The context is held weakly because the text is built later; buildCoinsText
                // returns an empty string if the context is gone by then.
                WeakReference<Context> contextRef = new WeakReference<>(context);
                TextUtils.instance.setTextAsync(
                        coinsTotal,
                        () -> buildCoinsText(contextRef, cardInfo)
                );
                coinsTotalMsg.setText(cardInfo.allGetCoinsRemark);
            }

            // An entry with an expiry shows the expiry title and date in place of the coin total,
            // its remark and the buy button; an entry without one shows the reverse.
            boolean isExpireEmpty = StringUtils.isEmpty(cardInfo.expireTime);
            coinsTotal.setVisibility(isExpireEmpty ? View.VISIBLE : View.GONE);
            coinsTotalMsg.setVisibility(isExpireEmpty ? View.VISIBLE : View.GONE);
            titleExpire.setVisibility(isExpireEmpty ? View.GONE : View.VISIBLE);
            buyButton.setVisibility(isExpireEmpty ? View.VISIBLE : View.GONE);
            expire.setVisibility(isExpireEmpty ? View.GONE : View.VISIBLE);
            if (!isExpireEmpty) {
                expire.setText(AppUtils.formatDateShort(cardInfo.expireTime, true));
            }


            // bonusGroup is hidden when atOnceGetAwartCoin is empty and is shown with its value
            // and icon otherwise.
            boolean isCoinVisible = StringUtils.isEmpty(cardInfo.atOnceGetAwartCoin);
            bonusGroup.setVisibility(isCoinVisible ? View.GONE : View.VISIBLE);
            if (!isCoinVisible) {
                value2.setText(String.valueOf(cardInfo.atOnceGetAwartCoin));
                DrawablePulloverFactory.createDrawablePullover()
                        .pullForImageView(DensityUrl.append(cardInfo.atOnceGetAwartCoinImgUrl), coin2Icon);
            }

            // The first and third coin slots are filled on every bind, whatever the other fields
            // hold.
            value1.setText(String.valueOf(cardInfo.atOnceGetCoins));
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(DensityUrl.append(cardInfo.atOnceGetCoinsImgUrl), coin1Icon);

            value3.setText(String.valueOf(cardInfo.dailyGetCoins));
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(DensityUrl.append(cardInfo.dailyGetCoinsImgUrl), coin3Icon);
        }

        /**
         * Returns an empty string when the context is gone or destroyed. Otherwise it formats
         * allGetCoins as HTML, parses it, and passes the result to the indexed integer span helper
         * with a 1.3 scale and white color.
         */
        public static CharSequence buildCoinsText(WeakReference<Context> contextRef, ChargeBonus_3708 cardInfo) {
            Context ctx = contextRef.get();
            if (DeviceUtils2.isContextDestroyed(ctx)) return "";
            return SpanUtils.createIndexedIntegerSpan(ctx, Html.fromHtml(HtmlUtils.formatHtml(cardInfo.allGetCoins)), 1.3f, 0, Color.WHITE);
        }
    }
}
