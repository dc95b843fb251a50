/*
 * Binds the limited-free card in SubscribeModule.videoFreeCard for style 5 into a data-bound
 * layout. The card shows a title, the current price, a struck-through original price, and a
 * watch-ad button whose look changes once the watched video count reaches the required count.
 * Every price goes through LocalPriceHelper, keyed by the item id parsed from cardLink. Clicks on
 * bg_watch_ad run videoLink through ActionDispatcher and refresh the book on reward; clicks on
 * bg_bottom go to clickListener. After each render, the PayCallback gets onPayStart.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterSubModuleCardFree2Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

public class PayInfoSubModuleCardFree2AsyncViewHolder extends AsyncViewStubHolder<SubscribeModule> implements View.OnClickListener{
    /**
     * Set by PayInfoSubModuleCardFree2Holder; it gets only the clicks that are not on bg_watch_ad;
     * while it is null those clicks do nothing.
     */
    public View.OnClickListener clickListener;
    public LayoutChapterSubModuleCardFree2Binding binding;
    /**
     * This and the other cached drawables below are created the first time they are needed and
     * then reused on later binds.
     */
    public Drawable priceBackground;

    public PayInfoSubModuleCardFree2AsyncViewHolder(AsyncViewStub viewStub, ParagraphItemView.PayCallback callback) {
        super(viewStub);
        this.callback = callback;
        enableKeepAlive();
    }

    @Override
    public void bindData2(View view, SubscribeModule data2) {
        if (data2 == null) return;

        LimitFreeCardAdReductionVo info = data2.videoFreeCard;
        // INVISIBLE hides the card but keeps its space in the layout; the module is tagged on the
        // view even when it has no card.
        view.setVisibility(info != null ? View.VISIBLE : View.INVISIBLE);
        view.setTag(R.id.style_click_wrap_data, data2);
        if (info == null) return;
        // Each price text below is formatted with this item id.
        String itemId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.parse(info.cardLink, null));
        binding.bgBottom.setTag(R.id.style_click_wrap_data, data);

        Context context = getContext3();
        binding.title.setText(TextViewHelper.styleBracketText(context, info.timesTitle, Color.parseColor("#de0019"), false, false, 0));
        String priceText = LocalPriceHelper.INSTANCE.getPriceText(info.currentPriceStr, itemId, 0);
        binding.price.setText(priceText);
        priceText = LocalPriceHelper.INSTANCE.getPriceText(info.originalPriceStr, itemId, 0, info.originalPriceStrFloat, info.currentPriceStrFloat);
        binding.priceOrigin.setText(priceText);

        CharSequence subTitle;
        // Example: with videoCount 3 and watchedVideoCount 3, the completed look is shown (faded
        // text, gold background, bottomTitle); with 1 of 3, the dark look shows lowestPriceText
        // and the bracketed lowest price; with 0 of 0, the completed look is also shown.
        if (info.watchedVideoCount >= info.videoCount) {
            int titleTextColor = Color.parseColor("#4d802a11");
            binding.textAd.setTextColor(titleTextColor);

            // The colours are fixed, so one cached drawable per binder serves every bind.
            if (priceBackground == null) {
                priceBackground = DrawableUtils.createDrawable(context, Color.parseColor("#e2ac4e"), 0, 0, AppUtils.dpToPxPlain(15));
            }
            binding.bgWatchAd.setBackground(priceBackground);

            subTitle = TextViewHelper.styleBracketTextWithOptions(context,
                    info.bottomTitle,
                    0,
                    false, false, 0, false);
            if (watchAdIcon == null) {
                watchAdIcon = ResourceExtractor.getTintedDrawable(Color.parseColor("#c4843b"), R.drawable.icon_watch_ad);
            }
            binding.iconAd.setImageDrawable(watchAdIcon);
        } else {
            int titleTextColor = Color.parseColor("#ffe6b5");
            binding.textAd.setTextColor(titleTextColor);

            if (lowPriceBackground == null) {
                lowPriceBackground = DrawableUtils.createDrawable(context, Color.parseColor("#44413b"), 0, 0, AppUtils.dpToPxPlain(15));
            }
            binding.bgWatchAd.setBackground(lowPriceBackground);

            // priceText is reused to hold the lowest price, which is formatted with its float
            // value against the current price.
            priceText = LocalPriceHelper.INSTANCE.getPriceText(info.lowestPriceStr, itemId, 0, info.lowestPriceStrFloat, info.currentPriceStrFloat);
            subTitle = TextViewHelper.styleBracketTextWithOptions(context,
                    info.lowestPriceText + ":" + TextViewHelper.wrapBracketTag(priceText),
                    Color.parseColor("#c7de0019"),
                    false,
                    false, AppUtils.dpToPxPlain(10.0f), false);
            if (lowPriceIcon == null) {
                lowPriceIcon = ResourceExtractor.getTintedDrawable(titleTextColor, R.drawable.icon_watch_ad);
            }
            binding.iconAd.setImageDrawable(lowPriceIcon);
        }
        binding.subTitle.setText(subTitle);

        // A card that is received for free hides the original price.
        binding.priceOrigin.setVisibility(info.freeReceive ? View.GONE : View.VISIBLE);

        // The button shows either a localized price built from videoBtnText or the raw text.
        if (info.videoBtnTextIsPrice) {
            priceText = LocalPriceHelper.INSTANCE.getPriceText(info.videoBtnText, itemId, 0, info.videoBtnTextFloat, info.currentPriceStrFloat);
            binding.textAd.setText(priceText);
        } else {
            binding.textAd.setText(info.videoBtnText);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isDataValid(SubscribeModule data) {
        // Modules without a videoFreeCard are not valid for this binder.
        return data != null && data.videoFreeCard != null;
    }

    @Override
    public void setupView(@NonNull View container) {
        binding = LayoutChapterSubModuleCardFree2Binding.bind(container);

        // The card background uses a 10 dp corner radius; the bottom button below uses 33 dp.
        int radius = AppUtils.dpToPxPlain(10);
        GradientDrawable drawable = DrawableUtils.createGradientDrawable(binding.bg.getContext(), new int[]{Color.parseColor("#ffdf9b"), Color.parseColor("#f2c364")}, GradientDrawable.Orientation.TL_BR);
        drawable.setCornerRadius(radius);
        binding.bg.setBackground(drawable);

        drawable = DrawableUtils.createGradientDrawable(binding.bg.getContext(), new int[]{Color.parseColor("#fc4435"), Color.parseColor("#fe684a")}, GradientDrawable.Orientation.TL_BR);
        drawable.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33f));
        binding.bgBottom.setBackground(drawable);

        // Both areas send their clicks to this holder's onClick, which tells them apart by view
        // id.
        binding.bgBottom.setOnClickListener(this);
        binding.bgWatchAd.setOnClickListener(this);

        binding.priceOrigin.getPaint().setStrikeThruText(true);
    }

    @Override
    public void execute2() {
        if (binding == null) return;
        // The mask is shown whenever ReadSettings reports night mode.
        binding.mask.setVisibility(ReadSettings.getInstance().isDayMode() ? View.GONE : View.VISIBLE);
    }

    public Drawable lowPriceBackground;

    public Drawable lowPriceIcon;

    public Drawable watchAdIcon;

    /**
     * Assigned in the constructor; null makes onAfterRender do nothing.
     */
    public final ParagraphItemView.PayCallback callback;

    @Override
    public void onAfterRender() {
        // Runs after each render, not on a payment, and passes onPayStart up to the outer holder.
        if (callback != null) callback.onPayStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each early return still calls trackViewOnClick, so every click is tracked once.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Clicks that fail this check against 1000 stop here.
        if (!DeviceUtils2.isSameDimension(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SubscribeModule subscribeModule = getData();
        if (subscribeModule == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        LimitFreeCardAdReductionVo info = subscribeModule.videoFreeCard;
        if (info == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The ad action needs an Activity; a view that is not inside one ends the click.
        Activity activity = ActivityUtils.findActivity(v);
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.bg_watch_ad) {
            new WeakReference<>(this);
            String videoLink = info.videoLink;
            // videoLink is handed to the dispatcher together with a handler that waits for the
            // reward message.
            ActionDispatcher.handler.executeWithCallback(
                    activity,
                    videoLink,
                    new AdvertiseActionHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // When the ad flow ends with message WHAT_AD_REWARD, the book view is refreshed.
                            if (msg.what == NdActionHandler.WHAT_AD_REWARD) {
                                BookActions.refresh(true, 1, null);
                            }
                        }
                    });
        } else {
            // Any other click reaches this point, which in practice means bg_bottom.
            if (clickListener != null) clickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
