/*
 * Shows a dialog offering a limited free reading card, drawn by a nested view holder that binds
 * CardFreeBearLimit data into a generated layout binding. The holder's click handling has two
 * paths: a paid purchase when the data carries an href, or a free-card request (request type 203)
 * sent on a background executor whose reply is posted back to the main thread. Both paths, along
 * with the close button and the analytics calls, share the holder's binding, source position,
 * element type and result listener. initView must run first, because every method that touches the
 * binding returns early while it is still null.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogLimitCardFreeBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Locale;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import html.HtmlUtils;
import app.text2.StringUtils;
import app.stat.TrackParams;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import app.viewholder.CloseableItemHolder;

/**
 * Dialog shell around CardViewHolder; it only sets dialog behaviour: back-press dismissal,
 * non-full width, outside-touch cancel and a 70% dim behind the window.
 */
public class LimitFreeCardDialog extends BaseDialogFragmentWithViewHolder<CardFreeBearLimit, LimitFreeCardDialog.CardViewHolder> implements View.OnClickListener {
    public static final String TAG = "LimitFreeCardDialog";

    @Override
    public boolean canDismissOnBack() {
        return true;
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    /**
     * Not an override; onCreate reads it to set outside-touch cancelling, so changing the return
     * value changes that behaviour.
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Dismisses the dialog, then reports the click to the Sensors auto-track helper; the holder's
     * own buttons are routed to the holder's onClick instead.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelOnTouchOutside(isCanceledOnTouchOutside());
    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

    /**
     * Builds and fills the card view and drives both the purchase flow and the free-grant flow;
     * the base class supplies getData, getContentView and closeListener.
     */
    public static class CardViewHolder extends CloseableItemHolder<CardFreeBearLimit>
            implements View.OnClickListener {
        /**
         * Called with (false, 0) when the close button is tapped, or with (true, granted seconds)
         * after a successful free grant; a paid purchase never calls it.
         */
        public ResultCallback resultListener;
        public DialogLimitCardFreeBinding binding;
        /**
         * While this is left at nonOperationPopup, an element_type entry is added to the close,
         * purchase and recharge-view tracking.
         */
        public TrackingConstants.PositionItem source = TrackingConstants.nonOperationPopup;

        /**
         * The element_type value sent in the close, purchase and recharge-view tracking when
         * source is nonOperationPopup.
         */
        public int elementType = 4;

        public CardViewHolder(FragmentActivity activity) {
            super(activity, R.layout.dialog_limit_card_free);
        }

        @Override
        public void initView(View contentView) {
            Context context = contentView.getContext();

            // Every later method reads this field and does nothing while it is null, so binding
            // must happen before any data or click handling.
            binding = DialogLimitCardFreeBinding.bind(contentView);

            // close
            final int closeIconColor = Color.parseColor("#ebd07d");
            binding.close.setImageDrawable(ResourceExtractor.getTintedDrawable(closeIconColor, R.drawable.dialog_close));

            // bg_btn
            final int statusColorTop = Color.parseColor("#efc484");
            final int statusColorBottom = Color.parseColor("#f6e5b7");
            // Button background is a two-colour gradient running from top-left to bottom-right,
            // with a 33dp corner radius that gives a pill shape.
            GradientDrawable statusDrawable = DrawableUtils.createGradientDrawable(context,
                    new int[]{statusColorTop, statusColorBottom},
                    GradientDrawable.Orientation.TL_BR);
            statusDrawable.setCornerRadius(AppUtils.dpToPxPlain(33));
            binding.bgBtn.setBackground(statusDrawable);

            Locale locale = TextFormatter.getLocale(contentView.getContext());

            // Title defaults to 22sp and drops to 19sp for Russian, Spanish, French and
            // Portuguese; for example, a locale of "fr" gives 19sp, and any other language keeps
            // 22sp.
            float size = DeviceUtils2.spToPx(ApplicationInit.appContext, 22);
            switch (locale.getLanguage()) {
                case "ru":
                case "es":
                case "fr":
                case "pt":
                    size = DeviceUtils2.spToPx(ApplicationInit.appContext, 19);
                    break;
            }
            // The size is already in pixels, so COMPLEX_UNIT_PX stops the value from being scaled
            // a second time.
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            float strokeSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9);
            final int tipBgColor = Color.parseColor("#f7d180");
            // The radii array rounds the first and third corner pairs by 9dp and leaves the other
            // two square.
            GradientDrawable drawableLT = DrawableUtils.createCornerRadiiDrawable(context, tipBgColor, 0, 0,
                    new float[]{strokeSize, strokeSize, 0f, 0f, strokeSize, strokeSize, 0f, 0f});
            binding.tipCorner.setBackground(drawableLT);

            binding.close.setOnClickListener(this);
            binding.btn.setOnClickListener(this);
            // The original price is drawn struck through, so it reads as the crossed-out price
            // next to the offer price.
            binding.originPrice.getPaint().setStrikeThruText(true);
        }

        @Override
        public void onVisible() {
            // Both exposure events are posted to the main thread, so they run after the current
            // frame work instead of inside onVisible.
            ActivityRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    trackSensors(true);
                    trackRecharge();
                }
            });
        }

        @Override
        public void bindData(View target, CardFreeBearLimit data) {
            bindLimit(data);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // May be null if no data has been bound yet; only the close path reads it, and it
            // tolerates null.
            CardFreeBearLimit limit = getData();
            int viewId = v.getId();
            if (viewId == R.id.btn) {
                // A button tap is reported through the same position event with visible=false,
                // before the purchase starts.
                trackSensors(false);
                startPurchase();
            } else if (viewId == R.id.close_im) {
                String extraData = null;
                if (null != limit) {
                    extraData = limit.sensorsData;
                }

                TrackParams trackParams = new TrackParams.ReportParamsBuilder().params;
                trackParams.sensorsData = extraData;
                if (source == TrackingConstants.nonOperationPopup) {
                    // 弹框类型
                    trackParams.type = elementType;
                }
                EventTracker.trackElementClose(v, source.positionId, trackParams);

                if (null != resultListener) {
                    // The listener hears of the dismissal before close2 runs the close callback.
                    resultListener.onResult(false, 0);
                }
                close2();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * With no href, the tap falls through to the free-card request; otherwise it starts a paid
         * purchase. Only a successful purchase closes the holder, so on failure the dialog stays
         * open.
         */
        private void startPurchase() {
            DialogLimitCardFreeBinding binding = this.binding;
            if (null == binding) {
                return;
            }

            Activity activity = ActivityUtils.getActivity(binding.rootLayout);
            CardFreeBearLimit limit = getData();
            if (null == limit) {
                // 未获取到数据
                return;
            }

            if (StringUtils.isEmpty(limit.href)) {
                requestLimitCard();
                return;
            }

            // The callback holds the holder only weakly, so a purchase that finishes after the
            // view is gone simply skips close2.
            WeakReference<CardViewHolder> holderRef = new WeakReference<>(this);

            JSONObject sensorsJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
            if (source == TrackingConstants.nonOperationPopup) {
                sensorsJson.put("element_type", elementType);
            }
            // The position id and sensors JSON are stored in static fields on RequestPayNdAction
            // before the purchase begins.
            RequestPayNdAction.pendingOrderId = source.positionId;
            RequestPayNdAction.pendingSensorsJson = sensorsJson;

            LimitFreeCardHelper.buyLimitFreeCard(
                    activity,
                    limit,
                    new LimitFreeCardHelper.PayResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                // Runs even if the holder has already been collected, so card
                                // state is updated whenever the purchase succeeds.
                                BookActions.onLimitCardPurchased();
                                CardViewHolder holder = holderRef.get();
                                if (null == holder) return;

                                holder.close2();
                            }
                        }
                    });
        }

        /**
         * 绑定数据
         */
        public final void bindLimit(CardFreeBearLimit data) {
            // Null data or an unbound view leaves the current contents untouched.
            if (null == data) {
                return;
            }

            DialogLimitCardFreeBinding binding = this.binding;
            if (null == binding) {
                return;
            }

            final Context context = binding.rootLayout.getContext();
            // The async text suppliers get only a weak context; if it is gone, formatTimesTitle
            // returns the unstyled HTML.
            final WeakReference<Context> contextRef = new WeakReference<>(context);
            TextUtils textUtils = TextUtils.instance;

            textUtils.setTextAsync(this.binding.title, () -> formatTimesTitle(data, contextRef));
            textUtils.setTextAsync(this.binding.tipFree, new SubTitleHtmlSupplier(data));

            // True when the tip is empty; in that case the corner badge is hidden and no tip text
            // is loaded.
            boolean hasTip = StringUtils.isEmpty(data.tip);
            this.binding.tipCorner.setVisibility(hasTip ? View.GONE : View.VISIBLE);
            if (!hasTip) {
                textUtils.setTextAsync(this.binding.tipCorner, new TipHtmlSupplier(data));
            }

            // The purchase item id comes from the href, and the local-price lookups below use it
            // as their key.
            String purchaseId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.parse(data.href, null));

            // The button shows a localized price only when the data marks its title as a price and
            // an item id was found; otherwise it shows the raw btnTitle. Both use the same dark
            // bracket colour.
            if (data.btnTitleIsPrice && !android.text.TextUtils.isEmpty(purchaseId)) {
                CharSequence buttonTitle = LocalPriceHelper.INSTANCE.getPriceText(data.btnTitle, purchaseId, 0);
                this.binding.btn.setText(TextViewHelper.styleBracketText(context, buttonTitle, Color.parseColor("#341400"), false, false, 0));
            } else {
                this.binding.btn.setText(TextViewHelper.styleBracketText(context, data.btnTitle, Color.parseColor("#341400"), false, false, 0));
            }

            SpanUtils.SpanStyle style = new SpanUtils.SpanStyle(0);
            style.style = Typeface.BOLD;
            style.scale = 2f;

            // True when priceTitle is empty; the price view is then hidden, and the same check
            // later switches the layout to its free state.
            boolean hasPriceTitle = StringUtils.isEmpty(data.priceTitle);
            this.binding.price.setVisibility(hasPriceTitle ? View.GONE : View.VISIBLE);
            if (!hasPriceTitle) {

                CharSequence pricePref = LocalPriceHelper.INSTANCE.getPriceText(data.priceTitle, purchaseId, 0);
                this.binding.price.setText(TextViewHelper.styleBracketText(context, pricePref, 0, false, true, AppUtils.dpToPxPlain(31)));
            }

            boolean hasOriginalPriceTitle = StringUtils.isEmpty(data.originalPriceTitle);
            this.binding.originPrice.setVisibility(hasOriginalPriceTitle ? View.GONE : View.VISIBLE);
            if (!hasOriginalPriceTitle) {

                // The reference price is the button price when the button title is a price, and
                // priceTitleFloat otherwise. It is passed with originalPriceTitleFloat so the
                // original price can be formatted against it.
                float price = data.btnTitleIsPrice ? data.btnTitleFloat : data.priceTitleFloat;
                CharSequence originPricePref = LocalPriceHelper.INSTANCE.getPriceText(data.originalPriceTitle, purchaseId, 0, data.originalPriceTitleFloat, price);
                this.binding.originPrice.setText(TextViewHelper.styleBracketText(context, originPricePref, 0, false, false, AppUtils.dpToPxPlain(16)));
            }

            boolean hasDiscountTitle = StringUtils.isEmpty(data.discountTitle);
            this.binding.saleTv.setVisibility(hasDiscountTitle ? View.GONE : View.VISIBLE);
            if (!hasDiscountTitle) {
                this.binding.saleTv.setText(TextViewHelper.styleBracketText(context, data.discountTitle,
                        0, false, true, AppUtils.dpToPxPlain(18)));
            }

            // An empty priceTitle counts as free: the special tip and free gap are shown and the
            // price group is hidden.
            setPriceVisibility(StringUtils.isEmpty(data.priceTitle));

        }

        /**
         * Preprocesses and parses timesTitle as HTML, then colours bracketed text red and sizes it
         * to 25dp, provided the context still exists.
         */
        public static CharSequence formatTimesTitle(CardFreeBearLimit limit, WeakReference<Context> contextRef) {
            Spanned spanned = Html.fromHtml(HtmlUtils.preprocess(limit.timesTitle));

            Context context = contextRef.get();
            if (null == context) {
                return spanned;
            }

            return TextViewHelper.styleBracketText(context, spanned, Color.parseColor("#bb2000"), false, false, AppUtils.dpToPxPlain(25));
        }

        /**
         * Plain HTML parse of subTitle, with no styling.
         */
        public static CharSequence subTitleToSpanned(CardFreeBearLimit data) {
            return Html.fromHtml(data.subTitle);
        }

        public static CharSequence tipToSpanned(CardFreeBearLimit data) {
            return Html.fromHtml(data.tip);
        }

        /**
         * The three views toggle together: tipSpecial and gapFree are visible exactly when
         * groupPrice is gone.
         */
        public final void setPriceVisibility(boolean isFree) {
            DialogLimitCardFreeBinding binding = this.binding;
            if (null == binding) {
                return;
            }
            binding.tipSpecial.setVisibility(isFree ? View.VISIBLE : View.GONE);
            binding.groupPrice.setVisibility(isFree ? View.GONE : View.VISIBLE);
            binding.gapFree.setVisibility(isFree ? View.VISIBLE : View.GONE);
        }

        /**
         * Closing goes through the base holder's closeListener; with no listener set, this does
         * nothing.
         */
        public final void close2() {
            if (null != closeListener) {
                closeListener.onClose();
            }
        }

        /**
         * The waiting indicator is shown on the main thread before the request. The request then
         * runs synchronously on a network executor, and its result, even when null, is posted back
         * for handleResponse to clear the indicator.
         */
        public final void requestLimitCard() {
            DialogLimitCardFreeBinding binding = this.binding;
            if (null == binding) {
                return;
            }
            final String url = UrlFactory.buildUrl(203);

            WeakReference<CardViewHolder> holderRef = new WeakReference<>(this);

            Activity activity = ActivityUtils.getActivity(binding.rootLayout);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaiting(0);
            }

            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = ProtocolData.Response203.class;
                    builder.tag = 203;
                    builder.url = url;
                    builder.forcePull = true;
                    builder.sync = true;

                    final ProtocolData.Response203 response = (ProtocolData.Response203) builder.get();
                    if (null != response) {
                        // Only resultState 10000 together with sendSuccess triggers the limit-card
                        // refresh, and that refresh runs on the background thread before the
                        // main-thread hop.
                        if (response.resultState == 10000 &&
                                response.sendSuccess) {
                            BookPurchaseApi.refreshLimitCard();
                        }
                    }

                    ActivityRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A collected holder or a destroyed content view means the response is
                            // dropped without being applied to the view.
                            CardViewHolder holder = holderRef.get();
                            if (null == holder) {
                                return;
                            }
                            View host = holder.getContentView();
                            if (DeviceUtils2.isViewDestroyed(host)) {
                                return;
                            }

                            holder.handleResponse(response);
                        }
                    });
                }
            });
        }

        /**
         * hideWaiting runs before any early return, so the indicator clears even for a null or
         * failed response.
         */
        public final void handleResponse(ProtocolData.Response203 response) {
            Activity activity = ActivityUtils.getActivity(binding.rootLayout);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideWaiting();
            }

            if (null == response) {
                return;
            }

            if (response.resultState != 10000) {
                return;
            }

            // A non-empty errMsg is shown as a toast whether or not the grant succeeded.
            if (!StringUtils.isEmpty(response.errMsg)) {
                ToastUtil.showToast(response.errMsg);
            }

            if (response.sendSuccess) {
                if (null != resultListener) {
                    // The granted seconds are narrowed to int; for example, limitFreeCardSeconds
                    // of 86400 arrives as onResult(true, 86400).
                    resultListener.onResult(response.sendSuccess, (int) response.limitFreeCardSeconds);
                }
                close2();

                // Runs after close2, marking the card state false once the grant is confirmed.
                BookActions.updateCardState(false);
            }
        }

        /**
         * Called with true for exposure and false for a button click; with nonOperationPopup as
         * the source, an element_type of 6 is attached.
         */
        private void trackSensors(boolean visible) {
            CardFreeBearLimit limit = getData();
            if (null == limit) {
                return;
            }

            if (null == binding) {
                return;
            }

            EventTracker.trackOperationPosition(binding.rootLayout.getContext(), null, null, limit.sensorsData,
                    source.positionId, null, visible,
                    source == TrackingConstants.nonOperationPopup ? new Pair<>("element_type", 6) : null);
        }

        /**
         * Reports a recharge view using the rechargesensorsdata parameter embedded in the href; an
         * empty href sends nothing.
         */
        private void trackRecharge() {
            CardFreeBearLimit limit = getData();
            if (null == limit) {
                return;
            }

            if (null == binding) {
                return;
            }

            if (StringUtils.isEmpty(limit.href)) {
                return;
            }

            String extra = "";
            try {
                ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(limit.href, null);
                String sensorsJson = request.getParameter("rechargesensorsdata");
                // A missing parameter makes URLDecoder.decode throw, as does a bad encoding; the
                // catch swallows either case and leaves extra as the empty string.
                extra = URLDecoder.decode(sensorsJson, "UTF-8");

            } catch (Throwable t) {
            }

            JSONObject obj = null;
            try {
                // An empty or malformed string yields no object here, so the fallback below
                // supplies one.
                obj = JSON.parseObject(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (obj == null) {
                // The pooled object is cleared before use, so only element_type, when added, ends
                // up in the payload.
                obj = ObjectPoolCenter.getInstance(JSONObject.class).create();
                obj.clear();
            }

            if (source == TrackingConstants.nonOperationPopup) {
                obj.put("element_type", elementType);
            }

            // The final payload is the decoded href JSON plus element_type; with no usable
            // parameter and the default source, it is just the element_type entry with value 4.
            extra = obj.toJSONString();

            EventTracker.trackRechargeView(binding.rootLayout, 0, extra, source.positionId);
        }

        public void setResultListener(ResultCallback resultListener) {
            this.resultListener = resultListener;
        }

        public void setSource(TrackingConstants.PositionItem source) {
            this.source = source;
        }

        /**
         * Same result as formatTimesTitle.
         */
        public static CharSequence buildTimesTitle(CardFreeBearLimit limit, WeakReference<Context> contextRef) {
            return formatTimesTitle(limit, contextRef);
        }

        public static CharSequence subTitleSpanned(CardFreeBearLimit data) {
            return Html.fromHtml(data.subTitle);
        }

        public static CharSequence tipSpanned(CardFreeBearLimit data) {
            return Html.fromHtml(data.tip);
        }

        /**
         * Static entry points delegating to instance methods, so outside code can trigger close,
         * tracking and response handling on a given holder.
         */
        public static void closeDialog(CardViewHolder holder) {
            holder.close2();
        }

        public static void trackRechargeClick(CardViewHolder holder) {
            holder.trackRecharge();
        }

        public static void sendSensorsExposure(CardViewHolder holder, boolean visible) {
            holder.trackSensors(visible);
        }

        /**
         * The holder must already be bound, because handleResponse reads binding without a null
         * check.
         */
        public static void handlePurchaseResponse(CardViewHolder holder, ProtocolData.Response203 response) {
            holder.handleResponse(response);
        }
    }
}
