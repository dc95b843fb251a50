/*
 * Builds the chapter purchase panel. It contains a whole-chapter unlock button, a check hint, a
 * grid of batch-purchase options, and nested holders for a membership offer, two watch-ads panels
 * and a discount countdown card. findViews looks up the views, creates the adapter, grid and
 * nested holders, wires their callbacks and then applies the theme; bind, applyTheme, expose and
 * the click handlers all rely on that having run. Bound MulityWmlPanelData feeds each part. User
 * actions leave through MulityWmlPanelListener: unlock, buy, select on item exposure, exposure of
 * the unlock button, and refresh when an ads panel starts watching.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityUtils;
import app.recharge.PayHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import analytics.EventTracker;
import analytics.TrackingConstants;
import analytics.ViewBinder;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import chapter.paydiscount.ChapterPayDiscountHolder;

public class MulityWmlPanel extends AbstractPanel<MulityWmlPanel.MulityWmlPanelData> implements View.OnClickListener {
    public View panelCheckHint;
    public TextView unlockView;
    public ImageView imgCheckHint;
    public TextView checkHint;
    /**
     * Set once in the constructor. onItemExposed and the grid item handler call it directly, while
     * the other callers null-check it first.
     */
    public MulityWmlPanelListener listener;
    /**
     * The stub's context. It is used for the adapter, the layout manager and the unlock gradient,
     * and it is cast to TextViewerActivity in the checkbox handler.
     */
    public Context context;

    public MulityWmlPanel(ViewStub stub, MulityWmlPanelListener listener) {
        super(stub, 0);
        context = stub.getContext();
        this.listener = listener;
    }

    public TextView mulityCheckHint;
    public View panelMulityCheckHint;
    public ImageView imgMulityCheckHint;
    public MulityWMLInfoAdapter adapter;
    public RecyclerView batchGrid;
    public GridLayoutManager layoutManager;
    public TextView msgChapterSale;
    /**
     * The nested holders are created in findViews and stay null before that, which is why each use
     * below checks them.
     */
    public ChapterSvipPayView vipPanel;
    public ImageAdHolder adsUnEnablePanel;
    public WatchAdsView adsNewPanel;
    public ChapterPayDiscountHolder discountPanel;

    @Override
    public void applyTheme() {
        // Nothing is themed before inflation, because every view below comes from findViews.
        if (contentView == null) return;

        boolean isNight = isNightMode();
        StyleApplier.applyNightStyle(contentView, isNight);
        // 刷新价格列表
        RecyclerViewHelper.notifyVisibleItemsChanged(batchGrid);

        int textColor = ReadSettings.getInstance().getTextColor();
        // The batch checkbox is tinted with the reading text color, and its hint text uses that
        // color at 38% alpha.
        imgMulityCheckHint.setImageDrawable(DrawableUtils.tintDrawableRes(imgMulityCheckHint.getContext(), textColor, R.drawable.pay_view_checkbox_selector));
        mulityCheckHint.setTextColor(ColorUtils.withAlpha(textColor, 0.38f));
        // The sale message uses the text color at 38% alpha at night, and white at 87% alpha by
        // day.
        msgChapterSale.setTextColor(isNight ? ColorUtils.withAlpha(textColor, 0.38f) : ColorUtils.withAlpha(Color.WHITE, 0.87f));

        if (vipPanel != null)
            vipPanel.refreshResumed();

        if (adsNewPanel != null) adsNewPanel.setupViews();
        if (adsUnEnablePanel != null) adsUnEnablePanel.setupViews();

        // A left-to-right gradient between the left and right button colors for the mode, with a
        // 28dp corner radius.
        GradientDrawable bg = DrawableUtils.createGradientDrawableWithRadius(
                context,
                new int[]{ResourceExtractor.getColor(isNight ? R.color.bg_btn_left_night : R.color.bg_btn_left),
                        ResourceExtractor.getColor(isNight ? R.color.bg_btn_right_night : R.color.bg_btn_right)},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                DeviceUtils2.dipToPx(28)
        );
        // Alpha is 255 at night, and (int)(0.7 × 255) = 178 by day. The button text uses the same
        // 1 or 0.7 factor.
        bg.setAlpha((int) ((isNight ? 1f : 0.7f) * 0xFF));
        ViewCompat.setBackground(unlockView, bg);
        unlockView.setTextColor(ColorUtils.withAlpha(ResourceExtractor.getColor(R.color.uniform_text_6), isNight ? 1f : 0.7f));
        checkHint.setTextColor(ColorUtils.withAlpha(textColor, 0.38f));

        if (discountPanel != null)
            discountPanel.refreshResumed();
    }

    @Override
    public void attachView(ViewGroup viewGroup) {
        // Only the new-style ads panel takes part in attaching, and only once the content is
        // inflated.
        if (contentView == null) return;

        if (adsNewPanel != null)
            adsNewPanel.attachView(viewGroup);
    }

    @Override
    public void onStop() {
        if (adsNewPanel != null)
            adsNewPanel.onStop();
    }

    @Override
    public void bind(View view, MulityWmlPanelData data) {
        // A null model leaves the views exactly as the previous bind left them.
        if (data == null) return;

        if (vipPanel != null)
            vipPanel.updateData(data.vipDto == null ? null : data.vipDto.vipItem);

        if (adsUnEnablePanel != null)
            adsUnEnablePanel.setData(data.admobAd);

        if (adsNewPanel != null)
            adsNewPanel.setData(data.admobAd);

        // Each bind resets the main check hint to selected, so the default unlock is passed as
        // checked until the user toggles it.
        imgCheckHint.setSelected(true);

        // The unlock button is hidden for an empty title. For example, a title of "" sets it to
        // GONE and skips setText.
        boolean hasTitle = !StringUtils.isEmpty(data.title);
        unlockView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (hasTitle)
            unlockView.setText(data.title);

        // The check hint row disappears when the data is locked, hidden, or marked not visible.
        panelCheckHint.setVisibility(data.isHidden() ? View.GONE : View.VISIBLE);

        // The batch list is passed the locked flag as its hide argument.
        updateListVisibility(data.locked, data.wmlList);

        if (discountPanel != null) discountPanel.updateData(data.discountCard);
    }

    public void reset() {
        // Passes a null parent to attachView, which forwards it to the new-style ads panel.
        attachView(null);
    }

    public final void updateListVisibility(boolean hide, List<MulityWMLInfo> batchBuyList) {
        // The list, its hint row and the sale message share one visibility. For example, not
        // hidden with 3 items shows them and sets 2 columns; 1 item gives 1 column; a null or
        // empty list hides all three.
        boolean hasOrder = !hide && batchBuyList != null && batchBuyList.size() > 0;
        int visibility = hasOrder ? View.VISIBLE : View.GONE;
        panelMulityCheckHint.setVisibility(visibility);
        batchGrid.setVisibility(visibility);
        msgChapterSale.setVisibility(visibility);

        if (hasOrder) {
            adapter.setDataArray(batchBuyList);
            layoutManager.setSpanCount(Math.min(2, batchBuyList.size()));

            // Buy mode 1 shows the checkbox selected, buy mode 2 hides it, and any other mode
            // shows it unselected.
            int buyMode = ReadSettings.getInstance().getBuyMode();
            imgMulityCheckHint.setSelected(buyMode == 1);
            imgMulityCheckHint.setVisibility(buyMode == 2
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handed to the adapter as its exposure callback, so every exposed grid item is reported as a
     * selection.
     */
    public void onItemExposed(View view, MulityWMLInfo item) {
        listener.onSelect(item);
    }

    public boolean isCheckedAndVisible() {
        // True only when the panel is visible, the check hint row is VISIBLE, and its icon is
        // selected; every other case gives false.
        return !isVisible()
                ? false
                : panelCheckHint.getVisibility() == View.VISIBLE
                ? imgCheckHint.isSelected()
                : false;
    }

    @Override
    public void expose() {
        if (vipPanel != null)
            vipPanel.expose();

        if (adsUnEnablePanel != null)
            adsUnEnablePanel.expose();

        if (adsNewPanel != null)
            adsNewPanel.expose();

        // The unlock exposure is reported only while the unlock button is showing, which bind ties
        // to a non-empty title.
        if (listener != null && unlockView != null && unlockView.getVisibility() == View.VISIBLE)
            listener.onExpose();

        RecyclerViewHelper.exposeRecyclerView(batchGrid);

        if (discountPanel != null) discountPanel.expose();
    }

    @Override
    public boolean canBind(MulityWmlPanelData mulityWmlPanelData) {
        // A model is bindable if it has a vip item, or else a non-empty title. For example, with
        // no vipDto and a title of "" it returns false.
        if (mulityWmlPanelData == null) return false;

        if (mulityWmlPanelData.vipDto != null && mulityWmlPanelData.vipDto.vipItem != null)
            return true;

        return !StringUtils.isEmpty(mulityWmlPanelData.title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // When isSameDimension returns false for the id and 800, the click is only reported to the
        // tracker.
        if (!DeviceUtils2.isSameDimension(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.unlock) {
            if (listener != null)
                listener.onUnlock(v, imgCheckHint.isSelected());
        } else if (id == R.id.panel_check_hint) {
            BookChapterInfo mReadChapterInfo = getPageConfig();
            if (mReadChapterInfo != null) {
                mReadChapterInfo.getChapterId();
            }
            // Toggling the hint also turns auto page turning off through the host.
            imgCheckHint.setSelected(!imgCheckHint.isSelected());
            disableAutoScroll();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void refresh() {
        // Called when the discount countdown ends, after the discount tip is dismissed.
        BookActions.reload(true, 1, null);
    }

    @Override
    public void findViews(View view) {
        unlockView = (TextView) view.findViewById(R.id.unlock);
        unlockView.setOnClickListener(this);

        imgCheckHint = (ImageView) view.findViewById(R.id.img_check_hint);
        checkHint = view.findViewById(R.id.check_hint);
        panelCheckHint = view.findViewById(R.id.panel_check_hint);
        panelCheckHint.setOnClickListener(this);

        batchGrid = view.findViewById(R.id.batch_grid);
        msgChapterSale = view.findViewById(R.id.msg_chapter_sale);
        mulityCheckHint = view.findViewById(R.id.mulity_check_hint);
        panelMulityCheckHint = view.findViewById(R.id.panel_mulity_check_hint);
        imgMulityCheckHint = (ImageView) view.findViewById(R.id.img_mulity_check_hint);
        // The adapter reports item exposure back into onItemExposed.
        adapter = new MulityWMLInfoAdapter(context, this::onItemExposed);
        // The grid starts with 2 vertical columns. updateListVisibility later narrows that to the
        // item count when it is smaller.
        layoutManager = new GridLayoutManager(context, 2,
                RecyclerView.VERTICAL, false);
        SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(0
                , AppUtils.dpToPxPlain(16), 0);

        itemDecoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0);
        batchGrid.addItemDecoration(itemDecoration);
        batchGrid.setLayoutManager(layoutManager);
        batchGrid.setAdapter(adapter);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view1) {
                // When checkDeviceFlag returns false for this view's hash code and 1000, the tap
                // is only tracked.
                if (!AppUtils.checkDeviceFlag(view1.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    return;
                }

                // The adapter has to store each item's holder under the style_view_holder tag,
                // because the item is read back from that tag.
                MulityWMLInfoAdapter.MulityViewHolder viewHolder = (MulityWMLInfoAdapter.MulityViewHolder) view1.getTag(R.id.style_view_holder);
                MulityWMLInfo item = viewHolder.getData();
                // Disabled items are tracked but never reach onBuy.
                if (!item.isEnable()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    return;
                }

                // Items with batchBuyStatus 5 skip the flag change. For the others,
                // setUserDataFlag(false) runs before onBuy, and only when the main check hint is
                // visible and checked.
                if (item.batchBuyStatus != 5) {
                    // 从批量价格列表选中一个时同时关闭自动购买
                    if (isCheckedAndVisible()) {
                        AppUtils.setUserDataFlag(false);
                    }
                }
                listener.onBuy(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            }
        });

        imgMulityCheckHint.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BookChapterInfo mReadChapterInfo = getPageConfig();
                String mChapterId = mReadChapterInfo != null ? mReadChapterInfo.getChapterId() : null;
                EventTracker.trackCountdown(
                        view,
                        mReadChapterInfo,
                        0,
                        null,
                        mChapterId,
                        TrackingConstants.halfScreenBalanceEnoughPosition.positionId,
                        false
                );
                // The new selection state is applied first, so the activity receives the value
                // after the toggle.
                imgMulityCheckHint.setSelected(!imgMulityCheckHint.isSelected());

                if (ActivityUtils.getActivity(view) instanceof TextViewerActivity) {
                    ((TextViewerActivity) context).requestReadUserDo(imgMulityCheckHint.isSelected());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This stub is found through contentView. A watch start on either ads panel asks the
        // listener for a refresh, and a watch end does nothing.
        adsUnEnablePanel = new ImageAdHolder((ViewStub) contentView.findViewById(R.id.panel_watch_ads_un_enable_stub), new AbsWatchAdsView.WatchAdsListener() {
            @Override
            public void onWatchStart() {
                if (listener != null)
                    listener.onRefresh();
            }

            @Override
            public void onWatchEnd() {
            }
        });

        adsNewPanel = new WatchAdsView((ViewStub) findChild(R.id.panel_watch_ads_new), new AbsWatchAdsView.WatchAdsListener() {
            @Override
            public void onWatchStart() {
                if (listener != null)
                    listener.onRefresh();
            }

            @Override
            public void onWatchEnd() {
            }
        });

        // When a membership card is bound, a recharge exposure is recorded with the card's
        // position. When its action is clicked, the membership payment is started from the card's
        // activity.
        StoreSvipCardHolder.StoreSvipListener svipListener = new StoreSvipCardHolder.StoreSvipListener() {
            @Override
            public void onItemBound(StoreSvipCardHolder holder) {
                StoreSvipDto dto = holder.getData();
                if (dto == null)
                    return;

                BookChapterInfo bookChapterInfo = getPageConfig();
                EventTracker.trackRechargeIfVisible(
                        holder.getView(),
                        bookChapterInfo,
                        holder.position,
                        dto.rechargeSensorsData,
                        TrackingConstants.halfScreenBalanceEnoughPosition.positionId,
                        true
                );
            }

            @Override
            public void onActionClick(StoreSvipCardHolder holder) {
                if (holder == null)
                    return;

                View itemView = holder.getView();
                if (itemView == null)
                    return;

                MulityWmlPanelData data = getData();
                // The pay source comes from the bound vipDto. With no data or no vipDto it is "".
                String paySource = data != null && data.vipDto != null ? data.vipDto.paySource : "";
                PayHelper.startSvipPay(
                        ActivityUtils.getActivity(itemView),
                        holder.getData(),
                        null,
                        paySource,
                        TrackingConstants.halfScreenBalanceEnoughPosition
                );
            }
        };

        // The membership panel is built on an async stub and gets the listener right away, before
        // any bind can reach it.
        vipPanel = new ChapterSvipPayView((AsyncViewStub) contentView.findViewById(R.id.panel_vip));
        vipPanel.setListener2(svipListener);

        discountPanel = new ChapterPayDiscountHolder((AsyncViewStub) view.findViewById(R.id.avs_layout_chapter_pay_discount));
        discountPanel.setCountdownListener(new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView mView, long mTime) {
            }

            @Override
            public void onEnd(CustomCountDowView view) {
                // A countdown view that is already destroyed ends here, so no release, hide or
                // reload runs for it.
                if (DeviceUtils2.isViewDestroyed(view))
                    return;

                // In order: release, dismiss the tip, hide the countdown view, then reload through
                // refresh.
                BookPurchaseApi.release();

                if (discountPanel != null) {
                    discountPanel.dismissTipWindow();
                }

                view.setVisibility(View.GONE);

                MulityWmlPanel.this.refresh();
            }
        });

        // The theme is applied last because applyTheme touches the grid, the ads panels, the
        // membership panel and the discount panel created above.
        applyTheme();
    }

    /**
     * The bind model. title drives the unlock button and canBind, wmlList drives the grid, and the
     * other fields feed the nested holders.
     */
    public static class MulityWmlPanelData {
        public String title;
        public boolean hidden;
        public List<MulityWMLInfo> wmlList;
        public ProtocolData.VipDto vipDto;
        public boolean visible = true; // 是否能显示
        public AdmobAdDto20018 admobAd;
        public boolean locked;
        public DiscountCardInfoDto discountCard;

        public boolean isHidden() {
            // A fresh object has visible set to true, so it counts as hidden only once locked or
            // hidden is set.
            return locked || hidden || !visible;
        }
    }

    public interface MulityWmlPanelListener {
        /**
         * 整章购买
         */
        void onUnlock(View view, boolean manualOrder);

        /**
         * 分次购买
         */
        void onBuy(MulityWMLInfo item);

        /**
         * 选择分次
         */
        void onSelect(MulityWMLInfo item);

        /**
         * 页面内容可见
         */
        void onExpose();

        /**
         * 不足，看广告
         */
        void onRefresh();
    }
}
