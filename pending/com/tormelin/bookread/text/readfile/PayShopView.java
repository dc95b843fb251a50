/*
 * Drives a half-screen chapter pay panel made of a coin bundle grid, a recharge zone holder and
 * subscription modules shown either as a horizontal pager or as a vertical list. initView binds
 * the inflated layout and wires the adapters and the scroll, page and click listeners once, and
 * the binding methods return early while binding is still null. setScreenData stores payInfo for
 * bindView, and onPayInfoReady swaps the ConstraintSet by priority before bindScreenContent fills
 * the bundles and modules. getContentHeight and getContentRowCount read back the visibility,
 * adapter counts and grid span left by the latest bind, so their answers change only after a
 * rebind.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder;
import com.tormelin.bookread.text.readfile.recharge.HalfPayCoinSpanSizeLookUp;
import com.tormelin.bookread.text.rewards.LimitFreeCardHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayNewShopDBinding;
import com.tormelin.mainutil.ListUtils;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AdEventReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.charge3.ReadPayClickHandler;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recharge.PayHelper;
import app.recycle.ViewPagerUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import config.constants.RechargeZone;
import prefs.PreferenceHelper;
import share.ShareListener;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;

/**
 * Panel module built over a view stub; as a HeightListener it turns each reported height change
 * into listener.onPayStart and ignores the height value itself.
 */
public class PayShopView extends BasePayModule implements OnPageChangeCallBack2.HeightListener {

    /**
     * Taken from the stub in the constructor and used for the ConstraintSet loads, the sub-module
     * adapters and the rounded background.
     */
    public final Context context;
    /**
     * Loaded lazily from layout_chapter_pay_new_shop_d_0 on the first switch to PRIORITY_SUB and
     * reused for later switches.
     */
    public ConstraintSet subConstraintSet;
    /**
     * Loaded lazily from layout_chapter_pay_new_shop_d_1 for any priority other than PRIORITY_SUB
     * and reused afterwards.
     */
    public ConstraintSet defaultConstraintSet;

    public PayShopView(ViewStub stub, PayPageListener listener) {
        super(stub);

        PreferenceHelper.useFile("pay_preference");

        context = stub.getContext();
        this.listener = listener;
        // Sets the bundle decoration's top gap to 7dp; bindCoinBundles later resets its start and
        // end edge offsets on each bind.
        itemDecoration.setTopGap(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7));
    }

    /**
     * Stays null until initView binds the parent view; bindScreenContent, onPayInfoReady,
     * resetEvdeLiaView, getContentHeight and getContentRowCount return early or zero while it is
     * null.
     */
    public LayoutChapterPayNewShopDBinding binding;
    public PayEvdeLiaAdapter evdeLiaAdapter;
    public GridLayoutManager gridLayoutManager;
    public PayInfoSubModuleAdapter horizontalAdapter;
    public PayInfoSubModuleAdapter verticalAdapter;
    /**
     * Read during initView, where it is handed to the bundle adapter, both sub-module adapters and
     * the recharge holder; a value set after initView reaches none of them.
     */
    public CountdownView.CountdownListener<CustomCountDowView> countdownCallback;

    public SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(
            AppUtils.dpToPxPlain(16),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16));
    /**
     * Spacing for the vertical sub-module list decoration, and counted five times in
     * getContentHeight.
     */
    public int gapPx = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7);
    /**
     * Copied from screen.shopEntranceIsShow on each bundle bind; it decides whether MORE or HEADER
     * entries may be appended and whether moreCharge can show.
     */
    public boolean shopEntranceShown = false;
    public ActRechargeView2Holder rechargeHolder;
    /**
     * Starts at -1 so the first onPayInfoReady applies a ConstraintSet whenever the computed
     * priority differs from -1; afterwards a set is applied only when the priority changes.
     */
    public int currentPriority = -1;
    /**
     * Stored by setScreenData and passed on by bindView; until setScreenData runs, bindView
     * forwards null.
     */
    public ThirdPayInfo payInfo;

    /**
     * Lays out the coin bundle grid: it filters the bundles by pay channel, picks orientation and
     * span count from the zone size, screen width and bundle contents, may append a MORE or HEADER
     * entry, then sets visibilities, edge offsets and adapter data. Orientation here is the
     * GridLayoutManager's, so in horizontal mode the span count is the number of rows.
     */
    private void bindCoinBundles(
            Response_20002_NewShopScreen screen,
            ThirdPayInfo payInfo,
            List<RechargeMixingAreaVo> coinBundles) {
        RechargeGroupVo zoneInfoGroup = screen.zoneInfoGroup;
        // Filtering writes to this new group's mixingArea field rather than to
        // screen.zoneInfoGroup's, and the zone is then built from the new group.
        RechargeGroupVo zoneInfo = new RechargeGroupVo(zoneInfoGroup);
        zoneInfo.mixingArea = PayHelper.filterMixingAreasByChannel(zoneInfo.mixingArea, payInfo);
        // The last flag is the inverse of isWideScreen.
        RechargeZone rechargeZone = new RechargeZone(zoneInfo, true, !isWideScreen);
        // The holder exists only after initView; before that the zone is still built and its count
        // is used below.
        if (rechargeHolder != null) {
            rechargeHolder.updateData(rechargeZone);
        }

        shopEntranceShown = screen.shopEntranceIsShow;

        int zoneCount = rechargeZone.count;

        // coinBundles now refers to the channel-filtered list, and source keeps its size for the
        // svip cap below.
        coinBundles = PayHelper.filterMixingAreasByChannel(coinBundles, payInfo);
        int source = coinBundles.size();
        int columns;
        int orientation;
        if (zoneCount > 0) {
            // 有充值专区时固定为竖向两列
            int rows = Response_20002_NewShopScreen.STYLE_VERTICAL == screen.subscribeUiStyle ? 2 : ((isWideScreen ? 3 : 2) - (zoneCount));
            int showCount = rows * 2;
            if (coinBundles.size() > showCount) {
                coinBundles = coinBundles.subList(0, showCount);
            }
            orientation = RecyclerView.VERTICAL;
            columns = 2;
        } else {
            // Span choice without a zone: 1 or 2 bundles give 1, 3 or 4 give 2, and 5 or more give
            // 3 on a wide screen and 2 otherwise; for example 5 bundles on a wide screen start as
            // 3 horizontal rows.
            columns = coinBundles.size() > 2 ? (isWideScreen ? (coinBundles.size() > 4 ? 3 : 2) : 2) : 1;
            orientation = RecyclerView.HORIZONTAL;
            if (columns > 1) {
                // The loop scans every bundle with no early exit; a single svip or newBonus item
                // is enough to set the flag.
                boolean haveSvipBonus = false;
                for (int i = 0; i < coinBundles.size(); i++) {
                    RechargeMixingAreaVo e = coinBundles.get(i);
                    if (e.svip != null || e.newBonus != null) {
                        haveSvipBonus = true;
                    }
                }
                // 含svip或新人卡时截断并改为竖向两列
                if (haveSvipBonus) {
                    // Caps the list at two rows of the former span: 7 bundles on a wide screen
                    // with columns 3 keep min(6, 7) = 6 entries.
                    int size = Math.min(columns * 2, source);
                    coinBundles = coinBundles.subList(0, size);
                    orientation = RecyclerView.VERTICAL;
                    columns = 2;
                }
            }
        }
        // count is taken before the MORE or HEADER entries are appended below. It therefore counts
        // real bundles only, and haveEvdeLia depends on it.
        int count = coinBundles.size();
        // 横向数量不超过两行时也改为竖向两列
        if (orientation == RecyclerView.HORIZONTAL && count <= columns * 2) {
            orientation = RecyclerView.VERTICAL;
            columns = 2;
        }

        boolean showMoreSpaceAtRight = false;
        boolean headerAdded = false;
        if (shopEntranceShown) {
            // 末行不满时补一个入口项
            if (count > 0 && columns > 1 && (count % columns != 0)) {
                showMoreSpaceAtRight = true;
                if (!coinBundles.contains(PayEvdeLiaAdapter.MORE_ITEM)) {
                    coinBundles.add(PayEvdeLiaAdapter.MORE_ITEM);
                }
            }
            // A horizontal grid with no MORE entry gets a HEADER entry instead, and headerAdded
            // later drops the end edge offset to 0.
            if (orientation == RecyclerView.HORIZONTAL && !showMoreSpaceAtRight) {
                if (!coinBundles.contains(PayEvdeLiaAdapter.HEADER_ITEM)) {
                    coinBundles.add(PayEvdeLiaAdapter.HEADER_ITEM);
                }
                showMoreSpaceAtRight = true;
                headerAdded = true;
            }
        }
        boolean haveEvdeLia = count > 0;
        // && binds tighter than ||, so moreCharge shows when the entrance is on and either a zone
        // exists or bundles exist with no MORE or HEADER entry appended.
        boolean haveZoneInfo = shopEntranceShown && ( zoneCount > 0 || haveEvdeLia && !showMoreSpaceAtRight );
        binding.moreCharge.setVisibility(haveZoneInfo ? View.VISIBLE : View.GONE);
        binding.coinBundles.setVisibility(haveEvdeLia ? View.VISIBLE : View.GONE);
        if (haveEvdeLia) {
            if (orientation == RecyclerView.VERTICAL) {
                // Runs after the MORE entry has been appended, so that entry is reordered together
                // with the bundles.
                ListUtils.reorderByColumns(coinBundles, 2);
            }
            itemDecoration.setEdgeOffsetStart(AppUtils.dpToPxPlain(16));
            // End offset is 7dp when moreCharge is visible, 0dp when a HEADER entry closes a
            // horizontal grid, and 16dp otherwise.
            itemDecoration.setEdgeOffsetEnd(haveZoneInfo ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, headerAdded ? 0 : 16));

            // Orientation and span count are reset on every bind because the grid shape depends on
            // the current data.
            gridLayoutManager.setOrientation(orientation);
            gridLayoutManager.setSpanCount(columns);

            evdeLiaAdapter.setDataArray(coinBundles);
        }
    }

    /**
     * Applies the skin first and then gives moreCharge a rounded background; the radius array
     * holds eight values, with 8dp in the first two and last two and zero in between.
     */
    private void applyCornerBackground() {
        applySkin();
        int radius = AppUtils.dpToPxPlain(8);
        ViewCompat.setBackground(binding.moreCharge, BackgroundUtils.createRoundRect(context,
                new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
    }

    private void bindScreen(ThirdPayInfo payInfo, Response_20002_NewShopScreen screen) {
        bindScreenContent(screen, payInfo, screen.mixingArea, screen.subscribeModuleList);
    }

    /**
     * Re-runs exposure on the coin bundle list; does nothing before initView.
     */
    private void resetEvdeLiaView() {
        if (binding == null) {
            return;
        }
        RecyclerViewHelper.exposeRecyclerView(binding.coinBundles);
    }

    /**
     * Called when the coin bundle list becomes idle after a scroll: it re-exposes the bundles,
     * reports onPayResult(false) and then onPayStart, and both listener calls are skipped when
     * listener is null.
     */
    private void onRechargeSuccess() {
        resetEvdeLiaView();
        clearLoadingState();
        if (listener != null) {
            listener.onPayStart();
        }
    }

    private void clearLoadingState() {
        if (listener != null) {
            listener.onPayResult(false);
        }
    }

    /**
     * Reapplies the skin and background, refreshes the visible items of the pager, the vertical
     * module list and the bundle grid, and resumes the recharge holder if it exists; it expects
     * initView to have run, since binding is read directly.
     */
    @Override
    public void onAttach() {
        applyCornerBackground();
        RecyclerViewHelper.refreshPagerItems(binding.panelSubModulesPage);
        RecyclerViewHelper.notifyVisibleItemsChanged(binding.panelSubModulesVertical);
        RecyclerViewHelper.notifyVisibleItemsChanged(binding.coinBundles);
        if (rechargeHolder != null) {
            rechargeHolder.refreshResumed();
        }
    }

    /**
     * Stores payInfo first, since bindView reads it from the field rather than from a parameter.
     */
    public void setScreenData(Response_20002_NewShopScreen screen, ThirdPayInfo payInfo) {
        this.payInfo = payInfo;
        applyScreen(screen);
    }

    /**
     * Creates a sub-module adapter with the countdown callback as it stands at call time; after
     * construction the adapter's payConfig field is set to the page listener.
     */
    public final PayInfoSubModuleAdapter createSubAdapter(boolean fixed, PayEvents.PayCallback payConfig, HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> callback) {
        PayInfoSubModuleAdapter payInfoSubModuleAdapter = new PayInfoSubModuleAdapter(context, fixed, payConfig, countdownCallback, callback);
        payInfoSubModuleAdapter.payConfig = listener;
        return payInfoSubModuleAdapter;
    }

    /**
     * Runs exposure over the pager's current children; called after each page settles.
     */
    public final void refreshBannerView() {
        RecyclerViewHelper.exposeViewPager2Children(binding.panelSubModulesPage);
    }

    /**
     * Estimates panel height for five slots: each visible module counts itemHeight, each remaining
     * slot up to five counts 83dp, and five gaps of gapPx are added. Example: two vertical modules
     * give 2 * itemHeight + 3 * 83dp + 5 * 7dp; in pager style the visible pager counts as one
     * module, and five or more modules cap at 5 * itemHeight plus the gaps.
     */
    public float getContentHeight() {
        if (binding == null) {
            return 0;
        }
        boolean fixed = ((Response_20002_NewShopScreen) getScreen()).subscribeUiStyle == Response_20002_NewShopScreen.STYLE_VERTICAL;
        float itemHeight = ResourceExtractor.getDimension2(R.dimen.default_height_for_pay_module_d);
        float itemHeight2 = AppUtils.dpToPxPlain(83);
        int visibleCount = fixed ? (binding.panelSubModulesVertical.getVisibility() == View.VISIBLE ? verticalAdapter.getItemCount() : 0) : (binding.panelSubModulesPage.getVisibility() == View.VISIBLE ? 1 : 0);
        return ((visibleCount >= 5 ? itemHeight * 5 : (itemHeight * visibleCount) + (itemHeight2 * (5 - visibleCount)))) + (gapPx * 5);
    }

    /**
     * Sums three row counts: visible sub-modules (the vertical list's item count, or one for the
     * pager), the recharge zone count, and the bundle grid rows.
     */
    public int getContentRowCount() {
        Response_20002_NewShopScreen screen = getScreen();
        if (screen == null) {
            return 0;
        }
        boolean fixed = screen.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_VERTICAL;
        if (binding == null) {
            return 0;
        }
        int subModuleCount = 0;
        if (binding.panelSubModules.getVisibility() == View.VISIBLE) {
            if (fixed) {
                subModuleCount = binding.panelSubModulesVertical.getVisibility() == View.VISIBLE ? verticalAdapter.getItemCount() : 0;
            } else {
                subModuleCount = binding.panelSubModulesPage.getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        int zoneCount = 0;
        if (rechargeHolder != null) {
            RechargeZone rechargeZone = rechargeHolder.getData();
            if (rechargeZone != null) {
                zoneCount = rechargeZone.count;
            }
        }
        int bundleRows = 0;
        // Vertical grids round up, so 5 adapter items in 2 spans give (5 - 1) / 2 + 1 = 3 rows;
        // the adapter count includes any appended MORE or HEADER entry.
        if (binding.coinBundles.getVisibility() == View.VISIBLE) {
            // 竖向时按行数计，横向时按列数计
            bundleRows = gridLayoutManager.getOrientation() == RecyclerView.VERTICAL
                    ? (evdeLiaAdapter.getItemCount() - 1) / gridLayoutManager.getSpanCount() + 1
                    : gridLayoutManager.getSpanCount();
        }
        return subModuleCount + zoneCount + bundleRows;
    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    @Override
    public void attachToGroup(ViewGroup delayHost) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setHost(PayParagraphView host) {
        this.pageHost = host;
    }

    /**
     * Forwards to onPayInfoReady with the payInfo last stored by setScreenData; onPayInfoReady
     * does not use the view argument.
     */
    @Override
    public final void bindView(View view, Response_20002_NewShopScreen screen) {
        onPayInfoReady(view, screen, this.payInfo);
    }

    @Override
    public void onPayInfoReady(View view, Response_20002_NewShopScreen screen, ThirdPayInfo payInfo) {
        if (binding == null) {
            return;
        }
        // Only STYLE_VERTICAL screens use their own priority; every other style is treated as
        // PRIORITY_SUB and so gets the layout_chapter_pay_new_shop_d_0 constraints.
        int priority = screen.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_VERTICAL ? screen.priority : Response_20002_NewShopScreen.PRIORITY_SUB;
        // Comparing with the cached priority avoids reapplying constraints on each rebind; any
        // priority other than PRIORITY_SUB shares the default set.
        if (currentPriority != priority) {
            if (priority == Response_20002_NewShopScreen.PRIORITY_SUB) {
                if (subConstraintSet == null) {
                    subConstraintSet = new ConstraintSet();
                    subConstraintSet.load(context, R.layout.layout_chapter_pay_new_shop_d_0);
                }
                subConstraintSet.applyTo(binding.containerLayout);
            } else {
                if (defaultConstraintSet == null) {
                    defaultConstraintSet = new ConstraintSet();
                    defaultConstraintSet.load(context, R.layout.layout_chapter_pay_new_shop_d_1);
                }
                defaultConstraintSet.applyTo(binding.containerLayout);
            }
            currentPriority = priority;
        }
        // moreCharge keeps the screen under style_click_wrap_data; the shared item click listener
        // reads the same key but acts only on SubscribeModule tags.
        binding.moreCharge.setTag(R.id.style_click_wrap_data, screen);
        bindScreen(payInfo, screen);
    }

    @Override
    public void onPageShow() {
        attachToGroup(null);
    }

    @Override
    public void onHeightChanged(float height) {
        if (listener != null) {
            listener.onPayStart();
        }
    }

    /**
     * Re-runs exposure over every child of the container layout.
     */
    @Override
    public void onDelayedRefresh() {
        RecyclerViewHelper.exposeGroupChildren(binding.containerLayout);
    }

    /**
     * Exposure runs only while isShowing() is true and binding exists.
     */
    @Override
    public void expose() {
        if (!isShowing()) {
            return;
        }
        if (binding == null) {
            return;
        }
        onDelayedRefresh();
    }

    /**
     * Dispatches by module style: 2 passes the banner to listener.onBannerClicked, 0 passes
     * newBonus to onNewBonusClick, 5 receives the video free card, and 3 passes cardFree to
     * onCardFreeClicked; other styles, or a style whose field is null, do nothing. The holder
     * callback in initView routes attach and bind events here as well as clicks.
     */
    public final void handleModuleClick(View host, SubscribeModule module, int position) {
        if (module == null) {
            return;
        }
        switch (module.style) {
            case 2:
                if (module.banner != null) {
                    listener.onBannerClicked(host, module.banner, position);
                }
                break;
            case 0:
                if (module.newBonus != null) {
                    onNewBonusClick(host, module.newBonus);
                }
                break;
            case 5:
                if (module.videoFreeCard != null) {
                    // Records the countdown event with clickSource false, so no deep link is
                    // reported before the card request.
                    onVideoFreeCard(module.videoFreeCard, false);
                    // The activity comes from this module's view field, not from the clicked host.
                    Activity activity = ActivityUtils.getActivity(view);

                    LimitFreeCardAdReductionVo e = module.videoFreeCard;
                    // When the card is not free to receive, the order id and the progress JSON are
                    // staged in RequestPayNdAction's static fields before the request starts.
                    if (!e.freeReceive) {
                        JSONObject sensorsDataJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
                        sensorsDataJson.put("task_current_progress", e.watchedVideoCount);
                        sensorsDataJson.put("task_max_progress", e.videoCount);
                        RequestPayNdAction.pendingOrderId = TrackingConstants.halfScreenD.value;
                        RequestPayNdAction.pendingSensorsJson = sensorsDataJson;
                    }

                    // On success runs BookActions.execute2(); a failed result is ignored.
                    LimitFreeCardHelper.receiveLimitFreeCard(activity, module.videoFreeCard, new LimitFreeCardHelper.PayResultCallback() {
                        @Override
                        public void onResult(boolean succeed) {
                            if (succeed) {
                                BookActions.execute2();
                            }
                        }
                    });
                }
                break;
            case 3:
                if (module.cardFree != null) {
                    listener.onCardFreeClicked(host, module.cardFree, position);
                }
                break;
        }
    }

    /**
     * Must be called before initView, the only place the callback is handed to the adapters and
     * the recharge holder.
     */
    public void setCountdownCallback(CountdownView.CountdownListener<CustomCountDowView> countdownCallback) {
        this.countdownCallback = countdownCallback;
    }

    @Override
    public void onDayModeChanged(boolean isDayMode) {
        // Only the bundle adapter is updated here; the sub-module adapters got their day mode once
        // in initView.
        this.dayMode = isDayMode;
        if (evdeLiaAdapter != null) {
            evdeLiaAdapter.setDayModeWork(isDayMode);
        }
    }

    /**
     * Builds the binding and all listeners once; it must run before any bind, since the bind
     * methods do nothing while binding is null.
     */
    @Override
    public void initView(View parent) {
        Context context = parent.getContext();
        binding = LayoutChapterPayNewShopDBinding.bind(parent);

        // Most callbacks below reach this module through this weak reference and return early once
        // it is cleared, so adapters and holders do not keep the module alive by themselves.
        WeakReference<PayShopView> reference = new WeakReference<>(this);
        // onPayStart just delegates to onPayResult(false), and onPayResult turns auto-scroll on or
        // off from pullToNext.
        PayEvents.PayCallback payConfig = new PayEvents.PayCallback() {
            @Override
            public void onPayStart() {
                onPayResult(false);
            }

            @Override
            public void onPayResult(boolean pullToNext) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.setAutoScroll(pullToNext);
            }
        };
        // Bound svip cards report their sensors data, and action clicks go to bindVipItem.
        StoreSvipCardHolder.StoreSvipListener storeListener = new StoreSvipCardHolder.StoreSvipListener() {
            @Override
            public void onItemBound(StoreSvipCardHolder holder) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.bindVipSensors(holder);
            }

            @Override
            public void onActionClick(StoreSvipCardHolder holder) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.bindVipItem(holder);
            }
        };
        // The 2-span horizontal grid is only a starting shape; bindCoinBundles resets orientation
        // and span count on each bind.
        gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        binding.coinBundles.setLayoutManager(gridLayoutManager);
        // This binder calls bindEvdeLia on bind and bindEvdeLiaSensors on recycle, holding this
        // module directly rather than through the weak reference.
        evdeLiaAdapter = new PayEvdeLiaAdapter(context,
                new ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>() {

                    @Override
                    public void bindHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                        PayShopView.this.bindEvdeLia(holder);
                    }

                    @Override
                    public void recycleHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                        PayShopView.this.bindEvdeLiaSensors(holder);
                    }
                }, gridLayoutManager, false);
        // The span lookup needs both the adapter and the manager, so it is installed after the
        // adapter exists.
        gridLayoutManager.setSpanSizeLookup(new HalfPayCoinSpanSizeLookUp(evdeLiaAdapter, gridLayoutManager));
        evdeLiaAdapter.setDayModeWork(isDayMode());
        evdeLiaAdapter.setCountdownListener(countdownCallback);
        binding.coinBundles.setAdapter(evdeLiaAdapter);
        // Keeps up to 10 recycled bundle holders of view type 0.
        RecyclerViewHelper.setMaxRecycledViews2(binding.coinBundles, 0,10);
        binding.coinBundles.addItemDecoration(itemDecoration);
        // Each change to SCROLL_STATE_IDLE runs onRechargeSuccess, which re-exposes the bundles
        // and notifies the listener.
        binding.coinBundles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    host.onRechargeSuccess();
                }
            }
        });
        // One touch handler instance is shared by the container, the bundle grid and both module
        // views.
        ReadPayClickHandler touchHandler = new ReadPayClickHandler(PayShopView.this);
        ReadPayClickHandler.bindTouchAndClick(binding.containerLayout, touchHandler);
        ReadPayClickHandler.bindTouchAndClick(binding.coinBundles, touchHandler);
        ReadPayClickHandler.bindTouchAndClick(binding.panelSubModulesVertical, touchHandler);
        ReadPayClickHandler.bindTouchAndClick(binding.panelSubModulesPage, touchHandler);
        // trackViewOnClick runs on both paths, so the click is recorded even after the module has
        // been cleared.
        binding.moreCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PayShopView host = reference.get();
                if (host == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                host.onBonusClick(v);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ViewPagerUtils.setClipState(binding.panelSubModulesPage, false, false);
        ViewPagerUtils.bindRecycledViewPagerPool(binding.panelSubModulesPage, PayInfoSubModuleAdapter.class);

        // Raw HolderCallback, so each method casts its holder; attach and bind both go to
        // handleModuleClick, while detach and recycle both report module sensors data.
        HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderCallback = new HolderCallback() {
            @Override
            public void onAttach(Object holder) {
                onModuleAttach((PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>) holder);
            }

            public void onModuleAttach(PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?> holder) {
                PayShopView.this.handleModuleClick(holder.itemView, holder.getData(), holder.getPosition());
            }

            @Override
            public void onDetach(Object holder) {
                onModuleDetach((PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>) holder);
            }

            @Override
            public void onRecycle(AbsRecycleViewHolder holder) {
                onModuleDetach((PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>) holder);
            }

            public void onModuleDetach(PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?> holder) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.bindSubModuleSensors(holder);
            }

            @Override
            public void onBind(AbsRecycleViewHolder holder) {
                onModuleAttach((PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>) holder);
            }
        };
        // Reads the module from style_click_wrap_data and the position from style_click_position;
        // an absent or non-Integer position tag throws, is logged, and leaves position at 0.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PayShopView host = reference.get();
                if (host == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Object tag = v.getTag(R.id.style_click_wrap_data);
                int position = 0;
                try {
                    position = (Integer) v.getTag(R.id.style_click_position);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                if (tag instanceof SubscribeModule) {
                    host.handleModuleClick(v, (SubscribeModule) tag, position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // The pager adapter is created with fixed set to true and the vertical list adapter with
        // false; both share the same pay callback, svip handler and click listener.
        horizontalAdapter = createSubAdapter(true, payConfig, holderCallback);
        horizontalAdapter.setSvipPayHandler(storeListener);
        horizontalAdapter.setDayModeWork(isDayMode());
        horizontalAdapter.setItemClickListener(itemClickListener);
        binding.panelSubModulesPage.setAdapter(horizontalAdapter);
        RecyclerViewHelper.clearPagerItemAnimator(binding.panelSubModulesPage);
        // On each settled page it refreshes banner exposure, saves the page index under the
        // chapter index in the activity's view state cache when the activity is a ShareListener,
        // then reports onPayResult(false).
        binding.panelSubModulesPage.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageSettled(int position) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.refreshBannerView();
                BookChapterInfo chapterInfo = host.getChapterInfo();
                Activity activity = ActivityUtils.getActivity(host.view);
                if (chapterInfo != null && activity instanceof ShareListener) {
                    ShareListener shareListener = (ShareListener) activity;
                    shareListener.getViewStateCache().saveState(chapterInfo.chapterIndex, position);
                }

                host.clearLoadingState();
            }
        });
        binding.panelSubModulesPage.setOrientation(RecyclerView.HORIZONTAL);
        // Keeps one page on each side of the current one laid out; the adapter also serves as the
        // page transformer.
        binding.panelSubModulesPage.setOffscreenPageLimit(1);
        binding.panelSubModulesPage.setPageTransformer(horizontalAdapter);

        verticalAdapter = createSubAdapter(false, payConfig, holderCallback);
        verticalAdapter.setSvipPayHandler(storeListener);
        verticalAdapter.setDayModeWork(isDayMode());
        verticalAdapter.setItemClickListener(itemClickListener);
        binding.panelSubModulesVertical.setAdapter(verticalAdapter);
        RecyclerViewHelper.exposeRecyclerView(binding.panelSubModulesVertical, null);
        binding.panelSubModulesVertical.addItemDecoration(new SimpleHGapItemDecorator(gapPx, gapPx, 0));
        // Default layout params fill the list width and wrap their height, so module rows stretch
        // across the vertical list.
        binding.panelSubModulesVertical.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams superLp = super.generateDefaultLayoutParams();
                superLp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                superLp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                return superLp;
            }
        });
        RecyclerViewHelper.exposeRecyclerView(binding.panelSubModulesVertical, null);

        // The recharge holder shares the bundle bind and recycle logic but reaches this module
        // through the weak reference.
        rechargeHolder = new ActRechargeView2Holder(binding.rechargeViewStub, new ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>() {
            @Override
            public void bindHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.bindEvdeLia(holder);
            }

            @Override
            public void recycleHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                PayShopView host = reference.get();
                if (host == null) {
                    return;
                }
                host.bindEvdeLiaSensors(holder);
            }
        }, false);
        // Set after construction from the callback as it stands during initView.
        rechargeHolder.countdownListener = countdownCallback;

        // Sets the rounded background once binding exists; onAttach applies it again later.
        applyCornerBackground();
    }

    /**
     * Fills the bundle grid first, then the sub-modules filtered by channel; with no modules left
     * the whole panel is hidden and neither pager nor list is touched.
     */
    public final void bindScreenContent(
            Response_20002_NewShopScreen screen,
            ThirdPayInfo payInfo,
            List<RechargeMixingAreaVo> coinBundles,
            List<SubscribeModule> subscribeModules) {
        if (binding == null) {
            return;
        }
        bindCoinBundles(screen, payInfo, coinBundles);
        List<SubscribeModule> modules = PayHelper.filterSubscribeModulesByChannel(subscribeModules, payInfo);
        boolean empty = modules.isEmpty();
        binding.panelSubModules.setVisibility(!empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            // Only STYLE_PAGE uses the pager; every other style, STYLE_VERTICAL included, shows
            // the vertical list.
            boolean paged = screen.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_PAGE;
            binding.panelSubModulesPage.setVisibility(paged ? View.VISIBLE : View.GONE);
            binding.panelSubModulesVertical.setVisibility(!paged ? View.VISIBLE : View.GONE);
            if (paged) {
                ViewPagerUtils.setPagerData(binding.panelSubModulesPage, horizontalAdapter, modules);
                BookChapterInfo chapterInfo = getChapterInfo();
                Activity activity = ActivityUtils.getActivity(binding.panelSubModulesPage);
                // 优先恢复该章节上次停留的页
                int position = MathUtils.clamp(chapterInfo != null && activity instanceof ShareListener
                        ? ((ShareListener) activity).getViewStateCache().readState(chapterInfo.chapterIndex)
                        : binding.panelSubModulesPage.getCurrentItem(), 0, modules.size() - 1);
                // The clamp keeps a stale index in range, so a saved page 4 with three modules
                // becomes 2; without a chapter or a ShareListener activity the pager's current
                // item is clamped instead, and the jump is made without smooth scrolling.
                binding.panelSubModulesPage.setCurrentItem(position, false);
            } else {
                verticalAdapter.setDataArray(modules);
            }
        }
    }

    /**
     * Builds a progress JSON from the watched and required video counts, merges it into the card's
     * own sensors data and tracks a countdown event; when clickSource is true it first reports the
     * video deep link and, for a non-empty cardLink, also tracks a recharge view with the progress
     * merged into the link's sensors data.
     */
    @Override
    public void onVideoFreeCard(LimitFreeCardAdReductionVo e, boolean clickSource) {
        if (e == null) {
            return;
        }
        JSONObject sensorsDataJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
        sensorsDataJson.put("task_current_progress", e.watchedVideoCount);
        sensorsDataJson.put("task_max_progress", e.videoCount);
        if (clickSource) {
            AdEventReporter.reportViewDeepLink(view, e.videoLink);

            if (!StringUtils.isEmpty(e.cardLink)) {
                JSONObject sensorsDataJson1 = null;
                try {
                    // Any failure while parsing the link, reading the rechargesensorsdata
                    // parameter, URL-decoding it as UTF-8 or parsing the JSON is swallowed and
                    // leaves sensorsDataJson1 null, so an empty pooled object is used.
                    sensorsDataJson1 = JSON.parseObject(URLDecoder.decode(ActionHandler.ActionRequest.parseFromUrl(e.cardLink, null).getParam("rechargesensorsdata"), "UTF-8"));
                } catch (Throwable ex) {
                }
                if (sensorsDataJson1 == null) {
                    sensorsDataJson1 = ObjectPoolCenter.getInstance(JSONObject.class).create();
                }
                // putAll overwrites any progress keys already in the link data with the current
                // counts.
                sensorsDataJson1.putAll(sensorsDataJson);
                String rechargeSensorsDataJson = sensorsDataJson1.toJSONString();
                // The merged object is serialized before it goes back to the pool.
                ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsDataJson1);
                EventTracker.trackRechargeViewWithBook(view, getChapterInfo(), 0, rechargeSensorsDataJson, TrackingConstants.halfScreenD.value);
            }
        }

        JSONObject sensorsDataJson2 = null;
        try {
            // An unparsable or null sensorsData string falls back to an empty pooled object below.
            sensorsDataJson2 = JSON.parseObject(e.sensorsData);
        } catch (Throwable ex) {
        }
        if (sensorsDataJson2 == null) {
            sensorsDataJson2 = ObjectPoolCenter.getInstance(JSONObject.class).create();
        }
        sensorsDataJson2.putAll(sensorsDataJson);
        String sensorsJson = sensorsDataJson2.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsDataJson2);
        EventTracker.trackCountdown(view, getChapterInfo(), 0, null, sensorsJson, TrackingConstants.halfScreenD.value, clickSource);
        // The progress JSON is released last because both merges above read from it.
        ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsDataJson);
    }
}
