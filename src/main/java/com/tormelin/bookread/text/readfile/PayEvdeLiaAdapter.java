/*
 * Feeds a RecyclerView that shows recharge and purchase offers from RechargeMixingAreaVo items,
 * picking one of many card layouts for each item. getItemViewType chooses a type from sentinel
 * objects, a type the item carries itself, the item's style, a whole-book purchase or the item's
 * place in the grid, and it writes the chosen type back into RechargeMixingItem instances.
 * createAbsViewHolder then builds an AsyncRecycleViewHolder2 around the matching BundleHolder
 * subclass and gives it a size for that type. Each holder's clicks reach creator.bindHolder, and
 * its visibility reports reach creator.recycleHolder, through a bridging ItemBinder. The countdown
 * listener, recharge listener and flagOverride are read when a holder is created, so they need to
 * be set before the list first lays out.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayCoinMoreChargeBinding;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.pay.EvdeLiaHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.viewholder.AdapterItemHolder;
import app.cyrovio.ReaderLayer;
import analytics.Exposable;
import app.recharge.RechargeMixingItem;
import app.charge3.PayEvdeLiaStyle2ViewHolder;
import app.charge3.RechargeMixCardHolder;
import app.charge3.SvipMixCardHolder;
import tracking.ClickTrackUtils;

public class PayEvdeLiaAdapter
        extends AbsRecycleViewAdapter<RechargeMixingAreaVo, AsyncRecycleViewHolder2<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>> {

    /**
     * View types 0 to 9 and 21 are chosen by this adapter; the larger types below combine
     * TYPE_FLAG_MASK with a small number and come from items that carry their own type. Any
     * positive type an item reports is returned unchanged, so it must equal one of these constants
     * to get its own layout; otherwise createAbsViewHolder falls through to its default bundle
     * card.
     */
    public static final int TYPE_BUNDLE = 0;
    public static final int TYPE_MORE_CHARGE = TYPE_BUNDLE + 1;
    public static final int TYPE_MORE_CHARGE_2 = TYPE_BUNDLE + 2;
    public static final int TYPE_MORE_CHARGE_CARD = TYPE_BUNDLE + 21;
    public static final int TYPE_MIX_VIP = TYPE_BUNDLE + 3;
    public static final int TYPE_MIX_CARD = TYPE_BUNDLE + 4;
    public static final int TYPE_BUNDLE_FIRST = TYPE_BUNDLE + 5;
    public static final int TYPE_COIN_STUB = TYPE_BUNDLE + 6;
    public static final int TYPE_WHOLE_BOOK = TYPE_BUNDLE + 7;
    public static final int TYPE_WHOLE_BOOK_FIRST = TYPE_BUNDLE + 8;
    public static final int TYPE_ACTIVITY = TYPE_BUNDLE + 9;

    /**
     * Bits tested by isWholeBook: a type counts as flagged only when every bit of this value is
     * set, which TYPE_FLAG_MASK | n always gives.
     */
    public static final int TYPE_FLAG_MASK = 1000000;
    public static final int TYPE_CHAPTER_TITLE = TYPE_FLAG_MASK | 9;
    public static final int TYPE_SUBSCRIBE_CARD = TYPE_FLAG_MASK | 10;
    public static final int TYPE_SUBSCRIBE_VIP = TYPE_FLAG_MASK | 11;
    public static final int TYPE_SHOP_SUBSCRIBE_LIST = TYPE_FLAG_MASK | 12;
    public static final int TYPE_ACTIVITY_ZONE = TYPE_FLAG_MASK | 13;

    public static final int TYPE_SUBSCRIBE_CARD_VIP = TYPE_FLAG_MASK | 14;

    public static final int TYPE_SUBSCRIBE_VIP_VIP = TYPE_FLAG_MASK | 15;

    public static final int TYPE_COIN_ACT = TYPE_FLAG_MASK | 16;

    public static final int TYPE_VIP_SUB = TYPE_FLAG_MASK | 17;

    public static final int TYPE_VIP_SUB_ALT = TYPE_FLAG_MASK | 18;


    /**
     * Receives click and visibility callbacks from every holder through the bridge built in
     * createAbsViewHolder, and is also handed to the nested list and zone holders.
     */
    public final ItemBinder<RechargeMixingAreaVo, BundleHolder> creator;
    /**
     * Pixel sizes are computed from the application context when the adapter is built; the
     * constructor replaces cardWidth and subscribeHeight with tablet or phone values.
     */
    public int bundleWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 79);
    public int cardWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 62);
    public int titleWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30);
    public int subscribeHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 92);
    public int vipHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 77);
    public int actWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 62);
    public static RechargeMixingAreaVo EXTRA_ITEM = new RechargeMixingAreaVo();
    public final int defaultWidth = AppUtils.dpToPxPlain(148);
    public final GridLayoutManager layoutManager;
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    /**
     * Sentinel items are matched by identity, not content, in getItemViewType: HEADER_ITEM gives
     * the narrow TYPE_MORE_CHARGE strip and MORE_ITEM a more-charge card. Because they are static,
     * the same objects serve every adapter instance.
     */
    public static RechargeMixingAreaVo HEADER_ITEM = new RechargeMixingAreaVo();
    public static RechargeMixingAreaVo MORE_ITEM = new RechargeMixingAreaVo();
    public RechargeDiscountHelper rechargeListener;
    public boolean isTablet;
    /**
     * Copied into each holder's resumedOverride when that holder is created, so changing it later
     * affects only holders created afterwards.
     */
    public Boolean flagOverride = null;

    public PayEvdeLiaAdapter(Context context, ItemBinder<RechargeMixingAreaVo, BundleHolder> creator, GridLayoutManager gridLayoutManager) {
        this(context, creator, gridLayoutManager, false);
    }

    public PayEvdeLiaAdapter(Context context, ItemBinder<RechargeMixingAreaVo, BundleHolder> creator, GridLayoutManager gridLayoutManager, boolean isTablet) {
        super(context);
        this.creator = creator;
        this.layoutManager = gridLayoutManager;
        // Field initializers have already run, so these lines overwrite the defaults: tablets get
        // 67 dp cards and 92 dp subscribe rows, phones get 62 dp and 86 dp.
        cardWidth = isTablet ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 67) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 62);
        subscribeHeight = isTablet ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 92) : DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 86);
        this.isTablet = isTablet;
    }

    public static int getRechargeType(RechargeMixingAreaVo area) {
        // Only RechargeMixingItem instances carry a view type; any other item, including the
        // sentinels, yields -1.
        return area instanceof RechargeMixingItem ? ((RechargeMixingItem) area).getViewType() : -1;
    }

    /**
     * Checks run in order and the first match wins: sentinels, the item's own positive type, style
     * 2 (mix card), style 3 (mix VIP), a whole-book charge item, then position in the grid. Chosen
     * types are stored back through setVoType. So a RechargeMixingItem once given
     * TYPE_BUNDLE_FIRST (5) or a whole-book type (7 or 8) reports that value from getRechargeType
     * on the next call and returns early, without isFirstInGroup running again; only type 0 is
     * worked out afresh.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        RechargeMixingAreaVo area = getItem(position);
        if (area == HEADER_ITEM) {
            return TYPE_MORE_CHARGE;
        } else if (area == MORE_ITEM) {
            // The first-in-group form is laid out at bundleWidth and the other at cardWidth.
            return isFirstInGroup(position) ? TYPE_MORE_CHARGE_CARD : TYPE_MORE_CHARGE_2;
        }

        int rechargeType = getRechargeType(area);
        if (rechargeType > 0) {
            return rechargeType;
        } else if (area.style == 2) {
            return TYPE_MIX_CARD;
        } else if (area.style == 3) {
            return TYPE_MIX_VIP;
        } else if (area.chargeItem != null && area.chargeItem.isWholeBookBuy()) {
            itemType = isFirstInGroup(position) ? TYPE_WHOLE_BOOK_FIRST : TYPE_WHOLE_BOOK;
            setVoType(area, itemType);
            return itemType;
        } else if (isFirstInGroup(position)) {
            itemType = TYPE_BUNDLE_FIRST;
        }
        setVoType(area, itemType);
        return itemType;
    }

    /**
     * Plain RechargeMixingAreaVo items and the sentinels are left untouched, so their types are
     * worked out again on every call.
     */
    public final void setVoType(RechargeMixingAreaVo vo, int type) {
        if(vo instanceof RechargeMixingItem){
            ((RechargeMixingItem) vo).setViewType(type);
        }
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<RechargeMixingAreaVo, BundleHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        AsyncRecycleViewHolder2<RechargeMixingAreaVo, BundleHolder> holder = null;
        BundleHolder itemHolder = null;

        // width starts at the orientation default and height at -2, the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT (-1 is MATCH_PARENT). setSize applies both after the
        // switch, so only TYPE_MORE_CHARGE, which changes them, ends up with a different pair.
        int width = getDefaultWidth(), height = -2;
        // Each case pairs a BundleHolder subclass with a layout and sizes; the countdown listener
        // given here is the adapter's value at this moment.
        switch (viewType) {
            case TYPE_BUNDLE:
                itemHolder = new PayEvdeLiaStyle2ViewHolder(countdownListener, false);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_bundle_style_2, -1, cardWidth, false, itemHolder);
                break;
            case TYPE_COIN_STUB:
                itemHolder = new EvdeLiaHelper.CoinItemViewHolder(countdownListener);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.list_item_coin_590_stub_layout, -1, AppUtils.dpToPxPlain(117), false, itemHolder);
                break;
            case TYPE_MORE_CHARGE_CARD:
            case TYPE_MORE_CHARGE_2: {
                itemHolder = new MoreChargeCardHolder(null);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_more_charge_2, -1, viewType == TYPE_MORE_CHARGE_CARD ? bundleWidth : cardWidth, false, itemHolder);

                break;
            }
            case TYPE_MORE_CHARGE: {
                itemHolder = new MoreChargeHolder(null);
                // The more-charge header is a fixed 23 dp wide strip that fills the height;
                // onBindViewHolder leaves this width alone.
                width = AppUtils.dpToPxPlain(23);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_more_charge, width, -1, false, itemHolder);
                height = -1;
                break;
            }
            case TYPE_MIX_VIP:
                itemHolder = new SvipMixCardHolder(countdownListener);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_mix_vip, -1, bundleWidth, false, itemHolder);
                break;
            case TYPE_MIX_CARD:
                itemHolder = new RechargeMixCardHolder(countdownListener, 0);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_mix_card, -1, bundleWidth, false, itemHolder);
                break;
            case TYPE_WHOLE_BOOK_FIRST:
            case TYPE_WHOLE_BOOK: {
                itemHolder = new WholeBookBuyHolder();
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_whole_book_buy, -1, viewType == TYPE_WHOLE_BOOK_FIRST ? bundleWidth : cardWidth, false, itemHolder);
                break;
            }
            case TYPE_CHAPTER_TITLE: {
                itemHolder = new ChapterTitleHolder(null);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_title_layout, -1, titleWidth, false, itemHolder);
                break;
            }
            case TYPE_SUBSCRIBE_CARD:
            case TYPE_SUBSCRIBE_CARD_VIP: {
                itemHolder = new CoinSubscribeCardItem(countdownListener, viewType == TYPE_SUBSCRIBE_CARD_VIP);
                int layoutHeight = viewType == TYPE_SUBSCRIBE_CARD_VIP ? vipHeight : subscribeHeight;
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_shop_coin_subscribe_card_layout, -1, layoutHeight, false, itemHolder);
                holder.setClipFlags(false, false);
                break;
            }
            case TYPE_VIP_SUB:
            case TYPE_VIP_SUB_ALT: {
                itemHolder = new SvipSubscribeCardItem(countdownListener, viewType == TYPE_VIP_SUB_ALT);
                int layoutHeight = viewType == TYPE_VIP_SUB_ALT ? vipHeight : subscribeHeight;
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_shop_coin_subscribe_vip_layout, -1, layoutHeight, false, itemHolder);
                holder.setClipFlags(false, false);
                break;
            }
            case TYPE_SUBSCRIBE_VIP_VIP:
            case TYPE_SUBSCRIBE_VIP: {
                itemHolder = new SvipSubscribeCardItem(countdownListener, viewType == TYPE_SUBSCRIBE_VIP_VIP);
                int layoutHeight = viewType == TYPE_SUBSCRIBE_VIP_VIP ? vipHeight : subscribeHeight;
                // Unlike the other subscribe cases, the height is passed through applySize rather
                // than the constructor.
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_shop_coin_subscribe_vip_layout, -1, -2, false, itemHolder);
                holder.applySize(-1, -2, 0, layoutHeight);
                holder.setClipFlags(false, false);
                break;
            }
            case TYPE_SHOP_SUBSCRIBE_LIST: {
                // This holder shares this adapter's creator and tablet flag.
                itemHolder = new ShopSubscribeListHolder(context, creator, countdownListener, isTablet);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.recyclerview_layout, -1, subscribeHeight, false, itemHolder);
                holder.setClipFlags(false, false);
                break;
            }
            case TYPE_ACTIVITY:
            case TYPE_COIN_ACT: {
                boolean isAct = viewType == TYPE_COIN_ACT;
                itemHolder = new ChapterPayEvdeLiaHolder2(countdownListener, isAct);
                int layoutId = isAct ? R.layout.layout_chapter_pay_coin_bundle_style_2_act : R.layout.layout_chapter_pay_coin_bundle_style_2;
                holder = new AsyncRecycleViewHolder2<>(context, layoutId, -1, actWidth, false, itemHolder);
                holder.setClipFlags(false, false);
                break;
            }
            case TYPE_ACTIVITY_ZONE: {
                itemHolder = new ActivityZoneHolder(countdownListener, creator, isTablet);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_shop_coin_activity_zone_layout, -1, -2, false, itemHolder);
                break;
            }
            // Catches TYPE_BUNDLE_FIRST and any item-supplied type without its own case, and gives
            // the style-2 bundle card with its flag set to true at bundleWidth.
            default:
                itemHolder = new PayEvdeLiaStyle2ViewHolder(countdownListener, true);
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_bundle_style_2, -1, bundleWidth, false, itemHolder);
                break;
        }
        final BundleHolder itemHolder2 = itemHolder;
        // The listeners and the override are read now, not at bind time, so later setter calls
        // reach only holders created afterwards.
        itemHolder2.resumedOverride = flagOverride;
        // Bridge from the holder to creator: the holder calls bindHolder on a click and
        // recycleHolder when it becomes visible. Both forward the captured itemHolder2 rather than
        // the argument passed in, and a null creator turns both into no-ops.
        itemHolder2.clickHandler = new ItemBinder<RechargeMixingAreaVo, AsyncViewStubHolder<RechargeMixingAreaVo>>() {

            @Override
            public void recycleHolder(AsyncViewStubHolder<RechargeMixingAreaVo> holder2) {
                if (creator != null) {
                    creator.recycleHolder(itemHolder2);
                }
            }

            @Override
            public void bindHolder(AsyncViewStubHolder<RechargeMixingAreaVo> holder2) {
                if (creator != null) {
                    creator.bindHolder(itemHolder2);
                }
            }
        };
        itemHolder2.setRechargeHandler(rechargeListener);

        holder.setSize(width, height);
        return holder;
    }

    public final int getDefaultWidth() {
        // Returns -1 (MATCH_PARENT) for a vertical grid or when no manager is set, and otherwise
        // the fixed 148 dp card width.
        return (layoutManager == null || layoutManager.getOrientation() == RecyclerView.VERTICAL) ? -1 : defaultWidth;
    }

    /**
     * Returns true when another item in the same group uses a multi-span style, which selects the
     * wider first-in-group layouts. With no layout manager it is always true; with no span lookup,
     * or for an item whose own type carries TYPE_FLAG_MASK, it is always false.
     */
    public final boolean isFirstInGroup(int position) {
        if (layoutManager == null) return true;
        int count = layoutManager.getItemCount();
        int spanCount = layoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) return false;

        if (isWholeBook(getItem(position)))
            return false;

        int orientation = layoutManager.getOrientation();
        // Number of groups when every item takes one span; for example, 7 items over 2 spans gives
        // (6 / 2) + 1 = 4.
        int groupCounts = (count - 1) / spanCount + 1;

        if (orientation == RecyclerView.VERTICAL) {
            // Walks back to the first position of this span group, then scans at most spanCount
            // items from there. For example, with spanCount 3 and positions 3 to 5 in group 1,
            // position 4 scans 3, 4 and 5, itself included.
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            int start = position;
            while (start > 0 && spanSizeLookup.getSpanGroupIndex(start - 1, spanCount) == spanGroupIndex) {
                start--;
            }
            int end = Math.min(count, start + spanCount);

            for (int i = start; i < end; i++) {
                int spanGroupIndex2 = spanSizeLookup.getSpanGroupIndex(i, spanCount);
                if (spanGroupIndex2 == spanGroupIndex) {
                    if (isMultiSpanStyle(i)) {
                        return true;
                    }
                }
            }
        } else {
            // Checks positions with the same remainder modulo spanCount, skipping this one: with
            // spanCount 2 and 7 items, position 3 tests 1 and 5, while 7 is past the end.
            int index = position % spanCount;

            for (int i = 0; i < groupCounts; i++) {
                int target = i * spanCount + index;
                if (target != position && target < count) {
                    if (isMultiSpanStyle(target)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Tests the item's own type, not its charge item, so only RechargeMixingItem instances with a
     * flagged type count. -1 has every bit set and would otherwise pass the mask test, so it is
     * rejected first.
     */
    public boolean isWholeBook(RechargeMixingAreaVo area) {
        int rechargeType = getRechargeType(area);
        if (rechargeType == -1)
            return false;
        return (rechargeType & TYPE_FLAG_MASK) == TYPE_FLAG_MASK;
    }

    /**
     * Styles 2 and 3 are the ones getItemViewType turns into TYPE_MIX_CARD and TYPE_MIX_VIP.
     */
    public final boolean isMultiSpanStyle(int position) {
        RechargeMixingAreaVo area = getItem(position);
        return area.style == 2 || area.style == 3;
    }

    @Override
    public void onBindViewHolder(AsyncRecycleViewHolder2<RechargeMixingAreaVo, BundleHolder> holder, RechargeMixingAreaVo item, int dataIndex, int position) {
        super.onBindViewHolder(holder, item, dataIndex, position);
        // After the base bind, the width is reset to the orientation default on every bind, so a
        // recycled view follows the current orientation; TYPE_MORE_CHARGE keeps its 23 dp width. A
        // view without layout params is left as it is.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null) return;
        if (holder.getItemViewType() != TYPE_MORE_CHARGE) {
            layoutParams.width = getDefaultWidth();
        }
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setRechargeListener(RechargeDiscountHelper listener) {
        this.rechargeListener = listener;
    }

    /**
     * Base for every item holder: it registers itself as the root view's click listener, passes
     * root clicks and visibility to clickHandler, and gives subclasses the init, bindMixingArea
     * and execute2 hooks. Apart from countdownListener, the adapter sets its collaborators after
     * construction.
     */
    public abstract static class BundleHolder extends AdapterItemHolder<RechargeMixingAreaVo> implements Exposable, ReaderLayer, View.OnClickListener {

        public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
        public RechargeDiscountHelper rechargeHandler;

        public BundleHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
            super(0);
            this.countdownListener = countdownListener;

            // Called from the base constructor, so a subclass override runs before that subclass's
            // own field initializers and constructor body, and must not rely on them.
            init();
        }

        @Override
        public void bindData(View view, RechargeMixingAreaVo areaVo) {
            // Binding is delegated to bindMixingArea, which does nothing here; subclasses override
            // it to fill their views.
            bindMixingArea(view, areaVo);
        }

        public void bindMixingArea(View view, RechargeMixingAreaVo areaVo) {

        }

        /** Runs from the constructor; subclasses set up what they need before binding. */
        public void init() {
        }

        public RechargeMixingAreaVo getVo() {
            return getData();
        }

        public View getRootView() {
            return getView();
        }

        public int getPosition() {
            return position;
        }

        /** Night mode is the opposite of the resumed (day) state the holder derives or is given. */
        public boolean isNightMode() {
            return !isResumed();
        }

        public void notifyItemClicked() {
            if (clickHandler != null) {
                clickHandler.bindHolder(this);
            }
        }

        /**
         * Subclasses can return false to stop visibility reports from reaching the creator.
         */
        public boolean shouldNotifyBind() {
            return true;
        }

        @Override
        public boolean canNotifyVisible() {
            // ClickTrackUtils decides on the root view whether the holder counts as visible for
            // exposure reporting.
            return ClickTrackUtils.isViewVisible(getView(), true, 60);
        }

        @CallSuper
        @Override
        public void setupView(@NonNull View itemView) {
            // Subclasses that override setupView must call this, so the root view still routes
            // clicks to onClick.
            itemView.setOnClickListener(this);
        }

        @CallSuper()
        @Override
        public void onVisible() {
            // Runs only when a bridge exists and shouldNotifyBind allows it, then reports through
            // recycleHolder, which the adapter forwards to creator.recycleHolder.
            if (clickHandler == null)
                return;
            if (!shouldNotifyBind())
                return;
            clickHandler.recycleHolder(this);
        }

        public void setRechargeHandler(RechargeDiscountHelper helper) {
            rechargeHandler = helper;
        }

        /**
         * Empty hook; the more-charge holders below use it to reapply their day or night look.
         */
        @Override
        public void execute2() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A click reaches notifyItemClicked only if it passes AppUtils.checkDeviceFlag for the
            // view id and 800 and lands on the holder's root view. Clicks on child views that also
            // use this listener do not reach it, but the analytics call runs for every click
            // either way.
            if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                if (v == getView()) {
                    notifyItemClicked();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public static class MoreChargeHolder extends BundleHolder {

        public LayoutChapterPayCoinMoreChargeBinding binding;

        public MoreChargeHolder() {
            super(null);
        }

        public MoreChargeHolder(CountdownView.CountdownListener countdownListener) {
            super(countdownListener);
        }

        /**
         * Draws a 6 dp rounded tint behind the content, rounding only the first and last corner
         * pairs of the eight-value radii array. Night mode uses a faint dark tint and day mode a
         * faint light one.
         */
        private void bindChargeBackground() {
            boolean isNight = isNightMode();
            int roundSize = AppUtils.dpToPxPlain(6);
            GradientDrawable gd = DrawableUtils.createCornerRadiiDrawable(getContext3(), Color.parseColor(isNight ? "#08000000" : "#1affffff"), 0, 0, new float[]{roundSize, roundSize, 0, 0, 0, 0, roundSize,
                    roundSize});

            binding.bgView.setBackground(gd);
        }

        @Override
        public void setupView(@NonNull View itemView) {
            super.setupView(itemView);
            // The binding must exist before bindChargeBackground uses it, so execute2 works only
            // once setupView has run.
            binding = LayoutChapterPayCoinMoreChargeBinding.bind(itemView);
            bindChargeBackground();
        }

        @Override
        public void execute2() {
            bindChargeBackground();
        }
    }

    public static class MoreChargeCardHolder extends BundleHolder {

        public MoreChargeCardHolder() {
            super(null);
        }

        public MoreChargeCardHolder(CountdownView.CountdownListener countdownListener) {
            super(countdownListener);
        }

        @Override
        public void execute2() {
            boolean isNight = isNightMode();
            // Restyles the whole content view for the current day or night state instead of
            // drawing a background.
            StyleApplier.applyNightStyle(getContentView(), isNight);
        }
    }
}
