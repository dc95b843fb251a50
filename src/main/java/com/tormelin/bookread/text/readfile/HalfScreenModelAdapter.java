/*
 * Adapts half-screen pay models into pay panels. Each model's `style` integer is used as the view
 * type: styles 1 to 7 map to holders that wrap a specific panel, and any other value gets a bare
 * `ViewHolderA` with no panel. On every bind the adapter's `PayParagraphView` is pushed into the
 * holder, which passes it on to its panels as their host. Holders implement `ReaderLayer` and
 * `Exposable`, so the reader can forward hide, expose, refresh (`execute2`) and attach-group calls
 * to the panels.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.ReaderLayer;
import app.recycle.CardView2;

import analytics.Exposable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class HalfScreenModelAdapter extends AbsRecycleViewAdapter<ProtocolData.HalfScreenModel, HalfScreenModelAdapter.ViewHolder> {

    /**
     * Must be set before items are bound for panels to receive a host. A null value is passed
     * through as is.
     */
    public PayParagraphView listener;
    public HalfScreenModelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item must not be null. Its `style` is returned directly as the view type.
        ProtocolData.HalfScreenModel item = getItem(position);
        return item.style;
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            // 全本包
            case 1:{
               // Style 1 is the full-book package. Unlike style 2, its `FrameLayout` is given no
               // explicit layout params here.
               holder = new AdapterFullBookHolder(new FrameLayout(context));
            }
            break;
            case 2:{
                FrameLayout viewParent = new FrameLayout(context);
                viewParent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new AdapterGridBatchViewHolder(viewParent);
            }
            break;
            case 3:{
                holder = new AdapterCouponViewHolder(new FrameLayout(context));
            }
            break;

            // 看广告解锁
            case 4:{
                // Style 4 inflates a whole layout, and its three panels find their stubs inside it
                // by id.
                View viewParent = View.inflate(parent.getContext(), R.layout.layout_chapter_pay_model, null);
                holder = new AdapterWatchAdViewHolder(viewParent);
            }
            break;
            case 5:{
                holder = new AdapterPreViewHolder(new FrameLayout(context));
            }
            break;
            case 6:{
                holder = new AdapterBatchAllHolder(new FrameLayout(context));
            }
            break;
            case 7:{
                holder = new AdapterUnlockNextViewHolder(new FrameLayout(context));
            }
            break;
            // Unknown styles get a `ViewHolderA` whose `payPanel` stays null, so every hook on it
            // does nothing.
            default:{
                holder = new ViewHolderA(new FrameLayout(context));
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProtocolData.HalfScreenModel item, int viewType, int position) {
        super.onBindViewHolder(holder, item, viewType, position);
        // The listener is re-applied on every bind, so a recycled holder always picks up the
        // adapter's current listener.
        holder.bindListener(this.listener);
    }

    public void setListener(PayParagraphView listener) {
        this.listener = listener;
    }

    // 看广告解锁
    public static class AdapterWatchAdViewHolder extends ViewHolder implements ReadFileCallbacks.OnActionListener, AbsWatchAdsView.WatchAdsListener {
        public WatchAdsView panelWatchAds;
        public ImageAdHolder unEnablePanel;
        public AdmobAdView watchAdPoint;
        public AbstractPanel[] panels;

        public AdapterWatchAdViewHolder(View itemView) {
            super(itemView);
            panelWatchAds = new WatchAdsView((ViewStub) findViewById(R.id.panel_watch_ads), this);
            watchAdPoint = new AdmobAdView((ViewStub) findViewById(R.id.watch_ad_point), this);

            unEnablePanel = new ImageAdHolder((ViewStub) findViewById(R.id.panel_watch_ads_un_enable_stub), this);

            panels = new AbstractPanel[] {
                    panelWatchAds,
                    watchAdPoint,
                    unEnablePanel,
            };
        }

        @Override
        public void onHide() {
            for (AbstractPanel item : panels){
                if (item != null) {
                    item.onStop();
                }
            }
        }

        @Override
        public void expose() {
            for (AbstractPanel item : panels){
                if (item != null) {
                    item.expose();
                }
            }
        }

        @Override
        public void execute2() {
            // Iterates the same panels as `CardView2` in order to call `refresh` on each.
            for (CardView2 item : panels){
                if (item != null) {
                    item.refresh();
                }
            }
        }

        @Override
        public void onWatchEnd() {

        }

        @Override
        public void onAction() {
            // Hands the action to `BookActions.performAction` with fixed arguments.
            BookActions.performAction(false,2,null);
        }

        @Override
        public void bindListener(PayParagraphView listener) {
            this.paragraphView = listener;

            for (AbstractPanel item : panels){
                if (item != null) {
                    item.setHost(listener);
                }
            }
        }

        @Override
        public void attachGroup(ViewGroup viewGroup) {
            for (AbstractPanel item : panels){
                if (item != null) {
                    item.attachToGroup(viewGroup);
                }
            }
        }

        @Override
        public void bindData(ProtocolData.HalfScreenModel item, int position) {
            // Only the two ad panels receive the model's ad data, and only when the style is 4;
            // otherwise they are bound with null. `unEnablePanel` receives no data here.
            panelWatchAds.bind((item.style == 4) ? item.data.admobAd : null);
            watchAdPoint.bind((item.style == 4) ? item.data.admobAd : null);
        }
    }

    public static class AdapterGridBatchViewHolder extends ViewHolderA {
        public AdapterGridBatchViewHolder(FrameLayout frameLayout) {
            super(frameLayout);

            // The stub is created in code from a layout id and centred in the container. The panel
            // is given the stub rather than an inflated view.
            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_grid_batch_buy);
            addStubView(vs);

            payPanel = new ChapterPayBatchGridViewHolder(vs);
        }
    }

    public static class AdapterPreViewHolder extends ViewHolderA {
        public AdapterPreViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_preview_unlock);
            addStubView(vs);
            payPanel = new HalfScreenBannerHolder(vs);
        }
    }

    public static class AdapterUnlockNextViewHolder extends ViewHolderA {
        public AdapterUnlockNextViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_auto_unlock);
            addStubView(vs);
            payPanel = new HalfScreenPanel(vs);
        }
    }

    // 优惠券抵扣
    public static class AdapterCouponViewHolder extends ViewHolderA {
        public AdapterCouponViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_coupon);
            addStubView(vs);
            payPanel = new HalfScreenGiftView(vs);
        }
    }

    public static class AdapterBatchAllHolder extends ViewHolderA {
        public AdapterBatchAllHolder(FrameLayout frameLayout) {
            super(frameLayout);

            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_all_batch_buy);
            addStubView(vs);

            payPanel = new HalfScreenPayHolder(vs);
        }
    }

    // 全本包
    public static class AdapterFullBookHolder extends ViewHolderA {
        public AdapterFullBookHolder(FrameLayout frameLayout) {
            super(frameLayout);
            ViewStub vs = new ViewStub(frameLayout.getContext(), R.layout.layout_chapter_pay_full_buy);
            addStubView(vs);
            payPanel = new HalfScreenHolder(vs);
        }
    }

    /**
     * Base holder for single-panel styles. It wraps a padded `FrameLayout` and forwards lifecycle,
     * host and data calls to `payPanel`, doing nothing when the panel is null.
     */
    public static class ViewHolderA extends ViewHolder {
        public AbstractPanel<ProtocolData.HalfScreenModel> payPanel;
        public FrameLayout container;
        public ViewHolderA(FrameLayout itemView) {
            super(itemView);
            container = itemView;
            // Clipping is turned off so panel content can draw outside the container's bounds and
            // padding.
            container.setClipChildren(false);
            container.setClipToPadding(false);
            int padding = AppUtils.dpToPxPlain(16.0f);
            int menuPadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16.0f);
            // Both sides get 16dp of padding, computed through two different dp helpers.
            container.setPadding(padding, 0, menuPadding, 0);
        }

        @Override
        public void onHide() {
            if (this.payPanel != null) {
                payPanel.onStop();
            }
        }

        public void addStubView(View vs) {
            this.container.addView(vs);
            ((FrameLayout.LayoutParams)vs.getLayoutParams()).gravity = Gravity.CENTER;
        }


        @Override
        public void expose() {
            if (payPanel != null) {
                // Exposure is reported only while the panel is showing.
                if (!payPanel.isShowing()) {
                    return;
                }
                payPanel.expose();
            }
        }

        @Override
        public void execute2() {
            if (payPanel != null) {
                payPanel.refresh();
            }
        }

        @Override
        public void bindListener(PayParagraphView listener) {
            this.paragraphView = listener;
            if (this.payPanel != null) {
                payPanel.setHost(listener);
            }
        }

        @Override
        public void attachGroup(ViewGroup viewGroup) {
            if (this.payPanel != null) {
                payPanel.attachToGroup(viewGroup);
            }
        }

        @Override
        public void bindData(ProtocolData.HalfScreenModel item, int position) {
            if (payPanel != null) {
                payPanel.bind(item);
            }
        }
    }

    /**
     * Supplies no-op defaults for the `ReaderLayer` hooks and keeps the `PayParagraphView` set by
     * `bindListener`, which `onWatchStart` notifies when it is non-null.
     */
    public static abstract class ViewHolder extends AbsRecycleViewHolder<ProtocolData.HalfScreenModel> implements ReaderLayer, Exposable {
        public PayParagraphView paragraphView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void onHide() {
        }

        @Override
        public void execute2() {
        }

        public void onWatchStart() {
            if (this.paragraphView != null) {
                paragraphView.notifyUpdate();
            }
        }

        /**
         * 绑定监听器
         */
        public void bindListener(PayParagraphView listener) {
            this.paragraphView = listener;
        }

        /**
         * 绑定groupView
         */
        public void attachGroup(ViewGroup viewGroup) {

        }

        @Override
        public abstract void bindData(ProtocolData.HalfScreenModel item, int position);
    }
}
