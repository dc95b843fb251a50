/*
 * Shows a dialog that lets the reader earn a limited free card by watching several video ads, or
 * buy or claim it straight away. The static factory checks the activity and data, then hands a
 * configured DialogViewHolder to DialogFragmentHelper, which attaches it to the fragment. The
 * holder binds the data into the views and a step progress bar, then routes clicks three ways: the
 * video link, the purchase flow, or close. After a video reward message, a network request fetches
 * fresh data, which is bound again on the UI thread. Tracking parameters built during binding are
 * reused by every analytics call the holder makes.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogLimitCardFreeWithAdBinding;
import com.tormelin.databinding.LayoutLimitCardFreeWithAdProgressBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewDiffAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import html.HtmlUtils;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;
import app.util.ActionDispatcher;
import app.util.SpanUtils;
import app.viewholder.CloseableItemHolder;

import analytics.AdEventReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

/**
 * Thin dialog shell: the DialogViewHolder set through setViewHolder owns all layout, data and
 * click logic, while this class only sets window behavior and dismisses itself on its own onClick.
 */
public class LimitFreeCardAdRewardDialog extends BaseDialogFragmentWithViewHolder<LimitFreeCardAdReductionVo, LimitFreeCardAdRewardDialog.DialogViewHolder> implements View.OnClickListener {
    public static final String TAG = "LimitFreeCardAdRewardDialog";

    /**
     * Shows the dialog with close-event reporting off and the holder's default popup source, so a
     * close after partial progress can start RewardDispatcher.
     */
    public static LimitFreeCardAdRewardDialog create2(AppCompatActivity activity, LimitFreeCardAdReductionVo data, ResultCallback callback) {
        return createAndShow(activity, data, false, null, callback);
    }

    /**
     * Returns null without showing anything when the activity is already destroyed or data is
     * null; otherwise returns the new dialog at once, while its holder is built inside the updater
     * callback.
     */
    public static LimitFreeCardAdRewardDialog createAndShow(
            AppCompatActivity activity,
            LimitFreeCardAdReductionVo data,
            boolean reportCloseEvent,
            TrackingConstants.PositionItem source,
            ResultCallback callback) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return null;
        }

        if (data == null) {
            return null;
        }

        LimitFreeCardAdRewardDialog dialog = new LimitFreeCardAdRewardDialog();

        DialogFragmentHelper.showDialogFragment(activity, dialog, new DialogFragmentHelper.DialogFragmentUpdater<LimitFreeCardAdRewardDialog>() {
            @Override
            public void update(@NonNull FragmentActivity activity, @NonNull LimitFreeCardAdRewardDialog dialog) {
                // The holder is created for the activity that DialogFragmentHelper passes in, and
                // the source, listener and report flag are set before updateData, so the first
                // bind already sees them.
                DialogViewHolder holder = new DialogViewHolder(activity);
                // A null source keeps the holder's default, TrackingConstants.popup.
                if (source != null) {
                    holder.setSource(source);
                }
                holder.setListener(callback);
                holder.setReportEnabled(reportCloseEvent);
                holder.updateData(data);
                dialog.setViewHolder(holder);
            }
        }, TAG);

        return dialog;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public boolean isDismissOnTouchOutside() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touch-outside dismissal comes from isDismissOnTouchOutside, which returns true here, and
        // cancelable is then set to false.
        setCancelOnTouchOutside(isDismissOnTouchOutside());

        setCancelable(false);
    }

    public boolean isDimBehind() {
        return true;
    }

    @Override
    public float getDimAmount() {
        // Dims the content behind the dialog to 70 percent, used together with isDimBehind.
        return 0.7f;
    }

    /**
     * Holds the view binding, the step adapter and the tracking state of one dialog; the close
     * listener it calls comes from CloseableItemHolder.
     */
    public static class DialogViewHolder extends CloseableItemHolder<LimitFreeCardAdReductionVo> implements View.OnClickListener {
        public DialogLimitCardFreeWithAdBinding binding;
        /**
         * Defaults used until updateProgress copies the real counts from the data; the step width
         * in setupView divides by videoCount.
         */
        public int videoCount = 6, watchedCount = 1;
        public LimitFreeCardAdRewardAdapter progressAdapter;
        public boolean reportEnabled;

        public TrackingConstants.PositionItem source = TrackingConstants.popup;
        public ResultCallback listener;
        /**
         * Built in bindData2 from the watched and total video counts; null until the first bind,
         * and then read by startRecharge and addSensorsData.
         */
        public Pair<String, Object>[] trackParams;

        public DialogViewHolder(Activity activity) {
            super(activity, R.layout.dialog_limit_card_free_with_ad);
        }

        /**
         * Turns the server's timesTitle HTML into a styled title with bracketed parts in a
         * red-orange color; if the weakly held context is gone, it falls back to the plain Spanned
         * so that async text setting never needs a live context.
         */
        public static CharSequence buildTimesTitle(LimitFreeCardAdReductionVo data, WeakReference weakHost) {
            Spanned html = Html.fromHtml(HtmlUtils.toHtml(data.timesTitle));
            Context context = (Context) weakHost.get();
            if(context == null) return html;
            return TextViewHelper.styleBracketText(context
                    , html
                    , Color.parseColor("#fb4429")
                    , false
                    , false
                    , AppUtils.dpToPxPlain(27));
        }

        @Override
        public void setupView(@NonNull View host) {
            // Binds the layout once; every later method reads this binding field and returns early
            // while it is still null.
            binding = DialogLimitCardFreeWithAdBinding.bind(host);

            binding.bg.setRadius(AppUtils.dpToPxPlain(16));

            Context context = host.getContext();

            // Each progress step gets an equal share of a 210dp track: if 210dp becomes 630 px and
            // videoCount is 6, each step is 105 px wide and 3dp high.
            progressAdapter = new LimitFreeCardAdRewardAdapter(context, 0) {
                @Override
                public ViewGroup.LayoutParams createStepLayoutParams() {
                    try {
                        int width = AppUtils.dpToPxPlain(210) / videoCount;
                        return new ViewGroup.LayoutParams(
                                width,
                                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3)
                        );
                    } catch (Exception e) {
                        // A videoCount of 0 makes the integer division throw ArithmeticException,
                        // which lands here and falls back to the adapter's default step size.
                        return super.createStepLayoutParams();
                    }
                }
            };

            binding.progress.setAdapter(progressAdapter);

            GradientDrawable drawablePromotion = DrawableUtils.createGradientDrawable(context,
                    new int[]{Color.parseColor("#ffe290"), Color.parseColor("#fff0b3"), Color.parseColor("#ffe290")}, GradientDrawable.Orientation.TL_BR);
            drawablePromotion.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9));
            binding.bgContent.setBackground(drawablePromotion);

            GradientDrawable drawableBtn = DrawableUtils.createGradientDrawable(context,
                    new int[]{Color.parseColor("#AD54CF"), Color.parseColor("#6D39FF")}, GradientDrawable.Orientation.TOP_BOTTOM);
            drawableBtn.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33));
            binding.btn.setBackground(drawableBtn);

            binding.bgAd.setRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33));

            // The ad button background swaps between a flat fill when disabled and a two-color
            // gradient when enabled, so bindData2 only has to toggle setEnabled on bgAd.
            GradientDrawable stateButNormal = DrawableUtils.createDrawable(context, Color.parseColor("#ceba8d"), 0, 0, 0);
            GradientDrawable stateButEnable = DrawableUtils.createGradientDrawable(context,
                    new int[]{Color.parseColor("#FF8241"), Color.parseColor("#FB4429")}, GradientDrawable.Orientation.TOP_BOTTOM);
            Drawable bgDrawable = DrawableUtils.createEnabledStateDrawable(stateButNormal, stateButEnable);
            binding.bgAd.setBackground(bgDrawable);

            // Adds strike-through to the existing paint flags instead of replacing them, so the
            // original price stays drawn as a crossed-out amount.
            binding.originPrice.getPaint().setFlags(binding.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // All three clickable views share this holder's onClick, which tells them apart by
            // view id.
            binding.closeIm.setOnClickListener(this);
            binding.btn.setOnClickListener(this);
            binding.adClickView.setOnClickListener(this);
        }

        public static int getVideoCount(DialogViewHolder holder) {
            return holder.videoCount;
        }

        /**
         * Rebuilds the step bar from the data: with 6 videos and 2 watched, it adds 2 finished
         * steps and then 4 unfinished ones.
         */
        public final void updateProgress() {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) return;

            // The counts are stored before validation, so even when the early return below
            // happens, the step width already uses the new videoCount.
            videoCount = data.videoCount;
            watchedCount = data.watchedVideoCount;

            // A watched count above the total, or a total of zero, leaves the previous steps
            // untouched rather than adding a negative or empty run.
            if (watchedCount > videoCount || videoCount == 0) {
                return;
            }

            // Clearing first keeps steps from piling up when bindData2 runs again after a reward
            // response.
            progressAdapter.getItems().clear();

            int finisheSteps = watchedCount;
            progressAdapter.addSteps(finisheSteps, true, false);
            int unfinshedSteps = videoCount - finisheSteps;
            progressAdapter.addSteps(unfinshedSteps, false, true);
        }

        /**
         * Launches the ad through the video deep link and waits for the handler message; without a
         * videoLink nothing is started.
         */
        public final void watchVideoAd() {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) return;

            if (android.text.TextUtils.isEmpty(data.videoLink)) {
                return;
            }

            Activity activity = ActivityUtils.getActivity(getHostView());

            // The handler holds the holder only weakly, so a finished ad after the dialog is gone
            // finds null and does nothing.
            WeakReference<DialogViewHolder> weakHost = new WeakReference<>(this);

            ActionDispatcher.executeWithCallback(activity, data.videoLink, new NdActionHandler(0) {
                @Override
                public void handleMessage(Message message) {
                    // Only message WHAT_AD_REWARD leads to a reward request. Any other message from the
                    // video action is ignored.
                    if (message.what != NdActionHandler.WHAT_AD_REWARD) {
                        return;
                    }

                    DialogViewHolder host = weakHost.get();
                    if (host == null) return;

                    requestRewardFor(host);
                }
            });
        }

        /**
         * Reports an operation-position event carrying the data's sensorsData, the current source
         * position and trackParams; isReward is true from onVisible and false from the purchase
         * button.
         */
        private void startRecharge(boolean isReward) {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) return;

            DialogLimitCardFreeWithAdBinding binding = this.binding;
            if (binding == null) return;

            EventTracker.trackOperationPosition(binding.rootView.getContext(),
                    null,
                    null,
                    data.sensorsData,
                    source.positionId,
                    null,
                    isReward,
                    this.trackParams);
        }

        /**
         * Builds the recharge-view tracking payload from the rechargesensorsdata query parameter
         * inside cardLink, adds the progress parameters, and sends it with the source position.
         */
        public final void sendSensorsData() {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) return;

            DialogLimitCardFreeWithAdBinding binding = this.binding;
            if (binding == null) return;

            if (StringUtils.isEmpty(data.cardLink)) return;

            String sensorsDataString = "";
            try {
                // The parameter value is URL-decoded before JSON parsing because it travels
                // encoded inside the card link.
                ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(data.cardLink, null);

                String extraVal = request.getParam("rechargesensorsdata");

                extraVal = URLDecoder.decode(extraVal, "UTF-8");
                sensorsDataString = extraVal;
            } catch (Throwable e) {
                // a missing or malformed parameter leaves the payload empty
            }

            JSONObject sensorsDataJson = null;
            try {
                sensorsDataJson = JSON.parseObject(sensorsDataString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the parameter is missing or is not a JSON object, a pooled JSONObject is cleared
            // and used, so the event still goes out with only the progress fields.
            if (sensorsDataJson == null) {
                sensorsDataJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
                sensorsDataJson.clear();
            }

            addSensorsData(sensorsDataJson);

            String paramJsonData = sensorsDataJson.toJSONString();

            EventTracker.trackRechargeView(binding.rootView, 0, paramJsonData, source.positionId);
        }

        /**
         * Merges trackParams into the given JSON; it needs bound data, and trackParams comes from
         * the last bindData2.
         */
        public final void addSensorsData(JSONObject json) {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) {
                return;
            }

            if (json != null) {
                ClickTrackUtils.putParams(json, trackParams);
            }
        }

        /**
         * Closing goes through the listener that CloseableItemHolder supplies; if none is set,
         * this call does nothing.
         */
        public final void dismissDialog() {
            CloseableItemHolder.OnCloseListener r = closeListener;
            if (r != null) {
                r.onClose();
            }
        }

        public void setListener(ResultCallback listener) {
            this.listener = listener;
        }

        public void setSource(TrackingConstants.PositionItem source) {
            this.source = source;
        }

        public static void dismissDialogFor(DialogViewHolder holder) {
            holder.dismissDialog();
        }

        /**
         * Claims the card through LimitFreeCardHelper; on success it closes the dialog and
         * refreshes book actions, and on failure it leaves the dialog open.
         */
        public final void startPayment() {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) {
                return;
            }

            WeakReference<DialogViewHolder> weakHost = new WeakReference<>(this);

            // For a paid claim, the source position and a tracking JSON are left in
            // RequestPayNdAction's static fields before the purchase starts, so the pay action can
            // pick them up; a free claim skips this.
            if (!data.freeReceive) {
                JSONObject json = ObjectPoolCenter.getInstance(JSONObject.class).create();

                addSensorsData(json);

                RequestPayNdAction.pendingOrderId = source.positionId;
                RequestPayNdAction.pendingSensorsJson = json;
            }

            LimitFreeCardHelper.receiveLimitFreeCard(ActivityUtils.getActivity(getHostView()), data, new LimitFreeCardHelper.PayResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        return;
                    }

                    // The holder may already be collected when the payment returns;
                    // BookActions.refresh still runs in that case.
                    DialogViewHolder host = weakHost.get();

                    if (host != null) {
                        host.dismissDialog();
                    }

                    BookActions.refresh();
                }
            });
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // With no data, the click is only passed to the tracking helper; every branch ends
            // with trackViewOnClick so each click is recorded once.
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            int id = view.getId();
            // Clicks for which AppUtils.checkDeviceFlag returns false with this id and 800 are
            // dropped before reaching any action.
            if (!AppUtils.checkDeviceFlag(id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (id == R.id.ad_click_view) {
                watchVideoAd();
            } else if (id == R.id.btn) {
                // The recharge event is sent before the payment starts, so it is recorded even if
                // the claim fails.
                startRecharge(false);
                startPayment();
            } else if (id == R.id.close_im) {
                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                TrackParams params = builder.params;
                params.sensorsData = data.sensorsData;

                EventTracker.trackElementClose(view, source.positionId, params);

                // RewardDispatcher starts only when reporting is off and the reader has watched at
                // least one video out of a positive total; for example, 2 of 6 watched qualifies,
                // while 0 of 6 does not.
                if (!reportEnabled && data.watchedVideoCount > 0 && data.videoCount > 0) {
                    RewardDispatcher.start(30, source, data);
                }

                dismissDialog();

                ResultCallback listener = this.listener;

                if (listener != null) {
                    // The listener hears false with 0 on close, after the dialog has been
                    // dismissed.
                    listener.onResult(false, 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public static void requestRewardFor(DialogViewHolder holder) {
            holder.requestReward();
        }

        /**
         * Asks the server for updated card data after a rewarded video, sending the act id,
         * strategy id and act position with request 3723.
         */
        private void requestReward() {
            LimitFreeCardAdReductionVo data = getData();
            if (data == null) return;

            NetWriter w = new NetWriter();
            w.append("actId", data.actId);
            w.append("strategyId", data.strategyId);
            w.append("actPosition", data.actPosition);

            String url = w.url(3723);
            WeakReference<DialogViewHolder> weakViewHolder = new WeakReference<>(this);
            Activity activity = ActivityUtils.getActivity(getHostView());
            // The waiting indicator is shown only for BaseActivity hosts and is hidden again in
            // the UI callback.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaiting(0);
            }

            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The request runs synchronously on the network executor thread with forcePull
                    // set, so the thread blocks until the response or null is returned.
                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = ProtocolData.Response_3723.class;
                    builder.tag = 3723;
                    builder.url = url;
                    builder.sync = true;
                    builder.forcePull = true;
                    final ProtocolData.Response_3723 response = (ProtocolData.Response_3723) builder.get();

                    // BookPurchaseApi is refreshed on the worker thread only when resultState is
                    // 10000; any other non-null response is still bound below.
                    if (response != null && response.resultState == 10000) {
                        BookPurchaseApi.refresh();
                    }

                    ActivityRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogViewHolder holder = weakViewHolder.get();
                            // Results are dropped if the holder was collected or its host view is
                            // already destroyed, which avoids touching views of a closed dialog.
                            if (holder == null || DeviceUtils2.isViewDestroyed(holder.getHostView())) {
                                return;
                            }
                            Activity activity = ActivityUtils.getActivity(getHostView());
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideWaiting();
                            }

                            // A response replaces the data with its videoFreeCard and rebinds; a
                            // null response re-renders the data already held.
                            if (response != null) {
                                holder.updateData(response.videoFreeCard);
                            } else {
                                holder.refresh2();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void bindData2(View convertView, LimitFreeCardAdReductionVo data) {
            DialogLimitCardFreeWithAdBinding binding = this.binding;
            if (binding == null) {
                return;
            }

            if (this.data == null) {
                return;
            }

            trackParams = new Pair[]{
                    new Pair<String, Object>("task_current_progress", data.watchedVideoCount),
                    new Pair<String, Object>("task_max_progress", data.videoCount),
            };

            String itemId;
            // The item id is taken from the card link's action request, and LocalPriceHelper uses
            // it to look up localized prices for every price text below.
            ActionHandler.ActionRequest subRequest = ActionHandler.ActionRequest.parse(data.cardLink, null);
            itemId = RequestPayNdAction.getItemId(subRequest);
            Context context = convertView.getContext();

            updateProgress();

            // The ad button is usable only while videos remain, a total exists and a link is
            // present; for example, 6 of 6 watched disables it.
            boolean enable = data.watchedVideoCount < data.videoCount && data.videoCount > 0 && !StringUtils.isEmpty(data.videoLink);
            binding.bgAd.setEnabled(enable);
            binding.adClickView.setEnabled(enable);

            WeakReference weakHost = new WeakReference(context);
            // The title is built off the calling path through setTextAsync, so buildTimesTitle
            // gets only a weak context reference.
            TextUtils.instance.setTextAsync(binding.title, () -> buildTimesTitle(data, weakHost));

            if (android.text.TextUtils.isEmpty(data.lowestPriceStr)) {
                binding.price.setVisibility(View.GONE);
            } else {
                binding.price.setVisibility(View.VISIBLE);
                String lowestPriceText = data.lowestPriceStr;
                {
                    // A localized lowest price is shown with scaled styling; if LocalPriceHelper
                    // returns empty, the server's lowestPriceStr is shown with styled brackets
                    // instead.
                    String priceText = LocalPriceHelper.INSTANCE.getPriceText(
                            "",
                            itemId,
                            0,
                            data.lowestPriceStrFloat,
                            data.currentPriceStrFloat
                    );
                    if (android.text.TextUtils.isEmpty(priceText)) {
                        binding.price.setText(TextViewHelper.styleBracketText(context
                                , lowestPriceText
                                , 0
                                , false
                                , false
                                , AppUtils.dpToPxPlain(29)));
                    } else {
                        binding.price.setText(SpanUtils.createScaledColoredSpan(context, priceText, 1.38095238095f, 0, 1));
                    }

                }
            }

            if (android.text.TextUtils.isEmpty(data.originalPriceStr)) {
                binding.originPrice.setVisibility(View.GONE);
            } else {
                binding.originPrice.setVisibility(View.VISIBLE);
                String originalPriceText = data.originalPriceStr;
                {
                    // The original price text is passed as the fallback inside getPriceText, and
                    // its result is always styled with brackets at 16dp.
                    String priceText = LocalPriceHelper.INSTANCE.getPriceText(
                            originalPriceText,
                            itemId,
                            0,
                            data.originalPriceStrFloat,
                            data.currentPriceStrFloat
                    );
                    binding.originPrice.setText(TextViewHelper.styleBracketText(context
                            , priceText
                            , 0
                            , false
                            , false
                            , AppUtils.dpToPxPlain(16)));
                }
            }


            binding.tipLowPrice.setText(data.lowestPriceText);
            binding.hint.setText(TextViewHelper.styleBracketText(context
                    , data.bottomTitle
                    , Color.parseColor("#ff5700")
                    , false
                    , false
                    , 0));

            // A price-style video button label is localized only when an item id exists, with the
            // negated videoBtnTextFloat passed as the original-price argument; otherwise the
            // server text is shown as it is.
            if (data.videoBtnTextIsPrice && !android.text.TextUtils.isEmpty(itemId)) {
                float originPriceFloat = -data.videoBtnTextFloat;
                String priceText = LocalPriceHelper.INSTANCE.getPriceText(
                        data.videoBtnText,
                        itemId,
                        0,
                        originPriceFloat,
                        data.currentPriceStrFloat
                );
                binding.textAd.setText(priceText);
            } else {
                binding.textAd.setText(data.videoBtnText);
            }

            // The purchase button uses 16dp text for a paid claim and 21dp for a free one.
            binding.btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    !data.freeReceive ? 16 : 21);

            String priceText = LocalPriceHelper.INSTANCE.getPriceText(
                    "",
                    itemId,
                    0
            );

            // With no localized price, the server's currentPriceStr is shown with bracket styling
            // sized at 24sp; otherwise the localized text gets a 1.5x scaled span.
            if (android.text.TextUtils.isEmpty(priceText)) {
                binding.btn.setText(TextViewHelper.styleBracketTextWithOptions(context
                        , data.currentPriceStr
                        , 0
                        , false
                        , true
                        , (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 24), false));
            } else {
                binding.btn.setText(SpanUtils.createScaledColoredSpan(context, priceText
                        , 1.5f
                        , 0, 1));
            }
        }

        public static void startRechargeFor(DialogViewHolder holder, boolean result) {
            holder.startRecharge(result);
        }

        public static void sendSensorsDataFor(DialogViewHolder holder) {
            holder.sendSensorsData();
        }

        public static void setReportEnabledFor(DialogViewHolder holder, boolean needReportCloseEvent) {
            holder.reportEnabled = needReportCloseEvent;
        }

        public final void setReportEnabled(boolean needReportCloseEvent) {
            this.reportEnabled = needReportCloseEvent;
        }

        @Override
        public void onVisible() {
            LimitFreeCardAdReductionVo data = getData();
            AdEventReporter.reportViewDeepLink(binding.rootView, data.videoLink);

            ActivityRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRechargeFor(DialogViewHolder.this, true);
                    sendSensorsDataFor(DialogViewHolder.this);
                }
            });
        }

        /**
         * Generic step adapter whose rows use the progress step layout and show each item as
         * selected when isSelected reports it.
         */
        public class ProgressAdapter<D> extends AbsRecycleViewDiffAdapter<D, ProgressAdapter<D>.ViewHolder> {

            public ProgressAdapter(Context context) {
                super(context);
            }

            @Override
            public @NonNull ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating with a null parent leaves the row without parent layout params, so the
                // RecyclerView supplies them.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_limit_card_free_with_ad_progress, null));
            }

            public class ViewHolder extends AbsRecycleViewHolder<D> {

                public LayoutLimitCardFreeWithAdProgressBinding binding;

                public ViewHolder(View itemView) {
                    super(itemView, 0);

                    binding = LayoutLimitCardFreeWithAdProgressBinding.bind(itemView);
                }

                @Override
                public void bindData(D d, int position) {
                    // If isSelected throws, the row stays unselected instead of failing the bind.
                    boolean enable = false;
                    try {
                        enable = ProgressAdapter.this.isSelected(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    itemView.setSelected(enable);
                }
            }
        }
    }
}
