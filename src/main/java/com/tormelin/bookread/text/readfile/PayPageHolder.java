/*
 * Abstract base for pay panels bound to a shop-screen response. It picks which pay method to use,
 * turns taps on charge items, VIP cards and bonus cards into PayPageListener calls, and sends
 * exposure reports for list items to the same listener. The selected pay index is static, so a
 * choice made in one panel carries over to every instance and to findDefaultPayInfo. Subclasses
 * fill in onPayInfoReady, getPayInfo, onDelayedRefresh and onVideoFreeCard, which are empty or
 * return null here; both bindData and selectPayInfo end in onPayInfoReady. Clicks and reports have
 * no effect until setListener has supplied a listener.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.ActivityRunner;
import display.DisplayUtils;
import app.recharge.PayHelper;

public abstract class PayPageHolder extends AbstractPanel<Response_20002_NewShopScreen> implements OnPageChangeCallBack2.HeightListener{
    /**
     * -1 means no explicit choice, so findDefaultPayInfo falls back to the first entry.
     */
    public static int selectedPayIndex = -1;
    public final boolean isWideScreen;
    public PayPageHolder.PayPageListener listener;

    public PayPageHolder(ViewStub viewStub) {
        super(viewStub, 0);
        final int[] winSize = DisplayUtils.getScreenSize();
        // Divides the second screen-size element by the first. For example, 2340/1080 is about
        // 2.17 and counts as wide, while 1920/1080 is about 1.78 and does not.
        this.isWideScreen = winSize[1] * 1.0f / winSize[0] > 1.9f;
    }

    /**
     * Returns null for a null or empty payInfoList. Otherwise it returns the entry at
     * selectedPayIndex when that index is in range, else the first entry; with three entries, an
     * index of 5 or -1 both give entry 0.
     */
    public static ThirdPayInfo findDefaultPayInfo(Response_20002_NewShopScreen data) {
        ThirdPayInfo payInfo = null;
        ArrayList<ThirdPayInfo> payInfos = data.payInfoList;
        if (payInfos != null && !payInfos.isEmpty()) {
            if(selectedPayIndex > -1 && selectedPayIndex < payInfos.size()) {
                payInfo = payInfos.get(selectedPayIndex);
            } else {
                payInfo = payInfos.get(0);
            }
        }

        return payInfo;
    }

    @Override
    public void bindData(View view, Response_20002_NewShopScreen data) {
        ThirdPayInfo payInfo = findDefaultPayInfo(data);
        onPayInfoReady(view, data, payInfo);
    }

    public void onPayInfoReady(View view, Response_20002_NewShopScreen data, ThirdPayInfo payInfo) {

    }

    public void onPageShow() {
    }

    public void onDelayedRefresh() {

    }

    /**
     * Posts onDelayedRefresh to run after 1000 ms through a weak reference, so the pending task
     * does not keep this holder alive. If the holder has been collected by then, nothing runs.
     */
    public void scheduleDelayedRefresh() {
        WeakReference<PayPageHolder> ref = new WeakReference<>(this);
        ActivityRunner.postDelayed(getContext(), new Runnable() {
            @Override
            public void run() {
                PayPageHolder holder = ref.get();
                if (holder != null) {
                    holder.onDelayedRefresh();
                }
            }
        }, 1000L);
    }

    public ThirdPayInfo getPayInfo() {
        return null;
    }

    /**
     * Dispatches a tap on a mixed recharge-area row. The extra row is ignored, and the header and
     * more rows go to onBonusClick. Any other row calls the handler for each of chargeItem, svip,
     * vip and newBonus that is set, so one row can fire several callbacks.
     */
    public void bindEvdeLia(PayEvdeLiaAdapter.BundleHolder holder) {
        if (holder == null) {
            return;
        }

        View view = holder.getRootView();

        RechargeMixingAreaVo data = holder.getVo();
        if (data == PayEvdeLiaAdapter.EXTRA_ITEM) {
            return;
        }

        if (data == PayEvdeLiaAdapter.HEADER_ITEM || data == PayEvdeLiaAdapter.MORE_ITEM) {
            onBonusClick(view);
            return;
        }

        ChargeItem_3707 chargeItem = data.chargeItem;
        if (chargeItem != null) {
            onChargeItemClick(view, chargeItem);
        }

        StoreSvipDto vipDto = data.svip;
        if (vipDto != null) {
            onVipItemClick(view, vipDto, holder.getPosition());
        }

        StoreSvipDto vDto = data.vip;
        if (vDto != null) {
            onVipItemClick(view, vDto, holder.getPosition());
        }

        CardInfo bonus = data.newBonus;
        if (bonus != null) {
            onNewBonusClick(view, bonus);
        }
    }

    /**
     * Reports exposure only for content rows; null, extra, header and more rows report nothing.
     */
    public void bindEvdeLiaSensors(PayEvdeLiaAdapter.BundleHolder holder) {
        RechargeMixingAreaVo data = holder.getVo();
        if (data == null) {
            return;
        }

        if (data == PayEvdeLiaAdapter.EXTRA_ITEM) {
            return;
        }

        if (data == PayEvdeLiaAdapter.HEADER_ITEM || data == PayEvdeLiaAdapter.MORE_ITEM) {
            return;
        }

        reportExpose(holder.getContentView(), data.getRechargeSensorsData(), holder.getPosition(), TrackingConstants.halfScreenD.positionId);
    }

    /**
     * Hands over the subclass's current pay info and the screen's paySource, or an empty string
     * when no data is bound.
     */
    public void onChargeItemClick(View view, ChargeItem_3707 chargeItem) {
        if (chargeItem == null) {
            return;
        }

        ThirdPayInfo payInfo = getPayInfo();

        if (listener != null) {
            listener.onChargeItemClicked(view, chargeItem, payInfo, data != null ? ((Response_20002_NewShopScreen) data).paySource : "");
        }
    }

    public void bindSubModule(PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?> holder) {
        if (holder == null) {
            return;
        }

        SubscribeModule data = holder.getData();
        if (data == null) {
            return;
        }

        // Nothing is reported unless the item view passes the visibility check.
        if (EventTracker.isVisibleEnough(holder.itemView)) {
            BookChapterInfo chapterInfo = getPageConfig();
            // Styles 0 and 1 report the same exposure, and 2 tracks a banner countdown in the
            // banner slot. Style 3 tracks a free-card purchase and its countdown, 5 hands the
            // video free card to onVideoFreeCard, and any other style reports nothing.
            switch (data.style) {
                case 0:
                    this.reportExpose(holder.itemView, holder.getSensorsData(), holder.getLayoutType(), TrackingConstants.halfScreenD.positionId);
                    break;
                case 1:
                    reportExpose(holder.itemView, holder.getSensorsData(), holder.getLayoutType(), TrackingConstants.halfScreenD.positionId);
                    break;
                case 2:
                    if (data.banner != null) {
                        EventTracker.trackCountdownIfVisible(holder.itemView, chapterInfo, 0, data.banner.sensorsData, TrackingConstants.halfScreenBannerSlot.positionId);
                    }
                    break;
                case 3: {
                    if (data.cardFree != null) {
                        // Stores the half-screen position id in a static field of
                        // RequestPayNdAction before tracking starts.
                        RequestPayNdAction.pendingOrderId = TrackingConstants.halfScreenD.positionId;

                        String buyFreeCardSensorsData = "";
                        // Reads the rechargesensorsdata parameter from the card's href and
                        // URL-decodes it as UTF-8. Any failure leaves the tracking data as an
                        // empty string.
                        try {
                            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(data.cardFree.href, null);
                            buyFreeCardSensorsData = URLDecoder.decode(request.getParam("rechargesensorsdata"), "UTF-8");
                        } catch (Throwable ignore) {
                        }

                        EventTracker.trackRechargeIfVisible(holder.itemView, chapterInfo, 0, buyFreeCardSensorsData, TrackingConstants.halfScreenD.positionId, false);
                        EventTracker.trackCountdownIfVisible(holder.itemView, chapterInfo, 0, data.cardFree.sensorsData, TrackingConstants.halfScreenD.positionId);
                    }
                }
                break;
                case 5:
                    if (data.videoFreeCard != null) {
                        onVideoFreeCard(data.videoFreeCard, true);
                    }
                    break;
            }
        }
    }

    public void onVideoFreeCard(LimitFreeCardAdReductionVo data, boolean userClicked) {

    }

    public void onVipItemClick(View view, StoreSvipDto vo, int position) {
        // Does nothing when no screen is bound, whereas onChargeItemClick still calls the listener
        // with an empty paySource.
        Response_20002_NewShopScreen data = getScreen();
        if (data == null) {
            return;
        }

        ThirdPayInfo payInfo = getPayInfo();

        if (listener != null) {
            listener.onVipClicked(view, vo, payInfo, data.paySource, position);
        }
    }

    /**
     * Forwards a VIP card tap to onVipItemClick with the card holder's position, but only while a
     * screen is bound.
     */
    public void bindVipItem(StoreSvipCardHolder holder) {
        Response_20002_NewShopScreen data = getScreen();
        if (data == null) {
            return;
        }

        View view = holder.getView();
        StoreSvipDto vo = holder.getData();

        onVipItemClick(view, vo, holder.position);
    }

    /**
     * Reports the card's rechargeSensorsData with the holder position in the view-type slot; a
     * card without data reports nothing.
     */
    public void bindVipSensors(StoreSvipCardHolder holder) {
        StoreSvipDto vo = holder.getData();

        if (vo == null) {
            return;
        }

        reportExpose(holder.getView(), vo.rechargeSensorsData, holder.position, TrackingConstants.halfScreenD.positionId);
    }

    public void onBonusClick(View view) {
        if (listener != null) {
            listener.onBonusViewClick(view);
        }
    }

    public void onNewBonusClick(View view, CardInfo cardList) {

        ThirdPayInfo payInfo = getPayInfo();

        if (listener != null) {
            listener.onNewBonusClicked(view, cardList, payInfo, data != null ? ((Response_20002_NewShopScreen) data).paySource : "");
        }
    }
    /**
     * 神策数据上报
     */
    public void bindCardHolder(AsyncRecycleViewHolder2<CardInfo, PayCardHolder> holder) {
        if (holder == null) {
            return;
        }

        CardInfo data = holder.getData();
        if (data == null) {
            return;
        }

        // The holder's view type goes into the viewType slot of the report.
        reportExpose(holder.itemView, data.rechargeSensorsData, holder.getViewType(), TrackingConstants.halfScreenD.positionId);
    }

    public void selectPayInfo(ThirdPayInfo payInfo, int position) {
        // Writes the static index before the null check, so later findDefaultPayInfo calls in any
        // instance use this position even when no screen is bound yet.
        this.selectedPayIndex = position;
        Response_20002_NewShopScreen data = getScreen();
        if (data == null) {
            return;
        }

        // Rebinds against this panel's root view with the pay info the caller chose.
        onPayInfoReady(view, data, payInfo);
    }

    /**
     * Every exposure report goes through here and is dropped while no listener is set.
     */
    public void reportExpose(View itemView, String stSensorsData, int viewType, String positionId) {
        if (listener != null) {
            listener.onReport(itemView, stSensorsData, viewType, positionId);
        }
    }

    public void onThirdPayExpose(View view, ThirdPayInfo payInfo, boolean isLowBalance) {
        Response_20002_NewShopScreen data = getScreen();
        if (data == null) {
            return;
        }

        // Uses the screen's thirdSensorsData and the low-balance tip position, and passes
        // isLowBalance through unchanged.
        PayHelper.trackPayElement(view, payInfo, data.thirdSensorsData, TrackingConstants.PositionItem.TipTexts.halfScreenBalanceLow, isLowBalance);
    }

    public void setListener(PayPageListener listener) {
        this.listener = listener;
    }

    /**
     * Combines the PayManager and ParagraphItemView callbacks with the click and report hooks this
     * class calls.
     */
    public interface PayPageListener extends PayManager.PayListener, ParagraphItemView.PayCallback {
        void onViewClick(View view);

        void onBannerClicked(View view, SubscribeModuleBanner vo, int position);

        void onCardFreeClicked(View view, CardFreeBearLimit vo, int position);

        void onBonusViewClick(View view);

        void onBonusClicked(View view, ChargeBonus chargeBonus, ThirdPayInfo payInfo, String paySource);

        void onVipClicked(View view, StoreSvipDto vo, ThirdPayInfo payInfo, String paySource, int position);

        void onChargeItemClicked(View v, ChargeItem_3707 vo, ThirdPayInfo payInfo, String paySource);

        void onNewBonusClicked(View v, CardInfo bonus, ThirdPayInfo payInfo, String paySource);

        /**
         * reportExpose passes the view type as the third argument and the position id as the
         * fourth.
         */
        void onReport(View view, String stSensorsData, int positionId, String typePrefix);
    }
}
