/*
 * Shows a recharge bonus section that is inflated from a ViewStub on first use and filled from a
 * 3708 protocol response. bindResponse hides the section when the response is flagged
 * isNewResponse. Otherwise it keeps the response, runs initViews to build a two-column bundle grid
 * and an expanded rules list, and then gives each adapter its list. Bundle exposure runs each time
 * the grid settles to idle. A click turns the tagged ChargeBonus_3708 into pay parameters that
 * include the kept response's paySource.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.recharge.PayHelper;
import app.rules.RulesAdapter;
import app.util.ActionDispatcher;

public class EvdeLiaSection {
    /**
     * Null until the stub is first inflated. The hide path in bindResponse checks it because a
     * flagged response can arrive before anything was inflated.
     */
    public View contentView;

    public Context context;

    public ViewStub stub;

    public RecyclerView bundleView;

    public DailyEvdeLiaAdapter2 bundleAdapter;

    public ExpandableHeightListView rulesView;
    public RulesAdapter rulesAdapter;

    /**
     * Last response that was actually bound. The click handler falls back to an empty pay source
     * while this is null.
     */
    public ProtocolData.Response_3708 response;

    public EvdeLiaSection(Context ctx, ViewStub stub) {
        this.stub = stub;
        this.context = ctx;
    }

    public void exposeBundles() {
        RecyclerViewHelper.exposeRecyclerView(bundleView);
    }

    public void bindResponse(ProtocolData.Response_3708 res) {
        // res must not be null. A flagged response leaves response and both adapters untouched and
        // only hides whatever view was already inflated.
        if (res.isNewResponse) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }

            return;
        }

        this.response = res;

        // initViews runs for every bound response, so the adapters filled below are the ones it
        // has just created. Calling it first is also what keeps them non-null on the first bind.
        initViews();

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        bundleAdapter.setDataArray(res.chargeBonusList);
        rulesAdapter.setDataArray(res.rules);
    }

    public final void initViews() {
        if (contentView == null) {
            // A ViewStub can be inflated only once, so later calls reuse the view it produced.
            contentView = stub.inflate();
        }

        SubscriptionPolicyView privacyView = new SubscriptionPolicyView(contentView.findViewById(R.id.vip_agreement));
        privacyView.showSubscriptionServices(context);

        bundleView = contentView.findViewById(R.id.bundles);
        bundleView.setLayoutManager(new GridLayoutManager(context, 2));
        bundleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Exposure is reported only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止，曝光
                    exposeBundles();
                }
            }
        });

        bundleAdapter = new DailyEvdeLiaAdapter2(context, new LegacyViewBinder<DailyEvdeLiaAdapter2.DailyEvdeLiaHolder>() {
            @Override
            public void bindHolder(DailyEvdeLiaAdapter2.DailyEvdeLiaHolder exposable) {
                // A missing holder, or a holder with no bound bundle, reports nothing.
                if (exposable == null) {
                    return;
                }

                ChargeBonus_3708 chargeBonus = exposable.getData();

                if (chargeBonus == null) {
                    return;
                }

                EventTracker.trackRechargeIfVisible(contentView, null, 0,
                        chargeBonus.rechargeSensorsData, TrackingConstants.coinWelfarePackList.positionId, true);
            }
        });
        bundleAdapter.setBundleClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The bundle is read from the R.id.style_click_wrap_data tag of the clicked view.
                // The pay source comes from response at click time, not from when the listener was
                // created.
                ChargeBonus_3708 chargeBonus = (ChargeBonus_3708) v.getTag(R.id.style_click_wrap_data);

                ActionDispatcher.executeForViewWithCallback(v,
                        PayHelper.buildBonus3708PayParams(chargeBonus, response != null ? response.paySource : "",
                                TrackingConstants.coinWelfarePackList), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bundleView.setAdapter(bundleAdapter);

        rulesView = contentView.findViewById(R.id.rules);
        // The rules list is set expanded and given an adapter that stays empty until bindResponse
        // passes res.rules.
        rulesView.setExpanded(true);
        rulesAdapter = new RulesAdapter(context, null);
        rulesView.setAdapter(rulesAdapter);
    }
}
