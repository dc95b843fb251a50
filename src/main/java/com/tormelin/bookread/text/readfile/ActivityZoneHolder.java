package com.tormelin.bookread.text.readfile;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutShopCoinActivityZoneLayoutBinding;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.ItemBinder;

import app.recharge.RechargeMixingItem;

/**
 * An activity zone row in the coin bundle list: the zone (RechargeMixingItem.extraInfo) is shown
 * by an ActRechargeView2Holder, whose own items report to the list's binder.
 */
public class ActivityZoneHolder extends PayEvdeLiaAdapter.BundleHolder {
    public final ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder> creator;
    public final boolean isTablet;
    public ActRechargeView2Holder zoneHolder;

    public ActivityZoneHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener,
                              ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder> creator, boolean isTablet) {
        super(countdownListener);
        this.creator = creator;
        this.isTablet = isTablet;
    }

    @Override
    public void setupView(@NonNull View itemView) {
        super.setupView(itemView);
        LayoutShopCoinActivityZoneLayoutBinding binding = LayoutShopCoinActivityZoneLayoutBinding.bind(itemView);
        zoneHolder = new ActRechargeView2Holder(binding.stub, creator, isTablet);
        zoneHolder.setCountdownListener(countdownListener);
    }

    @Override
    public void bindMixingArea(View view, RechargeMixingAreaVo areaVo) {
        if (zoneHolder == null) {
            return;
        }
        zoneHolder.updateData(areaVo instanceof RechargeMixingItem ? ((RechargeMixingItem) areaVo).getExtraInfo() : null);
    }

    /** The zone's own items report their exposure; the row itself asks for no rebind. */
    @Override
    public boolean shouldNotifyBind() {
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (zoneHolder != null) {
            zoneHolder.expose();
        }
    }
}
