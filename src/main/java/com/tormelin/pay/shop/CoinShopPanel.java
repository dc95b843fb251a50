/*
 * Builds and drives the coin shop panel: a two-column grid of recharge offers, two alternative
 * payment-method lists and a subscription-policy footer, inflated through the async stub holder it
 * extends. setupView wires the views and adapters once. renderResponse then pushes each loaded
 * RechargeState into them, and handleActivityResult rewrites the coupon fields of grid items after
 * a voucher is picked. Taps on grid items and payment methods become PayShopCallback calls, while
 * onVisible, scroll idling and holder recycling report exposure to analytics. renderResponse,
 * handleActivityResult and getVisibleWayView return early while the binding is null, which it is
 * until setupView has run.
 */
package com.tormelin.pay.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.VoucherItem;
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutCoinShop590LayoutBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.CustomNestedScrollView;

import analytics.EventTracker;
import analytics.TrackingConstants;
import analytics.TrackingConstants.PositionItem;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recharge.PayHelper;
import app.recharge.RechargeMixingItem;
import app.recharge.RechargeState;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import stat.StatHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class CoinShopPanel extends PayShopBaseView {
    /**
     * Payment-method list for the older layout, shown inside payWayOldGroup; its item binder does
     * nothing and its clicks are wired in setupView.
     */
    public PayWayAdapter payWayAdapter;
    /**
     * Payment-method list for the newer layout, shown in newPayView; renderResponse never makes
     * both lists visible at once.
     */
    public ThirdPayInfoV726Adapter thirdPayAdapter;
    public LayoutCoinShop590LayoutBinding binding;
    /**
     * Separate close callback; it may be null, in which case onClose does nothing.
     */
    public final CoinShopCloseListener listener3;
    /**
     * Adapter of the recharge-offer grid, created in setupView and therefore null before it.
     */
    public PayEvdeLiaAdapter coinAdapter;

    /**
     * The flag 0 goes to a base constructor that ignores it; context and listener are stored in
     * the base class fields that setupView and the callbacks read.
     */
    public CoinShopPanel(Context context, AsyncViewStub host, PayShopCallback listener, CoinShopCloseListener listener3) {
        super(host, 0);
        this.context = context;
        this.listener = listener;
        this.listener3 = listener3;
    }

    /**
     * 数据加载完成
     */
    @Override
    public void renderResponse(ProtocolData.Response_3707 response, RechargeState data) {
        // The binding is only assigned by setupView, so before that there are no views to fill.
        if (binding == null) {
            return;
        }

        // Hands the subscription effect time to the host activity's discount helper, the same
        // helper setupView attaches to the offer grid as its recharge listener.
        RechargeDiscountHelper.fromActivity(ActivityUtils.getActivity(getHostView()))
                .reportStatus(response.subscribeEffectMinutes);

        // Payment choice is shown only when there are at least two methods, and thirdNewStyle
        // picks the new list over the old group. Example: three methods with thirdNewStyle false
        // shows payWayOldGroup and hides newPayView; a single method or a null list hides both,
        // and getSelectedAdapter then returns null.
        if (response.payInfoList != null && response.payInfoList.size() > 1) {
            binding.payWayOldGroup.setVisibility(response.thirdNewStyle ? View.GONE : View.VISIBLE);
            binding.newPayView.setVisibility(response.thirdNewStyle ? View.VISIBLE : View.GONE);
        } else {
            binding.payWayOldGroup.setVisibility(View.GONE);
            binding.newPayView.setVisibility(View.GONE);
        }

        // The remark takes the highlight color only when the response reports a coupon, and the
        // other color otherwise.
        binding.couponRemark.setTextColor(Color.parseColor(response.hasCoupon ? "#ff577f" : "#666666"));
        binding.couponRemark.setText(response.couponNumRemark);
        // The coupon row is hidden on every render.
        binding.couponLayout.setVisibility(View.GONE);
        // While the state is still loading, both payment lists keep their current items and
        // selection. Both adapters receive the same list and selected method, so whichever layout
        // is visible already matches.
        if (!data.loading) {
            payWayAdapter.setDataArray(response.payInfoList);
            payWayAdapter.setSelectItem(data.thirdPayInfo);

            thirdPayAdapter.setDataArray(response.payInfoList);
            thirdPayAdapter.setSelectItem(data.thirdPayInfo);
        }

        // An empty offer list hides the grid and leaves the adapter with its previous items
        // instead of clearing them.
        boolean isEmpty = data.mixingAreas.isEmpty();
        binding.coinItems.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            coinAdapter.setDataArray(data.mixingAreas);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (binding == null) {
            return;
        }

        // Reacts only to a successful return from the voucher picker; the picked voucher comes
        // back as a Serializable under "RESULT_DATA", and anything else is ignored.
        if (requestCode == CoinShopActivity.voucherRequestCode && resultCode == Activity.RESULT_OK) {
            Serializable serializableExtra = data.getSerializableExtra("RESULT_DATA");
            if (serializableExtra instanceof VoucherItem) {
                VoucherItem selectVoucher = (VoucherItem) serializableExtra;
                List<RechargeMixingAreaVo> itemList = coinAdapter.getItems();
                if (itemList != null) {
                    // An id of 0 or less means no voucher was chosen, so every charge item gets
                    // its coupon fields cleared.
                    boolean isChecked = selectVoucher.iD > 0;
                    for (RechargeMixingAreaVo target : itemList) {
                        // Entries without a charge item are left untouched.
                        if (target.chargeItem != null) {
                            applyVoucher(target.chargeItem, selectVoucher, isChecked);
                        }
                    }

                    // The coupon fields were changed in place on the adapter's own items, so a
                    // full refresh is needed to redraw them.
                    coinAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Re-reports the offer grid's exposure, but only once the view exists and a response has been
     * loaded into the state.
     */
    private void showCouponTip() {
        if (!hasView()) {
            return;
        }

        RechargeState lastData = getData();
        if (lastData == null) {
            return;
        }

        if (lastData.response == null) {
            return;
        }

        // 曝光
        RecyclerViewHelper.exposeRecyclerView(binding.coinItems);
    }

    /**
     * 优惠券处理，有面额限制
     */
    private void applyVoucher(ChargeItem_3707 target, VoucherItem source, boolean isChecked) {
        // A voucher applies only if one is checked, the item allows coupons and the item's price
        // reaches the voucher's minimum charge; otherwise the item's coupon fields are reset.
        // Example: with needCharge 300, an item priced 500 takes the voucher's id, icon and
        // remark, while one priced 200 gets couponId 0 and empty icon and remark.
        if (target.price >= source.needCharge && isChecked && target.canUseCoupon) {
            target.couponExtIcon = source.couponExtIcon;
            target.couponRemark = source.couponRemark;
            target.couponId = source.iD;
        } else {
            target.couponExtIcon = "";
            target.couponRemark = "";
            target.couponId = 0;
        }
    }

    /**
     * Gives callers the new payment list only while it is visible; they get null before setupView,
     * with the old layout, or with fewer than two methods.
     */
    public View getVisibleWayView() {
        if (binding == null) {
            return null;
        }

        if (binding.newPayView.getVisibility() != View.VISIBLE) {
            return null;
        }

        return binding.newPayView;
    }

    /**
     * Picks the adapter whose list is visible, checking the old group first. Returns null when
     * neither list is shown, which renderResponse does for fewer than two methods.
     */
    private AbsRecycleViewAdapter<ThirdPayInfo, ?> getSelectedAdapter() {
        if (binding.payWayOldGroup.getVisibility() == View.VISIBLE) {
            return payWayAdapter;
        }

        if (binding.newPayView.getVisibility() == View.VISIBLE) {
            return thirdPayAdapter;
        }

        return null;
    }

    private void onPayItemSelected(View view) {
        // Payment item views carry their ThirdPayInfo under this tag; the cast expects every
        // clicked view to come from one of the two payment adapters.
        ThirdPayInfo selected = (ThirdPayInfo) view.getTag(R.id.style_click_wrap_data);
        AbsRecycleViewAdapter<ThirdPayInfo, ?> adapter = getSelectedAdapter();

        if (adapter == null) {
            return;
        }

        // The list is redrawn, the callback told and the click tracked only when setSelectItem
        // returns true.
        if (adapter.setSelectItem(selected)) {
            adapter.notifyDataSetChanged();

            if (listener != null) {
                listener.onPayWaySelected(selected);
            }

            // fromExpose false sends this as a click on one method rather than an exposure.
            trackPayItem(view, selected, false);
        }
    }

    @Override
    public void onVisible() {
        if (!hasView()) {
            return;
        }

        // The offer grid is reported first, independent of the loading state checked below.
        showCouponTip();

        // 支付方式神策埋点
        RechargeState lastData = getData();
        if (lastData != null) {
            // Payment-list exposure is skipped while loading, matching renderResponse, which does
            // not fill the lists then.
            if (lastData.loading) {
                return;
            }

            // Both lists are reported whichever one is visible; the old list is exposed as a
            // whole, the new one child by child.
            RecyclerViewHelper.exposeRecyclerView(binding.payWays);

            RecyclerViewHelper.exposeVisibleChildren(binding.payWaysNew, false);

            // With a null payInfo and fromExpose true, PayHelper receives the list view itself
            // rather than a single method.
            trackPayItem(binding.payWays, null, true);
            trackPayItem(binding.payWaysNew, null, true);
        }
    }

    /**
     * Forwards payment-method events to PayHelper together with the last response's sensors data
     * and the page-name string resource. It reads lastData.response directly, so the state must
     * already hold a response.
     */
    public void trackPayItem(View parentView, ThirdPayInfo payInfo, boolean fromExpose) {
        RechargeState lastData = getData();
        if (lastData == null) {
            return;
        }

        PayHelper.trackPayElement(
                parentView,
                payInfo,
                lastData.response.thirdSensorsData,
                ResourceExtractor.getString(R.string.CoinShopActivity),
                fromExpose
        );
    }

    @Override
    public void setupView(@NonNull View view) {
        // Binds the inflated layout; every other method here relies on this binding being set.
        binding = LayoutCoinShop590LayoutBinding.bind(view);

        // Exposure is sent again each time the outer scroll view comes to rest.
        binding.topScroll.setOnScrollStateChangedListener(new CustomNestedScrollView.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    expose();
                }
            }
        });

        GradientDrawable voucherDrawable = DrawableUtils.createDrawable(
                context,
                Color.parseColor("#ffffff"),
                Color.parseColor("#DDDDDD"),
                AppUtils.dpToPxPlain(1),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)
        );
        StatHelper.setBackground(binding.couponLayout, voucherDrawable);

        // Four equally spaced stops where only the first differs, so the tint fades out over the
        // top third of the new payment area.
        GradientDrawable backDrawable = DrawableUtils.createGradientDrawable(context,
                new int[]{
                        Color.parseColor("#F5F0FF"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                },
                GradientDrawable.Orientation.TOP_BOTTOM);

        StatHelper.setBackground(binding.newPayView, backDrawable);

        // Fills the agreement footer now; the manage-subscription link is added later, only if the
        // request below allows it.
        SubscriptionPolicyView subscribePolicyView = new SubscriptionPolicyView(binding.layoutVipAgreement.getRoot());
        subscribePolicyView.showSubscriptionServices(context);

        // 管理订阅跳转链接
        WeakReference<SubscriptionPolicyView> policyRef = new WeakReference<>(subscribePolicyView);
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // The lookup runs only when the context is an Activity, on an IO thread through
        // runSafelyOnIo; with sync set, get() returns the parsed response on that thread.
        if (context instanceof Activity) {
            KotlinUtils.INSTANCE.runSafelyOnIo(((Activity) context), new Runnable() {
                @Override
                public void run() {
                    String url = UrlFactory.buildUrl(3728);

                    HttpHelper.Builder builder = ApplicationInit.httpHelper.builder();
                    builder.dataClass = ProtocolData.Response_3728.class;
                    builder.url = url;
                    builder.sync = true;

                    ProtocolData.Response_3728 response = (ProtocolData.Response_3728) builder.get();
                    // A missing or failed response leaves the footer without a manage link.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }

                    Context object = contextRef.get();
                    // The link is shown only when shopSwitch is 1, cancelLink is non-empty and the
                    // Activity is still reachable. The view update is posted to the UI thread and
                    // dropped if the policy view has been collected by then.
                    if (object instanceof Activity && response.shopSwitch == 1 && !StringUtils.isEmpty(response.cancelLink)) {
                        ActivityRunner.runOnUiThread(((Activity) object), new Runnable() {
                            @Override
                            public void run() {
                                SubscriptionPolicyView tempView = policyRef.get();
                                if (tempView != null) {
                                    tempView.showManageLink(response.cancelLink);
                                }
                            }
                        });
                    }
                }
            });
        }

        if (listener != null) {
            listener.bindTitleView(binding.chargeTips);
        }

        WeakReference<PayShopCallback> listenerRef = new WeakReference<>(listener);
        // When a countdown ends its view is hidden and the callback refreshes the data, unless the
        // view is already destroyed or the weakly held callback is gone.
        CountdownView.CountdownListener<CustomCountDowView> countdownListener = new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView countDownView) {
                if (DeviceUtils2.isViewDestroyed(countDownView)) {
                    return;
                }

                countDownView.setVisibility(View.GONE);
                PayShopCallback listener = listenerRef.get();
                if (listener == null) {
                    return;
                }

                listener.refreshData();
            }

            @Override
            public void onTick(CustomCountDowView countDownView, long tick) {
                DeviceUtils2.isViewDestroyed(countDownView);
            }
        };

        // Two columns; the span lookup set below lets some items take the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        coinAdapter = new PayEvdeLiaAdapter(
                context,
                new ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>() {
                    // Maps an entry to its analytics position. Plain entries count as the recharge
                    // list; grouped entries go by group type, 0 to the recharge list, 2 to the
                    // activity zone, and 1 split by style, so style 3 gives svipSubscription,
                    // style 4 vipGuideEntry and any other style coinWelfarePack. Any other group
                    // type yields null.
                    public final PositionItem resolveType(RechargeMixingAreaVo data) {
                        PositionItem positionItem = null;
                        if (data instanceof RechargeMixingItem) {
                            switch (((RechargeMixingItem) data).getGroupData().type) {
                                case 0:
                                    positionItem = TrackingConstants.rechargeList;
                                    break;
                                case 1:
                                    if (data.style == 3) {
                                        positionItem = TrackingConstants.svipSubscription;
                                    } else if (data.style == 4) {
                                        positionItem = TrackingConstants.vipGuideEntry;
                                    } else {
                                        positionItem = TrackingConstants.coinWelfarePack;
                                    }
                                    break;
                                case 2:
                                    positionItem = TrackingConstants.activityZone;
                                    break;
                            }
                        } else {
                            positionItem = TrackingConstants.rechargeList;
                        }

                        return positionItem;
                    }

                    @Override
                    public void bindHolder(PayEvdeLiaAdapter.BundleHolder viewHolder) {
                        // Forwards the tapped entry to the purchase callbacks: each of newBonus,
                        // vip, svip and chargeItem that is non-null triggers its own call, and
                        // only a charge item also calls onPurchaseStarted. Nothing is sent when
                        // the listener is null.
                        if (viewHolder == null) return;

                        View holderView = viewHolder.getView2();
                        RechargeMixingAreaVo tagModel = viewHolder.getData();

                        PositionItem positionItem = resolveType(tagModel);

                        if (listener != null) {
                            if (tagModel.newBonus != null) {
                                // The bonus goes into the card parameter, with null in the bonus
                                // slot.
                                listener.buyBonus(null, tagModel.newBonus, positionItem);
                            }

                            if (tagModel.vip != null) {
                                listener.buyVip(tagModel.vip, positionItem);
                            }

                            if (tagModel.svip != null) {
                                listener.buyVip(tagModel.svip, positionItem);
                            }

                            if (tagModel.chargeItem != null) {
                                listener.buyChargeItem(tagModel.chargeItem, positionItem);
                                listener.onPurchaseStarted();
                            }
                        }
                    }

                    @Override
                    public void recycleHolder(PayEvdeLiaAdapter.BundleHolder viewHolder) {
                        if (viewHolder == null) return;

                        RechargeMixingAreaVo tagModel = viewHolder.getData();
                        if (tagModel == null) {
                            return;
                        }

                        PositionItem positionItem = resolveType(tagModel);
                        // On recycling, the entry's sensors data is passed to EventTracker with
                        // the holder's view type and position id, using an empty id when
                        // resolveType gives null.
                        EventTracker.trackRechargeIfVisible(
                                viewHolder.getView2(),
                                null,
                                viewHolder.getViewType(),
                                tagModel.getRechargeSensorsData(),
                                positionItem == null ? "" : positionItem.positionId,
                                true
                        );
                    }
                },
                layoutManager,
                true
        );

        // The host activity's discount helper, also used in renderResponse, is attached to the
        // grid adapter as its recharge listener.
        RechargeDiscountHelper countdownManager = RechargeDiscountHelper.fromActivity(ActivityUtils.getActivity(getHostView()));
        coinAdapter.setRechargeListener(countdownManager);
        // The recycled view pool is shared by PayEvdeLiaAdapter class, so other lists of the
        // same adapter type can reuse these holders.
        ViewPagerUtils.bindRecycledViewPool(binding.coinItems, PayEvdeLiaAdapter.class);
        coinAdapter.setCountdownListener(countdownListener);

        binding.coinItems.setAdapter(coinAdapter);
        binding.coinItems.setLayoutManager(layoutManager);
        RecyclerViewHelper.setMaxRecycledViews2(binding.coinItems, 5, 10);
        RecyclerViewHelper.setMaxRecycledViews2(binding.coinItems, 0, 10);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with two spans, an item for which isWholeBook is true gets span 2 and
                // fills its row, while other items get 1 and sit in pairs.
                RechargeMixingAreaVo dataItem = coinAdapter.getItem(position);
                int spanCount = layoutManager.getSpanCount();

                return coinAdapter.isWholeBook(dataItem) ? spanCount : 1;
            }
        });

        int hItemGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f);
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f), hItemGap, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f)) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemViewType = parent.getChildViewHolder(view).getItemViewType();
                // This view type gets only a 10dp top gap with no side or bottom offsets; every
                // other type uses the base decorator's offsets.
                if (itemViewType == 1000012) {
                    outRect.top = hItemGap;
                    outRect.bottom = 0;
                    outRect.right = 0;
                    outRect.left = 0;
                    return;
                }

                super.getItemOffsets(outRect, view, parent, state);
            }
        };
        // The base decorator's top gap is set to the same 10dp as its item gap.
        decorator.topGap = hItemGap;
        binding.coinItems.addItemDecoration(decorator);

        // The old-style adapter's binder is empty; its clicks arrive through the shared listener
        // set below.
        payWayAdapter = new PayWayAdapter(context, true, new LegacyViewBinder<PayWayAdapter.PayTabViewHolder>() {
            @Override
            public void bindHolder(PayWayAdapter.PayTabViewHolder viewHolder) {

            }
        });

        thirdPayAdapter = new ThirdPayInfoV726Adapter(context);
        // The old list scrolls horizontally and also reports exposure while scrolling.
        binding.payWays.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.payWays.setAdapter(payWayAdapter);
        binding.payWays.addOnScrollListener(new RecyclerViewScrollExposeCallBack());

        binding.payWaysNew.setAdapter(thirdPayAdapter);
        binding.payWaysNew.addItemDecoration(new SimpleHGapItemDecorator(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f)));

        // One listener serves both lists; onPayItemSelected decides which adapter to update from
        // which list is visible.
        View.OnClickListener payItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayItemSelected(v);
            }
        };
        payWayAdapter.setItemClickListener(payItemClickListener);
        thirdPayAdapter.setItemClickListener(payItemClickListener);

        // 更多优惠
        binding.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * Forwards to the close callback, if one was given.
     */
    public void onClose() {
        if (listener3 != null) {
            listener3.onPageClose();
        }
    }

    /**
     * 关闭页面后的回调
     */
    public interface CoinShopCloseListener {
        public void onPageClose();
    }
}
