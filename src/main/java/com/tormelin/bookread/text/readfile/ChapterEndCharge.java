/*
 * A chapter-end paragraph item that shows the charge offers of a TagChargeInfoDto (coin charge
 * item, card or SVIP item) above a horizontal row of third-party pay channels. ChapterEndCharge
 * holds the data and the reading-page hooks. Its first bindView builds one ChargeController that
 * wires the sub-holders, and every bind after that rebinds the same controller. When the stored
 * data fails ChargeTimeChecker on attach, or a countdown ends, requestChargeInfo fetches request
 * 3721 and applyChargeInfo copies the new offers in before rebinding and relayout. Countdown,
 * network and pay callbacks reach the item through weak references and stop once those references
 * are cleared.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityUtils;
import com.tormelin.ChargeTimeChecker;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.PayResultListener;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.cyrovio.TextLayoutBase;
import app.recharge.PayHelper;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

/**
 * 章节尾的充值BOX
 * 绑定{@link TagChargeInfoDto}
 */

public class ChapterEndCharge extends ParagraphItemView<View> {
    /**
     * Written to RequestPayNdAction.pendingReferrer right before each payment that starts from
     * this box.
     */
    public static final String END_OF_CHAPTER = "endOfChapter";

    /**
     * Created by the first bindView and null before that; expose, execute2, refreshChargeInfo and
     * applyChargeInfo all return early while it is null.
     */
    public ChargeController chargeController;
    public TagChargeInfoDto chargeInfo;
    /**
     * One listener shared by the coin, card and SVIP presenters; it is built lazily in bindView
     * and kept, so later binds reuse it.
     */
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    /**
     * Handed to the controller as its endListener; both of its methods end in notifyUpdate on this
     * item, whatever the success flag is.
     */
    public PayCallback chapterListener;

    /**
     * Copies references only, so the copy shares the controller and the DTO object with the
     * source; countdownListener and chapterListener stay null on the copy.
     */
    public ChapterEndCharge(ChapterEndCharge source) {
        super(source);
        this.chargeController = source.chargeController;
        this.chargeInfo = source.chargeInfo;
    }

    public ChapterEndCharge(Context context, StringBuffer content,
                            TagChargeInfoDto chargeInfo, TextLayoutBase paragraphInfo) {
        // The item width is taken from the text layout of the paragraph.
        super(context, content, paragraphInfo.getWidth(), null);
        this.chargeInfo = chargeInfo;

        WeakReference<ChapterEndCharge> ref = new WeakReference<>(this);
        this.chapterListener = new PayCallback() {

            @Override
            public void onPayStart() {
                // Starting a payment is handled like a failed result, which here only redraws the
                // item.
                onPayResult(false);
            }

            @Override
            public void onPayResult(boolean success) {
                // The item is read through the weak reference, and the event is dropped once that
                // reference is cleared.
                ChapterEndCharge target = ref.get();
                if (target == null)
                    return;
                target.notifyUpdate();
            }
        };
    }

    @Override
    public void bindView(View v) {
        // The listener and controller are set up only on the first bind; later binds go straight
        // to rebinding the data below.
        if (chargeController == null) {
            if (countdownListener == null) {
                WeakReference<ChapterEndCharge> ref = new WeakReference<>(this);
                countdownListener = new CountdownView.CountdownListener<CustomCountDowView>() {
                    @Override
                    public void onTick(CustomCountDowView view, long millis) {
                        ChapterEndCharge target = ref.get();
                        if (target == null)
                            return;
                        // Each tick redraws the item so the countdown it shows stays current.
                        target.notifyUpdate();
                    }

                    @Override
                    public void onEnd(CustomCountDowView view) {
                        // After the countdown ends, the countdown view is hidden and new offer
                        // data is requested for the item.
                        if (DeviceUtils2.isViewDestroyed(view))
                            return;
                        view.setVisibility(View.GONE);

                        ChapterEndCharge target = ref.get();
                        if (target == null)
                            return;

                        target.requestChargeInfo();
                    }
                };
            }

            notifyUpdate();

            // Built with the pay callback and countdown listener so that every presenter reports
            // back to this item.
            chargeController = new ChargeController(this, chapterListener, countdownListener);
            chargeController.initViews(v);
        }

        // Runs on every bind, so whatever chargeInfo holds now is pushed to the views.
        chargeController.bindChargeInfo(chargeInfo);
    }

    @Override
    public View createView(Context context) {
        // Inflated without a parent; the item attaches the view itself.
        return LayoutInflater.from(context).inflate(R.layout.layout_chapter_end_charge, null);
    }

    @Override
    public void expose() {
        super.expose();
        if (chargeController == null)
            return;

        // The presenters report first. Then the card, if shown, is reported with its Y position,
        // and the coin item, if visible, with its content height as y. The coin item also sends a
        // recharge exposure. All of these pass fullDisplay true.
        chargeController.expose();

        if (chargeController.cardPresenter.isShown()) {
            CardInfo cardInfo = chargeController.cardPresenter.getData();
            if (cardInfo != null) {
                int y = chargeController.cardPresenter.getPositionY();
                reportChargeExposure(null, cardInfo.sensorsData, y, true);
            }
        }

        if (chargeController.coinPresenter.isVisible()) {
            ChargeItem_3707 itemDto = chargeController.coinPresenter.getData();
            if (itemDto != null) {
                int y = chargeController.coinPresenter.getContentHeight();
                reportChargeExposure(null, itemDto.sensorsData, y, true);
                reportRechargeExposure(itemDto.rechargeSensorsData, y);
            }
        }
    }

    @Override
    public void execute2() {
        if (chargeController == null)
            return;

        chargeController.applyTheme();
    }

    @Override
    public void attachToView(ViewGroup container) {
        super.attachToView(container);

        TagChargeInfoDto chargeInfo = this.chargeInfo;
        if (chargeInfo == null)
            return;

        // No refetch when chargeInfo is null or its utcDateTimeStamp passes
        // ChargeTimeChecker.isValid.
        if (ChargeTimeChecker.isValid(chargeInfo.utcDateTimeStamp))
            return;

        WeakReference ref = new WeakReference(this);
        // The request is posted through ActivityRunner instead of being sent during attach; if the
        // item is gone by then, nothing is sent.
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                ChapterEndCharge target = (ChapterEndCharge) ref.get();
                if (target == null)
                    return;

                target.requestChargeInfo();
            }
        });
    }

    /**
     * Rebinds the stored chargeInfo and requests a redraw. It does nothing until bindView has
     * created the controller.
     */
    public void refreshChargeInfo() {
        if (chargeController == null)
            return;

        chargeController.bindChargeInfo(chargeInfo);

        notifyUpdate();
    }

    /**
     * Callers pass eleSensorsData and fullDisplay false for clicks, and fullDisplay true for
     * exposures.
     */
    private void reportChargeExposure(String eleSensorsData, String sensorsData, int y, boolean fullDisplay) {
        EventTracker.trackCountdown(contentView, chapterInfo, y, eleSensorsData, sensorsData, TrackingConstants.chapterEndPush.positionId, fullDisplay);
    }

    private void reportRechargeExposure(String rechargeSensorsData, int y) {
        EventTracker.trackRechargeViewWithBook(contentView, chapterInfo, y, rechargeSensorsData, TrackingConstants.chapterEndPush.positionId);
    }

    /**
     * Sends request 3721 with the type and costKey of the first offer found, checked in the order
     * charge item, card, SVIP. For example, a DTO that holds both a card and an SVIP item sends
     * type 2 and the card's costKey, and a DTO with no offer sends type 0 and an empty costKey.
     * Nothing is sent while the item has no view or no chargeInfo.
     */
    public final void requestChargeInfo() {
        View view = contentView;
        if (view == null)
            return;

        view.getContext();
        TagChargeInfoDto chargeInfo = this.chargeInfo;
        if (chargeInfo == null)
            return;

        // type: 1 充值项，2 卡片，3 SVIP，0 无
        String costKey = "";
        int type = 0;
        if (chargeInfo.chargeItem != null) {
            ActiveData activeData = chargeInfo.chargeItem.activeData;
            if (activeData != null) {
                // costKey stays empty when the offer has no activeData, but the type is still set.
                costKey = activeData.costKey;
            }
            type = 1;
        } else if (chargeInfo.cardInfo != null) {
            ActiveData activeData = chargeInfo.cardInfo.activeData;
            if (activeData != null) {
                costKey = activeData.costKey;
            }
            type = 2;
        } else if (chargeInfo.svipItem != null) {
            ActiveData activeData = chargeInfo.svipItem.activeData;
            if (activeData != null) {
                costKey = activeData.costKey;
            }
            type = 3;
        }

        WeakReference<ChapterEndCharge> ref = new WeakReference<>(this);

        NetWriter netWriter = new NetWriter();
        netWriter.append("costKey", costKey);
        netWriter.append("type", type);
        String url = netWriter.url(3721);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3721.class;
        builder.tag = 3721;
        builder.url = url;
        builder.forcePull = true;
        // Only the pulled response is used, and only while the item still exists.
        builder.callback = new HttpCallback<ProtocolData.Response_3721>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3721 response) {
                ChapterEndCharge target = ref.get();
                if (target == null)
                    return;

                target.applyChargeInfo(response);
            }

            // Failures are ignored, so the box keeps showing its current offers.
            @Override
            public void onError(int code, @Nullable Throwable error) {
            }
        };
        builder.get();
    }

    /**
     * Takes effect only when the controller exists, it holds a chargeInfo, and the response is
     * non-null with resultState 10000. The controller's chargeInfo is the object last passed to
     * bindChargeInfo, and in this class that is always the item's own chargeInfo. So the four
     * fields copied here also update this item's data.
     */
    public final void applyChargeInfo(ProtocolData.Response_3721 response) {
        if (chargeController == null)
            return;
        if (chargeController.chargeInfo == null)
            return;

        if (response == null || response.resultState != 10000)
            return;

        new WeakReference<>(this);
        chargeController.chargeInfo.cardInfo = response.cardInfo;
        chargeController.chargeInfo.chargeItem = response.chargeItem;
        chargeController.chargeInfo.svipItem = response.svipItem;
        chargeController.chargeInfo.payInfoList = response.payInfoList;

        chargeController.bindChargeInfo(chargeController.chargeInfo);

        // The new offers can show or hide sections of the box, so the item is laid out again after
        // the rebind.
        checkAndRelayout();
    }

    //view controller
    public static class ChargeController implements ParagraphItemView.PayCallback, Exposable {

        /**
         * Set by bindChargeInfo; the three pay methods return early while it is null.
         */
        public TagChargeInfoDto chargeInfo;
        /**
         * Receives notifyListener calls and the analytics reports; each use checks it for null.
         */
        public ChapterEndCharge owner;
        public View rootView;
        public TextView titleView;
        public PayCardHolder cardPresenter;
        public ChargeCoinHolder coinPresenter;
        public ChapterSvipPayView svipPresenter;
        /**
         * Hidden whenever chargeInfo has none of the three offers.
         */
        public View contentView;
        public RecyclerView payChannelsView;
        public PayCallback endListener;
        public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
        /**
         * Two adapters exist; thirdNewStyle decides which one sits on payChannelsView and which
         * one currentAdapter returns.
         */
        public ThirdPayInfoInChapterEndAdapter thirdPayAdapter;
        public boolean thirdNewStyle;
        public ThirdPayInfoV726Adapter thirdPayAdapterV726;
        public String thirdSensorsData;
        /**
         * Sets the spacing between channel items: 16dp by default and 11dp in the new style,
         * switched by refreshPayAdapter.
         */
        public SimpleHGapItemDecorator gapDecorator;

        public ChargeController(ChapterEndCharge owner, PayCallback listener,
                                CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
            this.owner = owner;
            this.endListener = listener;
            this.countdownListener = countdownListener;

            gapDecorator = new SimpleHGapItemDecorator(0, DeviceUtils2.dipToPx(16.0f), 0);
        }

        /**
         * Called before every payment to put a fresh listener on PayManager. Only onPayResult2
         * does anything: it hands the result to the hosting Activity if that Activity implements
         * PayResultListener. The result is dropped when the controller, its contentView or the
         * Activity cannot be found.
         */
        private void registerPayListener() {
            WeakReference ref = new WeakReference(this);
            PayManager.setListener(new PayManager.PayListener() {

                @Override
                public void onLaunch() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onPayResult2(PayManager.PayResult payResult) {
                    ChargeController target = (ChargeController) ref.get();

                    if (target == null)
                        return;

                    View rootView = target.contentView;
                    if (rootView == null)
                        return;

                    Activity activity = ActivityUtils.findActivity(rootView);
                    if (activity == null) {
                        return;
                    }
                    if (activity instanceof PayResultListener) {
                        ((PayResultListener) activity).onPayResult(payResult);
                    }
                }
            });
        }

        /**
         * Handled as a failed result, so it forwards false to the owner's notifyListener.
         */
        @Override
        public void onPayStart() {
            onPayResult(false);
        }

        @Override
        public void expose() {
            if (coinPresenter != null)
                coinPresenter.expose();

            if (cardPresenter != null)
                cardPresenter.expose();

            if (svipPresenter != null)
                svipPresenter.expose();

            // The pay channel row is reported as a batch with no particular channel.
            reportThirdPayExposure(payChannelsView, null, true);
        }

        @Override
        public void onPayResult(boolean success) {
            if (owner != null)
                owner.notifyListener(success);
        }


        /**
         * Must run after initViews, because it uses the views that initViews creates. The style
         * flag is read before refreshPayAdapter, so the right adapter is on the row before
         * channels are bound. With no offer, the content is hidden and the channels and title keep
         * their old state. Otherwise the channel chosen by PayHelper.bindPayChannels is applied to
         * the offers; a null or empty payInfoList hides the row and applies the channel null
         * instead.
         */
        public void bindChargeInfo(TagChargeInfoDto chargeInfo) {
            this.chargeInfo = chargeInfo;
            thirdNewStyle = chargeInfo.thirdNewStyle;
            thirdSensorsData = chargeInfo.thirdSensorsData;
            boolean empty;
            boolean visible;

            refreshPayAdapter();
            AbsRecycleViewAdapter<ThirdPayInfo, ?> thirdPayAdapter = currentAdapter();
            visible = chargeInfo.cardInfo != null
                    || chargeInfo.chargeItem != null
                    || chargeInfo.svipItem != null;
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                return;
            }

            empty = chargeInfo.payInfoList == null || chargeInfo.payInfoList.isEmpty();
            payChannelsView.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (!empty) {
                ThirdPayInfo payInfo = PayHelper.bindPayChannels(thirdPayAdapter, chargeInfo.payInfoList);
                updateSelectedPay(payInfo);
            } else {
                updateSelectedPay(null);
            }

            // The title is shown only when it is non-empty.
            empty = StringUtils.isEmpty(chargeInfo.title);
            titleView.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (!empty) {
                titleView.setText(chargeInfo.title);
            }
        }

        /**
         * Swaps both the adapter on the row and the decorator spacing to match thirdNewStyle.
         */
        public final void refreshPayAdapter() {
            if (thirdNewStyle) {
                payChannelsView.setAdapter(thirdPayAdapterV726);
                gapDecorator.setSpacing(DeviceUtils2.dipToPx(11.0f));
            } else {
                gapDecorator.setSpacing(DeviceUtils2.dipToPx(16.0f));
                payChannelsView.setAdapter(thirdPayAdapter);
            }
        }

        /**
         * Called once, from the first bindView. It builds the coin, card and SVIP presenters from
         * their stubs and sets up the channel row with both adapters and one shared click
         * listener, then applies the theme. Clicks in the presenters start payments using the
         * channel currently selected.
         */
        public void initViews(View v) {
            rootView = v;
            Context context = v.getContext();

            titleView = (TextView) v.findViewById(R.id.title);
            contentView = v.findViewById(R.id.content);

            coinPresenter = new ChargeCoinHolder((ViewStub) v.findViewById(R.id.coin), owner, new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // When DeviceUtils2.isSameDimension for this view's hashCode and 1000 returns
                    // false, the click is only tracked and no payment starts.
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The charge item is read from the view tag; any other tag leads only to click
                    // tracking.
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof ChargeItem_3707) {
                        ChargeItem_3707 chargeItem = (ChargeItem_3707) tag;
                        payWithChargeItem(v, chargeItem);

                        if (owner != null)
                            owner.reportChargeExposure(
                                    ((ChargeItem_3707) tag).eleSensorsData,
                                    ((ChargeItem_3707) tag).sensorsData,
                                    coinPresenter.getContentHeight(), false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, countdownListener);

            cardPresenter = new PayCardHolder((AsyncViewStub) v.findViewById(R.id.card), null);
            cardPresenter.setListener(endListener);
            cardPresenter.setCountdownListener(countdownListener);
            // Its bindHolder reports a click event (fullDisplay false) and starts a card payment;
            // its recycleHolder sends only the recharge exposure, and only when data is present.
            cardPresenter.clickHandler = new ItemBinder<CardInfo, AsyncViewStubHolder<CardInfo>>() {

                @Override
                public void bindHolder(AsyncViewStubHolder<CardInfo> target) {
                    CardInfo cardInfo = target.getData();

                    if (owner != null) {
                        cardPresenter.getPositionY();
                        owner.reportChargeExposure(cardInfo.eleSensorsData, cardInfo.sensorsData, target.getPositionY(), false);
                    }

                    payWithCard(target.getView(), cardInfo);
                }

                @Override
                public void recycleHolder(AsyncViewStubHolder<CardInfo> target) {
                    CardInfo cardInfo = target.getData();
                    if (cardInfo == null)
                        return;

                    if (owner != null) {
                        owner.reportRechargeExposure(cardInfo.rechargeSensorsData, target.getPositionY());
                    }
                }
            };

            svipPresenter = new ChapterSvipPayView((AsyncViewStub) v.findViewById(R.id.svip));
            svipPresenter.setListener2(new StoreSvipCardHolder.StoreSvipListener() {
                @Override
                public void onItemBound(@Nullable StoreSvipCardHolder target) {
                    if (target == null)
                        return;

                    StoreSvipDto itemData = target.getData();
                    if (itemData == null)
                        return;

                    if (owner != null) {
                        int y = target.getPositionY();

                        owner.reportChargeExposure(itemData.eleSensorsData,
                                itemData.sensorsData, y, true);

                        owner.reportRechargeExposure(itemData.rechargeSensorsData, y);
                    }
                }

                @Override
                public void onActionClick(@Nullable StoreSvipCardHolder target) {
                    if (target == null)
                        return;

                    StoreSvipDto itemData = target.getData();
                    if (itemData == null)
                        return;

                    View itemView = target.getView();
                    if (itemView == null)
                        return;

                    payWithStoreSvip(itemView, itemData);
                    if (owner != null) {
                        owner.reportChargeExposure(itemData.eleSensorsData,
                                itemData.sensorsData, target.getPositionY(), false);
                    }
                }
            });

            svipPresenter.setCountdownListener(countdownListener);

            payChannelsView = (RecyclerView) v.findViewById(R.id.pay_channels);
            payChannelsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            payChannelsView.addItemDecoration(gapDecorator);

            // This adapter is on the row at first; a later refreshPayAdapter may swap it out.
            thirdPayAdapter = new ThirdPayInfoInChapterEndAdapter(context, 0);
            thirdPayAdapter.setListener(this);
            payChannelsView.setAdapter(thirdPayAdapter);

            // Both adapters share this listener. A tapped channel is saved as the last one used
            // and then selected.
            View.OnClickListener payClick = new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof ThirdPayInfo) {
                        ThirdPayInfo payInfo = (ThirdPayInfo) tag;
                        PayHelper.saveLastPayChannel(payInfo);
                        selectThirdPay(v, payInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            thirdPayAdapter.setItemClickListener(payClick);
            thirdPayAdapter.setDayModeWork(true);

            thirdPayAdapterV726 = new ThirdPayInfoV726Adapter(context);
            thirdPayAdapterV726.setListener(this);
            thirdPayAdapterV726.setItemClickListener(payClick);
            thirdPayAdapterV726.setDayModeWork(true);

            applyTheme();
        }

        /**
         * Pays with the first channel selected in the current adapter, or with null when none is
         * selected; for example, a selection of [A, B] uses A. The PayManager listener and
         * referrer are set before PayHelper starts the payment. It returns silently when the item,
         * chargeInfo, adapter or Activity is missing.
         */
        public final void payWithChargeItem(View v, ChargeItem_3707 chargeItem) {
            if (chargeItem == null || chargeInfo == null)
                return;

            AbsRecycleViewAdapter<ThirdPayInfo, ?> thirdPayAdapter = currentAdapter();
            if (thirdPayAdapter == null)
                return;

            Activity activity = ActivityUtils.findActivity(v);
            if (activity == null) {
                return;
            }

            List<ThirdPayInfo> selectedList = thirdPayAdapter.getSelectItems();
            ThirdPayInfo thirdPayInfo = selectedList == null || selectedList.size() <= 0 ? null : selectedList.get(0);
            registerPayListener();
            RequestPayNdAction.pendingReferrer = END_OF_CHAPTER;
            PayHelper.startChargeItemPay(activity, chargeItem, thirdPayInfo, chargeInfo.paySource, TrackingConstants.chapterEndPush);
        }

        /**
         * Same steps as payWithChargeItem, but starts a card payment.
         */
        public final void payWithCard(View v, CardInfo cardInfo) {
            if (cardInfo == null)
                return;
            if (chargeInfo == null)
                return;

            AbsRecycleViewAdapter<ThirdPayInfo, ?> thirdPayAdapter = currentAdapter();
            if (thirdPayAdapter == null)
                return;

            Activity activity = ActivityUtils.findActivity(v);
            if (activity == null) {
                return;
            }

            List<ThirdPayInfo> selectedList = thirdPayAdapter.getSelectItems();
            ThirdPayInfo thirdPayInfo = selectedList == null || selectedList.size() <= 0 ? null : selectedList.get(0);
            registerPayListener();
            RequestPayNdAction.pendingReferrer = END_OF_CHAPTER;
            PayHelper.startCardPay(activity, cardInfo, thirdPayInfo, chargeInfo.paySource, TrackingConstants.chapterEndPush);
        }

        /**
         * Same steps as payWithChargeItem, but starts an SVIP payment.
         */
        public final void payWithStoreSvip(View v, StoreSvipDto itemData) {
            if (itemData == null || chargeInfo == null)
                return;

            AbsRecycleViewAdapter<ThirdPayInfo, ?> thirdPayAdapter = currentAdapter();
            if (thirdPayAdapter == null)
                return;

            Activity activity = ActivityUtils.findActivity(v);
            if (activity == null) {
                return;
            }

            List<ThirdPayInfo> selectedList = thirdPayAdapter.getSelectItems();
            ThirdPayInfo thirdPayInfo = selectedList == null || selectedList.size() <= 0 ? null : selectedList.get(0);
            registerPayListener();
            RequestPayNdAction.pendingReferrer = END_OF_CHAPTER;
            PayHelper.startSvipPay(activity, itemData, thirdPayInfo, chargeInfo.paySource, TrackingConstants.chapterEndPush);
        }


        /**
         * Asks PayHelper for each offer's variant for the given channel (which may be null) and
         * pushes the results into the three presenters. It does nothing while chargeInfo is null.
         */
        public final void updateSelectedPay(ThirdPayInfo payInfo) {
            TagChargeInfoDto chargeInfo = this.chargeInfo;
            if (chargeInfo == null)
                return;

            ChargeItem_3707 chargeItem = chargeInfo.chargeItem;
            chargeItem = PayHelper.selectChargeItemChannel(chargeItem, payInfo);

            CardInfo cardInfo = chargeInfo.cardInfo;
            cardInfo = PayHelper.selectCardChannel(cardInfo, payInfo);
            StoreSvipDto storeSvipDto = chargeInfo.svipItem;
            storeSvipDto = PayHelper.selectSvipChannel(storeSvipDto, payInfo);

            coinPresenter.setData(chargeItem);
            cardPresenter.updateData(cardInfo);
            svipPresenter.updateData(storeSvipDto);
        }

        public AbsRecycleViewAdapter<ThirdPayInfo, ?> currentAdapter() {
            // The adapter that matches thirdNewStyle, which is also the one refreshPayAdapter puts
            // on the row.
            return thirdNewStyle ? thirdPayAdapterV726 : thirdPayAdapter;
        }

        /**
         * The presenters refresh even before the views exist, while the rest needs rootView. The
         * title color follows three cases: day mode with an SVIP offer, day mode with another
         * offer, and night mode or no chargeInfo.
         */
        public void applyTheme() {
            if (coinPresenter != null)
                coinPresenter.refreshStyle();

            if (cardPresenter != null)
                cardPresenter.refreshResumed();

            if (svipPresenter != null)
                svipPresenter.refreshResumed();

            if (rootView == null)
                return;

            Context context = rootView.getContext();
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            StyleApplier.applyDayNightStyle(rootView, dayMode);
            int titleColor;
            if (dayMode && chargeInfo != null) {
                if (chargeInfo.svipItem != null)
                    titleColor = Color.parseColor("#666666");
                else
                    titleColor = Color.parseColor("#ccbb3f1f");
            } else {
                titleColor = Color.parseColor("#555555");
            }
            titleView.setTextColor(titleColor);

            // Rebinds the channel items so they pick up the current day or night mode.
            RecyclerViewHelper.rebindAll(payChannelsView);

            if (contentView != null)
                contentView.setBackground(
                        DrawableUtils.createDrawable(context, Color.parseColor(dayMode ? "#a6ffffff" : "#66333333"), 0, 0, DeviceUtils2.dipToPx(7.0f))
                );
        }

        /**
         * Redraws the adapter only when setSelectItem reports a change. Then it reports the click,
         * re-applies the offers for that channel, and calls endListener.onPayStart, which for this
         * item's listener only redraws.
         */
        public final void selectThirdPay(View v, ThirdPayInfo payInfo) {
            AbsRecycleViewAdapter<ThirdPayInfo, ?> adapter = currentAdapter();
            if (adapter.setSelectItem(payInfo)) {
                adapter.notifyDataSetChanged();
            }

            reportThirdPayExposure(v, payInfo, false);

            updateSelectedPay(payInfo);

            PayCallback listener = this.endListener;
            if (null != listener) {
                listener.onPayStart();
            }
        }

        public final void reportThirdPayExposure(View v, ThirdPayInfo payInfo, boolean batch) {
            // A null payInfo with batch true is used for the row exposure, and a concrete channel
            // with batch false is used for a tap.
            PayHelper.trackPayElement(v, payInfo, thirdSensorsData, null, batch);
        }
    }
}
