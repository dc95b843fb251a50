/*
 * Shows the bundle section once its layout is inflated asynchronously. setupView wires the views
 * and adapters, isDataValid gates each response, and bindData2 fills the card list, rules, title,
 * countdown, scrolling messages and rule label. Card clicks either start a payment for an unbought
 * card or open a reward popup. Items are reported as exposed when the section becomes visible or
 * the list stops scrolling. When a countdown ends, the shared callback hides that countdown view
 * and schedules lifecycleListener 1.5 s later, which asks refreshListener to reload.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ChargeRewardPopupWindow;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_3708;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.evdelia.BundleData;
import app.evdelia.CardStatus;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recharge.PayHelper;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;

import analytics.TrackingConstants;

import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.rules.RulesAdapter;

import stat.StatHelper;

import span.DrawableSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DailyEvdeLiaView extends AsyncViewStubHolder<Response_3708> {
    public ExpandableHeightListView rulesList;
    public RulesAdapter rulesAdapter;
    public ImageView nextIcon;
    public Context context;
    public BundleScrollView extraScrollView;
    public TextView subTitleText, titleText;
    public Group countDownGroup;
    public CustomCountDowView countDownView;
    public Group extraGroup;
    public TextView ruleTextView;
    public OnRefreshListener refreshListener;
    public RecyclerView bundleList;
    public DailyEvdeLia590Adapter bundleAdapter;
    public View extraBg;
    /**
     * Runs through ActivityRunner on the host view; with no refreshListener set, a scheduled run
     * does nothing.
     */
    public final ManagedRunnable lifecycleListener = new ManagedRunnable() {
        @Override
        public void execute() {
            if (null != refreshListener) {
                refreshListener.onRefresh();
            }
        }
    };

    public interface OnRefreshListener {
        void onRefresh();
    }

    public DailyEvdeLiaView(@NonNull Context context, AsyncViewStub viewStub) {
        super(viewStub);
        this.context = context;
        this.enableKeepAlive();
    }

    // Reschedules the refresh callback 1.5 s from now
    private void restartTimer() {
        // Removing any pending run before posting lets countdowns that end within 1.5 s of each
        // other lead to one delayed refresh instead of several.
        ActivityRunner.removeCallbacks(getHostView(), lifecycleListener);
        ActivityRunner.postDelayed(getHostView(), lifecycleListener, 1500L);
    }

    @Override
    public void bindData2(View view, Response_3708 protocol) {
        ProtocolData.NewResponse3708 vipBundle = protocol.newResponse3708;
        // Only the first card with isTla is marked signed; with cards A, B and C where A and C set
        // isTla, only A's status is signed.
        ArrayList<CardStatus> arrayList = new ArrayList<>(vipBundle.cards.size());
        boolean tlaSigned = false;
        for (CardInfo item : vipBundle.cards) {
            CardStatus cardStatus = new CardStatus(0);
            cardStatus.cardInfo = item;
            if (item.isTla && !tlaSigned) {
                cardStatus.signed = true;
                tlaSigned = true;
            }
            arrayList.add(cardStatus);
        }
        bundleAdapter.setDataArray(arrayList);
        // The listener is replaced on every bind, so it uses this response's paySource. A click
        // with no CardStatus tag, no cardInfo, or an already bought card does nothing beyond
        // tracking, and every return path still calls trackViewOnClick.
        bundleAdapter.setItemClickListener(v -> {
            Object tag = v.getTag(R.id.style_click_wrap_data);

            CardStatus cardStatus = tag instanceof CardStatus ? (CardStatus) tag : null;
            if (null == cardStatus) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CardInfo cardInfo = cardStatus.cardInfo;
            if (null == cardInfo) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (cardInfo.hasBuy()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Payment parameters combine the card, the response's paySource and the coin welfare
            // pack tracking constant; null is passed as the callback.
            ActionDispatcher.executeForViewWithCallback(v,
                    PayHelper.buildCardPayParams(cardInfo, protocol.paySource, TrackingConstants.coinWelfarePackList), null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rulesAdapter.setDataArray(vipBundle.rules);

        titleText.setText(vipBundle.title);
        // A price subtitle uses the local price for itemId, formatted into subTitleKey; when no
        // local price string is available it falls back to the plain subTitle.
        if (vipBundle.subTitleIsPrice) {
            String priceString = LocalPriceHelper.INSTANCE.getPriceString(vipBundle.itemId);
            String s = TextUtils.isEmpty(priceString) ? vipBundle.subTitle : FormatUtils.format(
                    vipBundle.subTitleKey,
                    priceString
            );
            this.subTitleText.setText(s);
        } else {
            this.subTitleText.setText(vipBundle.subTitle);
        }

        // Remaining milliseconds against the wall clock: an end 90,000 ms ahead starts a 90 s
        // countdown, while zero or a negative value hides the group.
        long time = vipBundle.localActEndTime - System.currentTimeMillis();
        if (time > 0) {
            countDownGroup.setVisibility(View.VISIBLE);
            countDownView.startCountdown(time);
        } else {
            countDownGroup.setVisibility(View.GONE);
        }

        // Null or empty msgInfos hide the scrolling message row. Otherwise each message becomes a
        // BundleData, with signCardBundleInfoGain attached only to messages that set showIcon.
        if (vipBundle.msgInfos == null || vipBundle.msgInfos.isEmpty()) {
            extraGroup.setVisibility(View.GONE);
        } else {
            extraGroup.setVisibility(View.VISIBLE);
            ArrayList<BundleData> bundleDataList = new ArrayList<>(vipBundle.msgInfos.size());
            for (ProtocolData.BundleMsgInfo bundleMsgInfo : vipBundle.msgInfos) {
                BundleData bundleData = new BundleData(0);
                bundleDataList.add(bundleData);
                bundleData.bundleMsg = bundleMsgInfo;
                if (bundleMsgInfo.showIcon) {
                    bundleData.signCardBundle = vipBundle.signCardBundleInfoGain;
                }
            }
            extraScrollView.setData(bundleDataList, 0);
        }
        Drawable drawable = DrawableUtils.createDrawable(context, 0xFFF66FAE, 0, 0, AppUtils.dpToPxPlain(2F));
        // Explicit bounds of 3 by 8 dp, converted to pixels, give the drawable its size inside the
        // text.
        drawable.setBounds(0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8));
        String hello = context.getResources().getString(R.string.package_diffworth_use);
        SpannableString spannableString = new SpannableString(
                "<left_img>  "
                        + hello
        );
        DrawableSpan imageSpan = new DrawableSpan(drawable);
        imageSpan.offset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f);
        // The span covers indices 0 to 10, which is exactly the ten characters of "<left_img>".
        // The drawable replaces the placeholder and the two spaces remain as a gap before the
        // text. Changing the placeholder requires changing this end index.
        spannableString.setSpan(imageSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTextView.setText(spannableString);

        // Matches the act_bg click handler, which opens the detail popup only when buyCards is
        // non-empty.
        if (null == vipBundle.buyCards || vipBundle.buyCards.isEmpty()) {
            nextIcon.setVisibility(View.GONE);
        } else {
            nextIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisible() {
        exposeVisibleItems();
    }

    public void exposeVisibleItems() {
        // The layout is inflated asynchronously, so visibility can arrive before bundleList
        // exists.
        if (!hasView()) {
            return;
        }
        RecyclerViewHelper.exposeRecyclerView(bundleList);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean isDataValid(Response_3708 protocol) {
        // bindData2 reads newResponse3708 without a null check, so this guard must reject
        // responses that lack it.
        return null != protocol && protocol.isNewResponse && null != protocol.newResponse3708;
    }

    @Override
    public void setupView(View inflatedView) {
        // The subscription terms are set up once here, whatever response is bound later.
        new SubscriptionPolicyView(
                inflatedView.findViewById(R.id.vip_agreement)
        ).showSubscriptionServices(context);

        bundleList = inflatedView.findViewById(R.id.bundles);
        ViewPagerUtils.bindAsyncInflaterScroll(bundleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        bundleList.setLayoutManager(layoutManager);
        SimpleHGapItemDecorator gapItemDecorator = new SimpleHGapItemDecorator(DeviceUtils2.dipToPx(14f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 14f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 14f));
        bundleList.addItemDecoration(gapItemDecorator);
        bundleAdapter = new DailyEvdeLia590Adapter(context);
        // When isClickAllowed rejects the click for this view id with a 1000 interval, only
        // tracking runs; otherwise the CardInfo stored in the tag opens the reward popup.
        bundleAdapter.setClickListener(v -> {
            if (!DeviceUtils2.isClickAllowed(v.getId(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CardInfo cardInfo = (CardInfo) v.getTag(R.id.style_click_wrap_data);
            new ChargeRewardPopupWindow(context, cardInfo).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bundleList.setAdapter(bundleAdapter);
        bundleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeVisibleItems();
                }
            }
        });
        rulesList = inflatedView.findViewById(R.id.rules);
        rulesList.setExpanded(true);
        rulesAdapter = new RulesAdapter(context, null);
        rulesList.setAdapter(rulesAdapter);
        nextIcon = inflatedView.findViewById(R.id.bundle_top_next_icon);
        extraBg = inflatedView.findViewById(R.id.bundle_extra_bg);
        // Reads the latest bound response through getData at click time, and opens the detail
        // popup below the clicked view only when buyCards has entries.
        inflatedView.findViewById(R.id.act_bg).setOnClickListener(view -> {
            Response_3708 protocol = getData();
            if (null == protocol) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ProtocolData.NewResponse3708 data = protocol.newResponse3708;
            if (null != data && null != data.buyCards && !data.buyCards.isEmpty()) {
                BundleDetailListPopWindow bundleDetailListPopWindow = new BundleDetailListPopWindow(view.getContext(), null);
                bundleDetailListPopWindow.setRecords(protocol.newResponse3708);
                bundleDetailListPopWindow.showAsDropDown(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        int color_begin = Color.parseColor("#FFF0E1");
        int color_end = Color.parseColor("#FDFBEE");
        Drawable drawable = DrawableUtils.createGradientDrawableWithRadius(
                context,
                new int[]{color_begin, color_end},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                AppUtils.dpToPxPlain(10f)
        );
        // Gives the extra message area a left-to-right gradient background built with a 10 dp
        // value.
        StatHelper.setBackground(extraBg, drawable);
        extraScrollView = inflatedView.findViewById(R.id.bundle_extra_scroll);
        extraScrollView.setChildWidthRatio(1);
        extraScrollView.setSpeedTimer(1);
        extraScrollView.setAnimationParams(5, 0, 3);
        subTitleText = inflatedView.findViewById(R.id.sub_title);
        titleText = inflatedView.findViewById(R.id.title);
        countDownGroup = inflatedView.findViewById(R.id.count_down_group);
        countDownView = inflatedView.findViewById(R.id.count_down);
        countDownView.setTimeBgWidth(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 21f));
        extraGroup = inflatedView.findViewById(R.id.bundle_extra_group);
        ruleTextView = inflatedView.findViewById(R.id.rule_tv);

        // The callback is kept by the countdown view and by the adapter, so it refers to this
        // holder weakly; once the holder is collected, onEnd does nothing.
        WeakReference<DailyEvdeLiaView> reference = new WeakReference<>(this);
        CountdownView.CountdownCallback<CustomCountDowView> countdownListener = new CountdownView.CountdownCallback<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView customCountDowView, long millisUntilFinished) {
            }

            @Override
            public void onEnd(CustomCountDowView customCountDowView) {
                DailyEvdeLiaView view = reference.get();
                if (null == view) {
                    return;
                }
                // Hides only the countdown view passed in, not countDownGroup, then schedules the
                // delayed refresh.
                customCountDowView.setVisibility(View.GONE);
                view.restartTimer();
            }
        };
        countDownView.setOnCountdownListener(1000, countdownListener);
        // Sharing the callback with the adapter means any onEnd the adapter delivers also hides
        // the view passed in and schedules a refresh.
        bundleAdapter.setCountdownListener(countdownListener);
    }
}
