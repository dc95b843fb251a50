/*
 * Builds and fills the recharge panel of a paid reading page. The panel holds a subscription
 * pager, a horizontal grid of coin bundles, payment-channel tabs, a half-price daily coin pager, a
 * weekly card and an activity area. initView finds the views under the inflated root, creates
 * every adapter and wires every listener. It must run before onPayInfoReady or the bind methods,
 * because those use the views and adapters it creates. onPayInfoReady fills the tabs, selects the
 * default channel and passes the screen response through bindPanelData and bindScreen. There each
 * section is filtered by the selected payment channel before binding. Tab clicks reselect a
 * channel and call selectPayInfo, and scroll and page-settle events trigger exposure reporting and
 * listener notifications.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder;
import com.tormelin.bookread.text.readfile.recharge.HalfPayCoinSpanSizeLookUp;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.pay.shop.DailyEvdeLiaAdapter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.recycle.ViewPagerUtils;
import app.recharge.PayHelper;
import prefs.PreferenceHelper;
import tracking.ClickTrackUtils;
import app.data.AppUtils;
import config.constants.RechargeZone;

/**
 * Implements HeightListener so that height changes reported for the daily coin pager reach
 * onHeightChanged, which forwards them to listener.onPayStart.
 */
public class RechargePanelHolder extends PayPageHolder implements OnPageChangeCallBack2.HeightListener {
    public Context context;
    public ViewPager2 subsPager;
    public RecyclerView tabList;
    public RecyclerView evdeLiaList;
    public View moreChargeView;

    public PayEvdeLiaAdapter evdeLiaAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Built as a field initializer from the application context, so it exists before initView
     * attaches it to the coin grid. The constructor then adds a 10dp top gap.
     */
    public SimpleHGapItemDecorator coinDecorator = new SimpleHGapItemDecorator(AppUtils.dpToPxPlain(16), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16));
    /**
     * The tab adapter currently set on tabList. Only resetTabAdapter assigns it, and always to
     * payInfoAdapter, so it is null until onPayInfoReady has run.
     */
    public AbsRecycleViewAdapter<ThirdPayInfo, ? extends AbsRecycleViewHolder<ThirdPayInfo>> currentPayAdapter;
    public ThirdPayInfoAdapter payInfoAdapter;
    public ThirdPayInfoV726Adapter payInfoV726Adapter;
    public PayInfoSubAdapter subsAdapter;
    public ViewPager2 dailyCoinPager;
    public DailyEvdeLiaAdapter dailyCoinAdapter;
    public ChapterSvipPayView svipHolder;
    public ActRechargeView2Holder actRechargeHolder;
    /**
     * Read only once in initView, where it is handed to the adapters and sub-holders, so
     * setCountdownCallback must be called before initView to reach them.
     */
    public CountdownView.CountdownListener<CustomCountDowView> countdownCallback;
    /**
     * Like countdownCallback, handed to evdeLiaAdapter only inside initView, so setRechargeHelper
     * has to come first.
     */
    public RechargeDiscountHelper rechargeHelper;
    public HGapItemDecorator tabDecorator;
    /**
     * While false, updateLayout refits the tab gaps to the panel width. resetTabAdapter clears it
     * whenever it installs a new tab adapter.
     */
    public boolean layoutDirty = false;
    public LinearLayout coinsLayout;
    public RechargePanelHolder(ViewStub stub) {
        this(stub, null);
    }

    public RechargePanelHolder(ViewStub stub, PayPageListener listener) {
        super(stub);
        PreferenceHelper.getPreferences("pay_preference");
        this.context = stub.getContext();
        this.listener = listener;
        coinDecorator.setTopGap(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
    }

    @Override
    public void setDayMode(boolean isDayMode) {
        this.dayMode = isDayMode;
        if (subsAdapter != null) {
            subsAdapter.setDayModeWork(isDayMode);
        }
        if (evdeLiaAdapter != null) {
            evdeLiaAdapter.setDayModeWork(isDayMode);
        }
        if (payInfoAdapter != null) {
            payInfoAdapter.setDayModeWork(isDayMode);
        }
        if (payInfoV726Adapter != null) {
            payInfoV726Adapter.setDayModeWork(isDayMode);
        }
        if (dailyCoinAdapter != null) {
            dailyCoinAdapter.setDayModeWork(isDayMode);
        }
    }

    @Override
    public void setHost(PayParagraphView host) {
        pageHost = host;
    }

    @Override
    public void initView(View root) {
        Context context = root.getContext();
        // 充值套餐
        subsPager = root.findViewById(R.id.panel_subs);
        ViewPagerUtils.setClipState(subsPager, false, false);
        // 更多充值点
        evdeLiaList = root.findViewById(R.id.coin_bundles);
        // Every callback registered on views and adapters reaches the holder through this weak
        // reference. Each one first checks that the reference has not been cleared and returns
        // without effect if it has.
        final WeakReference<RechargePanelHolder> holderRef = new WeakReference<>(this);
        // The start of a payment reuses onPayResult(false), so both starting a payment and a
        // failed one turn auto-scroll off. Only a successful purchase turns it on.
        ParagraphItemView.PayCallback payCallback = new ParagraphItemView.PayCallback() {
            @Override
            public void onPayStart() {
                onPayResult(false);
            }

            @Override
            public void onPayResult(boolean isBuySuccess) {
                RechargePanelHolder panel = holderRef.get();
                if (panel == null) return;
                panel.setAutoScroll(isBuySuccess);
            }
        };
        StoreSvipCardHolder.StoreSvipListener storeListener = new StoreSvipCardHolder.StoreSvipListener() {
            @Override
            public void onItemBound(StoreSvipCardHolder holder) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.bindVipSensors(holder);
            }

            @Override
            public void onActionClick(StoreSvipCardHolder holder) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.bindVipItem(holder);
            }
        };
        // Created with two horizontal rows, but bindMixingArea and bindCoinBundles both set the
        // span count to 1 before binding, so bound data is laid out in a single row.
        gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        // bindHolder calls bindEvdeLia on this holder directly, while recycleHolder goes through
        // holderRef and calls bindEvdeLiaSensors.
        evdeLiaAdapter = new PayEvdeLiaAdapter(context, new ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>() {
            @Override
            public void bindHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                bindEvdeLia(holder);
            }

            @Override
            public void recycleHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.bindEvdeLiaSensors(holder);
            }
        }, gridLayoutManager, false);
        // The rechargeHelper and countdownCallback values present at this moment are the ones
        // these adapters keep.
        evdeLiaAdapter.setRechargeListener(rechargeHelper);
        evdeLiaAdapter.setDayModeWork(isDayMode());
        evdeLiaAdapter.setCountdownListener(countdownCallback);
        evdeLiaList.setAdapter(evdeLiaAdapter);
        RecyclerViewHelper.setMaxRecycledViews2(evdeLiaList, 0, 10);
        evdeLiaList.addItemDecoration(coinDecorator);
        // Exposure and listener notifications run only when scrolling stops at SCROLL_STATE_IDLE,
        // not on every scroll frame.
        evdeLiaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RechargePanelHolder panel = holderRef.get();
                if (panel == null) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    panel.onEvdeLiaScroll();
                }
            }
        });
        // 支付方式
        tabList = root.findViewById(R.id.new_tabs);
        // Both tab adapters get the same pay callback and click handler, but resetTabAdapter only
        // ever installs payInfoAdapter on tabList.
        payInfoAdapter = new ThirdPayInfoAdapter(context);
        payInfoAdapter.setDayModeWork(isDayMode());
        payInfoAdapter.setListener(payCallback);
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePanelHolder panel = holderRef.get();
                if (panel == null) return;
                panel.handleTabClick(v);
            }
        };
        payInfoAdapter.setItemClickListener(tabClick);
        payInfoV726Adapter = new ThirdPayInfoV726Adapter(context, false);
        payInfoV726Adapter.setDayModeWork(isDayMode());
        payInfoV726Adapter.setListener(payCallback);
        payInfoV726Adapter.setItemClickListener(tabClick);
        // When the tab row stops scrolling, the listener hears about it through notifyPageScroll.
        tabList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RechargePanelHolder panel = holderRef.get();
                if (panel == null) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    panel.notifyPageScroll();
                }
            }
        });
        tabDecorator = new HGapItemDecorator();
        tabList.addItemDecoration(tabDecorator);
        moreChargeView = root.findViewById(R.id.more_charge);
        moreChargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.onBonusClick(v);
            }
        });
        // 半价金币套餐
        dailyCoinPager = root.findViewById(R.id.coin_pack_monthly);
        // The daily coin pager is optional in the layout. When it is absent, dailyCoinAdapter
        // stays null and bindDailyCoinBundles and updateDailyCoinPage return early.
        if (dailyCoinPager != null) {
            dailyCoinAdapter = new DailyEvdeLiaAdapter(context, new LegacyViewBinder<DailyEvdeLiaAdapter.ViewHolder>() {
                @Override
                public void bindHolder(DailyEvdeLiaAdapter.ViewHolder holder) {
                    ChargeBonus data = holder.getData();
                    if (data == null) return;
                    // Binding a daily coin item reports its exposure with its adapter position
                    // under the half-screen position id. Items without data are skipped.
                    reportExpose(holder.itemView, data.rechargeSensorsData, holder.getBindingAdapterPosition(), TrackingConstants.halfScreenD.positionId);
                }
            });
            dailyCoinAdapter.setDayModeWork(isDayMode());
            dailyCoinAdapter.setFlatBackground(true);
            dailyCoinAdapter.setChapterListener(payCallback);
            dailyCoinAdapter.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RechargePanelHolder panel = holderRef.get();
                    if (panel == null) return;
                    panel.handleDailyCoinClick(v);
                }
            });

            dailyCoinPager.setAdapter(dailyCoinAdapter);
            RecyclerViewHelper.clearPagerItemAnimator(dailyCoinPager);
            // Once a page settles, its children are exposed and the listener is notified. The
            // pager height is then adjusted to the settled page, and the panel is passed along as
            // the HeightListener.
            dailyCoinPager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                @Override
                public void onPageSettled(int position) {
                    RechargePanelHolder panel = holderRef.get();
                    if (panel == null) return;
                    panel.updateDailyCoinPage(position);
                    panel.notifyPageScroll();
                    adjustPagerHeightWithListener(panel.dailyCoinPager, position, panel);
                }
            });
        }
        if (subsPager != null) {
            ViewPagerUtils.bindRecycledViewPagerPool(subsPager, PayInfoSubAdapter.class);
            // onBind reports the card through onNewBonusClick, and onRecycle calls bindCardHolder.
            // Both use this holder directly rather than holderRef.
            subsAdapter = new PayInfoSubAdapter(context, countdownCallback, new HolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayCardHolder>>() {
                @Override
                public void onBind(AsyncRecycleViewHolder2<CardInfo, PayCardHolder> holder) {
                    onNewBonusClick(holder.itemView, holder.getData());
                }

                @Override
                public void onRecycle(AsyncRecycleViewHolder2<CardInfo, PayCardHolder> holder) {
                    bindCardHolder(holder);
                }
            }, payCallback);
            subsAdapter.setDayModeWork(isDayMode());
            subsPager.setAdapter(subsAdapter);
            RecyclerViewHelper.clearPagerItemAnimator(subsPager);
            // Subscription pages trigger exposure and a listener notification only after a page
            // settles, not while swiping.
            subsPager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                @Override
                public void onPageSettled(int position) {
                    RechargePanelHolder panel = holderRef.get();
                    if (panel == null) return;
                    panel.updateSubsPage(position);
                    panel.notifyPageScroll();
                }
            });

            subsPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // Keeps one neighbouring page on each side attached. The adapter also serves as the
            // page transformer.
            subsPager.setOffscreenPageLimit(1);
            subsPager.setPageTransformer(subsAdapter);
        }
        // 周卡
        AsyncViewStub svipStub = rootView.findViewById(R.id.panel_svip);
        if (svipStub != null) {
            svipHolder = new ChapterSvipPayView(svipStub);
            svipHolder.setPayCallback(payCallback);
            svipHolder.setCountdownListener(countdownCallback);
            svipHolder.setListener2(storeListener);
        }
        // The span size lookup is set after every adapter exists because it reads from
        // evdeLiaAdapter.
        gridLayoutManager.setSpanSizeLookup(new HalfPayCoinSpanSizeLookUp(evdeLiaAdapter, gridLayoutManager));
        coinsLayout = rootView.findViewById(R.id.layout_coins);
        // The activity area is created without a null check on its stub and uses the same bundle
        // binding and recycling hooks as the coin grid.
        actRechargeHolder = new ActRechargeView2Holder((AsyncViewStub) rootView.findViewById(R.id.avs_layout_act_recharge_view), new ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>() {
            @Override
            public void bindHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.bindEvdeLia(holder);
            }

            @Override
            public void recycleHolder(PayEvdeLiaAdapter.BundleHolder holder) {
                PayPageHolder panel = holderRef.get();
                if (panel == null) return;
                panel.bindEvdeLiaSensors(holder);
            }
        }, false);
        actRechargeHolder.setCountdownListener(countdownCallback);
        setRoundedBackground();
    }

    /**
     * 更多充值入口背景左侧圆角
     */
    private void setRoundedBackground() {
        int radius = AppUtils.dpToPxPlain(8);
        float topLeft = radius; // 左上圆角 8dp
        float bottomLeft = radius; // 左下圆角 8dp
        ViewCompat.setBackground(moreChargeView, BackgroundUtils.createRoundRect(context, new float[]{topLeft, topLeft, 0f, 0f, 0f, 0f, bottomLeft, bottomLeft}));
    }

    @Override
    public void release() {
        setRoundedBackground();
        RecyclerViewHelper.refreshPagerItems(subsPager);

        RecyclerViewHelper.notifyVisibleItemsChanged(evdeLiaList);

        RecyclerViewHelper.rebindChildren(tabList, true);
        RecyclerViewHelper.refreshPagerItems(dailyCoinPager);
        if (svipHolder != null) {
            svipHolder.refreshResumed();
        }

        if (actRechargeHolder != null) {
            actRechargeHolder.refreshResumed();
        }
    }

    @Override
    public boolean isOpaque() {
        // 是否不透明
        if (rootView == null) return false;
        return true;
    }

    /**
     * The position argument is not read. Visible children are exposed only when the adapter, the
     * pager and the listener are all present.
     */
    public final void updateDailyCoinPage(int position) {
        if (dailyCoinAdapter == null) return;
        if (dailyCoinPager == null) return;
        if (listener == null) return;
        RecyclerViewHelper.exposeViewPager2Children(dailyCoinPager);
    }

    /**
     * 曝光子项
     */
    public final void exposeCoinBundles() {
        if (evdeLiaList == null) return;
        RecyclerViewHelper.exposeRecyclerView(evdeLiaList);
        if (actRechargeHolder != null) {
            actRechargeHolder.expose();
        }
    }

    /**
     * Reading the item at position is only a check that the page has data. Any Throwable, such as
     * one from a position out of range, is swallowed and exposure is skipped.
     */
    public final void updateSubsPage(int position) {
        if (evdeLiaAdapter == null) return;
        try {
            CardInfo data = subsAdapter.getItem(position);
            if (data == null) return;
            RecyclerViewHelper.exposeViewPager2Children(subsPager);
        } catch (Throwable e) {
        }
    }

    /**
     * 统计实际充值点数量，不含头部和底部项
     */
    public final int countCoinBundles(List<RechargeMixingAreaVo> dataArray) {
        if (dataArray == null) return 0;
        List<RechargeMixingAreaVo> chargeDataList = new ArrayList<>(dataArray);
        chargeDataList.remove(PayEvdeLiaAdapter.HEADER_ITEM);
        chargeDataList.remove(PayEvdeLiaAdapter.MORE_ITEM);
        return chargeDataList.size();
    }

    /**
     * Acts only when payInfoAdapter is not already installed. The first call sets it with a
     * horizontal LinearLayoutManager and a 13dp gap, and later calls change nothing.
     */
    public final void resetTabAdapter() {
        if (currentPayAdapter != payInfoAdapter) {
            tabList.setAdapter(payInfoAdapter);
            // Clearing this flag lets updateLayout fit the tab gaps again to the new adapter.
            layoutDirty = false;
            currentPayAdapter = payInfoAdapter;
            tabList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tabDecorator.setGap(AppUtils.dpToPxPlain(13));
        }
    }

    /**
     * Returns early when AppUtils.checkDeviceFlag rejects this view id with 500. The channel comes
     * from the view's tag, and a false from setSelectItem means the selection did not change, so
     * nothing is rebound or reported.
     */
    public final void handleTabClick(View v) {
        if (!AppUtils.checkDeviceFlag(v.getId(), 500))
            return;
        // 选中新tab
        ThirdPayInfo payInfo = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
        if (payInfo == null)
            return;
        if (currentPayAdapter == null)
            return;
        if (!currentPayAdapter.setSelectItem(payInfo))
            return;
        currentPayAdapter.updateDataSetChange();

        // 同步新套餐
        selectPayInfo(payInfo, currentPayAdapter.getSelectPosition());
        // 上报新的支付渠道
        onThirdPayExpose(v, payInfo, false);
        // 检查自动刷新是否有效
        if (!ready) {
            scheduleDelayedRefresh();
        }
    }

    /**
     * Only a ChargeBonus tag is accepted. The pay source falls back to an empty string when no
     * screen data is bound.
     */
    public final void handleDailyCoinClick(View v) {
        Object tag = v.getTag(R.id.style_click_wrap_data);
        if (!(tag instanceof ChargeBonus)) return;
        ChargeBonus chargeBonus = (ChargeBonus) tag;
        ThirdPayInfo selectPay = getPayInfo();
        if (listener != null) {
            Response_20002_NewShopScreen d = data;
            listener.onBonusClicked(v, chargeBonus, selectPay, d != null ? d.paySource : "");
        }
    }

    /**
     * Order: expose the coin bundles, tell the listener through notifyPageScroll, then call
     * listener.onPayStart.
     */
    public final void onEvdeLiaScroll() {
        exposeCoinBundles();
        notifyPageScroll();
        if (listener != null) {
            listener.onPayStart();
        }
    }

    /**
     * 通知页面滚动
     */
    public final void notifyPageScroll() {
        if (listener != null) {
            listener.onPayResult(false);
        }
    }

    /**
     * 截取配置信息，初始化界面
     */
    public final void bindPanel(ThirdPayInfo defaultPayInfo, Response_20002_NewShopScreen info) {
        bindPanelData(defaultPayInfo, info, false);
    }

    /**
     * info must be non-null. Subscribe modules are passed on only when pageStyle is 2, and null
     * otherwise.
     */
    public final void bindPanelData(ThirdPayInfo defaultPayInfo, Response_20002_NewShopScreen info, boolean onlyData) {
        bindScreen(info, defaultPayInfo, info.mixingArea, info.chargeBonusList, info.svipItem, info.pageStyle == 2 ? info.subscribeModuleList : null, onlyData);
    }

    /**
     * The new UI needs pageStyle 1 and a non-empty newChargeBonusList. For example, pageStyle 1
     * with three cards shows the subscription pager with the channel-filtered cards at page 0,
     * while any other pageStyle hides it.
     */
    public final void bindScreen(Response_20002_NewShopScreen shopData, ThirdPayInfo payInfo, List<RechargeMixingAreaVo> mixingArea, List<ChargeBonus> bonuses, StoreSvipDto svipItem, List<SubscribeModule> subsList, boolean onlyData) {
        // 新版ui：pageStyle为1且有新充值奖励列表
        ArrayList<CardInfo> newBonusList = shopData != null ? shopData.newChargeBonusList : null;
        boolean useNewUI = shopData != null && shopData.pageStyle == 1 && newBonusList != null && !newBonusList.isEmpty();
        // 订阅
        if (subsPager != null) {
            subsPager.setVisibility(useNewUI ? View.VISIBLE : View.GONE);
            if (useNewUI) {
                List<CardInfo> channelFiltered = PayHelper.filterCardsByChannel(shopData.newChargeBonusList, payInfo);
                ViewPagerUtils.setAdapterData(subsPager, subsAdapter, channelFiltered);
                subsPager.setCurrentItem(0, false);
            }
        }
        // 充值套餐
        bindMixingArea(shopData, payInfo, mixingArea);

        // 半价金币套餐
        List<ChargeBonus> dailyCoinBundles = PayHelper.filterBonusesByChannel(bonuses, payInfo);
        bindDailyCoinBundles(dailyCoinBundles);

        // 周卡
        StoreSvipDto svip = PayHelper.selectSvipChannel(svipItem, payInfo);
        if (svipHolder != null) {
            svipHolder.updateData(svip);
        }
    }

    /**
     * Dereferences shopData and its zoneInfoGroup without checks. Both the activity group's areas
     * and the coin bundles are filtered by the selected channel before the activity count decides
     * the layout.
     */
    public final void bindMixingArea(Response_20002_NewShopScreen shopData, ThirdPayInfo payInfo, List<RechargeMixingAreaVo> mixingArea) {
        // 筛选支付渠道
        RechargeGroupVo middle = shopData.zoneInfoGroup;
        RechargeGroupVo group = new RechargeGroupVo(middle);
        group.mixingArea = PayHelper.filterMixingAreasByChannel(group.mixingArea, payInfo);
        // 活动
        RechargeZone zone = new RechargeZone(group, true, !isWideScreen);
        if (actRechargeHolder != null) {
            actRechargeHolder.updateData(zone);
        }
        // 充值套餐
        List<RechargeMixingAreaVo> bundles = PayHelper.filterMixingAreasByChannel(mixingArea, payInfo);
        int actCount = zone.getCount();
        // With no activity items, the grid takes the full width with a 16dp start offset, and
        // bindCoinBundles decides the more-charge entry.
        if (actCount <= 0) {
            // 仅显示金币套餐
            coinDecorator.setEdgeOffsetStart(AppUtils.dpToPxPlain(16));
            evdeLiaList.setPadding(0, 0, 0, 0);
            coinsLayout.setPadding(0, 0, 0, 0);
            evdeLiaList.setVisibility(View.VISIBLE);
            bindCoinBundles(shopData, bundles);
            return;
        }
        // 显示活动区域
        int maxCount = isWideScreen ? 3 : 2;
        int restCount = maxCount - actCount;
        // 自定义更多充值点
        shopEntranceShown = shopData.shopEntranceIsShow;
        if (restCount <= 0 || bundles == null || bundles.isEmpty()) {
            moreChargeView.setVisibility(shopEntranceShown ? View.VISIBLE : View.GONE);
            // The right padding is 3dp when the standalone entry is shown and 16dp when it is
            // hidden.
            coinsLayout.setPadding(AppUtils.dpToPxPlain(16), 0, shopEntranceShown ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16), 0);
            evdeLiaList.setVisibility(View.GONE);
            return;
        }

        evdeLiaList.setVisibility(View.VISIBLE);
        evdeLiaList.setPadding(0, AppUtils.dpToPxPlain(8), 0, 0);
        // 最多两个充值点
        restCount = (restCount >= 2 ? 1 : restCount) * 2;
        if (bundles.size() > restCount) {
            bundles = bundles.subList(0, restCount);
        }
        int actualCount = countCoinBundles(bundles);
        boolean needMoreBundle = false;
        // 有自定义更多充值点&&需要&&数量为奇数，添加一个自定义更多充值点
        if (shopEntranceShown && actualCount % 2 == 1 && !bundles.contains(PayEvdeLiaAdapter.MORE_ITEM)) {
            bundles.add(PayEvdeLiaAdapter.MORE_ITEM);
            needMoreBundle = true;
        }
        // 自定义更多充值点单独放在一个位置
        if (shopEntranceShown && !needMoreBundle) {
            moreChargeView.setVisibility(View.VISIBLE);
            coinsLayout.setPadding(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16), 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6), 0);
        } else {
            moreChargeView.setVisibility(View.GONE);
            coinsLayout.setPadding(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16), 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16), 0);
        }
        int spanCount = 1;
        // With activity items on the left, the grid uses no edge offsets because coinsLayout
        // padding supplies the margins.
        coinDecorator.setEdgeOffsetStart(0);
        coinDecorator.setEdgeOffsetEnd(0);
        // 不换行
        gridLayoutManager.setSpanCount(spanCount);
        evdeLiaList.setLayoutManager(gridLayoutManager);
        evdeLiaAdapter.setDataArray(bundles);
    }

    /**
     * Appends to mixingArea, so the caller's list is changed. The standalone entry shows only for
     * one or two bundles with the entrance enabled, and shopEntranceShown records that narrowed
     * result.
     */
    public final void bindCoinBundles(Response_20002_NewShopScreen shopData, List<RechargeMixingAreaVo> mixingArea) {
        int actualCount = countCoinBundles(mixingArea);
        int spanCount = 1;
        // 不换行
        gridLayoutManager.setSpanCount(spanCount);
        // 自定义更多充值点
        boolean showMore = shopData.shopEntranceIsShow && actualCount <= 2 && actualCount > 0;
        moreChargeView.setVisibility(showMore ? View.VISIBLE : View.GONE);
        shopEntranceShown = showMore;
        // 大于两个充值点，需要添加更多充值点Header
        if (actualCount > 2 && shopData.shopEntranceIsShow) {
            // 添加头部
            mixingArea.add(PayEvdeLiaAdapter.HEADER_ITEM);
            coinDecorator.setEdgeOffsetEnd(0);
        } else {
            coinDecorator.setEdgeOffsetEnd(AppUtils.dpToPxPlain(13));
        }
        evdeLiaList.setLayoutManager(gridLayoutManager);
        evdeLiaAdapter.setDataArray(mixingArea);
    }

    /**
     * 半价金币套餐
     */
    public final void bindDailyCoinBundles(List<ChargeBonus> bonuses) {
        if (dailyCoinPager == null) return;
        if (dailyCoinAdapter == null) return;
        boolean visible = bonuses != null && bonuses.size() > 0;
        dailyCoinPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            dailyCoinAdapter.setDataArray(bonuses);
        }
    }

    public void setRechargeHelper(RechargeDiscountHelper rechargeHelper) {
        this.rechargeHelper = rechargeHelper;
    }

    public void setCountdownCallback(CountdownView.CountdownListener<CustomCountDowView> countdownCallback) {
        this.countdownCallback = countdownCallback;
    }

    /**
     * bindMixingArea stores the raw response flag when activities are present, and bindCoinBundles
     * stores its narrowed value otherwise.
     */
    public boolean shopEntranceShown = false;

    @Override
    public void updateLayout(ViewGroup parent) {
        if (rootView == null) return;
        if (data == null) return;
        if (svipHolder != null) {
            svipHolder.refreshResumed();
        }
        int rootW = rootView.getWidth();
        rootW = rootW != 0 ? rootW : PageTurnHelper.getScreenWidth();
        if (!layoutDirty) {
            int childMaxWidth = rootW - rootView.getPaddingLeft() - rootView.getPaddingRight();
            // 重新适配间距
            if (HGapItemDecorator.refitGaps(tabList, tabDecorator, childMaxWidth) && listener != null) {
                listener.onPayStart();
            }
        }
    }

    @Override
    public void onPayInfoReady(View statView, Response_20002_NewShopScreen screen, ThirdPayInfo defaultPayInfo) {
        moreChargeView.setTag(R.id.style_click_wrap_data, screen);
        // 更新支付渠道
        ArrayList<ThirdPayInfo> payInfoList = screen.payInfoList;
        boolean isPayInfoAvailable = payInfoList != null && !payInfoList.isEmpty();
        int actualPayCount = payInfoList == null ? 0 : payInfoList.size();
        boolean showTab = isPayInfoAvailable && actualPayCount > 1;
        tabList.setVisibility(showTab ? View.VISIBLE : View.GONE);
        resetTabAdapter();
        if (currentPayAdapter != null) {
            currentPayAdapter.setDataArray(payInfoList);
            // 选中默认
            if (defaultPayInfo != null) {
                currentPayAdapter.setSelectItem(defaultPayInfo);
            }
        }
        // 更新页面
        bindPanelData(defaultPayInfo, screen, true);
    }

    @Override
    public void onPageShow() {
        updateLayout(null);
    }

    @Override
    public void onHeightChanged(float newHeight) {
        if (listener != null) {
            listener.onPayStart();
        }
    }

    @Override
    public void onDelayedRefresh() {
        if (svipHolder != null) {
            svipHolder.expose();
        }
        if (subsPager != null && subsPager.getVisibility() == View.VISIBLE) {
            updateSubsPage(subsPager.getCurrentItem());
        }
        if (dailyCoinPager != null && dailyCoinPager.getVisibility() == View.VISIBLE) {
            updateDailyCoinPage(dailyCoinPager.getCurrentItem());
        }
        if (ClickTrackUtils.isViewVisible(tabList) && listener != null) {
            exposeTabs();
        }
        exposeCoinBundles();
    }

    @Override
    public ThirdPayInfo getPayInfo() {
        if (currentPayAdapter == null) return null;
        List<ThirdPayInfo> selectItems = currentPayAdapter.getSelectItems();
        if (selectItems.isEmpty()) return null;
        return selectItems.get(0);
    }

    @Override
    public void expose() {
        if (!isViewVisible()) return;
        onDelayedRefresh();
        exposeTabs();
    }

    /**
     * Reports the tab row as a whole by passing no single channel and true as the last argument.
     */
    public final void exposeTabs() {
        onThirdPayExpose(tabList, null, true);
    }
}
