/*
 * Dialog that offers one or more instant "buy now" purchases while reading. The view holder binds
 * a BuyNowPopVo either as a single-item layout with its own buy button or as a vertical list when
 * it holds several items. A purchase registers a PayManager listener, dispatches the item's href,
 * and on the pay result closes the dialog and forwards the result to the ChapterPayListener. The
 * close button notifies CloseListener. Exposure is reported when the dialog becomes visible, after
 * each list layout and when scrolling stops. The outer fragment only allows back-button dismissal
 * and blocks cancel on outside touch.
 */
package com.tormelin.bookread.text.textpanel;

import app.stat.TrackParams;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.ChapterPayListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutChargeBuyNowDialogBinding;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.netprotocol.data.BuyNowPopVo;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.viewholder.CloseableItemHolder;
import analytics.EventTracker;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pairs BuyNowPopVo data with ChargeBuyNowViewHolder; all display and purchase logic lives in the
 * holder.
 */
public class ChargeBuyNowDialog extends BaseDialogFragmentWithViewHolder<BuyNowPopVo, ChargeBuyNowDialog.ChargeBuyNowViewHolder> {

    /**
     * Called after the close button has closed the dialog and recorded the click.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Handles the buy and close buttons itself and receives the adapter's buy-now callbacks for
     * list items.
     */
    public static class ChargeBuyNowViewHolder extends CloseableItemHolder<BuyNowPopVo> implements View.OnClickListener, ChargeBuyNowItemAdapter.OnBuyNowClickListener {

        /**
         * Starts as true and is overwritten in the constructor; true selects the white background,
         * the fully opaque close button and the two-colour button gradient.
         */
        public boolean nightMode = true;

        public ChargeBuyNowItemAdapter adapter;

        /**
         * Set in setupView; it is null before that, which is why the tracking methods check it.
         */
        public LayoutChargeBuyNowDialogBinding binding;

        public ChapterPayListener readCallback;
        public CloseListener closeListener3;

        /**
         * Optional; when set, each exposure is also reported under the reader-back-recommend
         * position with its own sensors data.
         */
        public ProtocolData.Response_400265 buyNowData;

        public ChargeBuyNowViewHolder(@NonNull Context ctx) {
            super(ctx, R.layout.layout_charge_buy_now_dialog);

            nightMode = ActivityGuard.isViewFinishAllowed(getView());
        }

        @Override
        public void bindData(View itemView, BuyNowPopVo data) {
            // Null or empty data leaves the previous content on screen.
            if (data == null || data.popBuyNowList == null || data.popBuyNowList.isEmpty()) {
                return;
            }

            binding.titleText.setText(data.popTitle);

            // For example, two items show the list and hide the single-item group, while one item
            // does the reverse and fills the group's texts from that item.
            boolean useRecyclerView = data.popBuyNowList.size() > 1;
            binding.itemsRecyclerView.setVisibility(useRecyclerView ? View.VISIBLE : View.GONE);

            if (useRecyclerView) {
                adapter.setDataArray(data.popBuyNowList);
            }

            binding.oneItemGroup.setVisibility(useRecyclerView ? View.GONE : View.VISIBLE);
            if (!useRecyclerView) {
                BuyNowPopListVo item = data.popBuyNowList.get(0);
                boolean extraTitleEmpty = StringUtils.isEmpty(item.extraTitle);
                binding.extraText.setVisibility(extraTitleEmpty ? View.GONE : View.VISIBLE);
                if (!extraTitleEmpty) {
                    binding.extraText.setText(item.extraTitle);
                }

                binding.chaptersText.setText(item.nowChapter);
                boolean originalChapterEmpty = StringUtils.isEmpty(item.originalChapter);
                // The original chapter text is struck through in setupView, so it reads as the
                // crossed-out amount next to nowChapter.
                binding.originChaptersText.setVisibility(originalChapterEmpty ? View.GONE : View.VISIBLE);
                if (!originalChapterEmpty) {
                    binding.originChaptersText.setText(item.originalChapter);
                }

                // Parses the item id from the href so LocalPriceHelper can localise the price
                // shown on the button text.
                String itemId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.create(item.href, null));
                String btnName = LocalPriceHelper.INSTANCE.getPriceText(item.btnName, itemId, 0);
                binding.buyButton.setText(btnName);
            }
        }

        /**
         * Forwards the pay result to the reader; with no callback the result is dropped.
         */
        public final void handlePayResult(PayManager.PayResult result) {
            if (readCallback != null) {
                readCallback.onPurchased(result);
            }
        }

        public final void trackExposure() {
            // Guarded by hasView because it runs from layout and scroll callbacks.
            if (!hasView()) {
                return;
            }

            RecyclerViewHelper.exposeRecyclerView(binding.itemsRecyclerView);
        }

        @Override
        public void onVisible() {
            // The reader is told first, then exposure is reported with visibleToUser true, then
            // the single item (if shown) is tracked as a recharge.
            if (readCallback != null) {
                readCallback.onDismissed();
            }

            trackBuyNowExposure(true, null);

            if (binding == null) {
                return;
            }

            BuyNowPopVo data = getData();
            // Relies on bindData having set the visibility, so it only runs after data was bound.
            if (binding.oneItemGroup.getVisibility() == View.VISIBLE) {
                BuyNowPopListVo item = null;
                if (data != null && data.popBuyNowList != null && !data.popBuyNowList.isEmpty()) {
                    item = data.popBuyNowList.get(0);
                }
                openBuyNowLink(item);
            }
        }

        public final void buyNow(BuyNowPopListVo item) {
            // The weak reference lets the pay listener outlive the holder without keeping it
            // alive; a result arriving after collection is ignored.
            WeakReference<ChargeBuyNowDialog.ChargeBuyNowViewHolder> ref = new WeakReference<>(this);
            PayManager.setListener(new PayManager.PayListener() {
                @Override
                public void onLaunch() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onPayResult2(PayManager.PayResult pr) {

                    ChargeBuyNowDialog.ChargeBuyNowViewHolder helper = ref.get();
                    if (helper == null) {
                        return;
                    }
                    // Closes before forwarding, so the reader sees the result with the dialog
                    // already gone.
                    helper.close();
                    helper.handlePayResult(pr);
                }
            });

            // These static fields are set before the href is dispatched so the pay action can pick
            // them up for this purchase.
            RequestPayNdAction.pendingOrderId = TrackingConstants.instantRechargeConsume.positionId;
            RequestPayNdAction.pendingReferrer = "chargeBuyNow";
            // item must not be null here, since its href is read directly.
            ActionDispatcher.executeForViewWithCallback(getView(), item.href, null);
            // Reports the purchase with visibleToUser false and the item's own sensors data.
            trackBuyNowExposure(false, item);
        }

        public final void trackBuyNowClick(View view) {
            // Records the close click with the popup-level sensors data; nothing is sent without
            // data.
            BuyNowPopVo data = getData();
            if (data == null) {
                return;
            }
            String eleId = TrackingConstants.instantRechargeConsume.positionId;
            app.stat.TrackParams.ReportParamsBuilder builder = new app.stat.TrackParams.ReportParamsBuilder();
            builder.params.sensorsData = data.sensorsData;
            EventTracker.trackElementClose(view, eleId, builder.params);
        }

        public final void trackBuyNowExposure(boolean visibleToUser, BuyNowPopListVo item) {
            if (binding == null) {
                return;
            }
            BuyNowPopVo data = getData();
            if (data == null) {
                return;
            }

            ConstraintLayout root = binding.rootLayout;

            String eleId = TrackingConstants.readerBackRecommend.positionId;

            // With buyNowData present, two reports go out: one under the reader-back-recommend
            // position with buyNowSensorsData, and one under the instant-recharge position with
            // the popup's sensorsData. A null item sends no element data.
            if (buyNowData != null) {
                EventTracker.trackCountdown(root, null, 0, item == null ? null : item.eleSensorsData, buyNowData.buyNowSensorsData, eleId, visibleToUser);
            }
            EventTracker.trackCountdown(root, null, 0, item == null  ? null : item.eleSensorsData, data.sensorsData, TrackingConstants.instantRechargeConsume.positionId, visibleToUser);
        }

        public final void openBuyNowLink(BuyNowPopListVo item) {
            // A null item is ignored; the chapter is looked up from the dialog's view for the
            // recharge tracking.
            if (item == null) {
                return;
            }
            BookChapterInfo chapterInfo = ChapterInfoUtils.getChapterInfoFromView(getView());

            ActionHandler.trackRecharge(item.href, binding.rootLayout, TrackingConstants.instantRechargeConsume.positionId, chapterInfo);
        }

        public void setReadCallback(ChapterPayListener readCallback) {
            this.readCallback = readCallback;
        }

        /**
         * Stores into closeListener3, which the close branch of onClick calls.
         */
        public void setCloseListener2(CloseListener listener) {
            this.closeListener3 = listener;
        }

        public void setBuyNowData(ProtocolData.Response_400265 buyNowData) {
            this.buyNowData = buyNowData;
        }

        @Override
        public void setupView(@NonNull View itemView) {
            // Builds the view once: binding, list adapter, click wiring, colours, list layout and
            // tracking hooks.
            binding = LayoutChargeBuyNowDialogBinding.bind(itemView);

            Context ctx = itemView.getContext();
            adapter = new ChargeBuyNowItemAdapter(ctx, this);
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // List rows carry their item in the view tag under R.id.style_click_wrap_data;
                    // rows without it are only tracked.
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof BuyNowPopListVo) {
                        buyNow((BuyNowPopListVo) tag);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            binding.buyButton.setOnClickListener(this);
            binding.closeButton.setOnClickListener(this);

            // The close button is fully opaque when nightMode is true and 70% opaque otherwise.
            binding.closeButton.setAlpha(nightMode ? 1 : 0.7f);

            binding.originChaptersText.getPaint().setStrikeThruText(true);

            // Only the top corners take the 20 dp radius, going by the zero arguments before it.
            int radius = AppUtils.dpToPxPlain(20f);
            binding.mainLayout.setBackground(DrawableUtils.createDrawable(ctx,
                    nightMode ? Color.WHITE : Color.parseColor("#252525"),
                    0, 0, radius));

            // Forces every row to full width and reports exposure after each completed layout.
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    RecyclerView.LayoutParams result = super.generateDefaultLayoutParams();
                    result.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    return result;
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    trackExposure();
                }
            };
            binding.itemsRecyclerView.setLayoutManager(layoutManager);
            int itemSpacing = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0f);
            // Adds a 15 dp gap between rows.
            SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(0, itemSpacing, 0);
            binding.itemsRecyclerView.addItemDecoration(itemDecoration);
            binding.itemsRecyclerView.setAdapter(adapter);

            int[] colors = new int[]{Color.parseColor("#f966a9"), Color.parseColor("#f94698")};
            // When nightMode is false, three darker stops replace the two brighter ones.
            if (!nightMode) {
                colors = new int[]{Color.parseColor("#c75186"), Color.parseColor("#c75186"), Color.parseColor("#c7397a")};
            }


            GradientDrawable backgroundDrawable = DrawableUtils.createGradientDrawable(ctx, colors, GradientDrawable.Orientation.TL_BR);
            // A 25 dp corner radius gives the buy button rounded ends.
            backgroundDrawable.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25.0f));
            binding.buyButton.setBackground(backgroundDrawable);

            binding.itemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Exposure is reported only once scrolling settles, not on every scroll state
                    // change.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }

                    trackExposure();
                }
            });

            StyleApplier.applyNightStyle(binding.rootLayout, nightMode);
        }

        @Override
        public void onBuyNowClick(BuyNowPopListVo item) {
            openBuyNowLink(item);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            BuyNowPopVo data = getData();
            int id = v.getId();
            // When the device flag check for this id and 600 fails, the click is only tracked and
            // ignored. Every path below tracks the click exactly once.
            if (!AppUtils.checkDeviceFlag(id, 600)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (id == R.id.close) {
                close();
                trackBuyNowClick(v);

                if (closeListener3 != null) {
                    closeListener3.onClose();
                }
            } else if (id == R.id.btn_buy) {
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ArrayList<BuyNowPopListVo> items = data.popBuyNowList;
                if (items == null || items.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // With several items the buy button is hidden, so this always buys the first, and
                // only, item.
                buyNow(data.popBuyNowList.get(0));

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public boolean canDismissOnBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not cancel it, so it closes only through its buttons, back
        // or a purchase result.
        setCancelOnTouchOutside(false);
    }
}
